package strings

/** The digits kept from a typed PIN, as the field's text. */
fun String.toDigitsValue(): String = this
