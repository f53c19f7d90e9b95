package app.onboarding;

import K.F3_2;
import K.Q0_2;
import K.x0_2;

/**
 * One class serves four content slots. kind picks what invoke renders: 0 title text, 1 icon, 2
 * body, anything else footer text.
 */
public final class SetupContentLambda implements W2.e_2 {
    public static final SetupContentLambda BODY;
    public static final SetupContentLambda FOOTER;
    public static final SetupContentLambda ICON;
    public static final SetupContentLambda TITLE;
    public final int kind;

    static {
        TITLE = new SetupContentLambda(0);
        ICON = new SetupContentLambda(1);
        BODY = new SetupContentLambda(2);
        FOOTER = new SetupContentLambda(3);
    }

    public SetupContentLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.p_2 composer = (P.p_2) obj;
        // Every branch starts the same way. If the low two bits of the second argument equal 2 and
        // composer.x() is true, it calls composer.L() and returns without drawing.
        switch (this.kind) {
            case 0:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                    return K2.o_2.a;
                }
                F3_2.b(a.a_2.T(syletor.droid.R.string.setup_title, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return K2.o_2.a;
            case 1:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                    return K2.o_2.a;
                }
                // The icon slot renders ComposableSingletons.titleLambda, so editing TITLE also
                // changes what ICON shows.
                K.s_2.b(ComposableSingletons.titleLambda, null, null, null, 0.0F, null, null, composer, 6, 254);
                return K2.o_2.a;
            case 2:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                    return K2.o_2.a;
                }
                Q0_2.a(Y2.a_2.E(), null, androidx.compose.foundation.layout.c_2.i(b0.l_2.a, x0_2.b), 0L, composer, 48, 8);
                return K2.o_2.a;
            default:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                    return K2.o_2.a;
                }
                F3_2.b(a.a_2.T(syletor.droid.R.string.setup_button_skip, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return K2.o_2.a;
        }
    }
}
