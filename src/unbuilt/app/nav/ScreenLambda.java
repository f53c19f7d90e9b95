package app.nav;

import A0.h0_2;

import E.u_2;

import K.F3_2;
import K.g3_2;

import Q1.F_2;
import Q1.P_2;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.Arrays;

import theme.AppTheme;

/**
 * The kinds nest. Kind 2 wraps kind 1 in the dynamic theme, kind 1 wraps kind 0, and kind 0 builds
 * a navigation controller and shows navigation with title. All other kinds draw title as plain
 * text.
 */
public final class ScreenLambda implements W2.e_2 {
    public final int kind;
    public final String title;

    public ScreenLambda(String title, int kind) {
        this.kind = kind;
        this.title = title;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                P.p_2 composer = (P.p_2) composerObj;
                // When the low two bits of the changed value equal 2 and composer.x() is true,
                // this branch skips its body through composer.L().
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    P_2[] navigators = new P_2[0];
                    Context context = (Context) composer.k(AndroidCompositionLocals_androidKt.b);
                    // Copy of an empty array, so no inputs are passed alongside the saver.
                    Object[] inputs = Arrays.copyOf(navigators, 0);
                    R1.q_2 saveFn = R1.q_2.d;
                    h0_2 restoreFn = new h0_2(21, context);
                    u_2 saver = new u_2(saveFn, 16, restoreFn);
                    boolean contextChanged = composer.h(context);
                    Object factory = composer.G();
                    // The factory is rebuilt only when the Context changes or nothing is cached
                    // yet. The restore function also captures this Context.
                    if (contextChanged || factory == P.l_2.a) {
                        factory = new A.d_2(21, context);
                        composer.a0(factory);
                    }
                    F_2 navController = (F_2) P2.f_2.O(inputs, saver, (W2.a_2) factory, composer, 0, 4);
                    // Passes 0 as flags rather than a forwarded changed value.
                    NavigationHost.showNavigation(navController, this.title, composer, 0);
                }
                return K2.o_2.a;
            }
            case 1: {
                P.p_2 composer = (P.p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // Builds a new kind 0 lambda with the same title on each run of this branch.
                    g3_2.a(androidx.compose.foundation.layout.c_2.c, null, 0L, 0L, 0.0f, 0.0f, null, X.f_2.b(1715553946, new ScreenLambda(this.title, 0), composer), composer, 12582918, 126);
                }
                return K2.o_2.a;
            }
            case 2: {
                P.p_2 composer = (P.p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    AppTheme.dynamicTheme(48, composer, X.f_2.b(1336371413, new ScreenLambda(this.title, 1), composer), false);
                }
                return K2.o_2.a;
            }
            case 3: {
                P.p_2 composer = (P.p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // Kinds 3, 4, 5 and the default branch draw the title in the same way; keep
                    // them in step.
                    F3_2.b(this.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return K2.o_2.a;
            }
            case 4: {
                P.p_2 composer = (P.p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    F3_2.b(this.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return K2.o_2.a;
            }
            case 5: {
                P.p_2 composer = (P.p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    F3_2.b(this.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return K2.o_2.a;
            }
        }
        P.p_2 composer = (P.p_2) composerObj;
        if ((((Number) changedObj).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            F3_2.b(this.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return K2.o_2.a;
    }
}
