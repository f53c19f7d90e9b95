/*
 * Lifecycle states of the TalviTix connection, from Disabled to AuthFailed.
 */
package app.talvitix;

public enum ConnectionState {
    Disabled, Disconnected, Discovering, Connecting, Connected, AuthFailed
}
