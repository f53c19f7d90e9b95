package input.handwriting

import android.view.View

/** Creates an [InputViewHolder] for the given view. */
object InputViewFactory : (View) -> InputViewHolder { override fun invoke(view: View) = InputViewHolder(view) }
