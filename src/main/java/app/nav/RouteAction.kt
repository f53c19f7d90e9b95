/*
 * Bundles ten small UI actions into one function object. Each instance holds an owner, a case
 * number and an optional argument, and every call of invoke casts the owner and argument to the
 * types that case needs, then runs the action. The actions cover navigation, copying to the
 * clipboard, toggling a flag, checking and saving rules and suppressions through their view
 * models, adding keywords to their UI state, opening the system ringtone picker and asking for the
 * notification permission. Callers must pair caseIndex with owner and argument types that match
 * it. A mismatch throws ClassCastException when the action is invoked, not when it is built.
 */
package app.nav

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.valnomex.TalviTixViewModel
import app.onboarding.PermissionsViewModel
import app.rule.RuleViewModel
import app.suppress.SuppressViewModel
import kotlinx.coroutines.launch

class RouteAction(
    private val owner: Any,
    private val caseIndex: Int,
    private val argument: Any?,
) : () -> Any {
    /**
     * Returns Unit in every case except 7, which returns a Float. Any caseIndex outside 0 to 9
     * runs the else branch.
     */
    override fun invoke(): Any {
        when (caseIndex) {
            // The argument's int is set to 0 before navigating, so anything reading that state
            // sees 0 once "settings" is shown.
            0 -> {
                (argument as MutableIntState).intValue = 0
                (owner as NavController).navigate("settings", navOptions { DispatchLambda(2).invoke(this) })
                return Unit
            }
            1 -> {
                (owner as TalviTixViewModel).copyToClipboard(argument as String)
                return Unit
            }
            2 -> {
                // Flips the argument only while the owner's flag is false. When the flag is true,
                // the call changes nothing.
                if (!((owner as MutableState<Boolean>).value)) {
                    val state = argument as MutableState<Boolean>
                    state.value = !state.value
                }
                return Unit
            }
            3 -> {
                val viewModel = owner as RuleViewModel
                val callback = argument as () -> Unit
                // The state is read once, at the time of the call, and that copy is what gets
                // saved. A rule missing a package, a sound or any keyword is dropped without a
                // message, and the callback is never run.
                val currentState = viewModel.uiState.value
                if (currentState.packageName.isNotBlank() &&
                    currentState.soundUri.isNotBlank() &&
                    currentState.keywords.isNotEmpty()
                ) {
                    viewModel.viewModelScope.launch {
                        viewModel.saveRule(currentState, callback)
                    }
                }
                return Unit
            }
            4 -> {
                val state = argument as MutableState<String>
                val value = state.value
                val viewModel2 = owner as RuleViewModel
                // Example: with keywords ["Alarm"], the input " alarm " trims to "alarm", matches
                // ignoring case and only clears the field. The input "Siren" is appended, giving
                // ["Alarm", "Siren"]. Blank input adds nothing, and the field is cleared on every
                // path.
                val trimmed = value.trim()
                if (trimmed.isNotEmpty()) {
                    val flow = viewModel2.uiState
                    val keywords = flow.value.keywords
                    // Skip keywords already present, ignoring case
                    if (keywords.any { it.equals(trimmed, ignoreCase = true) }) {
                        state.value = ""
                        return Unit
                    }
                    flow.value = flow.value.copy(
                        keywords = keywords + trimmed,
                    )
                }
                state.value = ""
                return Unit
            }
            5 -> {
                val putExtra = Intent("android.intent.action.RINGTONE_PICKER")
                putExtra.putExtra("android.intent.extra.ringtone.TYPE", 6)
                putExtra.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true)
                putExtra.putExtra("android.intent.extra.ringtone.SHOW_SILENT", false)
                // A null argument leaves EXISTING_URI null, so the picker opens with no sound
                // already chosen.
                val optString = argument as String?
                val access = if (optString != null) Uri.parse(optString) else null
                putExtra.putExtra("android.intent.extra.ringtone.EXISTING_URI", access)
                (owner as ActivityResultLauncher<Intent>).launch(putExtra)
                return Unit
            }
            6 -> {
                // POST_NOTIFICATIONS is a runtime permission only from API 33. Older devices skip
                // the request and move straight to the next page.
                if (Build.VERSION.SDK_INT >= 33) {
                    (owner as ActivityResultLauncher<String>)
                        .launch("android.permission.POST_NOTIFICATIONS")
                } else {
                    (argument as PermissionsViewModel).nextPage()
                }
                return Unit
            }
            7 -> {
                val value = (argument as MutableState<Int>).value
                val pageCount = (owner as PermissionsViewModel).pageCount
                // Progress for a zero-based page: page 0 of 4 gives 0.25 and page 3 gives 1.0. The
                // division is done in Float, so a pageCount of 0 gives Infinity.
                return (value.toFloat() + 1.0f) / pageCount
            }
            8 -> {
                // Same version split as case 6, but older devices reload the permissions instead
                // of moving to the next page.
                if (Build.VERSION.SDK_INT >= 33) {
                    (owner as ActivityResultLauncher<String>)
                        .launch("android.permission.POST_NOTIFICATIONS")
                } else {
                    (argument as PermissionsViewModel).refreshPermissions()
                }
                return Unit
            }
            9 -> {
                val viewModel3 = owner as SuppressViewModel
                val callback2 = argument as () -> Unit
                val currentState2 = viewModel3.uiState.value
                // Only packageName is required here. Unlike case 3, a suppression may be saved
                // with no keywords.
                if (currentState2.packageName.isNotBlank()) {
                    viewModel3.viewModelScope.launch {
                        viewModel3.save(currentState2, callback2)
                    }
                }
                return Unit
            }
            else -> {
                // Same trimming, duplicate check that ignores case, and field clearing as case 4,
                // applied to the SuppressViewModel state.
                val state2 = argument as MutableState<String>
                val value2 = state2.value
                val viewModel4 = owner as SuppressViewModel
                val trimmed2 = value2.trim()
                if (trimmed2.isNotEmpty()) {
                    val flow2 = viewModel4.uiState
                    val keywords2 = flow2.value.keywords
                    // Skip keywords already present, ignoring case
                    if (keywords2.any { it.equals(trimmed2, ignoreCase = true) }) {
                        state2.value = ""
                        return Unit
                    }
                    flow2.value = flow2.value.copy(
                        keywords = keywords2 + trimmed2,
                    )
                }
                state2.value = ""
                return Unit
            }
        }
    }
}
