package M

import kotlin.jvm.internal.Lambda
import x0.O_2
import x0.P_2

class g_2(
    @JvmField val d: Boolean,
    @JvmField val e: P_2,
    @JvmField val f: P_2,
    @JvmField val g: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val scope = p1 as O_2
        if (d) {
            // Content on top, the bar at the bottom edge
            O_2.f(scope, e, 0, 0)
            // Puts the bar at the bottom edge: with g 800 and a bar 80 high, y is 720.
            O_2.f(scope, f, 0, g - f.e)
        } else {
            // The rail on the left, content to its right
            O_2.f(scope, f, 0, 0)
            // Content starts right after the rail, at x equal to the rail's width.
            O_2.f(scope, e, f.d, 0)
        }
        return Unit
    }
}
