package app.ui.widget;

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
        switch (this.kind) {
            case 0:
                // Kind 0 passes flag 1 (SHOW_IMPLICIT). Other kinds pass no flags.
                this.view.getContext().getSystemService(InputMethodManager.class).showSoftInput(this.view, 1);
                return;
            default:
                View view = this.view;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
        }
    }
}
