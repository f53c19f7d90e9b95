/*
 * Walks the b_2 entries held in the j_2 value of e and emits one navigation item per entry, with d
 * picking the item kind. Mode 0 calls P1_2.b with the e0_2 scope, mode 1 calls X1_2.b, and any
 * other mode calls T1_2.b. Each item gets a slot wrapping a c_2 built with the same mode number,
 * so c_2's branch matches this one. Colors come from the entry's i when set, otherwise from the
 * shared defaults in f.
 */
package M

import C.Z_2
import K.D1_2
import K.P1_2
import K.T1_2
import K.U1_2
import K.X1_2
import K.p0_2
import P.U0_2
import P.p_2
import kotlin.jvm.internal.Lambda
import w.e0_2
import w.s_2

class d_2(@JvmField val e: U0_2, @JvmField val f: Z_2, @JvmField val d: Int) :
    Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (d) {
            0 -> {
                val scope = p1 as e0_2
                val composer = p2 as p_2
                val changed = (p3 as Number).toInt()
                // Bits 1 and 2 of changed are filled only when both are clear: 4 if f(scope) is
                // true, else 2. For example, changed 0 with f true gives dirty 4, and 4 and 0x13
                // is 0, not 18, so the entries are drawn.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    val entries = (e.getValue() as j_2).a
                    val count = entries.f
                    // The do-while is entered only for a positive count, so an empty list draws
                    // nothing, and the loop is bounded by entries.f rather than by the size of d.
                    if (count > 0) {
                        val content = entries.d
                        var index = 0
                        do {
                            val entry = content[index] as b_2
                            // Per-entry overrides win over the shared defaults
                            val colors = (entry.i?.b as D1_2?) ?: f.b as D1_2
                            val slot = X.f_2.b(2036857247, c_2(entry, 0), composer)
                            // The last argument keeps dirty's bits 1 to 3 and adds 0xc00, so a
                            // dirty value of 4 gives 0xc04.
                            P1_2.b(scope, entry.a, entry.b, slot, entry.d, entry.e, entry.f, entry.g, colors, entry.j,
                                    composer, (dirty and 0xe) or 0xc00)
                            index++
                        } while (index < count)
                    }
                }
            }
            1 -> {
                p1 as s_2
                val composer = p2 as p_2
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val entries = (e.getValue() as j_2).a
                    val count = entries.f
                    if (count > 0) {
                        val content = entries.d
                        var index = 0
                        do {
                            val entry = content[index] as b_2
                            // Mode 1 reads colors from field c and mode 2 from field d, and each
                            // falls back to the same field of f when the entry's i is null or its
                            // field is.
                            val colors = (entry.i?.c as U1_2?) ?: f.c as U1_2
                            val slot = X.f_2.b(715622380, c_2(entry, 1), composer)
                            X1_2.b(entry.a, entry.b, slot, entry.d, entry.e, entry.f, entry.g, colors, entry.j,
                                    composer, 384)
                        } while (++index < count)
                    }
                }
            }
            else -> {
                p1 as s_2
                val composer = p2 as p_2
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val entries = (e.getValue() as j_2).a
                    val count = entries.f
                    if (count > 0) {
                        val content = entries.d
                        var index = 0
                        do {
                            val entry = content[index] as b_2
                            val colors = (entry.i?.d as p0_2?) ?: f.d as p0_2
                            val slot = X.f_2.b(-1790578429, c_2(entry, 2), composer)
                            T1_2.b(slot, entry.a, entry.b, entry.d, entry.c, entry.h, null, colors, entry.j,
                                    composer, 6)
                        } while (++index < count)
                    }
                }
            }
        }
        return Unit
    }
}
