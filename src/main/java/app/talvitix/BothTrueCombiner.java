package app.talvitix;

// Suspend lambda that combines two booleans with AND.
public final class BothTrueCombiner extends Q2.j_2 implements W2.f_2 {

    public boolean first;
    public boolean second;

    @Override
    public final Object invoke(Object value, Object value2, Object value3) {
        // Unboxing throws a NullPointerException on a null input.
        boolean firstValue = (Boolean) value;
        boolean secondValue = (Boolean) value2;
        O2.d_2 completion = (O2.d_2) value3;
        // A new instance per call, so first and second from concurrent calls never mix.
        BothTrueCombiner combiner = new BothTrueCombiner(3, completion);
        combiner.first = firstValue;
        combiner.second = secondValue;
        return combiner.invokeSuspend(K2.o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Y2.a_2.i0(result);
        // True only when both inputs are true.
        return Boolean.valueOf(first && second);
    }

    public BothTrueCombiner(int arity, O2.d_2 completion) {
        super(arity, completion);
    }
}
