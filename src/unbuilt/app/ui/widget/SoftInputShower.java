/*
 * Asks the input method manager to show the soft keyboard for a stored view each time it runs; the
 * view and kind are fixed at construction, and kind picks the flags and the service lookup.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Runnable that requests the soft keyboard for view.
 */
public final class SoftInputShower implements Runnable {

    public final int kind;

    public final View view;

    public SoftInputShower(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 fetches the manager by class, other kinds by service name with a cast; both use
        // the view's own context.
        switch (this.kind) {
            case 0:
                // Kind 0 passes SHOW_IMPLICIT. Other kinds pass no flags.
                this.view.getContext().getSystemService(InputMethodManager.class)
                        .showSoftInput(this.view, InputMethodManager.SHOW_IMPLICIT);
                return;
            default:
                View view = this.view;
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(view, 0);
                return;
        }
    }
}
