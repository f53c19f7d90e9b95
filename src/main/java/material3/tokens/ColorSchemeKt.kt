package material3.tokens

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import org.json.JSONObject
import dynamiccolor.ArgbColor
import dynamiccolor.ColorCacheKey
import dynamiccolor.ColorSolver
import dynamiccolor.DynamicColorToken
import dynamiccolor.DynamicSchemeSpec
import graphics.ColorConverter
import selectors.ColorRoleSelector
import shape.CornerShapes
import theme.ColorPalette
import theme.ColorSchemeFactory
import theme.DynamicColorPalette
import theme.DynamicColorResolver
import theme.ThemeProvider
import theme.ThemeShapes

/**
 * Built once when the file loads and reused on every platform below API 31.
 */
val lightDefaults: ColorPalette = ColorSchemeFactory.lightScheme()

val darkDefaults: ColorPalette = ColorSchemeFactory.darkScheme()

val shapes: ThemeShapes = ThemeShapes(CornerShapes.rounded(12), CornerShapes.rounded(14),
  CornerShapes.rounded(16), CornerShapes.rounded(20), CornerShapes.rounded(28))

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
  ThemeProvider(colorScheme, shapes, null, ctx)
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
private fun seedPalette(seed: Int, darkTheme: Boolean): ColorPalette {
  // There is one key for each seed and light/dark pair, and it picks the entry in every token's
  // cache.
  val scheme = ColorCacheKey(ArgbColor(seed), darkTheme)
  val colors = DynamicSchemeSpec()
  // Roles that the seed does not drive, the error and surface-container ones, are copied from this
  // static scheme.
  val defaults = if (darkTheme) ColorSchemeFactory.darkScheme() else ColorSchemeFactory.lightScheme()
  // The arguments are positional and must follow the ColorPalette constructor order. Swapping two
  // lines still compiles but swaps the colours.
  return ColorPalette(
    argbOf(colors.primary(), scheme),
    resolveColor(colors, scheme, SchemeSelector(1)),
    argbOf(colors.primaryContainer(), scheme),
    resolveColor(colors, scheme, ColorRoleSelector(20)),
    resolveColor(colors, scheme, ColorRoleSelector(21)),
    argbOf(colors.secondary(), scheme),
    resolveColor(colors, scheme, ColorRoleSelector(22)),
    argbOf(colors.secondaryContainer(), scheme),
    resolveColor(colors, scheme, ColorRoleSelector(23)),
    argbOf(colors.tertiary(), scheme),
    resolveColor(colors, scheme, ColorRoleSelector(24)),
    argbOf(colors.tertiaryContainer(), scheme),
    resolveColor(colors, scheme, ColorRoleSelector(25)),
    argbOf(DynamicSchemeSpec.background(), scheme),
    resolveColor(colors, scheme, ColorRoleSelector(26)),
    resolveColor(colors, scheme, ColorRoleSelector(27)),
    resolveColor(colors, scheme, ColorRoleSelector(28)),
    resolveColor(colors, scheme, ColorRoleSelector(29)),
    resolveColor(colors, scheme, SchemeSelector(0)),
    argbOf(colors.primary(), scheme),
    argbOf(DynamicSchemeSpec.inverseSurface(), scheme),
    resolveColor(colors, scheme, SchemeSelector(2)),
    defaults.error,
    defaults.onError,
    defaults.errorContainer,
    defaults.onErrorContainer,
    resolveColor(colors, scheme, ColorRoleSelector(17)),
    resolveColor(colors, scheme, ColorRoleSelector(18)),
    resolveColor(colors, scheme, ColorRoleSelector(19)),
    defaults.surfaceBright,
    defaults.surfaceContainer,
    defaults.surfaceContainerHigh,
    defaults.surfaceContainerHighest,
    defaults.surfaceContainerLow,
    defaults.surfaceContainerLowest,
    defaults.surfaceDim)
}

