package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import syletor.droid.R

/**
 * The label resource depends only on isLast. The RowScope receiver is unused.
 */
class ButtonLabelLambda(val isLast: Boolean) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        Text(stringResource(if (isLast) R.string.setup_button_finish else R.string.setup_button_next))
    }
}
