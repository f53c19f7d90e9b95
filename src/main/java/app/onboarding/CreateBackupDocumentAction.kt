package app.onboarding

import android.content.Context
import syletor.droid.R
import androidx.activity.result.ActivityResultLauncher

class CreateBackupDocumentAction(
    private val callback: ActivityResultLauncher<String>,
    private val context: Context,
    private val variant: Int,
) : ActionCallback {
    override fun invoke() {
        // Every variant value takes the single else branch, so the same suggested document name is
        // launched whatever variant is passed.
        when (variant) {
            else -> {
                val string = context.getString(R.string.perm_shizuku_flow_hint)
                callback.launch(string)
            }
        }
    }
}
