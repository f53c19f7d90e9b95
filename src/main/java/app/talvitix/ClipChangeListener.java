/*
 * Clipboard listener bound to one watcher service; each primary-clip change triggers that
 * service's checkClipboard.
 */
package app.talvitix;

import android.content.ClipboardManager;

import syletor.droid.service.ClipboardWatcherService;

// Forwards clipboard changes to the watcher service.
public final class ClipChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {

    public final ClipboardWatcherService service;

    public ClipChangeListener(ClipboardWatcherService service) {
        this.service = service;
    }

    @Override
    public final void onPrimaryClipChanged() {
        service.checkClipboard();
    }
}
