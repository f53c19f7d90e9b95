package material3.tokens

// Cut from src/main/java/material3/tokens/ColorSchemeKt.kt: material-color-utilities' DynamicColor.getArgb with its
// colour cache, and material3's dynamicDarkColorScheme/dynamicLightColorScheme, inlined into the app's theme.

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
