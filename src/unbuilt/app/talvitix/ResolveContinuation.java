package app.talvitix;

import android.net.nsd.NsdServiceInfo;

// Continuation for NsdDiscovery.resolveService.
public final class ResolveContinuation extends Q2.c_2 {

    public Object input;
    public NsdServiceInfo serviceInfo;
    public p3.c_2 mutex;
    public Object result;
    public int label;
    public final NsdDiscovery host;

    public ResolveContinuation(NsdDiscovery host, Q2.c_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // The null argument is passed on resumption; serviceInfo and mutex hold the saved
        // state.
        return NsdDiscovery.resolveService(host, null, this);
    }
}
