/*
 * Resumption holder for IndexedCollector.emit: invokeSuspend records the resume value and calls
 * emit again with a null value and this continuation.
 */
package app.sync.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuationB extends ContinuationImpl {

    public Object result;

    public int label;

    public final IndexedCollector collector;

    public ResumeContinuationB(IndexedCollector indexedCollector, Continuation continuation) {
        super(continuation);
        this.collector = indexedCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label flags resumption, so emit can tell this call apart from a fresh
        // one; label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
