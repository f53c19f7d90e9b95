package app.nav;

import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Value type. equals and hashCode both use route, labelRes and icon.
 */
public final class TopLevelDest {
    public final String route;
    public final int labelRes;
    public final ImageVector icon;

    public TopLevelDest(String route, int labelRes, ImageVector icon) {
        this.route = route;
        this.labelRes = labelRes;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TopLevelDest)) {
            return false;
        }
        String otherRoute = ((TopLevelDest) object).route;
        // route and icon must be non-null, or equals and hashCode throw NullPointerException.
        if (!this.route.equals(otherRoute)) {
            return false;
        }
        if (this.labelRes != ((TopLevelDest) object).labelRes) {
            return false;
        }
        if (!this.icon.equals(((TopLevelDest) object).icon)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Keep this in step with equals: a field added to one must be added to the other, or equal
        // objects could hash differently.
        int routeHash = this.route.hashCode() * 31;
        int combined = (routeHash + this.labelRes) * 31;
        return this.icon.hashCode() + combined;
    }

    @Override
    public final String toString() {
        String route = this.route;
        int labelRes = this.labelRes;
        ImageVector icon = this.icon;
        return "TopLevelDest(route=" + route + ", labelRes=" + labelRes + ", icon=" + icon + ")";
    }
}
