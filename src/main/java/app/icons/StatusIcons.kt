package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.ui.graphics.vector.ImageVector

object StatusIcons {
    /** A step or a pairing that is done. */
    fun connected(): ImageVector = Icons.Filled.CheckCircle
}
