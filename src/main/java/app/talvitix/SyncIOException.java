/*
 * Checked IOException that carries a message together with its underlying cause.
 */
package app.talvitix;

import java.io.IOException;

public final class SyncIOException extends IOException {
    public SyncIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
