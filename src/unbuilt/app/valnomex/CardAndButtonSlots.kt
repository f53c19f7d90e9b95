/*
 * Composes the inside of a card or button, with slotKind choosing the branch. Kind 0 draws a
 * notification entity's app label, title and optional body. Kind 1 draws an icon next to a nested
 * layout that holds a choice's label and, for the "*" key, a hint line. Any other kind draws
 * payload as plain text. Each branch reads the composer from composerArg and the change bits from
 * changedArg, and may skip its content. payload must be the type its branch casts to
 * (MacNotiEntity, ActionChoice or String), or the cast throws ClassCastException.
 */
package app.valnomex

import K.F3_2
import K.N3_2
import K.O3_2
import K.Q0_2
import app.rule.ActionChoice
import app.ui.compose.ItemComposables
import app.ui.util.ComposeUtils
import syletor.droid.data.db.MacNotiEntity
import w.f0_2

/**
 * Card and button bodies: [slotKind] selects the content composed for [payload].
 */
class CardAndButtonSlots(
    @JvmField val slotKind: Int,
    @JvmField val payload: Any?,
) : W2.f_2 {

    /**
     * Each branch returns K2.o_2.a, so whatever is drawn is a side effect on the composer and not
     * part of the return value.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any {
        return when (slotKind) {
            // Card body: app label, title (or app label when blank) and body.
            0 -> {
                val composer = composerArg as P.p_2
                val changed = (changedArg as Number).toInt()
                // Only bits 0x01 and 0x10 of changed are tested. With changed = 16 the masked
                // value is 16, and if composer.x() also returns true only composer.L() runs. With
                // changed = 17 or 0 the mask gives 17 or 0, so the content is always composed.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val padded = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.a, 16f)
                    val measurePolicy = w.q_2.a(w.k_2.c, b0.b_2.o, composer, 0)
                    val keyHash = composer.P_3
                    val locals = composer.m()
                    val modifier = b0.a_2.d(composer, padded)
                    val factory = z0.j_2.b
                    // A new node is built from factory when composer.O is true, and composer.d0()
                    // runs otherwise. After that the measure policy, locals and modifier are
                    // written through P.d_2.R in this fixed order.
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    P.d_2.R(composer, z0.j_2.f, measurePolicy)
                    P.d_2.R(composer, z0.j_2.e, locals)
                    val setKeyHash = z0.j_2.g
                    // The hash read before the node began is passed to A0.Z_2.q only when
                    // composer.O is true or composer.G() returns a different value.
                    if (composer.O || composer.G() != keyHash) {
                        A0.Z_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    P.d_2.R(composer, z0.j_2.d, modifier)
                    // payload must be a MacNotiEntity here, or the cast throws.
                    val mac = payload as MacNotiEntity
                    var title = mac.title
                    // A null title falls back to appLabel. A non-null title that e3.f_2.h0 accepts
                    // is first set to null and then replaced by appLabel as well. For example, a
                    // title for which h0 returns false is kept unchanged.
                    if (title != null) {
                        if (e3.f_2.h0(title)) {
                            title = null
                        }
                        if (title == null) {
                            title = mac.appLabel
                        }
                    } else {
                        title = mac.appLabel
                    }
                    val appLabel = mac.appLabel
                    val typography = O3_2.a
                    val labelStyle = (composer.k(typography) as N3_2).o
                    // The app label takes its colour from field a of the value
                    // composer.k(K.e0_2.a) returns, and its style from field o of the typography
                    // value.
                    F3_2.b(
                        appLabel, null, (composer.k(K.e0_2.a) as K.c0_2).a, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, labelStyle, composer, 0, 0, 65530,
                    )
                    F3_2.b(
                        title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                        (composer.k(typography) as N3_2).i, composer, 0, 3120, 55294,
                    )
                    // This composer.Q call pairs with composer.p(false) below. The pair wraps the
                    // condition, so both calls run whether or not the body text is drawn.
                    composer.Q(-1456495977)
                    // The body line is drawn only when e3.f_2.h0 rejects mac.body. The title above
                    // has no such check, because it already fell back to appLabel.
                    if (!e3.f_2.h0(mac.body)) {
                        F3_2.b(
                            mac.body, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 4, 0,
                            null, (composer.k(typography) as N3_2).k, composer, 0, 3120, 55294,
                        )
                    }
                    composer.p(false)
                    // This composer.p(true) matches the composer.U() call that opened the node
                    // above.
                    composer.p(true)
                }
                K2.o_2.a
            }
            // Action button body: icon, label and, for the "*" entry, a hint line.
            1 -> {
                val composer = composerArg as P.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val companion = b0.l_2.a
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    val centerVertically = b0.b_2.n
                    val horizontalStart = w.k_2.a
                    val rowPolicy = w.c0_2.b(w.h_2(12f), centerVertically, composer, 54)
                    val rowKeyHash = composer.P_3
                    val rowLocals = composer.m()
                    val rowModifier = b0.a_2.d(composer, fillWidth)
                    val factory = z0.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    val setMeasurePolicy = z0.j_2.f
                    P.d_2.R(composer, setMeasurePolicy, rowPolicy)
                    val setLocals = z0.j_2.e
                    P.d_2.R(composer, setLocals, rowLocals)
                    val setKeyHash = z0.j_2.g
                    if (composer.O || composer.G() != rowKeyHash) {
                        A0.Z_2.q(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = z0.j_2.d
                    P.d_2.R(composer, setModifier, rowModifier)
                    val rowScope = f0_2.a
                    // In this branch payload must be an ActionChoice.
                    val ch = payload as ActionChoice
                    // The "*" key marks the every-app entry. It gets the wildcard icon instead of an
                    // app icon, and a second hint line under the label.
                    val isEveryApp = ch.key == "*"
                    val key = ch.key
                    // isEveryApp and the later key == "*" test check the same condition, so a row
                    // that gets the wildcard icon also gets the hint line, and no other row does.
                    if (isEveryApp) {
                        // Each icon branch opens composer.Q with its own key and closes it with
                        // composer.p(false), so the two branches never share a slot.
                        composer.Q(-946471845)
                        Q0_2.a(
                            ComposeUtils.wildcardIcon(), null, androidx.compose.foundation.layout.b_2.h(companion, 2f),
                            (composer.k(K.e0_2.a) as K.c0_2).a, composer, 432, 0,
                        )
                        composer.p(false)
                    } else {
                        composer.Q(-946038961)
                        // For any key other than "*", the key itself is passed to AppIcon together
                        // with size 36f.
                        ItemComposables.AppIcon(key, null, 36f, composer, 384)
                        composer.p(false)
                    }
                    // The inner node's modifier comes from rowScope.a applied to companion. That
                    // node reuses factory and the setter values taken for the outer node.
                    val columnModifierIn = rowScope.a(companion, true)
                    val columnPolicy = w.q_2.a(w.k_2.c, b0.b_2.o, composer, 0)
                    val columnKeyHash = composer.P_3
                    val columnLocals = composer.m()
                    val columnModifier = b0.a_2.d(composer, columnModifierIn)
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    P.d_2.R(composer, setMeasurePolicy, columnPolicy)
                    P.d_2.R(composer, setLocals, columnLocals)
                    // The same hash check as for the outer node, this time against columnKeyHash.
                    if (composer.O || composer.G() != columnKeyHash) {
                        A0.Z_2.q(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    P.d_2.R(composer, setModifier, columnModifier)
                    val typography = O3_2.a
                    val labelStyle = (composer.k(typography) as N3_2).j
                    F3_2.b(
                        ch.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle,
                        composer, 0, 0, 65534,
                    )
                    composer.Q(533314767)
                    if (key == "*") {
                        // The hint text is loaded from the tap_to_manage string resource and
                        // coloured from field s_3 of the colour value.
                        val hint = ComposeUtils.loadString(syletor.droid.R.string.tap_to_manage, composer)
                        val hintStyle = (composer.k(typography) as N3_2).l
                        F3_2.b(
                            hint, null, (composer.k(K.e0_2.a) as K.c0_2).s_3, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, hintStyle, composer, 0, 0, 65530,
                        )
                    }
                    // The first composer.p(false) closes the hint's Q. The two composer.p(true)
                    // calls then match the inner and outer composer.U() calls, innermost first.
                    composer.p(false)
                    composer.p(true)
                    composer.p(true)
                }
                K2.o_2.a
            }
            // Button body: plain text.
            else -> {
                // Any slotKind other than 0 or 1 lands here, and payload must be a String.
                val composer = composerArg as P.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    F3_2.b(
                        payload as String, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0, 131070,
                    )
                }
                K2.o_2.a
            }
        }
    }
}
