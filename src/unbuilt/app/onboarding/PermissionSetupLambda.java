package app.onboarding;

import P.V_2;
import P.b0_2;

public final class PermissionSetupLambda implements W2.e_2 {
    public final boolean isLast;
    public final boolean completed;
    public final PermissionsViewModel state;
    public final W2.a_2 onFinish;
    public final b0_2 currentPage;
    public final PermissionType type;

    public PermissionSetupLambda(PermissionType permissionType, boolean completed, boolean isLast, PermissionsViewModel permissionsViewModel, W2.a_2 onFinish, b0_2 currentPage) {
        this.type = permissionType;
        this.completed = completed;
        this.isLast = isLast;
        this.state = permissionsViewModel;
        this.onFinish = onFinish;
        this.currentPage = currentPage;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.p_2 composer = (P.p_2) obj;
        // When the low two bits of the argument equal 2 and composer.x() is true, only
        // composer.L() runs and nothing is drawn.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            // The step index is read from currentPage on every pass that draws.
            int stepIndex = ((Number) this.currentPage.getValue()).intValue();
            PermissionType permissionType = this.type;
            // Back, next and continue callbacks are remembered across recompositions.
            composer.Q(-1597830979);
            boolean stateChanged = composer.h(this.state);
            Object backRef = composer.G();
            V_2 empty = P.l_2.a;
            // A new callback is built only when the view model changed or the slot still holds the
            // empty marker P.l_2.a. Otherwise the stored one is reused.
            if (stateChanged || backRef == empty) {
                backRef = new A0.q_2(0, this.state, PermissionsViewModel.class, "back", "back()V", 0, 10);
                composer.a0(backRef);
            }
            c3.e_2 backFunction = (c3.e_2) backRef;
            composer.p(false);
            W2.a_2 onBack = (W2.a_2) backFunction;
            composer.Q(-1597829635);
            boolean stateChanged2 = composer.h(this.state);
            Object nextRef = composer.G();
            if (stateChanged2 || nextRef == empty) {
                nextRef = new A0.q_2(0, this.state, PermissionsViewModel.class, "next", "next()V", 0, 11);
                composer.a0(nextRef);
            }
            c3.e_2 nextFunction = (c3.e_2) nextRef;
            composer.p(false);
            W2.a_2 onNext = (W2.a_2) nextFunction;
            composer.Q(-1597828094);
            boolean isLastChanged = composer.g(this.isLast);
            W2.a_2 onFinish = this.onFinish;
            // Non-short-circuit | makes g, f and h all run on every pass, whichever one reports a
            // change first.
            boolean inputsChanged = isLastChanged | composer.f(onFinish) | composer.h(this.state);
            Object continueRef = composer.G();
            // The continue action is rebuilt whenever the isLast flag, the finish callback or the
            // view model changes.
            if (inputsChanged || continueRef == empty) {
                continueRef = new NextOrFinishAction(this.isLast, onFinish, this.state);
                composer.a0(continueRef);
            }
            W2.a_2 onContinue = (W2.a_2) continueRef;
            composer.p(false);
            L2.n_2.j(stepIndex, permissionType.required, this.completed, this.isLast, onBack, onNext, onContinue, composer, 0);
        }
        return K2.o_2.a;
    }
}
