package app.talvitix;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

// Shared boolean state flow, initially false.
public abstract class BoolFlows {

    public static final MutableStateFlow<Boolean> falseFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
}
