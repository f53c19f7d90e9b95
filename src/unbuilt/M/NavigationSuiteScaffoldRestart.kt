/*
 * Calls i.b again with the seven captured values and the composer from p1, and passes k with its
 * lowest bit set through P.d_2.V as the flags.
 */
package M

import P.p_2
import b0.o_2
import kotlin.jvm.internal.Lambda

class f_2(
    @JvmField val d: Function1<*, *>,
    @JvmField val e: o_2,
    @JvmField val f: String,
    @JvmField val g: a_2,
    @JvmField val h: Long,
    @JvmField val i_2: Long,
    @JvmField val j: Function2<*, *, *>,
    @JvmField val k: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as p_2
        (p2 as Number).toInt()
        val flags = P.d_2.V(k or 1)
        i.b(d, e, f, g, h, i_2, j, composer, flags)
        return Unit
    }
}
