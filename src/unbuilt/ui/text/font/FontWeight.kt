package ui.text.font

/**
 * Describes the weight of the font.
 *
 * @see FontStyle
 */
data class FontWeight(
    /**
     * The font weight to request.
     *
     * Must be between 1 and 1000, otherwise an [IllegalArgumentException] will be thrown
     * when calling the constructor.
     */
    val weight: Int
) : Comparable<FontWeight> {

    /**
     * Values outside 1..1000 fail at construction: FontWeight(0) and FontWeight(1001) both throw
     * IllegalArgumentException.
     */
    init {
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    /**
     * Ordering uses only weight, the sole property, so it agrees with the generated equals:
     * FontWeight(400) compares equal to Normal.
     */
    override fun compareTo(other: FontWeight): Int =
        this.weight.compareTo(other.weight)

    companion object {
        /**
         * Normal / Regular / Plain
         */
        val Normal: FontWeight

        /**
         * Medium
         */
        val Medium: FontWeight

        /**
         * Semi Bold (Demi Bold)
         */
        val SemiBold: FontWeight

        // Only Normal, Medium and SemiBold leave this block; the other weights stay local.
        init {
            val thin = FontWeight(100)
            val extraLight = FontWeight(200)
            val light = FontWeight(300)
            Normal = FontWeight(400)
            Medium = FontWeight(500)
            SemiBold = FontWeight(600)
            val bold = FontWeight(700)
            val extraBold = FontWeight(800)
            val black = FontWeight(900)
            // The list of all weights is built but not kept.
            listOf(thin, extraLight, light, Normal, Medium, SemiBold, bold, extraBold, black)
        }
    }
}