/**
 * The selector must yield a DynamicColorToken; any other result, such as from SchemeSelector ids 3
 * to 5, throws ClassCastException.
 */
fun resolveColor(colors: DynamicSchemeSpec, scheme: ColorCacheKey, selector: (DynamicSchemeSpec) -> Any?): Long {
  return argbOf(selector(colors) as DynamicColorToken, scheme)
}

/**
 * Returns the token's colour for this key and solves it only on a cache miss.
 */
private fun argbOf(token: DynamicColorToken, scheme: ColorCacheKey): Long {
  val cache = token.cache
  var color = cache[scheme]
  // A null entry means a miss. The tone is computed first because the palette solver takes it as
  // input.
  if (color == null) {
    val tone = token.tone(scheme)
    color = (token.palette.apply(scheme) as ColorSolver).atTone(tone)
    // Keeps the per-token cache small.
    if (cache.size > 4) {
      // With more than four entries the whole cache is emptied before insertion, so it never holds
      // more than five. Adding a sixth key leaves only that key.
      cache.clear()
    }
    cache[scheme] = color
  }
  // Conversion runs on every call, cached or not; only the solved colour is stored.
  return ColorConverter.fromArgb(color.argb)
}

/**
 * Used on API 31 and later when no seed is available. API 34 and later read the system colour
 * resource for each role, while earlier levels map roles from DynamicColorPalette.
 */
