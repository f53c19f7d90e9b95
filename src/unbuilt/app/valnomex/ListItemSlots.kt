/*
 * Composes one lazy list row for the element at a given index, with slotKind choosing the row
 * type. The types are clip cards (0), action choice buttons (1), keyword rows (2), notification
 * history rows (3), string rows (4) and suppress history rows (any other kind). Every branch takes
 * the same path. It reads the scope, index, composer and change bits, and may skip. It then casts
 * items[index] and state to the types that kind needs, builds or reuses a click callback keyed on
 * state and that element, and hands the callback to a row composable. items and state are fixed
 * per instance, so a type that does not match slotKind fails with ClassCastException when the row
 * is first composed.
 */
package app.valnomex

import K.V0_2
import app.rule.ActionChoice
import app.action.dispatch.ActionComposables
import app.action.dispatch.NavCallbacks
import app.rule.RuleViewModel
import app.suppress.HistoryViewModel
import app.suppress.SuppressComposables
import app.suppress.SuppressHistoryViewModel
import app.suppress.SuppressViewModel
import app.ui.compose.ItemComposables
import app.ui.content.LabelContent
import app.ui.rows.SuppressItems
import app.ui.util.ComposeUtils
import syletor.droid.data.db.ClipEntity
import syletor.droid.data.db.NotificationHistoryEntity

/**
 * Lazy list item content: [slotKind] selects which row is composed for the
 * element of [items] at the given index, with [state] as the callback owner.
 */
