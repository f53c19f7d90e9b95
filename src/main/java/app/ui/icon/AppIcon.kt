package app.ui.icon

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Android
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap

/** The launcher icon of [packageName] at [size] dp; a plain app glyph when the package has none. */
@Composable
fun AppIcon(packageName: String, modifier: Modifier? = null, size: Int) {
    val context = LocalContext.current
    val sized = (modifier ?: Modifier).size(size.dp)
    val bitmap = remember(packageName, size) {
        runCatching { context.packageManager.getApplicationIcon(packageName).toBitmap().asImageBitmap() }.getOrNull()
    }
    if (bitmap != null) Image(bitmap, contentDescription = null, modifier = sized)
    else Icon(Icons.Filled.Android, contentDescription = null, modifier = sized)
}
