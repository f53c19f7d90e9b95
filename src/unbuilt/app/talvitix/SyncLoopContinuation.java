/*
 * Holds the saved state of a suspended runConnection call, including the last sync time; each
 * resumption stores the result and re-enters the static runConnection with this object.
 */
package app.talvitix;

import java.io.Serializable;

import syletor.droid.service.TalviTixService;

// Continuation for TalviTixService.runConnection.
public final class SyncLoopContinuation extends Q2.c_2 {

    public TalviTixService activeService;
    public Serializable resumeState;
    public long lastSyncTime;
    public Object result;
    public int label;
    public final TalviTixService service;

    public SyncLoopContinuation(TalviTixService service, Q2.c_2 completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks a resumption, so runConnection reuses this object
        // instead of wrapping a new one.
        label |= Integer.MIN_VALUE;
        return TalviTixService.runConnection(service, this);
    }
}
