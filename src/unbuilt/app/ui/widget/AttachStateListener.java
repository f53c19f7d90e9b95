/*
 * One-shot hook that forwards a view's first attach to ViewStateCompat.dispatchAttachedState and
 * ignores detach.
 */
package app.ui.widget;

import android.view.View;

import compat.ViewStateCompat;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        // It unregisters before dispatching, so later attaches trigger nothing.
        view.removeOnAttachStateChangeListener(this);
        ViewStateCompat.dispatchAttachedState(view);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
    }
}
