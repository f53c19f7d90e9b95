/*
 * Suspend lambda taking two values and a continuation that returns true only when both booleans
 * are true.
 */
package app.talvitix;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

// Suspend lambda that combines two booleans with AND.
public final class BothTrueCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public boolean first;
    public boolean second;

    @Override
    public final Object invoke(Object value, Object value2, Object value3) {
        boolean firstValue = (Boolean) value;
        boolean secondValue = (Boolean) value2;
        Continuation completion = (Continuation) value3;
        // Each call builds a fresh instance, so the captured pair is never shared between
        // invocations; arity 3 counts both values plus the continuation.
        BothTrueCombiner combiner = new BothTrueCombiner(3, completion);
        combiner.first = firstValue;
        combiner.second = secondValue;
        // The body never suspends, so the Boolean comes back directly; for example, true with
        // false gives false.
        return combiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return Boolean.valueOf(first && second);
    }

    public BothTrueCombiner(int arity, Continuation completion) {
        super(arity, completion);
    }
}
