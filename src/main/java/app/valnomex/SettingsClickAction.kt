/*
 * Performs a settings click as a no-argument callback whose branch is fixed by caseIndex when the
 * object is built. The first constructor always selects the default branch and stores a
 * SettingsOption as source. The second takes an explicit index and a MutableState as source. Cases
 * 0 and 1 read a selected device and a PIN and launch a coroutine in the view model's scope. The
 * default branch launches one of two clear jobs and then resets a Boolean state.
 */
package app.valnomex

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.talvitix.DiscoveredDevice
import kotlinx.coroutines.launch

class SettingsClickAction : () -> Unit {
    private val caseIndex: Int
    private val valueState: MutableState<*>
    private val viewModel: TalviTixViewModel
    private val source: Any?

    constructor(option: SettingsOption, viewModel: TalviTixViewModel, valueState: MutableState<*>) {
        caseIndex = 2
        this.source = option
        this.viewModel = viewModel
        this.valueState = valueState
    }

    constructor(valueState: MutableState<*>, viewModel: TalviTixViewModel, source: MutableState<*>, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.valueState = valueState
        this.viewModel = viewModel
        this.source = source
    }

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // Nothing is launched while no device is selected. The PIN is read from the source
                // state only at click time, so that state must hold a String.
                val selectedDevice = valueState.value as DiscoveredDevice?
                selectedDevice?.let { device ->
                    val pin = (source as MutableState<*>).value as String
                    viewModel.viewModelScope.launch(block = DerivePinKeyCoroutine(pin, viewModel, device, null))
                }
            }
            1 -> {
                val selectedDevice = valueState.value as DiscoveredDevice?
                selectedDevice?.let { device ->
                    val pin = (source as MutableState<*>).value as String
                    viewModel.viewModelScope.launch(block = DerivePinKeyCoroutine(pin, viewModel, device, null))
                }
            }
            else -> {
                // Only SettingsOption.Notifications picks MacNotiClearJob, and every other option
                // launches ClipClearJob.
                if (source == SettingsOption.Notifications) {
                    viewModel.viewModelScope.launch(block = MacNotiClearJob(viewModel, null))
                } else {
                    viewModel.viewModelScope.launch(block = ClipClearJob(viewModel, null))
                }
                (valueState as MutableState<Boolean>).value = false
            }
        }
    }
}
