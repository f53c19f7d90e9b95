package app.talvitix;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

// Single boolean state flow, initially false.
public abstract class FlagHolder {

    public static final MutableStateFlow<Boolean> flag = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /**
     * The same flow object, not a copy, so writes through either name are shared.
     */
    public static final MutableStateFlow<Boolean> flagAlias = flag;
}
