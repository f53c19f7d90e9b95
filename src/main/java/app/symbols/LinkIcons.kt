package app.symbols

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LinkOff
import androidx.compose.ui.graphics.vector.ImageVector

object LinkIcons {
    /** No computer paired yet. */
    fun unlinked(): ImageVector = Icons.Filled.LinkOff
}
