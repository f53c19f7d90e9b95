/*
 * Measures a two-child layout. It first finds the child whose a_2.a value is navigationSuite and
 * measures it under constraints loosened by U0.a_2.b. It then finds the content child and gives it
 * the space left over. When a is exactly NavigationBar, that space is taken from the height; when
 * a is null or any other value, it is taken from the width. The layout fills width by height and
 * places both children through g_2.
 */
package M

import x0.E_2
import x0.F_2
import x0.G_2
import x0.H

class h_2(@JvmField val a: String?) : F_2 {

    override fun d(scope: H, measurables: List<*>, constraints: Long): G_2 {
        var index = 0
        val looseConstraints = U0.a_2.b(constraints, 0, 0, 0, 0, 10)
        val size = measurables.size
        for (outer in 0 until size) {
            val measurable = measurables[outer] as E_2
            if (androidx.compose.ui.layout.a_2.a(measurable) == "navigationSuite") {
                val suitePlaceable = measurable.b(looseConstraints)
                val isBar = a == "NavigationBar"
                val height = U0.a_2.h(constraints)
                val width = U0.a_2.i(constraints)
                val count = measurables.size
                while (index < count) {
                    val candidate = measurables[index] as E_2
                    if (androidx.compose.ui.layout.a_2.a(candidate) == "content") {
                        // Content gets the space the navigation suite leaves free
                        val contentConstraints = if (isBar) {
                            // With a height of 800 and a suite e of 80, the content gets 720 as
                            // both the fourth and fifth arguments. The rail branch does the same
                            // with width and d.
                            val remaining = height - suitePlaceable.e
                            U0.a_2.b(constraints, 0, 0, remaining, remaining, 3)
                        } else {
                            val remaining = width - suitePlaceable.d
                            U0.a_2.b(constraints, remaining, remaining, 0, 0, 12)
                        }
                        val contentPlaceable = candidate.b(contentConstraints)
                        val placement = g_2(isBar, contentPlaceable, suitePlaceable, height)
                        return scope.Y(width, height, emptyMap(), placement)
                    }
                    index++
                }
                // A missing content child, like a missing navigationSuite child, ends in
                // NoSuchElementException.
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }
}
