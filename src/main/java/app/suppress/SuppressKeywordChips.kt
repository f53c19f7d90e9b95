package app.suppress

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.rule.KeywordChip
import app.rule.RuleComposables
import syletor.droid.R

/** The suppression editor's keyword row: one chip a keyword; a click on it removes the keyword. */
class SuppressKeywordChips(
    private val listState: MutableState<*>,
    private val viewModel: SuppressViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items((listState.value as SuppressEditorState).keywords) { keyword ->
            KeywordChip(keyword) {
                val flow = viewModel.uiState
                flow.value = flow.value.copy(keywords = flow.value.keywords - keyword)
            }
        }
    }
}

/** The suppression editor's keyword field: its label and its add button's label. */
object SuppressKeywordField {
    val label: @Composable () -> Unit = { Text(stringResource(R.string.suppress_keyword_label)) }
    val buttonContent: @Composable RowScope.() -> Unit = RuleComposables.addButtonContent
}
