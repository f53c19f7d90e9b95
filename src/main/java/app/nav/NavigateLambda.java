package app.nav;

import Q1.F_2;

/**
 * Kinds 0–2 and 7 open fixed routes and kind 6 opens "syncing" with extra options. Kinds 3–5, 8
 * and any other value call navigator.m().
 */
public final class NavigateLambda implements W2.a_2 {
    public final int kind;
    public final F_2 navigator;

    public NavigateLambda(F_2 navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                F_2.l(this.navigator, "notif/editor", null, 6);
                return K2.o_2.a;
            }
            case 1: {
                F_2.l(this.navigator, "notif/suppress/editor", null, 6);
                return K2.o_2.a;
            }
            case 2: {
                F_2.l(this.navigator, "syncing/shizuku", null, 6);
                return K2.o_2.a;
            }
            case 3: {
                this.navigator.m();
                return K2.o_2.a;
            }
            case 4: {
                this.navigator.m();
                return K2.o_2.a;
            }
            case 5: {
                this.navigator.m();
                return K2.o_2.a;
            }
            case 6: {
                DispatchLambda dispatchLambda = new DispatchLambda(4);
                F_2 navController = this.navigator;
                // Throws NullPointerException here if the navigator is null, before any navigation
                // is attempted.
                navController.getClass();
                F_2.l(navController, "syncing", Q.p_2.M(dispatchLambda), 4);
                return K2.o_2.a;
            }
            case 7: {
                // Same route as kind 2; change both together.
                F_2.l(this.navigator, "syncing/shizuku", null, 6);
                return K2.o_2.a;
            }
            case 8: {
                this.navigator.m();
                return K2.o_2.a;
            }
        }
        this.navigator.m();
        return K2.o_2.a;
    }
}
