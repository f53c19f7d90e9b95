package app.nav;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IndexLambda implements Function1<Object, Object> {
    public final int kind;
    public final MutableIntState tabState;

    public IndexLambda(MutableIntState tabState, int kind) {
        this.kind = kind;
        this.tabState = tabState;
    }

    @Override
    public final Object invoke(Object value) {
        // Every kind runs the same steps, so kind does not change behavior.
        switch (this.kind) {
            case 0: {
                // Unboxing throws NullPointerException if value is null. The index is passed on
                // unchecked.
                int index = (Integer) value;
                this.tabState.setIntValue(index);
                return Unit.INSTANCE;
            }
            case 1: {
                int index = (Integer) value;
                this.tabState.setIntValue(index);
                return Unit.INSTANCE;
            }
        }
        int index = (Integer) value;
        this.tabState.setIntValue(index);
        return Unit.INSTANCE;
    }
}
