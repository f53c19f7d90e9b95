package app.talvitix

import android.companion.AssociationInfo
import android.companion.CompanionDeviceManager
import android.content.IntentSender
import android.util.Log
import app.nav.DispatchLambda

/**
 * CompanionDeviceManager callback. A pending association hands the system dialog's
 * IntentSender to [launcher]; a created association is passed to [onAssociated].
 */
class AssociationCallback(
    private val launcher: (IntentSender) -> Any?,
    private val onAssociated: (AssociationInfo) -> Unit,
    backgroundDispatcher: DispatchLambda,
) : CompanionDeviceManager.Callback() {

    override fun onAssociationCreated(associationInfo: AssociationInfo) {
        Log.i("CompanionAssociation", "association created id=${associationInfo.id}")
        // Only a confirmed association reaches onAssociated.
        onAssociated(associationInfo)
    }

    /** The user still has to confirm in the system dialog behind [intentSender]. */
    override fun onAssociationPending(intentSender: IntentSender) {
        Log.i("CompanionAssociation", "association pending, launching system dialog")
        launcher(intentSender)
    }

    /** CDM-side error. */
    override fun onFailure(error: CharSequence?) {
        // Failure is only logged; neither launcher nor onAssociated is called, so callers get no
        // signal of it.
        Log.w("CompanionAssociation", "association failed: $error")
    }

}
