package app.suppress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.action.dispatch.SuppressionCardBody
import app.data.dao.SuppressWithKeywords
import syletor.droid.R

/** The suppressions list and its card. */
@Composable
fun SuppressionCard(
    suppression: SuppressWithKeywords,
    onUpdate: (Boolean) -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        SuppressionCardBody.render(suppression, onEdit, onDelete, onUpdate)
    }
}

@Composable
fun SuppressionList(
    onEditSuppression: (SuppressWithKeywords) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SuppressListViewModel = viewModel()
) {
    val suppressions = viewModel.suppressions.collectAsState()
    // An empty list shows the placeholder text instead of an empty LazyColumn.
    if (suppressions.value.isEmpty()) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = stringResource(R.string.no_rules_yet))
        }
    } else {
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(suppressions.value) { suppression ->
                SuppressionItem(suppression, viewModel, onEditSuppression)
            }
        }
    }
}

/** One suppression of the list: its card with the switch, edit and remove wired to the view model. */
@Composable
fun SuppressionItem(suppression: SuppressWithKeywords, viewModel: SuppressListViewModel, onEdit: (SuppressWithKeywords) -> Unit) {
    SuppressionCard(suppression, { viewModel.setEnabled(suppression, it) }, { onEdit(suppression) }, { viewModel.remove(suppression) })
}
