package app.nav;

import Q1.F_2;

import app.valnomex.TalviTixViewModel;
import app.ui.compose.ComposeHelpers;
import app.talvitix.ConnectionState;
import notification.NotificationContent;
import onboarding.OnboardingStep;

/**
 * One callback class for several call sites: kind picks the content function, and target and
 * payload must be the types that branch casts to.
 */
public final class ActionLambda implements W2.e_2 {
    public final int kind;
    public final Object payload;
    public final Object target;
    public final int changed;

    public ActionLambda(int changed, int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.changed = changed;
    }

    /**
     * Overload for String payloads; it stores the same fields, so both constructors give the same
     * behavior.
     */
    public ActionLambda(int changed, int kind, Object target, String payload) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // Any kind outside 0 to 4 falls through to ScreenContent, which needs a String payload and
        // a TalviTixViewModel target.
        switch (this.kind) {
            case 0: {
                P.p_2 composer = (P.p_2) composerObj;
                ((Integer) changedObj).intValue();
                // Each branch forwards its stored changed value with bit 0 set, not the incoming
                // argument. The unboxing above only checks that the argument is a non-null
                // Integer.
                int flags = P.d_2.V(this.changed | 1);
                NavigationHost.showNavigation((F_2) this.target, (String) this.payload, composer, flags);
                return K2.o_2.a;
            }
            case 1: {
                P.p_2 composer = (P.p_2) composerObj;
                ((Integer) changedObj).getClass();
                int flags = P.d_2.V(this.changed | 1);
                ComposeHelpers.ShizukuSetupScreen((W2.a_2) this.target, (TalviTixViewModel) this.payload, composer, flags);
                return K2.o_2.a;
            }
            case 2: {
                P.p_2 composer = (P.p_2) composerObj;
                ((Integer) changedObj).intValue();
                int flags = P.d_2.V(this.changed | 1);
                ComposeHelpers.NotificationsScreen((String) this.payload, (W2.a_2) this.target, composer, flags);
                return K2.o_2.a;
            }
            case 3: {
                P.p_2 composer = (P.p_2) composerObj;
                ((Integer) changedObj).intValue();
                int flags = P.d_2.V(this.changed | 1);
                // Here target holds the state and payload the callback, which is the reverse of
                // case 2.
                a.a_2.g((ConnectionState) this.target, (W2.a_2) this.payload, composer, flags);
                return K2.o_2.a;
            }
            case 4: {
                P.p_2 composer = (P.p_2) composerObj;
                ((Integer) changedObj).getClass();
                int flags = P.d_2.V(this.changed | 1);
                NotificationContent.Content((b0.o_2) this.target, (OnboardingStep) this.payload, composer, flags);
                return K2.o_2.a;
            }
        }
        P.p_2 composer = (P.p_2) composerObj;
        ((Integer) changedObj).intValue();
        int flags = P.d_2.V(this.changed | 1);
        ComposeHelpers.ScreenContent((String) this.payload, (TalviTixViewModel) this.target, composer, flags);
        return K2.o_2.a;
    }
}
