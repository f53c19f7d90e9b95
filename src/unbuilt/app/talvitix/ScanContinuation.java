/*
 * Holds the saved state of a suspended discover call on its host; each resumption stores the
 * result and calls discover again with this object.
 */
package app.talvitix;

import java.util.LinkedHashMap;

// Continuation for NsdDiscovery.discover.
public final class ScanContinuation extends Q2.c_2 {

    public NsdDiscovery owner;
    public NsdDiscoveryListener listener;
    public LinkedHashMap cache;
    public Object lastResult;
    public int label;
    public final NsdDiscovery host;

    public ScanContinuation(NsdDiscovery host, Q2.c_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        // Setting the sign bit of label marks a resumption, so discover continues from the saved
        // fields instead of starting over.
        label |= Integer.MIN_VALUE;
        return host.discover(0L, this);
    }
}
