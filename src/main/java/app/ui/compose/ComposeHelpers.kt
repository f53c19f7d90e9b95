package app.ui.compose

import A0.Z_2
import I0.J_2
import I0.K_2
import K.F3_2
import K.N3_2
import K.O3_2
import K.c0_2
import K.e0_2
import K.z2_2
import L2.j_2
import L2.l_2
import L2.v_2
import P.T0_2
import P.U0_2
import P.V0_2
import P.b0_2
import P.l0_2
import P.p0_2
import app.backup.MainTab
import app.backup.RulesViewModel
import app.backup.TabContent
import app.backup.TabsRecompose
import app.valnomex.TalviTixSlots
import app.valnomex.TalviTixViewModel
import app.valnomex.ScreenCallback
import app.valnomex.SettingsCardContent
import app.valnomex.UiCallback
import app.history.HistoryListRecompose
import app.suppress.HistoryViewModel
import app.history.NotificationCardContent
import app.notifications.NotificationCardRecompose
import app.notifications.OpenNotificationAction
import app.onboarding.TalviTixCardContent
import app.onboarding.NavigationRowRecompose
import app.onboarding.NextButtonLabel
import app.onboarding.OnboardingBottomBar
import app.onboarding.OnboardingPage
import app.onboarding.OnboardingRecompose
import app.onboarding.OnboardingSlots
import app.onboarding.OnboardingStep
import app.onboarding.PermissionCardContent
import app.onboarding.PermissionCardRecompose
import app.onboarding.PermissionsViewModel
import app.onboarding.RulesResultCallback
import app.permissions.PermissionCallback
import app.permissions.PermissionStatus
import app.settings.SettingsRecompose
import app.sync.SyncState
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.ViewModel
import i0.P_2
import java.io.IOException
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.ArrayList
import java.util.Collections
import t1.G_2
import syletor.droid.data.db.NotificationHistoryEntity
import w.d0_2
import w.f0_2
import x0.F_2
import x0.V_2
import ui.layout.o0_2

object ComposeHelpers {
    // Shared cached values
    @JvmField
    var cachedBrush: i0.g_2? = null
    @JvmField
    var cachedFontFamily: i0.c_2? = null
    @JvmField
    var cachedPainter: k0.b_2? = null
    @JvmField
    var cachedCheckIcon: o0.e_2? = null
    @JvmField
    var cachedInfoIcon: o0.e_2? = null
    @JvmField
    var cachedCloseIcon: o0.e_2? = null
    @JvmField
    var cachedWarningIcon: o0.e_2? = null

    // Get key event key value
    @JvmStatic
    fun getKeyEventKey(event: KeyEvent): Long {
        return (Q.p_2.g(event.keyCode))
    }

    // Get last index of list
    @JvmStatic
    fun getLastIndex(list: List<*>): Int {
        // An empty list gives -1.
        return list.size - 1
    }

