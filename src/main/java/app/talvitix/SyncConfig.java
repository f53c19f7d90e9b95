package app.talvitix;

// Fixed sync settings with a buffer of the same capacity.
public final class SyncConfig {

    public final LruMap buffer;
    public final long timeoutMillis;
    public final int capacity;

    public SyncConfig() {
        timeoutMillis = 5000L;
        capacity = 128;
        // Created last, so the LruMap already sees timeoutMillis and capacity set through this.
        buffer = new LruMap(capacity, this);
    }
}
