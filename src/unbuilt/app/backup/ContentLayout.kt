/*
 * Shows a tab row above a body area that depends on the loading state.
 */
package app.backup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.util.StatusIndicator

/**
 * variant is the index of the selected tab, and items supplies one tab label per entry. A click
 * only passes its index to onAction; the caller must feed the new index back through variant.
 */
@Composable
fun ContentLayout(padding: PaddingValues, variant: Int, state: ContentState, items: List<@Composable () -> Unit>, onAction: (Int) -> Unit, ) {
    Column(
        modifier = Modifier.padding(padding).fillMaxSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        TabRow(selectedTabIndex = variant) {
            items.forEachIndexed { index, item ->
                Tab(selected = index == variant, onClick = { onAction(index) }, text = item)
            }
        }
        // Loading shows a status indicator and Content shows a placeholder block; each fills the
        // space below the tabs.
        when (state) {
            ContentState.Loading -> StatusIndicator(modifier = Modifier.fillMaxSize())
            ContentState.Content -> ContentBlockPlaceholder(modifier = Modifier.fillMaxSize())
        }
    }
}
