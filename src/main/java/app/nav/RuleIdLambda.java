package app.nav;

import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 opens the rule editor and any other kind opens the suppression editor.
 */
public final class RuleIdLambda implements Function1<Object, Object> {
    public final int kind;
    public final NavController navigator;

    public RuleIdLambda(NavController navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                Long ruleId = (Long) value;
                // Throws on a null id, so a route never ends in "=null". For example, id 42 gives
                // "notif/editor?ruleId=42".
                ruleId.getClass();
                String route = "notif/editor?ruleId=" + ruleId;
                this.navigator.navigate(route);
                return Unit.INSTANCE;
            }
        }
        Long suppressId = (Long) value;
        suppressId.getClass();
        String route = "notif/suppress/editor?suppressId=" + suppressId;
        this.navigator.navigate(route);
        return Unit.INSTANCE;
    }
}
