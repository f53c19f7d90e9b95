package app.nav;

import androidx.navigation.NavController;
import androidx.navigation.NavOptionsBuilderKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Kinds 0–2 and 7 open fixed routes and kind 6 opens "syncing" with extra options. Kinds 3–5, 8
 * and any other value call navigator.popBackStack().
 */
public final class NavigateLambda implements Function0<Object> {
    public final int kind;
    public final NavController navigator;

    public NavigateLambda(NavController navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.navigator.navigate("notif/editor");
                return Unit.INSTANCE;
            }
            case 1: {
                this.navigator.navigate("notif/suppress/editor");
                return Unit.INSTANCE;
            }
            case 2: {
                this.navigator.navigate("syncing/shizuku");
                return Unit.INSTANCE;
            }
            case 3: {
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            }
            case 4: {
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            }
            case 5: {
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            }
            case 6: {
                DispatchLambda dispatchLambda = new DispatchLambda(4);
                NavController navController = this.navigator;
                // Throws NullPointerException here if the navigator is null, before any navigation
                // is attempted.
                navController.getClass();
                navController.navigate("syncing", NavOptionsBuilderKt.navOptions((Function1) dispatchLambda));
                return Unit.INSTANCE;
            }
            case 7: {
                // Same route as kind 2; change both together.
                this.navigator.navigate("syncing/shizuku");
                return Unit.INSTANCE;
            }
            case 8: {
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            }
        }
        this.navigator.popBackStack();
        return Unit.INSTANCE;
    }
}
