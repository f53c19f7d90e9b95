package app.talvitix;

// Shared TalviTix state flows.
public abstract class ConnectionStates {

    /**
     * Holds Disabled until setConnectionState is first called.
     */
    public static final j3.d0_2 connectionState = j3.P_2.c(ConnectionState.Disabled);

    /**
     * The same flow object, not a copy, so updates through either name are shared.
     */
    public static final j3.d0_2 connectionStateAlias = connectionState;

    // Timestamp in milliseconds of the last received clip; starts at 0.
    public static final j3.d0_2 timeoutFlow = j3.P_2.c(0L);

    /** Sets the connection-status flow. */
    public static void setConnectionState(ConnectionState state) {
        j3.d0_2 flow = connectionState;
        flow.l(null, state);
    }
}
