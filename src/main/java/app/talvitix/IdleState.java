/*
 * Second stateless SyncState marker exposed through one shared instance.
 */
package app.talvitix;

public final class IdleState extends SyncState {

    public static final IdleState instance = new IdleState();
}
