package app.onboarding;

import j1.NotificationContent;

/**
 * Captures a step screen's arguments so that NotificationContent.StepScreen can be called again
 * with the same values.
 */
public final class ScreenLambda implements W2.e_2 {
    public final int stepIndex;
    public final int totalSteps;
    public final boolean useDarkTheme;
    public final W2.a_2 onAction;
    public final int changed;

    public ScreenLambda(int stepIndex, int totalSteps, boolean useDarkTheme, W2.a_2 onAction, int changed) {
        this.stepIndex = stepIndex;
        this.totalSteps = totalSteps;
        this.useDarkTheme = useDarkTheme;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.p_2 composer = (P.p_2) obj;
        ((Integer) obj2).getClass();
        // Bit 0 of the stored changed mask is forced on before P.d_2.V. The incoming int is only
        // null-checked.
        int flags = P.d_2.V(this.changed | 1);
        boolean z = this.useDarkTheme;
        W2.a_2 action = this.onAction;
        NotificationContent.StepScreen(this.stepIndex, this.totalSteps, z, action, composer, flags);
        return K2.o_2.a;
    }
}
