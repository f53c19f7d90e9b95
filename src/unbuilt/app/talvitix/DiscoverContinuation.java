/*
 * Holds the saved state of a suspended findTarget call; each resumption stores the result and
 * re-enters findTarget with this same object.
 */
package app.talvitix;

import syletor.droid.service.TalviTixService;

// Continuation for TalviTixService.findTarget.
public final class DiscoverContinuation extends Q2.c_2 {

    public Object input;
    public String tag;
    public int count;
    public Object result;
    public int label;
    public final TalviTixService service;

    public DiscoverContinuation(TalviTixService service, Q2.c_2 completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks a resumption, so findTarget reuses this object
        // instead of creating a new one.
        label |= Integer.MIN_VALUE;
        return service.findTarget(this);
    }
}
