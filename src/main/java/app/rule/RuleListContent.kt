package app.rule

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import syletor.droid.R

/** The rule editor's keyword row: one chip a keyword; a click on it removes the keyword from the rule. */
class RuleListContent(
    private val editorState: MutableState<RuleEditorState>,
    private val viewModel: RuleViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(editorState.value.keywords) { keyword ->
            KeywordChip(keyword) {
                val flow = viewModel.uiState
                flow.value = flow.value.copy(keywords = flow.value.keywords - keyword)
            }
        }
    }
}

/** A keyword's chip, with the icon that says a click removes it (the keyword rows of both editors). */
@Composable
fun KeywordChip(keyword: String, onRemove: () -> Unit) {
    InputChip(
        selected = false,
        onClick = onRemove,
        label = { Text(keyword) },
        trailingIcon = { Icon(Icons.Filled.Close, contentDescription = null) },
    )
}

/** The rule editor's composable constants. */
object RuleComposables {
    /** The label of the keyword field's add button. */
    val addButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.editor_keyword_add)) }
}
