/*
 * Holds four untyped captures whose meaning depends on d. Mode 0 casts them to a String, an a_2, a
 * callback and content, wraps them into two slots, and passes both slots with the text to i.c. Any
 * other mode reads a zip extra field whose id and size arrive as p1 and p2. It stores timestamps
 * into the ObjectRefs held in f, g and h. Any header id other than 21589 leaves all three refs
 * untouched.
 */
package M

import A0.i0_2
import P.p_2
import java.io.IOException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class e_2(
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val g: Any?,
    @JvmField val h: Any?,
    @JvmField val d: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (d) {
            0 -> {
                val composer = p1 as p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val callback = g as Function1<*, *>
                    val colors = f as a_2
                    val text = e as String
                    val slot = X.f_2.b(-1020435565, i0_2(text, colors, callback, 4), composer)
                    val content = h as Function2<*, *, *>
                    i.c(slot, text, X.f_2.b(1430896021, K.c_2(text, content, 7), composer), composer, 390)
                }
            }
            else -> {
                val headerId = (p1 as Number).toInt()
                val dataSize = (p2 as Number).toLong()
                // 0x5455: extended timestamp extra field
                if (headerId == 21589) {
                    // required starts at 1 for the leading flags value. The modified flag sets it
                    // to 5, the accessed flag adds 4, and the created flag adds 4 more in the
                    // check. With modified and accessed set, a dataSize of 8 fails 8 < 9 and
                    // throws before any timestamp is read.
                    var required = 1L
                    if (dataSize < 1L) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    val source = e as s3.p_2
                    source.f(1L)
                    val flags = source.e.f().toInt()
                    val hasModified = (flags and 1) == 1
                    val hasAccessed = (flags and 2) == 2
                    val hasCreated = (flags and 4) == 4
                    if (hasModified) {
                        required = 5L
                    }
                    if (hasAccessed) {
                        required += 4L
                    }
                    if (dataSize < (if (hasCreated) required + 4L else required)) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    // Values are read in the order modified, accessed, created and stored times
                    // 1000, and a clear flag leaves its ref unchanged.
                    if (hasModified) {
                        (f as Ref.ObjectRef<Long?>).element = source.a() * 1000L
                    }
                    if (hasAccessed) {
                        (g as Ref.ObjectRef<Long?>).element = source.a() * 1000L
                    }
                    if (hasCreated) {
                        (h as Ref.ObjectRef<Long?>).element = source.a() * 1000L
                    }
                }
            }
        }
        return Unit
    }
}
