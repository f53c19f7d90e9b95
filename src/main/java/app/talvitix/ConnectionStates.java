package app.talvitix;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

// Shared TalviTix state flows.
public abstract class ConnectionStates {

    /**
     * Holds Disabled until setConnectionState is first called.
     */
    public static final MutableStateFlow<ConnectionState> connectionState = StateFlowKt.MutableStateFlow(ConnectionState.Disabled);

    // Timestamp in milliseconds of the last received clip; starts at 0.
    public static final MutableStateFlow<Long> lastReceivedAt = StateFlowKt.MutableStateFlow(0L);

    // Timestamp in milliseconds of the last sent clip; starts at 0.
    public static final MutableStateFlow<Long> lastSentAt = StateFlowKt.MutableStateFlow(0L);

    /** Sets the connection-status flow. */
    public static void setConnectionState(ConnectionState state) {
        connectionState.setValue(state);
    }
}
