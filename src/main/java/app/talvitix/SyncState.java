package app.talvitix;

/** The base of the sync states ActiveState and IdleState, each a single shared instance. */
public abstract class SyncState {
}