class ListItemSlots(
    @JvmField val items: List<*>,
    @JvmField val state: Any?,
    @JvmField val slotKind: Int,
) : kotlin.jvm.internal.l_2(4), W2.g_2 {

    /**
     * Each branch returns K2.o_2.a. index must be within the bounds of items, or items[index]
     * throws IndexOutOfBoundsException.
     */
    override fun c(itemScope: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any {
        return when (slotKind) {
            0 -> {
                val scope = itemScope as x.d_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as P.p_2
                val changed = (changedArg as Number).toInt()
                // If bits 0x6 of changed are clear, dirty gets 4 when composer.f(scope) is true
                // and 2 otherwise. The next line adds 32 or 16 from composer.d(index) when bits
                // 0x30 are clear. For example, changed = 0 with f and d both false gives dirty 18,
                // and 18 masked by 0x93 is 18, not 146, so the row is composed.
                val dirty = if ((changed and 6) == 0) (if (composer.f(scope)) 4 else 2) or changed else changed
                // Skip when neither the scope nor the index changed.
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.x()) {
                    composer.L()
                } else {
                    // Slot 0 expects ClipEntity elements and a TalviTixViewModel as state.
                    val entity = items[index] as ClipEntity
                    composer.Q(-537874562)
                    composer.Q(1506671907)
                    // Slot 0 needs state to be a TalviTixViewModel. All three callbacks capture
                    // that same view model and entity.
                    val viewModel = state as TalviTixViewModel
                    // The calls are joined with a non-short-circuit `or`, so composer.h and
                    // composer.f both run every time even when the first already returns true.
                    val copyChanged = composer.h(viewModel) or composer.f(entity)
                    var copyCached = composer.G()
                    val empty = P.l_2.a
                    // A new ClipAction is built and stored with composer.a0 only when something
                    // changed or composer.G() returned the P.l_2.a marker. Otherwise the object G
                    // returned is reused as the callback.
                    if (copyChanged || copyCached === empty) {
                        // Kinds 0, 1 and 2 give the copy, delete and send callbacks, and they reach
                        // ClipEntryCard in that order.
                        copyCached = ClipAction(viewModel, entity, 0)
                        composer.a0(copyCached)
                    }
                    val onCopy = copyCached as W2.a_2
                    composer.p(false)
                    composer.Q(1506673962)
                    val deleteChanged = composer.h(viewModel) or composer.f(entity)
                    var deleteCached = composer.G()
                    if (deleteChanged || deleteCached === empty) {
                        deleteCached = ClipAction(viewModel, entity, 1)
                        composer.a0(deleteCached)
                    }
                    val onDelete = deleteCached as W2.a_2
                    composer.p(false)
                    composer.Q(1506676291)
                    val sendChanged = composer.h(viewModel) or composer.f(entity)
                    var sendCached = composer.G()
                    if (sendChanged || sendCached === empty) {
                        sendCached = ClipAction(viewModel, entity, 2)
                        composer.a0(sendCached)
                    }
                    val onSend = sendCached as W2.a_2
                    composer.p(false)
                    ComposeUtils.ClipEntryCard(entity, onCopy, onDelete, onSend, composer, 0)
                    // This composer.p(false) matches the outer composer.Q(-537874562). The three
                    // inner Q/p(false) pairs have each closed by this point.
                    composer.p(false)
                }
                K2.o_2.a
            }
            1 -> {
                val scope = itemScope as x.d_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as P.p_2
                val changed = (changedArg as Number).toInt()
                val dirty = if ((changed and 6) == 0) (if (composer.f(scope)) 4 else 2) or changed else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.x()) {
                    composer.L()
                } else {
                    val item = items[index] as ActionChoice
                    composer.Q(1842608871)
                    composer.Q(336533312)
                    // Here state is a W2.c_2 handler. It is checked with composer.f, not
                    // composer.h as in the view-model branches.
                    val onSelect = state as W2.c_2
                    val clickChanged = composer.f(onSelect) or composer.f(item)
                    var clickCached = composer.G()
                    if (clickChanged || clickCached === P.l_2.a) {
                        // The tag 0 and the chosen item go to NavCallbacks together with the
                        // handler.
                        clickCached = NavCallbacks(onSelect, 0, item)
                        composer.a0(clickCached)
                    }
                    val onClick = clickCached as W2.a_2
                    composer.p(false)
                    // The button content is CardAndButtonSlots kind 1 with the same item. For this
                    // reason items in slot 1 must hold ActionChoice values for both casts to
                    // succeed.
                    V0_2.i(
                        onClick, androidx.compose.foundation.layout.c_2.a, false, null, null, null, null, null, null,
                        X.f_2.b(-633437888, CardAndButtonSlots(1, item), composer), composer, 805306416, 508,
                    )
                    composer.p(false)
                }
                K2.o_2.a
            }
            2 -> {
                val scope = itemScope as x.d_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as P.p_2
                val changed = (changedArg as Number).toInt()
                val dirty = if ((changed and 6) == 0) (if (composer.f(scope)) 4 else 2) or changed else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.x()) {
                    composer.L()
                } else {
                    val keyword = items[index] as String
                    composer.Q(1497757708)
                    composer.Q(-1752797389)
                    // Slot 2 pairs String keywords with a RuleViewModel. The callback is
                    // NavCallbacks tag 1 carrying the keyword.
                    val viewModel = state as RuleViewModel
                    val clickChanged = composer.h(viewModel) or composer.f(keyword)
                    var clickCached = composer.G()
                    if (clickChanged || clickCached === P.l_2.a) {
                        clickCached = NavCallbacks(viewModel, 1, keyword)
                        composer.a0(clickCached)
                    }
                    val onClick = clickCached as W2.a_2
                    composer.p(false)
                    // The label content is LabelContent(keyword, 3) and the icon is
                    // ActionComposables.itemIcon. The remaining positions pass null or false.
                    K.a0_2.b(
                        onClick, X.f_2.b(-239009998, LabelContent(keyword, 3), composer), null, false, null, null,
                        ActionComposables.itemIcon, null, null, null, null, null, composer, 12583302, 0,
                    )
                    composer.p(false)
                }
                K2.o_2.a
            }
            3 -> {
                val scope = itemScope as x.d_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as P.p_2
                val changed = (changedArg as Number).toInt()
                val dirty = if ((changed and 6) == 0) (if (composer.f(scope)) 4 else 2) or changed else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.x()) {
                    composer.L()
                } else {
                    val item = items[index] as NotificationHistoryEntity
                    composer.Q(1508639126)
                    composer.Q(-1198259375)
                    // Slot 3 pairs NotificationHistoryEntity items with a HistoryViewModel, using
                    // NavCallbacks tag 2.
                    val viewModel = state as HistoryViewModel
                    val clickChanged = composer.h(viewModel) or composer.f(item)
                    var clickCached = composer.G()
                    if (clickChanged || clickCached === P.l_2.a) {
                        clickCached = NavCallbacks(viewModel, 2, item)
                        composer.a0(clickCached)
                    }
                    val onDismiss = clickCached as W2.a_2
                    composer.p(false)
                    // NotificationHistoryItem receives the entity and the cached callback
                    // directly, with no wrapper content.
                    ItemComposables.NotificationHistoryItem(item, onDismiss, composer, 0)
                    composer.p(false)
                }
                K2.o_2.a
            }
            4 -> {
                val scope = itemScope as x.d_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as P.p_2
                val changed = (changedArg as Number).toInt()
                val dirty = if ((changed and 6) == 0) (if (composer.f(scope)) 4 else 2) or changed else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.x()) {
                    composer.L()
                } else {
                    val item = items[index] as String
                    composer.Q(416770845)
                    composer.Q(1398920260)
                    // Slot 4 pairs String items with a SuppressViewModel, using NavCallbacks tag
                    // 4.
                    val viewModel = state as SuppressViewModel
                    val clickChanged = composer.h(viewModel) or composer.f(item)
                    var clickCached = composer.G()
                    if (clickChanged || clickCached === P.l_2.a) {
                        clickCached = NavCallbacks(viewModel, 4, item)
                        composer.a0(clickCached)
                    }
                    val onClick = clickCached as W2.a_2
                    composer.p(false)
                    // The layout matches slot 2, but uses LabelContent(item, 6) and
                    // SuppressComposables.itemIcon.
                    K.a0_2.b(
                        onClick, X.f_2.b(-1250686488, LabelContent(item, 6), composer), null, false, null, null,
                        SuppressComposables.itemIcon, null, null, null, null, null, composer, 12583302, 0,
                    )
                    composer.p(false)
                }
                K2.o_2.a
            }
            else -> {
                // Any slotKind outside 0 to 4 lands here. items must then hold
                // NotificationHistoryEntity values and state must be a SuppressHistoryViewModel.
                val scope = itemScope as x.d_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as P.p_2
                val changed = (changedArg as Number).toInt()
                val dirty = if ((changed and 6) == 0) (if (composer.f(scope)) 4 else 2) or changed else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.x()) {
                    composer.L()
                } else {
                    val entry = items[index] as NotificationHistoryEntity
                    composer.Q(-1122759391)
                    composer.Q(-1144595618)
                    val viewModel = state as SuppressHistoryViewModel
                    val clickChanged = composer.h(viewModel) or composer.f(entry)
                    var clickCached = composer.G()
                    if (clickChanged || clickCached === P.l_2.a) {
                        // NavCallbacks gets tag 5 here, and the callback is passed to
                        // SuppressHistoryItem along with the entry.
                        clickCached = NavCallbacks(viewModel, 5, entry)
                        composer.a0(clickCached)
                    }
                    val onClick = clickCached as W2.a_2
                    composer.p(false)
                    SuppressItems.SuppressHistoryItem(entry, onClick, composer, 0)
                    composer.p(false)
                }
                K2.o_2.a
            }
        }
    }
}
