package material3.tokens

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import org.json.JSONObject
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.nav.DispatchLambda
import com.google.android.material.color.utilities.DynamicColor
import com.google.android.material.color.utilities.DynamicScheme
import com.google.android.material.color.utilities.Hct
import com.google.android.material.color.utilities.MaterialDynamicColors
import com.google.android.material.color.utilities.SchemeTonalSpot

/**
 * Built once when the file loads and reused on every platform below API 31.
 */
val lightDefaults: ColorScheme = lightColorScheme()

val darkDefaults: ColorScheme = darkColorScheme()

val shapes: Shapes = Shapes(RoundedCornerShape(12.dp), RoundedCornerShape(14.dp),
  RoundedCornerShape(16.dp), RoundedCornerShape(20.dp), RoundedCornerShape(28.dp))

/**
 * On API 31 and later a system palette seed wins, then the system dynamic colours; older platforms
 * get the static light or dark defaults. darkTheme defaults to the night bits of the current
 * uiMode. The scheme is rebuilt on every recomposition, since nothing here is remembered.
 */
@Composable
fun AppTheme(
  ctx: @Composable () -> Unit,
  darkTheme: Boolean =
    (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES): Unit {
  val localContext = LocalContext.current
  val colorScheme =
    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
      // A missing, empty or unparsable seed falls through to fallbackPalette instead of failing.
      val seed = systemAccentSeedArgbOrNull(localContext)
      if (seed != null) seedPalette(seed, darkTheme) else fallbackPalette(localContext, darkTheme)
    } else if (darkTheme) darkDefaults
    else lightDefaults
  MaterialTheme(colorScheme, shapes, content = ctx)
}

/** Reads the seed colour of the system palette from the theme customization settings. */
private fun systemAccentSeedArgbOrNull(context: Context): Int? {
  // Any exception from the settings read, JSON parsing or hex parsing becomes null. The inner
  // return null statements leave the whole function, because runCatching is inline.
  return runCatching {
    // No overlay setting means no seed.
    val overlays = Settings.Secure.getString(context.contentResolver,
      "theme_customization_overlay_packages") ?: return null
    // optString gives an empty string for an absent key, and takeIf turns that into null.
    val palette = JSONObject(overlays).optString("android.theme.customization.system_palette")
      .takeIf { it.isNotEmpty() } ?: return null
    // The value is parsed as a Long and then narrowed, so eight hex digits with a high alpha byte
    // fit. For example, "ff000000" gives 4278190080, which toInt turns into -16777216. Longer
    // strings keep only their low 32 bits.
    palette.toLong(16).toInt()
  }.getOrNull()
}

/** Builds the colour scheme from the system palette seed colour. */
private fun seedPalette(seed: Int, darkTheme: Boolean): ColorScheme {
  // There is one scheme for each seed and light/dark pair, and it picks the entry in every token's
  // cache.
  val scheme = SchemeTonalSpot(Hct.fromInt(seed), darkTheme, 0.0)
  val colors = MaterialDynamicColors()
  // Roles that the seed does not drive, the error and surface-container ones, are copied from this
  // static scheme.
  val defaults = if (darkTheme) darkColorScheme() else lightColorScheme()
  // The arguments are positional and must follow the ColorScheme constructor order. Swapping two
  // lines still compiles but swaps the colours.
  return ColorScheme(
    argbOf(colors.primary(), scheme),
    argbOf(colors.onPrimary(), scheme),
    argbOf(colors.primaryContainer(), scheme),
    resolveColor(colors, scheme, DispatchLambda(20)),
    resolveColor(colors, scheme, DispatchLambda(21)),
    argbOf(colors.secondary(), scheme),
    resolveColor(colors, scheme, DispatchLambda(22)),
    argbOf(colors.secondaryContainer(), scheme),
    resolveColor(colors, scheme, DispatchLambda(23)),
    argbOf(colors.tertiary(), scheme),
    resolveColor(colors, scheme, DispatchLambda(24)),
    argbOf(colors.tertiaryContainer(), scheme),
    resolveColor(colors, scheme, DispatchLambda(25)),
    argbOf(colors.background(), scheme),
    resolveColor(colors, scheme, DispatchLambda(26)),
    resolveColor(colors, scheme, DispatchLambda(27)),
    resolveColor(colors, scheme, DispatchLambda(28)),
    resolveColor(colors, scheme, DispatchLambda(29)),
    argbOf(colors.onSurfaceVariant(), scheme),
    argbOf(colors.primary(), scheme),
    argbOf(colors.inverseSurface(), scheme),
    argbOf(colors.inverseOnSurface(), scheme),
    defaults.error,
    defaults.onError,
    defaults.errorContainer,
    defaults.onErrorContainer,
    resolveColor(colors, scheme, DispatchLambda(17)),
    resolveColor(colors, scheme, DispatchLambda(18)),
    resolveColor(colors, scheme, DispatchLambda(19)),
    defaults.surfaceBright,
    defaults.surfaceContainer,
    defaults.surfaceContainerHigh,
    defaults.surfaceContainerHighest,
    defaults.surfaceContainerLow,
    defaults.surfaceContainerLowest,
    defaults.surfaceDim)
}

/**
 * The selector must yield a DynamicColor; any other result throws ClassCastException.
 */
fun resolveColor(colors: MaterialDynamicColors, scheme: DynamicScheme, selector: (MaterialDynamicColors) -> Any?): Color {
  return argbOf(selector(colors) as DynamicColor, scheme)
}

/**
 * Returns the token's colour for this scheme; the token solves it only on a cache miss.
 */
private fun argbOf(token: DynamicColor, scheme: DynamicScheme): Color = Color(token.getArgb(scheme))

/**
 * Used on API 31 and later when no seed is available: the system's dynamic colours.
 */
private fun fallbackPalette(context: Context, darkTheme: Boolean): ColorScheme =
  if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
