package app.onboarding

import android.content.Context
import app.ui.util.AssociationCallback

class ShowStringAction(
    private val callback: AssociationCallback,
    private val context: Context,
    private val variant: Int,
) : ActionCallback {
    override fun invoke() {
        // Every variant value takes the single else branch, so the same hint string is shown
        // whatever variant is passed.
        when (variant) {
            else -> {
                val string = context.getString(R.string.perm_shizuku_flow_hint)
                callback.show(string)
            }
        }
    }
}
