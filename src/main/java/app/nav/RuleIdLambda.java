package app.nav;

import Q1.F_2;

/**
 * Kind 0 opens the rule editor and any other kind opens the suppression editor.
 */
public final class RuleIdLambda implements W2.c_2 {
    public final int kind;
    public final F_2 navigator;

    public RuleIdLambda(F_2 navigator, int kind) {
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
                F_2.l(this.navigator, route, null, 6);
                return K2.o_2.a;
            }
        }
        Long suppressId = (Long) value;
        suppressId.getClass();
        String route = "notif/suppress/editor?suppressId=" + suppressId;
        F_2.l(this.navigator, route, null, 6);
        return K2.o_2.a;
    }
}
