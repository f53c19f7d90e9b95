package app.onboarding

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.talvitix.DiscoveredDevice
import app.ui.compose.ComposeHelpers
import app.valnomex.TalviTixViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syletor.droid.AppTest
import syletor.droid.R

/** The wizard's pairing step. */
@RunWith(RobolectricTestRunner::class)
class PairingStepTest : AppTest() {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun thePairingStepRefusesAShortPinAndPairsByASixDigitOne() {
        val viewModel = TalviTixViewModel(app)
        viewModel.mutableDevices.value = listOf(DiscoveredDevice(47800, "Desk", "127.0.0.1"))
        compose.setContent { ComposeHelpers.talviTixCard(viewModel.pairedDevice.collectAsState().value, viewModel) }
        compose.onNodeWithText("Desk").performClick()
        val pin = compose.onNodeWithText(app.getString(R.string.pairing_code_label))
        pin.performTextInput("12a345")
        compose.onNodeWithText(app.getString(R.string.pairing_button_pair)).assertIsNotEnabled()
        pin.performTextInput("6")
        compose.onNodeWithText(app.getString(R.string.pairing_button_pair)).assertIsEnabled().performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText(app.getString(R.string.pairing_paired_with, "Desk")).fetchSemanticsNodes().isNotEmpty() }
    }
}
