/*
 * Scroll bookkeeping fields; reset sets only position to 0 and keeps count and offset.
 */
package app.ui.widget;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollState {
    public int count;
    public int offset;
    public int position;

    public void reset(RecyclerView recyclerView, boolean isAttached) {
        this.position = 0;
    }
}
