// Cases 2 and 3 (else) of app/valnomex/SettingsCardContent.kt, cut unchanged with the imports they use:
// the rule and suppression keyword cards, which wait for the editors' classes (see src/unbuilt/README.md).

import app.nav.RouteAction
import app.nav.ValueChangeAction
import app.rule.RuleComposables
import app.rule.RuleEditorState
import app.rule.RuleListContent
import app.rule.RuleViewModel
import app.suppress.CopyButtonStyle
import app.suppress.EditorLambda
import app.suppress.SuppressViewModel

            2 -> {
                val editorState = primaryState as MutableState<RuleEditorState>
                val viewModel = secondaryState as RuleViewModel
                val inputState = tertiaryState as MutableState<String>

                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        text = stringResource(R.string.check_updates),
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        text = stringResource(R.string.check_updates_description),
                        style = MaterialTheme.typography.bodySmall
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        val input by inputState
                        val textStyle = MaterialTheme.typography.bodyMedium
                        // Remembered with no keys, so one instance is kept for as long as this
                        // call site stays in the composition.
                        val onValueChange = remember { ValueChangeAction(inputState, 4) }
                        OutlinedTextField(
                            value = input,
                            onValueChange = onValueChange,
                            modifier = Modifier.weight(1f),
                            textStyle = textStyle,
                            singleLine = true
                        )
                        // The same inputState is given to the field and the add action, so a click
                        // acts on whatever the field holds at that moment.
                        val onAdd = remember(viewModel) { RouteAction(viewModel, 4, inputState) }
                        OutlinedButton(
                            onClick = onAdd,
                            modifier = Modifier.padding(start = 8.dp),
                            content = RuleComposables.addButtonContent
                        )
                    }
                    // Reading value here makes this branch recompose when the rule list changes.
                    // An empty list shows no row at all.
                    if (editorState.value.items.isNotEmpty()) {
                        val content = remember(editorState, viewModel) { RuleListContent(editorState, viewModel) }
                        LazyRow(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            content = content
                        )
                    }
                }
            }
            else -> {
                // Unlike case 2, the row below is always composed, even when the list is empty.
                val listState = primaryState as MutableState<*>
                val viewModel = secondaryState as SuppressViewModel
                val inputState = tertiaryState as MutableState<String>

                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = stringResource(R.string.app_service_status),
                        style = MaterialTheme.typography.labelLarge
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.app_service_description),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val input by inputState
                        val onValueChange = remember { ValueChangeAction(inputState, 8) }
                        OutlinedTextField(
                            value = input,
                            onValueChange = onValueChange,
                            modifier = Modifier.weight(1f),
                            label = CopyButtonStyle.label,
                            singleLine = true
                        )
                        // Keyed only on viewModel. inputState is captured the first time and is
                        // not a key.
                        val onAdd = remember(viewModel) { RouteAction(viewModel, 10, inputState) }
                        OutlinedButton(
                            onClick = onAdd,
                            content = CopyButtonStyle.buttonContent
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // Rebuilt only when the list state or viewModel instance changes, not on each
                    // change to the list's value.
                    val content = remember(listState, viewModel) { EditorLambda(listState, viewModel) }
                    LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        content = content
                    )
                }
            }
