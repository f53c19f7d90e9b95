package app.onboarding

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.compose.ComposeHelpers
import app.valnomex.DiscoverButtonLabel
import app.valnomex.PairButtonLabel
import app.valnomex.PairingCodeLabel
import syletor.droid.R

/** A step's click action that the wizard hands on (the privileged clipboard helper's setup). */
typealias ActionCallback = () -> Unit

/** The wizard's page, as the scaffold's content. */
typealias CardContent = @Composable (PaddingValues) -> Unit

/** The wizard's fixed pieces: its top bar and what its back and skip buttons show. */
object OnboardingSlots {
    @OptIn(ExperimentalMaterial3Api::class)
    val topBar: @Composable () -> Unit = { TopAppBar(title = { Text(stringResource(R.string.setup_title)) }) }

    val backButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back), Modifier.size(ButtonDefaults.IconSize))
    }

    val skipButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.setup_button_skip)) }
}

/** The pairing step's button and field labels. */
object PairingScreenSingletons {
    val discoverContent: @Composable RowScope.() -> Unit = { DiscoverButtonLabel() }
    val codeLabel: @Composable () -> Unit = { PairingCodeLabel() }
    val confirmContent: @Composable RowScope.() -> Unit = { PairButtonLabel() }
}

/**
 * The wizard's bottom bar for [step]: back to the previous step, skip to the next one, and next,
 * which finishes on the last step.
 */
@Composable
fun OnboardingBottomBar(
    step: PermissionType,
    completed: Boolean,
    isLast: Boolean,
    viewModel: PermissionsViewModel,
    onFinish: () -> Unit,
    currentPage: State<Int>,
) {
    val onBack = remember(viewModel) { viewModel::back }
    val onSkip = remember(viewModel) { viewModel::nextPage }
    val onNext = remember(isLast, onFinish, viewModel) { NextOrFinishAction(isLast, onFinish, viewModel) }
    ComposeHelpers.onboardingNavigation(currentPage.value, step.required, completed, isLast, onBack, onSkip, onNext)
}
