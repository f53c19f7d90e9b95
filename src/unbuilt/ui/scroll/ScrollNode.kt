/*
 * Exposes a list's scroll state to accessibility semantics: a key-to-index lookup, an estimated
 * scroll axis range, an optional scroll-to-index action, the viewport length and the collection
 * layout. initRanges builds the range and scroll lambdas once, in init. They read scrollState on
 * every call, so they follow the current position. scrollable and reverse, though, are captured
 * when the lambdas are built, so later changes to them only apply after initRanges runs again.
 */
package ui.scroll

import app.action.dispatch.LambdaAdapter
import androidx.compose.foundation.gestures.Orientation
import geometry.NumberRadix
import kotlinx.coroutines.launch
import list.ScrollItems
import list.ScrollState
import list.ScrollToItemBlock
import modifier.NodeBase
import mutation.DebounceTracker
import reflect.PropertyRef
import semantics.CollectionLayout
import semantics.LabeledAction
import semantics.ScrollAxisRange
import semantics.SemanticsActions
import semantics.SemanticsConfig
import semantics.SemanticsKeys
import semantics.SemanticsSetters
import state.IntHolder
import ui.layout.SemanticsSource

public class ScrollNode(
    var coordinator: PropertyRef,
    var scrollState: ScrollState,
    var orientation: Orientation,
    var scrollable: Boolean,
    var reverse: Boolean,
) : NodeBase(), SemanticsSource {
    lateinit var scrollAxisRange: ScrollAxisRange
    var indexLambda: ((Any?) -> Any?)? = null

    /**
     * Checks keys in order and returns the index of the first match, or -1 when the key is not
     * among the current items; the cost grows with the number of items.
     */
    val indexOfItem: (Any?) -> Int = {
        val items = coordinator.invoke() as ScrollItems
        (0 until items.count()).firstOrNull { i -> items.keyAt(i) == it } ?: -1
    }

    init {
        initRanges()
    }

    fun initRanges() {
        // The first lambda gives the current value and the second the maximum, and both are
        // recomputed from the list position on each read; for example, index 3 with offset 20
        // gives 3 * 500 + 20 = 1520.
        scrollAxisRange =
            ScrollAxisRange(
                {
                    // Estimated offset: 500 per item index plus the offset inside it
                    val position = scrollState.listState.position
                    ((position.indexState as IntHolder).intValue() * 500 +
                        (position.offsetState as IntHolder).intValue()).toFloat()
                },
                {
                    val listState = scrollState.listState
                    val index = (listState.position.indexState as IntHolder).intValue()
                    val offset = (listState.position.offsetState as IntHolder).intValue()
                    // While the list can still scroll forward, the maximum is the current value
                    // plus 100, so 1520 becomes 1620; once it cannot, the maximum equals the
                    // current value.
                    if (listState.canScrollForward()) {
                        (index * 500 + offset).toFloat() + 100
                    } else {
                        (index * 500 + offset).toFloat()
                    }
                },
                reverse,
            )

        // This is only built when scrollable is true; otherwise it is null, and applySemantics
        // then adds no scrollToIndex action.
        indexLambda =
            if (scrollable) {
                { index: Any? ->
                    val idx = (index as Number).toInt()
                    val items = coordinator.invoke() as ScrollItems

                    // An index outside the item count throws IllegalArgumentException before any
                    // scrolling starts; with 5 items, index 4 passes and index 5 fails.
                    require(idx in 0 until items.count()) {
                        "Can't scroll to index $idx, it is out of bounds [0, ${items.count()})"
                    }

                    coroutineScope().launch {
                        val listState = scrollState.listState
                        listState.scroll(DebounceTracker.Default, ScrollToItemBlock(listState, idx, 0, null))
                    }
                    // Returns true as soon as the scroll is launched, before it finishes.
                    true
                }
            } else {
                null
            }
    }

    override fun autoInvalidates(): Boolean = false

    override fun applySemantics(j: SemanticsConfig) {
        SemanticsSetters.markTraversalGroup(j)
        // The key lookup is published even when the node is not scrollable.
        j.set(SemanticsKeys.indexForKey, indexOfItem)

        if (orientation == Orientation.Vertical) {
            SemanticsKeys.verticalScrollAxisRange.put(j, scrollAxisRange)
        } else {
            SemanticsKeys.horizontalScrollAxisRange.put(j, scrollAxisRange)
        }

        indexLambda?.let { lambda ->
            j.set(SemanticsActions.scrollToIndex, LabeledAction(null, lambda))
        }

        // Size is the viewport minus before-padding and after-padding.
        // Example: 800, before 16, after 24: 800 - (16 + 24) = 760.
        val positionProvider = {
            val listState = scrollState.listState
            // Viewport extent along the scroll axis, taken from the packed width/height
            val size =
                if (listState.layoutInfo().orientation == Orientation.Vertical) {
                    val measureResult = listState.layoutInfo().measureResult
                    // Vertical lists keep the low 32 bits of the packed value and horizontal lists
                    // the high 32 bits, and the result is then narrowed to Int as viewportSize.
                    NumberRadix.pack(measureResult.width(), measureResult.height()) and 0xFFFFFFFFL
                } else {
                    val measureResult = listState.layoutInfo().measureResult
                    NumberRadix.pack(measureResult.width(), measureResult.height()) shr 32
                }
            val viewportSize = size.toInt()

            val top = scrollState.listState.layoutInfo().beforePadding
            (viewportSize - (top + scrollState.listState.layoutInfo().afterPadding)).toFloat()
        }

        val viewportLength = LambdaAdapter(12, positionProvider)
        j.set(SemanticsActions.viewportLength, LabeledAction(null, viewportLength))

        val range =
            if (scrollState.isVertical) {
                CollectionLayout(-1, 1)
            } else {
                CollectionLayout(1, -1)
            }
        SemanticsKeys.collectionInfo.put(j, range)
    }
}
