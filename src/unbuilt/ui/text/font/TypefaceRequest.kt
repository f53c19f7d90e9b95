package ui.text.font

/**
 *  Describes a typeface lookup by family, weight, style and synthesis.
 */
data class TypefaceRequest(
    /** @see [FontFamily] */
    val fontFamily: FontFamily?,
    /** @see [FontWeight] */
    val fontWeight: FontWeight,
    /** @see [FontStyle] */
    val fontStyle: FontStyle,
    /** @see [FontSynthesis] */
    val fontSynthesis: FontSynthesis,
    val resourceLoaderCacheKey: Any?
) {
    /**
     * Font style is printed by name; any style other than Normal or Italic prints as "Invalid"
     * rather than its own text.
     */
    override fun toString() =
        "TypefaceRequest(" +
            "fontFamily=$fontFamily, " +
            "fontWeight=$fontWeight, " +
            "fontStyle=${
            when (fontStyle) {
                FontStyle.Normal -> "Normal"
                FontStyle.Italic -> "Italic"
                else -> "Invalid"
            }
            }, " +
            "fontSynthesis=$fontSynthesis, " +
            "resourceLoaderCacheKey=$resourceLoaderCacheKey" +
            ')'
}
