package app.onboarding

// Kind 1 of PairingScreenLambda (its constructor and its branch) with the imports only it uses, cut
// from src/main/java/app/onboarding/PairingScreenLambda.kt: a setup screen with a name field and an
// option picker whose view model, state, dialog and cards (SetupViewModel, SetupUiState,
// OptionPickerDialog, ...) exist nowhere; nothing constructs kind 1.

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import app.actions.ViewModelAction
import app.valnomex.DetailsCardContent
import app.valnomex.DismissAction
import app.valnomex.SettingsCardContent
import app.picker.OptionPickerDialog
import app.setup.OptionSelectedLambda
import app.setup.SetupScreenSingletons
import app.setup.SetupUiState
import app.setup.SetupViewModel

    /**
     * Builds kind 1. The view model goes to subject, onSecondary to handler and onDone to extra.
     * The else branch casts them back from those slots, so the order here must match it.
     */
    constructor(
        viewModel: SetupViewModel,
        uiState: MutableState<*>,
        pickerVisible: MutableState<*>,
        selection: MutableState<*>,
        onSecondary: () -> Unit,
        onDone: () -> Unit,
    ) : this(1, viewModel, uiState, pickerVisible, selection, onSecondary, onDone)

            else -> {
                // Kind 1 must be invoked with PaddingValues, or this cast throws.
                val padding = scope as PaddingValues
                val viewModel = subject as SetupViewModel
                val uiState = primaryState
                val pickerVisible = secondaryState
                val onSecondary = handler as () -> Unit
                val onDone = extra as () -> Unit
                // While isLoading is true nothing renders, including the picker dialog.
                if (!(uiState.value as SetupUiState).isLoading) {
                    // Both paddings come before verticalScroll, so the insets and the 16dp margin
                    // stay fixed while the content scrolls inside them.
                    Column(
                        Modifier
                            .padding(padding)
                            .padding(16.dp)
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                    ) {
                        Card(Modifier.fillMaxWidth(), content = CardContentLambda(uiState, pickerVisible, 2))
                        Spacer(Modifier.height(16.dp))
                        Card(
                            Modifier.fillMaxWidth(),
                            content = SettingsCardContent(uiState, viewModel, selectionState, 3),
                        )
                        Spacer(Modifier.height(16.dp))
                        Card(Modifier.fillMaxWidth(), content = DetailsCardContent(viewModel, uiState, 5))
                        Spacer(Modifier.height(24.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            OutlinedButton(
                                onClick = onSecondary,
                                modifier = Modifier.weight(1f),
                                content = SetupScreenSingletons.secondaryButtonContent,
                            )
                            // A name that is empty or only whitespace keeps the continue button
                            // disabled.
                            val canContinue = !(uiState.value as SetupUiState).name.isBlank()
                            // Keyed on onDone as well as viewModel, so a new onDone replaces the
                            // remembered action instead of being ignored.
                            val onContinue = remember(viewModel, onDone) { ViewModelAction(viewModel, 9, onDone) }
                            Button(
                                onClick = onContinue,
                                modifier = Modifier.weight(1f),
                                enabled = canContinue,
                                content = SetupScreenSingletons.primaryButtonContent,
                            )
                        }
                    }
                    // Still inside the isLoading check, so the dialog is hidden while loading even
                    // if pickerVisible is true.
                    if (pickerVisible.value as Boolean) {
                        val choices = (uiState.value as SetupUiState).choices
                        // Both the select and dismiss handlers receive pickerVisible.
                        val onSelect = remember(viewModel) { OptionSelectedLambda(viewModel, pickerVisible) }
                        val onDismiss = remember { DismissAction(pickerVisible, 9) }
                        OptionPickerDialog(choices, onSelect, onDismiss)
                    }
                }
            }
