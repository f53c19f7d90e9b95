/*
 * Stateless SyncState marker exposed through one shared instance.
 */
package app.talvitix;

public final class ActiveState extends SyncState {

    public static final ActiveState instance = new ActiveState();
}