    // Returns the first semantics node of the layout node that merges its descendants, if any
    @JvmStatic
    fun findMergingSemanticsNode(layoutNode: ui.layout.D_2): o0_2? {
        // Walks the node chain from layoutNode.y.f. Bit 8 in f marks a node of the kind sought,
        // and g is read as covering the node and the rest of the chain, so a chain whose head
        // lacks it is not walked at all.
        var node: b0.n_2? = layoutNode.y.f as b0.n_2
        var result: b0.n_2? = null
        if ((node!!.g and 8) != 0) {
            outer@ while (node != null) {
                if ((node.f and 8) != 0) {
                    var current: b0.n_2? = node
                    var stack: R.d_2? = null
                    while (current != null) {
                        // Only a node whose b0() is true is accepted and ends both loops;
                        // createSemanticsNode below instead takes the first o0_2 it meets.
                        if (current is o0_2) {
                            if (current.b0()) {
                                result = current
                                break@outer
                            }
                        } else if ((current.f and 8) != 0 && current is z0.n_2) {
                            // Children of a z0.n_2 are scanned through r and then i. A single
                            // matching child is entered directly without a stack; with two or
                            // more, the first and every later one are pushed onto stack, which is
                            // allocated only then, with room for 16.
                            var child: b0.n_2? = current.r
                            var count = 0
                            while (child != null) {
                                if ((child.f and 8) != 0) {
                                    if (++count == 1) {
                                        current = child
                                    } else {
                                        if (stack == null) {
                                            stack = R.d_2(arrayOfNulls<b0.n_2>(16))
                                        }
                                        if (current != null) {
                                            stack.b(current)
                                            current = null
                                        }
                                        stack.b(child)
                                    }
                                }
                                child = child.i
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        // Reached after a leaf or after pushing several children; the next node to
                        // examine comes from stack through z0.f_2.f.
                        current = z0.f_2.f(stack)
                    }
                }
                // Stops once g shows no later node of the kind.
                if ((node.g and 8) == 0) {
                    break
                }
                node = node.i
            }
        }
        // Null when no node in the chain is accepted.
        return result as o0_2?
    }

    // Text covered by the selection
    @JvmStatic
    fun getSelectedText(value: O0.z_2): I0.f_2 {
        val text = value.a
        val selection = value.b
        // J_2.e is used as the start and J_2.d as the end; a collapsed cursor gives an empty
        // result.
        return text.subSequence(J_2.e(selection), J_2.d(selection))
    }

    // Material "Filled.Sync" icon, built once
    @JvmField
    var syncIcon: o0.e_2? = null

    @JvmStatic
    fun getSyncIcon(): o0.e_2 {
        // The first call builds the icon and stores it in syncIcon; later calls return that same
        // instance.
        val cached = syncIcon
        if (cached != null) {
            return cached
        }
        val builder = o0.d_2(false, "Filled.Sync")
        val defaultFillType = o0.y_2.a
        val fill = P_2(i0.u_2.b)
        val path = T0_2(2)
        path.h(12.0f, 4.0f)
        path.f(12.0f, 1.0f)
        path.f(8.0f, 5.0f)
        path.g(4.0f, 4.0f)
        path.f(12.0f, 6.0f)
        path.c(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f)
        path.c(0.0f, 1.01f, -0.25f, 1.97f, -0.7f, 2.8f)
        path.g(1.46f, 1.46f)
        path.b(19.54f, 15.03f, 20.0f, 13.57f, 20.0f, 12.0f)
        path.c(0.0f, -4.42f, -3.58f, -8.0f, -8.0f, -8.0f)
        path.a()
        path.h(12.0f, 18.0f)
        path.c(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
        path.c(0.0f, -1.01f, 0.25f, -1.97f, 0.7f, -2.8f)
        path.f(5.24f, 7.74f)
        path.b(4.46f, 8.97f, 4.0f, 10.43f, 4.0f, 12.0f)
        path.c(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f)
        path.l(3.0f)
        path.g(4.0f, -4.0f)
        path.g(-4.0f, -4.0f)
        path.l(3.0f)
        path.a()
        o0.d_2.a(builder, path.a, fill)
        val icon = builder.b()
        syncIcon = icon
        return icon
    }

    // Get text after cursor
    @JvmStatic
    fun getTextAfterCursor(value: O0.z_2, length: Int): I0.f_2 {
        val text = value.a
        val selection = value.b
        // The end is clamped to the text length. Example: 10 characters, cursor at 8, length 5
        // gives 8..10, two characters.
        return text.subSequence(J_2.d(selection), Math.min(J_2.d(selection) + length, value.a.d.length))
    }

    // Get text before cursor
    @JvmStatic
    fun getTextBeforeCursor(value: O0.z_2, length: Int): I0.f_2 {
        val text = value.a
        val selection = value.b
        // The start is clamped at 0. Example: cursor at 3, length 5 gives 0..3, three characters.
        return text.subSequence(Math.max(0, J_2.e(selection) - length), J_2.e(selection))
    }

    // Convert key event action to type
    @JvmStatic
    fun getKeyEventType(event: KeyEvent): Int {
        // Down maps to 2, up to 1, and any other action to 0.
        return when (event.action) {
            KeyEvent.ACTION_DOWN -> 2
            KeyEvent.ACTION_UP -> 1
            else -> 0
        }
    }

    // Check if edit text has input type
    @JvmStatic
    fun hasInputType(text: EditText): Boolean {
        // 0 is InputType.TYPE_NULL, the no-input value.
        return text.inputType != 0
    }

    // Check if font scale is large
    @JvmStatic
    fun isLargeFontScale(context: Context): Boolean {
        // The threshold is inclusive: 1.3 counts as large, 1.15 does not.
        return context.resources.configuration.fontScale >= 1.3f
    }

    // Creates a lazy value for the given thread-safety mode
    @JvmStatic
    fun createLazy(mode: K2.f_2, initializer: W2.a_2): K2.e_2 {
        // Ordinal 0 builds the same K2.m_2 as synchronizedLazy; 1 builds K2.l_2 and 2 builds
        // K2.p_2, both starting with K2.n_2.a as their value and requiring initializer to be a
        // kotlin.jvm.internal.l_2, or the cast throws. Any other ordinal throws K2.d_2.
        val ordinal = mode.ordinal
        val lazy: K2.e_2
        if (ordinal != 0) {
            val uninitialized = K2.n_2.a
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw K2.d_2()
                }
                val unsafeLazy = K2.p_2()
                lazy = unsafeLazy
                unsafeLazy.d = initializer as kotlin.jvm.internal.l_2
                unsafeLazy.e = uninitialized
            } else {
                val publicationLazy = K2.l_2()
                lazy = publicationLazy
                publicationLazy.d = initializer as kotlin.jvm.internal.l_2
                publicationLazy.e = uninitialized
            }
        } else {
            lazy = K2.m_2(initializer)
        }
        return lazy
    }

    // Creates a synchronized lazy value
    @JvmStatic
    fun synchronizedLazy(initializer: W2.a_2): K2.m_2 {
        return K2.m_2(initializer)
    }

    // Create singleton list
    @JvmStatic
    fun <T> singletonListOf(element: T): List<T> {
        return Collections.singletonList(element)
    }

    // Create list backed by the given arguments
    @JvmStatic
    fun listOfArgs(vararg args: Any?): List<Any?> {
        // No arguments give the shared v_2.d instance rather than a new list.
        return if (args.isNotEmpty()) l_2.X(args) else v_2.d
    }

    // Create ArrayList with elements
    @JvmStatic
    fun arrayListOfValues(vararg args: Any?): ArrayList<Any?> {
        // Always a new mutable ArrayList; the empty case skips the j_2 wrapper.
        return if (args.isEmpty()) ArrayList() else ArrayList(j_2(args, true))
    }

    // Create ArrayList with varargs
    @JvmStatic
    fun newArrayListOfObjects(vararg args: Any?): ArrayList<Any?> {
        // Same result as arrayListOfValues.
        return if (args.isEmpty()) ArrayList() else ArrayList(j_2(args, true))
    }

    // Finds the metadata table in a font file and returns its root table
    @JvmStatic
    fun readMp4Metadata(buffer: MappedByteBuffer): H1.b_2 {
        // duplicate() gives its own position and byte order over the same bytes, so the caller's
        // buffer keeps its position; everything before the order switch below is read big-endian.
        val slice = buffer.duplicate()
        slice.order(ByteOrder.BIG_ENDIAN)
        // Skips a 4-byte field that comes before the 16-bit count of table records.
        slice.position(slice.position() + 4)

        // The count is read unsigned; more than 100 records is rejected as unreadable rather than
        // scanned.
        val tableCount = slice.short.toInt() and 0xffff
        if (tableCount > 100) {
            throw IOException("Cannot read metadata.")
        }
        // Skips the remaining 6 header bytes so reading starts at the first 16-byte record.
        slice.position(slice.position() + 6)

        var tableOffset: Long = -1
        // Each record is four 4-byte words: the id, one skipped word, the value kept as the table
        // offset (read unsigned), and one more skipped word. Only the first record with the
        // matching id is used.
        for (i in 0 until tableCount) {
            val id = slice.int
            slice.position(slice.position() + 4)
            val size = slice.int.toLong() and 0xffffffffL
            slice.position(slice.position() + 4)
            if (1835365473 == id) {
                tableOffset = size
                break
            }
        }

        // With no matching record this falls through to the IOException at the end.
        if (tableOffset != -1L) {
            // The arithmetic reduces to position(tableOffset), an absolute move to the table.
            slice.position(slice.position() + (tableOffset - slice.position()).toInt())
            // Skips 12 bytes of the table header; the unsigned int after them is used as the
            // number of 12-byte entries to scan.
            slice.position(slice.position() + 12)
            val ilstTableOffset = slice.int.toLong() and 0xffffffffL
            for (j in 0 until ilstTableOffset) {
                val id = slice.int
                val dataOffset = slice.int.toLong() and 0xffffffffL
                slice.int // size
                // Entries whose id equals neither constant are passed over, after all three of
                // their words have been consumed.
                if (1164798569 != id && 1701669481 != id) {
                    continue
                }
                // The entry offset is relative to the table, so a table at 1000 with an entry
                // offset of 40 puts the data at 1040.
                slice.position((dataOffset + tableOffset).toInt())
                val metadata = H1.b_2()
                // From here the buffer reads little-endian. The int at the data start is the
                // distance to the root, and the int at the root is subtracted from it to reach the
                // offset table, whose first short is stored in f. Example: data at 200 holding 12
                // puts the root at 212; 8 stored at 212 puts the table at 204.
                slice.order(ByteOrder.LITTLE_ENDIAN)
                val rootOffset = slice.getInt(slice.position())
                val rootPosition = slice.position() + rootOffset
                metadata.g = slice
                metadata.d = rootPosition
                val vtableStart = rootPosition - slice.getInt(rootPosition)
                metadata.e = vtableStart
                metadata.f = (metadata.g as ByteBuffer).getShort(vtableStart).toInt()
                return metadata
            }
        }
        throw IOException("Cannot read metadata.")
    }

    // Sums the elevation of all parent views and applies it to the drawable
    @JvmStatic
    fun updateParentOffset(view: View, drawable: F2.g_2) {
        val provider = drawable.d.b
        // Nothing happens unless drawable.d.b exists and its a flag is set.
        if (provider != null && provider.a) {
            var parent = view.parent
            var offset = 0f
            // Adds t1.y_2.e of every ancestor that is a View and stops at the first parent that is
            // not. Example: ancestors giving 2 and 4 sum to 6.
            while (parent is View) {
                val viewField: Field? = G_2.a
                offset += t1.y_2.e(parent)
                parent = parent.parent
            }
            val state = drawable.d
            // m() is called only when the sum changed, so repeated calls over the same hierarchy
            // do nothing.
            if (state.l != offset) {
                state.l = offset
                drawable.m()
            }
        }
    }

    // Throw overflow exception
    @JvmStatic
    fun throwOverflow(): Nothing {
        throw ArithmeticException("Index overflow has happened.")
    }

    // Bounds of the coordinates in window space
    @JvmStatic
    fun boundsInWindow(coordinates: x0.p_2): h0.d_2 {
        // Only the top-left and bottom-right corners are mapped, and they are used directly as
        // left/top and right/bottom.
        val bounds = V_2.e(coordinates)
        val topLeft = coordinates.g(Q.p_2.k(bounds.a, bounds.b))
        val bottomRight = coordinates.g(Q.p_2.k(bounds.c, bounds.d))
        return h0.d_2(h0.c_2.d(topLeft), h0.c_2.e(topLeft), h0.c_2.d(bottomRight), h0.c_2.e(bottomRight))
    }

    // Builds a platform paragraph for the text and style
    @JvmStatic
    fun createParagraph(
        text: String,
        style: K_2,
        constraints: Long,
        density: U0.b_2,
        fontFamilyResolver: N0.d_2,
        spanStyles: v_2?,
        maxLines: Int,
        defaults: Int
    ): I0.a_2 {
        val empty = v_2.d
        // Bit 0x20 of defaults makes spanStyles ignored in favour of the shared empty list; the
        // placeholder list is always empty.
        val resolvedSpanStyles = if ((defaults and 0x20) != 0) empty else spanStyles
        return I0.a_2(Q0.c_2(text, style, resolvedSpanStyles, empty, fontFamilyResolver, density), maxLines, false,
            constraints)
    }

    // Builds the semantics node rooted at the layout node's first semantics modifier
    @JvmStatic
    fun createSemanticsNode(layoutNode: ui.layout.D_2, mergingEnabled: Boolean): G0.o_2 {
        var node: b0.n_2? = layoutNode.y.f as b0.n_2
        var result: b0.n_2? = null
        if ((node!!.g and 8) != 0) {
            outer@ while (node != null) {
                if ((node.f and 8) != 0) {
                    var current: b0.n_2? = node
                    var stack: R.d_2? = null
                    while (current != null) {
                        if (current is o0_2) {
                            result = current
                            break@outer
                        }
                        if ((current.f and 8) != 0 && current is z0.n_2) {
                            var child: b0.n_2? = current.r
                            var count = 0
                            while (child != null) {
                                if ((child.f and 8) != 0) {
                                    if (++count == 1) {
                                        current = child
                                    } else {
                                        if (stack == null) {
                                            stack = R.d_2(arrayOfNulls<b0.n_2>(16))
                                        }
                                        if (current != null) {
                                            stack.b(current)
                                            current = null
                                        }
                                        stack.b(child)
                                    }
                                }
                                child = child.i
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        current = z0.f_2.f(stack)
                    }
                }
                if ((node.g and 8) == 0) {
                    break
                }
                node = node.i
            }
        }
        // Both !! require the layout node to carry such a node and a configuration; otherwise this
        // throws NullPointerException.
        val element = (result!! as o0_2 as b0.n_2).d
        val config: G0.i = layoutNode.o()!!
        return G0.o_2(element, mergingEnabled, layoutNode, config)
    }

    // Runs the migrations, then every collected cleanup; cleanup failures are rethrown together
    @JvmStatic
    suspend fun runMigrations(migrations: List<*>, initializer: B1.k_2<Any?>) {
        // Cleanups are collected while the initializer runs and executed only after it returns; an
        // exception from initializer.a propagates before any of them runs.
        val cleanUps = ArrayList<suspend () -> Unit>()
        @Suppress("UNCHECKED_CAST")
        initializer.a(B1.g_2(migrations, cleanUps, null) as suspend (Any?) -> Any?)
        var failure: Throwable? = null
        // Every cleanup runs even if an earlier one threw. The first failure is rethrown after the
        // loop, and each later one is passed to j1.d_2.t together with it.
        for (cleanUp in cleanUps) {
            try {
                cleanUp()
            } catch (e: Throwable) {
                val previous = failure
                if (previous == null) {
                    failure = e
                } else {
                    j1.d_2.t(previous, e)
                }
            }
        }
        val thrown = failure
        if (thrown != null) {
            throw thrown
        }
    }

    // Create instance of ViewModel
    @JvmStatic
    fun createViewModel(factoryClass: Class<*>): ViewModel {
        // Needs a no-argument constructor reachable by reflection. Only the three reflective
        // failures are wrapped; an exception from the constructor arrives as
        // InvocationTargetException, and a class that is not a ViewModel fails the cast, both
        // unwrapped.
        return try {
            factoryClass.getDeclaredConstructor().newInstance() as ViewModel
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $factoryClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $factoryClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $factoryClass", e)
        }
    }

    // Reuses the given or last layout cache when direction, style, density and font resolver match
    @JvmStatic
    fun obtainLayoutCache(
        cache: F.b_2?,
        layoutDirection: U0.k_2,
        style: K_2,
        density: U0.b_2,
        fontFamilyResolver: N0.d_2
    ): F.b_2 {
        // Direction and font resolver are compared by identity, style by equality, and density
        // only through density.e(); font scale is not part of the match.
        if (cache != null && layoutDirection === cache.a_3 && style == cache.b && density.e() == cache.c.d &&
            fontFamilyResolver === cache.d
        ) {
            return cache
        }
        // F.b_2.h is a single shared slot; every miss overwrites it, so only the most recent
        // combination is kept.
        val last = F.b_2.h
        if (last != null && layoutDirection === last.a_3 && style == last.b && density.e() == last.c.d &&
            fontFamilyResolver === last.d
        ) {
            return last
        }
        // The stored style is what a.a_2.Q returns for the direction, not the style passed in.
        val resolvedStyle = a.a_2.Q(style, layoutDirection)
        val densityValue = density.e()
        val fontScale = density.u()
        val densitySnapshot = U0.c_2(densityValue, fontScale)
        val created = F.b_2(layoutDirection, resolvedStyle, densitySnapshot, fontFamilyResolver)
        F.b_2.h = created
        return created
    }

    // Material "AutoMirrored.Filled.ArrowBack" icon, built once
    @JvmField
    var autoMirroredArrowBackIcon: o0.e_2? = null

    @JvmStatic
    fun getAutoMirroredArrowBackIcon(): o0.e_2 {
        val cached = autoMirroredArrowBackIcon
        if (cached != null) {
            return cached
        }
        // true is passed here where the other icons pass false, in line with the AutoMirrored
        // name.
        val builder = o0.d_2(true, "AutoMirrored.Filled.ArrowBack")
        val defaultFillType = o0.y_2.a
        val fill = P_2(i0.u_2.b)
        val path = T0_2(2)
        path.h(20.0f, 11.0f)
        path.d(7.83f)
        path.g(5.59f, -5.59f)
        path.f(12.0f, 4.0f)
        path.g(-8.0f, 8.0f)
        path.g(8.0f, 8.0f)
        path.g(1.41f, -1.41f)
        path.f(7.83f, 13.0f)
        path.d(20.0f)
        path.l(-2.0f)
        path.a()
        o0.d_2.a(builder, path.a, fill)
        val icon = builder.b()
        autoMirroredArrowBackIcon = icon
        return icon
    }

    // Material "Filled.Delete" icon, built once
    @JvmField
    var deleteIcon: o0.e_2? = null

    @JvmStatic
    fun getDeleteIcon(): o0.e_2 {
        val cached = deleteIcon
        if (cached != null) {
            return cached
        }
        val builder = o0.d_2(false, "Filled.Delete")
        val defaultFillType = o0.y_2.a
        val fill = P_2(i0.u_2.b)
        val path = T0_2(2)
        path.h(6.0f, 19.0f)
        path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
        path.e(8.0f)
        path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
        path.k(7.0f)
        path.d(6.0f)
        path.l(12.0f)
        path.a()
        path.h(19.0f, 4.0f)
        path.e(-3.5f)
        path.g(-1.0f, -1.0f)
        path.e(-5.0f)
        path.g(-1.0f, 1.0f)
        path.d(5.0f)
        path.l(2.0f)
        path.e(14.0f)
        path.k(4.0f)
        path.a()
        o0.d_2.a(builder, path.a, fill)
        val icon = builder.b()
        deleteIcon = icon
        return icon
    }

    // Material "Filled.Edit" icon, built once
    @JvmField
    var editIcon: o0.e_2? = null

    @JvmStatic
    fun getEditIcon(): o0.e_2 {
        val cached = editIcon
        if (cached != null) {
            return cached
        }
        val builder = o0.d_2(false, "Filled.Edit")
        val defaultFillType = o0.y_2.a
        val fill = P_2(i0.u_2.b)
        val path = T0_2(2)
        path.h(3.0f, 17.25f)
        path.k(21.0f)
        path.e(3.75f)
        path.f(17.81f, 9.94f)
        path.g(-3.75f, -3.75f)
        path.f(3.0f, 17.25f)
        path.a()
        path.h(20.71f, 7.04f)
        path.c(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
        path.g(-2.34f, -2.34f)
        path.c(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
        path.g(-1.83f, 1.83f)
        path.g(3.75f, 3.75f)
        path.g(1.83f, -1.83f)
        path.a()
        o0.d_2.a(builder, path.a, fill)
        val icon = builder.b()
        editIcon = icon
        return icon
    }

    // Get theme color state list, preferring a referenced color resource
    @JvmStatic
    fun getThemeColorStateList(
        context: Context,
        themeAttrs: C.Z_2,
        index: Int
    ): ColorStateList? {
        val array = themeAttrs.c as TypedArray
        // A referenced resource is resolved through Q.F_2.y first; when the attribute is unset,
        // its id is 0, or that lookup gives null, themeAttrs.l(index) decides.
        if (array.hasValue(index)) {
            val resId = array.getResourceId(index, 0)
            if (resId != 0) {
                val cached = Q.F_2.y(context, resId)
                if (cached != null) return cached
            }
        }
        return themeAttrs.l(index)
    }

    // Get color state list from typed array
    @JvmStatic
    fun getColorStateListFromArray(
        context: Context,
        array: TypedArray,
        index: Int
    ): ColorStateList? {
        // Same order as getThemeColorStateList, falling back to the array's own getColorStateList.
        if (array.hasValue(index)) {
            val resId = array.getResourceId(index, 0)
            if (resId != 0) {
                val cached = Q.F_2.y(context, resId)
                if (cached != null) return cached
            }
        }
        return array.getColorStateList(index)
    }

    // Get drawable from typed array
    @JvmStatic
    fun getDrawableFromArray(
        context: Context,
        array: TypedArray,
        index: Int
    ): Drawable? {
        // The resource id goes through Q.s_2.G first; the array's own getDrawable is the fallback.
        if (array.hasValue(index)) {
            val resId = array.getResourceId(index, 0)
            if (resId != 0) {
                val cached = Q.s_2.G(context, resId)
                if (cached != null) return cached
            }
        }
        return array.getDrawable(index)
    }

    // Compare nullable comparables, null first
    @JvmStatic
    fun compareNullable(a: Comparable<Any>?, b: Comparable<Any>?): Int {
        return when {
            // Identity is checked first, so two nulls compare equal; otherwise a null sorts before
            // any value.
            a === b -> 0
            a == null -> -1
            b == null -> 1
            else -> a.compareTo(b)
        }
    }

    // Check if rect contains point, edges included
    @JvmStatic
    fun rectContainsPoint(
        rect: h0.d_2,
        pointX: Float,
        pointY: Float
    ): Boolean {
        val rectLeft = rect.a
        // All four edges count as inside: with rect 0,0,10,10 the point 10,10 is contained.
        return pointX <= rect.c && rectLeft <= pointX && pointY <= rect.d && rect.b <= pointY
    }

    // Corner treatment for the corner family: 1 gives the cut one, anything else the rounded one
    @JvmStatic
    fun createCornerTreatment(cornerFamily: Int): j1.d_2 {
        // Only 1 returns F2.d_2(); 0 and every other value return F2.i().
        if (cornerFamily != 0) {
            if (cornerFamily != 1) {
                return F2.i()
            }
            return F2.d_2()
        }
        return F2.i()
    }

    // Create list builder with an initial capacity
    private const val DEFAULT_LIST_CAPACITY = 10

    @JvmStatic
    fun newBoundedList(): M2.c_2 {
        return M2.c_2(DEFAULT_LIST_CAPACITY)
    }

    // Freezes the list builder; an empty one yields the shared empty instance
    @JvmStatic
    fun ensureNonEmpty(list: M2.c_2): M2.c_2 {
        // f is set to true before the size check, so the builder ends with f set even when the
        // shared M2.c_2.g is returned for a size of 0 or less.
        list.k()
        list.f = true
        return if (list.e <= 0) M2.c_2.g else list
    }
}
