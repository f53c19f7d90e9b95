package syletor.droid.ui.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import syletor.droid.R
import syletor.droid.service.TalviTixService

class ShareReceiverActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only plain-text ACTION_SEND shares are read; anything else shows the failure toast.
        val text = if (intent?.action == Intent.ACTION_SEND && intent.type == "text/plain") {
            intent.getStringExtra(Intent.EXTRA_TEXT)
        } else {
            null
        }

        if (!text.isNullOrEmpty()) {
            TalviTixService.sendText(this, text)
            Toast.makeText(this, R.string.toast_text_sent, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, R.string.toast_text_send_failed, Toast.LENGTH_SHORT).show()
        }

        // This activity has no UI; it finishes at once and the toast outlives it.
        finish()
    }
}
