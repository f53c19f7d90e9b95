/*
 * Turns one MutableState into a value-change callback. kind decides how the argument is cast and
 * whether it is filtered before it is stored, and Unit is returned in every case.
 */
package app.nav

import androidx.compose.runtime.MutableState

/**
 * Kind 1 has no branch of its own, so kind 1 and negative kinds fall through to else and store the
 * string unchanged.
 */
class StateSetterLambda(val mutableState: MutableState<Any?>, val kind: Int) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any =
        when (kind) {
            0 -> {
                val b = p1 as Boolean
                mutableState.value = b
                Unit
            }
            // Keeps only characters that Char.isDigit accepts, including non-ASCII Unicode digits,
            // so "12a-3" is stored as "123".
            2 -> {
                val s = p1 as String
                mutableState.value =
                    s.filter(Char::isDigit)
                Unit
            }
            3 -> {
                val s = p1 as String
                mutableState.value = s
                Unit
            }
            4 -> {
                val s = p1 as String
                mutableState.value = s
                Unit
            }
            5 -> {
                val b = p1 as Boolean
                mutableState.value = b
                Unit
            }
            6 -> {
                val b = p1 as Boolean
                mutableState.value = b
                Unit
            }
            7 -> {
                val s = p1 as String
                mutableState.value =
                    s.filter(Char::isDigit)
                Unit
            }
            else -> {
                // Any kind above 7 stores the string unchanged.
                val s = p1 as String
                mutableState.value = s
                Unit
            }
        }
}
