package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs the given callback when the flag is set, otherwise moves the view model forward. */
public final class NextOrFinishAction implements Function0<Unit> {
    public final boolean isLast;
    public final Function0<Unit> onFinish;
    public final PermissionsViewModel navigator;

    public NextOrFinishAction(boolean isLast, Function0<Unit> onFinish, PermissionsViewModel navigator) {
        this.isLast = isLast;
        this.onFinish = onFinish;
        this.navigator = navigator;
    }

    @Override
    public final Unit invoke() {
        // OnboardingBottomBar passes isLast and onFinish: the last step finishes, the others go
        // to the next page.
        if (this.isLast) {
            this.onFinish.invoke();
            return Unit.INSTANCE;
        }
        this.navigator.nextPage();
        return Unit.INSTANCE;
    }
}
