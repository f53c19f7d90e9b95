/*
 * Click handler that asks the system to associate this app with a companion device. It builds an
 * association request named from the supplied display name. It then passes the request to
 * CompanionDeviceManager together with a callback built from three handlers. One of these
 * handlers, AssociationStateSetter, sets the shared Compose flag to true when it receives an
 * AssociationInfo, so the UI can react.
 */
package app.valnomex

import android.app.Activity
import android.companion.AssociationRequest
import android.companion.CompanionDeviceManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.action.dispatch.AssociationRequestHelper
import app.talvitix.AssociationCallback
import app.talvitix.PlatformCompat
import app.talvitix.SyncEventHandler
import app.concurrent.CallbackExecutor
import app.nav.DispatchLambda
import syletor.droid.R

class CompanionAssociator(private val context: Context, private val displayName: State<String?>, private val listener: ActivityResultLauncher<IntentSenderRequest>, private val associationState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // If any precondition fails, the click does nothing and reports nothing: the context is
        // not an Activity, the API level is below 33, or no CompanionDeviceManager is available.
        // The API 33 check is required because the executor-based associate overload only exists
        // from that level.
        val activity = context as? Activity ?: return
        if (Build.VERSION.SDK_INT < 33) return
        // A null display name falls back to the app name, so the request always carries a name.
        val name = displayName.value ?: activity.getString(R.string.app_name)
        val companionManager = activity.getSystemService(CompanionDeviceManager::class.java) ?: return
        val builder = PlatformCompat.enableSelfManaged(
            AssociationRequest.Builder()
                .setDisplayName(name)
        )
        // The builder first goes through PlatformCompat.enableSelfManaged. On API 34 and above,
        // AssociationRequestHelper.applyApi34Options also runs before build().
        if (Build.VERSION.SDK_INT >= 34) {
            AssociationRequestHelper.applyApi34Options(builder)
        }
        val request = builder.build()
        try {
            companionManager.associate(
                request,
                CallbackExecutor(0),
                AssociationCallback(
                    SyncEventHandler(1, listener),
                    AssociationStateSetter(associationState),
                    DispatchLambda(6),
                )
            )
        } catch (throwable: SecurityException) {
            Log.w("CompanionAssociation", "associate() rejected by system", throwable)
        }
    }
}
