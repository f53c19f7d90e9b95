/*
 * Comparator whose rule is chosen by kind: views by top edge, child records by attachment, pinning
 * and position, items by sortOrder, views by elevation, and by default keyed items through
 * KeyComparisons.compareKeys.
 */
package app.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

import compat.ElevationCompat;
import items.SortableItem;
import keyed.KeyedItem;
import recycler.ChildInfo;
import util.KeyComparisons;

public final class OrderingComparator implements Comparator {

    public final int kind;

    public OrderingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                View view = (View) first;
                View view2 = (View) second;
                // Ascending by top: tops 40 and 10 give 30, so the view at 10 sorts first.
                return view.getTop() - view2.getTop();
            case 1:
                ChildInfo childInfo = (ChildInfo) first;
                ChildInfo childInfo2 = (ChildInfo) second;
                RecyclerView recyclerView = childInfo.recyclerView;
                // Attached entries (non-null recyclerView) come before detached ones, pinned
                // entries before unpinned, then higher position first, then lower offset first.
                // For example, first at 5 and second at 3 gives 3 - 5 = -2, so position 5 sorts
                // first.
                boolean firstDetached = recyclerView == null;
                boolean secondDetached = childInfo2.recyclerView == null;
                if (firstDetached != secondDetached) {
                    return firstDetached ? 1 : -1;
                }
                boolean firstPinned = childInfo.pinned;
                boolean secondPinned = childInfo2.pinned;
                if (firstPinned != secondPinned) {
                    return firstPinned ? -1 : 1;
                }
                int positionDiff = childInfo2.position - childInfo.position;
                return positionDiff != 0 ? positionDiff : childInfo.offset - childInfo2.offset;
            case 2:
                SortableItem sortableItem = (SortableItem) first;
                SortableItem sortableItem2 = (SortableItem) second;
                return sortableItem.sortOrder - sortableItem2.sortOrder;
            case 3:
                View view3 = (View) first;
                View view4 = (View) second;
                float elevation = ElevationCompat.getElevation(view3);
                float elevation2 = ElevationCompat.getElevation(view4);
                // Higher elevation sorts first, and equal elevations compare as 0.
                if (elevation > elevation2) {
                    return -1;
                }
                return elevation < elevation2 ? 1 : 0;
            default:
                return KeyComparisons.compareKeys(((KeyedItem) first).key, ((KeyedItem) second).key);
        }
    }
}