private fun fallbackPalette(context: Context, darkTheme: Boolean): ColorPalette {
  val r = DynamicColorResolver
  if (darkTheme) {
    if (Build.VERSION.SDK_INT >= 34) {
      // scrim is not passed here, so the factory's default for it applies.
      return ColorSchemeFactory.darkScheme(
        primary = r.colorOf(context, android.R.color.system_primary_dark),
        onPrimary = r.colorOf(context, android.R.color.system_on_primary_dark),
        primaryContainer = r.colorOf(context, android.R.color.system_primary_container_dark),
        onPrimaryContainer = r.colorOf(context, android.R.color.system_on_primary_container_dark),
        inversePrimary = r.colorOf(context, android.R.color.system_primary_light),
        secondary = r.colorOf(context, android.R.color.system_secondary_dark),
        onSecondary = r.colorOf(context, android.R.color.system_on_secondary_dark),
        secondaryContainer = r.colorOf(context, android.R.color.system_secondary_container_dark),
        onSecondaryContainer = r.colorOf(context, android.R.color.system_on_secondary_container_dark),
        tertiary = r.colorOf(context, android.R.color.system_tertiary_dark),
        onTertiary = r.colorOf(context, android.R.color.system_on_tertiary_dark),
        tertiaryContainer = r.colorOf(context, android.R.color.system_tertiary_container_dark),
        onTertiaryContainer = r.colorOf(context, android.R.color.system_on_tertiary_container_dark),
        background = r.colorOf(context, android.R.color.system_background_dark),
        onBackground = r.colorOf(context, android.R.color.system_on_background_dark),
        surface = r.colorOf(context, android.R.color.system_surface_dark),
        onSurface = r.colorOf(context, android.R.color.system_on_surface_dark),
        surfaceVariant = r.colorOf(context, android.R.color.system_surface_variant_dark),
        onSurfaceVariant = r.colorOf(context, android.R.color.system_on_surface_variant_dark),
        surfaceTint = r.colorOf(context, android.R.color.system_primary_dark),
        inverseSurface = r.colorOf(context, android.R.color.system_surface_light),
        inverseOnSurface = r.colorOf(context, android.R.color.system_on_surface_light),
        outline = r.colorOf(context, android.R.color.system_outline_dark),
        outlineVariant = r.colorOf(context, android.R.color.system_outline_variant_dark),
        surfaceBright = r.colorOf(context, android.R.color.system_surface_bright_dark),
        surfaceContainer = r.colorOf(context, android.R.color.system_surface_container_dark),
        surfaceContainerHigh = r.colorOf(context, android.R.color.system_surface_container_high_dark),
        surfaceContainerHighest = r.colorOf(context, android.R.color.system_surface_container_highest_dark),
        surfaceContainerLow = r.colorOf(context, android.R.color.system_surface_container_low_dark),
        surfaceContainerLowest = r.colorOf(context, android.R.color.system_surface_container_lowest_dark),
        surfaceDim = r.colorOf(context, android.R.color.system_surface_dim_dark))
    }
    // Below API 34 the dark roles come from the loaded palette, and scrim is passed explicitly.
    val dynamicColor = DynamicColorPalette.load(context)
    return ColorSchemeFactory.darkScheme(
      primary = dynamicColor.primaryDark,
      onPrimary = dynamicColor.onPrimaryDark,
      primaryContainer = dynamicColor.primaryContainerDark,
      onPrimaryContainer = dynamicColor.primaryContainerLight,
      inversePrimary = dynamicColor.primaryLight,
      secondary = dynamicColor.secondaryDark,
      onSecondary = dynamicColor.onSecondaryDark,
      secondaryContainer = dynamicColor.secondaryContainerDark,
      onSecondaryContainer = dynamicColor.secondaryContainerLight,
      tertiary = dynamicColor.tertiaryDark,
      onTertiary = dynamicColor.onTertiaryDark,
      tertiaryContainer = dynamicColor.tertiaryContainerDark,
      onTertiaryContainer = dynamicColor.tertiaryContainerLight,
      background = dynamicColor.surfaceDark,
      onBackground = dynamicColor.onSurfaceDark,
      surface = dynamicColor.surfaceDark,
      onSurface = dynamicColor.onSurfaceDark,
      surfaceVariant = dynamicColor.surfaceVariantDark,
      onSurfaceVariant = dynamicColor.onSurfaceVariantDark,
      surfaceTint = dynamicColor.primaryDark,
      inverseSurface = dynamicColor.onSurfaceDark,
      inverseOnSurface = dynamicColor.inverseOnSurfaceDark,
      outline = dynamicColor.outlineDark,
      outlineVariant = dynamicColor.surfaceVariantDark,
      scrim = dynamicColor.scrim,
      surfaceBright = dynamicColor.surfaceBrightDark,
      surfaceContainer = dynamicColor.surfaceContainerDark,
      surfaceContainerHigh = dynamicColor.surfaceContainerHighDark,
      surfaceContainerHighest = dynamicColor.surfaceContainerHighestDark,
      surfaceContainerLow = dynamicColor.onSurfaceLight,
      surfaceContainerLowest = dynamicColor.surfaceContainerLowestDark,
      surfaceDim = dynamicColor.surfaceDark)
  } else if (Build.VERSION.SDK_INT >= 34) {
    // As in the dark branch, scrim is left to the factory's default.
    return ColorSchemeFactory.lightScheme(
        primary = r.colorOf(context, android.R.color.system_primary_light),
        onPrimary = r.colorOf(context, android.R.color.system_on_primary_light),
        primaryContainer = r.colorOf(context, android.R.color.system_primary_container_light),
        onPrimaryContainer = r.colorOf(context, android.R.color.system_on_primary_container_light),
        inversePrimary = r.colorOf(context, android.R.color.system_primary_dark),
        secondary = r.colorOf(context, android.R.color.system_secondary_light),
        onSecondary = r.colorOf(context, android.R.color.system_on_secondary_light),
        secondaryContainer = r.colorOf(context, android.R.color.system_secondary_container_light),
        onSecondaryContainer = r.colorOf(context, android.R.color.system_on_secondary_container_light),
        tertiary = r.colorOf(context, android.R.color.system_tertiary_light),
        onTertiary = r.colorOf(context, android.R.color.system_on_tertiary_light),
        tertiaryContainer = r.colorOf(context, android.R.color.system_tertiary_container_light),
        onTertiaryContainer = r.colorOf(context, android.R.color.system_on_tertiary_container_light),
        background = r.colorOf(context, android.R.color.system_background_light),
        onBackground = r.colorOf(context, android.R.color.system_on_background_light),
        surface = r.colorOf(context, android.R.color.system_surface_light),
        onSurface = r.colorOf(context, android.R.color.system_on_surface_light),
        surfaceVariant = r.colorOf(context, android.R.color.system_surface_variant_light),
        onSurfaceVariant = r.colorOf(context, android.R.color.system_on_surface_variant_light),
        surfaceTint = r.colorOf(context, android.R.color.system_primary_light),
        inverseSurface = r.colorOf(context, android.R.color.system_surface_dark),
        inverseOnSurface = r.colorOf(context, android.R.color.system_on_surface_dark),
        outline = r.colorOf(context, android.R.color.system_outline_light),
        outlineVariant = r.colorOf(context, android.R.color.system_outline_variant_light),
        surfaceBright = r.colorOf(context, android.R.color.system_surface_bright_light),
        surfaceContainer = r.colorOf(context, android.R.color.system_surface_container_light),
        surfaceContainerHigh = r.colorOf(context, android.R.color.system_surface_container_high_light),
        surfaceContainerHighest = r.colorOf(context, android.R.color.system_surface_container_highest_light),
        surfaceContainerLow = r.colorOf(context, android.R.color.system_surface_container_low_light),
        surfaceContainerLowest = r.colorOf(context, android.R.color.system_surface_container_lowest_light),
        surfaceDim = r.colorOf(context, android.R.color.system_surface_dim_light))
  }
  // Below API 34 the light roles come from the loaded palette, with scrim passed explicitly.
  val dynamicColor = DynamicColorPalette.load(context)
  return ColorSchemeFactory.lightScheme(
      primary = dynamicColor.primaryLight,
      onPrimary = dynamicColor.onPrimaryLight,
      primaryContainer = dynamicColor.primaryContainerLight,
      onPrimaryContainer = dynamicColor.onPrimaryContainerLight,
      inversePrimary = dynamicColor.primaryDark,
      secondary = dynamicColor.secondaryLight,
      onSecondary = dynamicColor.onSecondaryLight,
      secondaryContainer = dynamicColor.secondaryContainerLight,
      onSecondaryContainer = dynamicColor.onSecondaryContainerLight,
      tertiary = dynamicColor.tertiaryLight,
      onTertiary = dynamicColor.onTertiaryLight,
      tertiaryContainer = dynamicColor.tertiaryContainerLight,
      onTertiaryContainer = dynamicColor.onTertiaryContainerLight,
      background = dynamicColor.surfaceLight,
      onBackground = dynamicColor.onSurfaceLight,
      surface = dynamicColor.surfaceLight,
      onSurface = dynamicColor.onSurfaceLight,
      surfaceVariant = dynamicColor.onSurfaceDark,
      onSurfaceVariant = dynamicColor.surfaceVariantDark,
      surfaceTint = dynamicColor.primaryLight,
      inverseSurface = dynamicColor.inverseOnSurfaceDark,
      inverseOnSurface = dynamicColor.inverseOnSurfaceLight,
      outline = dynamicColor.outlineLight,
      outlineVariant = dynamicColor.onSurfaceVariantDark,
      scrim = dynamicColor.scrim,
      surfaceBright = dynamicColor.surfaceLight,
      surfaceContainer = dynamicColor.surfaceContainerLight,
      surfaceContainerHigh = dynamicColor.surfaceContainerHighLight,
      surfaceContainerHighest = dynamicColor.onSurfaceDark,
      surfaceContainerLow = dynamicColor.surfaceContainerLowLight,
      surfaceContainerLowest = dynamicColor.surfaceContainerLowestLight,
      surfaceDim = dynamicColor.surfaceDimLight)
}
