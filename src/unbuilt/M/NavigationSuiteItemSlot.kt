/*
 * Draws the slot content for one b_2 entry, with the branch chosen by d. Modes 0 and 1 run
 * identical code and pass the entry's h and c to i.d. Any other mode invokes the entry's optional
 * f content, and if f is null it draws an empty-text fallback through F3_2.b. In every mode, when
 * the low two bits of p2 equal 2 and x() returns true, only L() is called.
 */
package M

import K.F3_2
import P.p_2
import kotlin.jvm.internal.Lambda

class c_2(@JvmField val e: b_2, @JvmField val d: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (d) {
            0 -> {
                val composer = p1 as p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val entry = e
                    i.d(0, composer, entry.h, entry.c)
                }
            }
            1 -> {
                val composer = p1 as p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val entry = e
                    i.d(0, composer, entry.h, entry.c)
                }
            }
            else -> {
                val composer = p1 as p_2
                val flags = (p2 as Number).toInt() and 3
                if (flags == 2 && composer.x()) {
                    composer.L()
                } else {
                    val content = e.f
                    // Q and p(false) surround the optional content call on both paths, so the same
                    // pair runs whether f is null or not.
                    composer.Q(-873270134)
                    val shown: Unit?
                    if (content == null) {
                        shown = null
                    } else {
                        content.invoke(composer, 0)
                        shown = Unit
                    }
                    composer.p(false)
                    // Nothing was drawn: fall back to an empty text
                    if (shown == null) {
                        F3_2.b("", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                composer, 6, 0, 131070)
                    }
                }
            }
        }
        return Unit
    }
}
