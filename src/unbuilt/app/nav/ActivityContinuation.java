package app.nav;

import syletor.droid.ui.MainActivity;

public final class ActivityContinuation extends Q2.c_2 {
    public final MainActivity activity;
    public int label;
    public Object result;

    public ActivityContinuation(MainActivity activity, Q2.c_2 completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before passing this continuation back into
        // readClipboardText.
        this.label = this.label | Integer.MIN_VALUE;
        return MainActivity.readClipboardText(this.activity, this);
    }
}
