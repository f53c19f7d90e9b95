package app.onboarding;

/** Runs the given callback when the flag is set, otherwise moves the view model forward. */
public final class NextOrBackAction implements W2.a_2 {
    public final boolean isNext;
    public final W2.a_2 onNext;
    public final PermissionsViewModel navigator;

    public NextOrBackAction(boolean isNext, W2.a_2 onNext, PermissionsViewModel navigator) {
        this.isNext = isNext;
        this.onNext = onNext;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        // PermissionSetupLambda passes availableForSetup as isNext and unavailableMessage as
        // onNext. So nextPage runs only when that flag is false.
        if (this.isNext) {
            this.onNext.invoke();
            return K2.o_2.a;
        }
        this.navigator.nextPage();
        return K2.o_2.a;
    }
}
