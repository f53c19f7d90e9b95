package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs the given callback when the flag is set, otherwise moves the view model forward. */
public final class NextOrBackAction implements Function0<Unit> {
    public final boolean isNext;
    public final Function0<Unit> onNext;
    public final PermissionsViewModel navigator;

    public NextOrBackAction(boolean isNext, Function0<Unit> onNext, PermissionsViewModel navigator) {
        this.isNext = isNext;
        this.onNext = onNext;
        this.navigator = navigator;
    }

    @Override
    public final Unit invoke() {
        // PermissionSetupLambda passes availableForSetup as isNext and unavailableMessage as
        // onNext. So nextPage runs only when that flag is false.
        if (this.isNext) {
            this.onNext.invoke();
            return Unit.INSTANCE;
        }
        this.navigator.nextPage();
        return Unit.INSTANCE;
    }
}
