package app.nav;

import shizuku.clip.ShizukuManager;

public final class InitLambda extends Q2.j_2 implements W2.e_2 {
    @Override
    public final O2.d_2 create(Object value, O2.d_2 completion) {
        // Each call returns a fresh instance with arity 2, so no state carries over from an
        // earlier run.
        return new InitLambda(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Always starts the body with the unit value, never with an earlier result.
        return ((InitLambda) create((g3.w_2) scope, (O2.d_2) completion)).invokeSuspend(K2.o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Y2.a_2.i0(result);
        return ShizukuManager.readClipboardText();
    }

    public InitLambda(int arity, O2.d_2 completion) {
        super(arity, completion);
    }
}
