package app.action.dispatch

import android.companion.AssociationRequest
import androidx.annotation.RequiresApi

/** The parts of the companion association request that need a newer platform. */
object AssociationRequestHelper {
    /** From API 34 the association asks for the computer profile, which the manifest requests. */
    @RequiresApi(34)
    fun applyApi34Options(builder: AssociationRequest.Builder): AssociationRequest.Builder =
        builder.setDeviceProfile(AssociationRequest.DEVICE_PROFILE_COMPUTER)
}
