/*
 * Reports the text field's selection, cursor and composing-text geometry to the input method as a
 * CursorAnchorInfo. Callers fill in the nullable fields and the enabled flags.
 * sendCursorAnchorInfo reads each field once, returns early while any is missing or the view is
 * not active in the IME, and otherwise builds one report through a builder and matrices it reuses.
 * Text indices are converted through offsetMapping: reported indices stay in the original text,
 * while geometry comes from the transformed layout. Only a completed send clears updateRequested.
 */
package input.handwriting

import android.graphics.Matrix
import android.os.Build
import android.view.inputmethod.CursorAnchorInfo
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Matrix as ComposeMatrix
import androidx.compose.ui.graphics.setFrom
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.ResolvedTextDirection

class CursorAnchorReporter(
    val owner: TextFieldController,
    val viewHolder: InputViewHolder,
) {
    val lock = Any()
    val anchorInfoBuilder = CursorAnchorInfo.Builder()

    var monitoringEnabled = false

    /**
     * Set elsewhere and cleared only after a completed send, so an early return in
     * sendCursorAnchorInfo leaves it set.
     */
    var updateRequested = false

    /**
     * Each flag adds one section to the report and is read once per send.
     */
    var insertionMarkerEnabled = false
    var composingBoundsEnabled = false
    var editorBoundsEnabled = false
    var visibleLinesEnabled = false

    var textFieldValue: TextFieldValue? = null

    var textLayout: TextLayoutResult? = null

    var offsetMapping: OffsetMapping? = null

    /**
     * innerTextFieldBounds is tested against the layout-space cursor and glyph rects to decide
     * visibility. decorationBoxBounds offsets the matrix and is what the API 33+ editor bounds
     * receive.
     */
    var innerTextFieldBounds: Rect? = null
    var decorationBoxBounds: Rect? = null

    // The following objects are allocated once and then only edited and reused to avoid any allocs

    /** Used in [sendCursorAnchorInfo] to avoid allocations. */
    val matrixValues = ComposeMatrix()

    /** Used in [sendCursorAnchorInfo] to avoid allocations. */
    val transformMatrix = Matrix()

    /**
     * The fields are copied into locals because mutable properties cannot be smart-cast. After the
     * null check, each local is used as non-null.
     */
    fun sendCursorAnchorInfo() {
        val imm = viewHolder.inputMethodManager()
        val view = viewHolder.view
        val textFieldValue = textFieldValue
        val offsetMapping = offsetMapping
        val textLayout = textLayout
        val innerTextFieldBounds = innerTextFieldBounds
        val decorationBoxBounds = decorationBoxBounds
        if (!imm.isActive(view) ||
            textFieldValue == null ||
            offsetMapping == null ||
            textLayout == null ||
            innerTextFieldBounds == null ||
            decorationBoxBounds == null
        ) {
            // If the view isn't active in the IME or any of the fields here are null, don't send information.
            return
        }

        val matrix = matrixValues
        // The reset is required because matrixValues is reused; without it the previous send's
        // transform would stack onto this one.
        matrix.reset()

        // If the layout coordinates are missing or detached, no screen transform is applied and
        // only the translation below remains.
        val bounds = owner.holder.layoutCoordinates.value?.takeIf { it.isAttached }
        bounds?.transformToScreen(matrix)

        // Offsets the matrix by the decoration box origin; a box at (16, 40) translates by (-16,
        // -40).
        matrix.translate(
            x = -decorationBoxBounds.left,
            y = -decorationBoxBounds.top,
            z = 0f
        )

        val androidMatrix = transformMatrix
        androidMatrix.setFrom(matrix)

        val includeInsertionMarker = insertionMarkerEnabled
        val includeComposingBounds = composingBoundsEnabled
        val includeEditorBounds = editorBoundsEnabled
        val includeVisibleLines = visibleLinesEnabled

        // The builder is shared between sends, so it is reset to drop the previous report's
        // selection, marker and character bounds.
        anchorInfoBuilder.reset()

        anchorInfoBuilder.setMatrix(androidMatrix)

        val value = textFieldValue
        // min and max put the ends in order, so a backwards selection from 7 to 3 is sent as 3 to
        // 7.
        val selectionStart = value.selection.min
        val selectionEnd = value.selection.max
        anchorInfoBuilder.setSelectionRange(selectionStart, selectionEnd)

        val innerTextFieldBound = innerTextFieldBounds
        val rtl = ResolvedTextDirection.Rtl

        if (includeInsertionMarker && selectionStart >= 0) {
            // The layout holds transformed text, so the original index is mapped before the cursor
            // rect is looked up.
            val insertionIndexTransformed = offsetMapping.originalToTransformed(selectionStart)
            val cursorRect = textLayout
                .getCursorRect(insertionIndexTransformed)
            // The cursor's x coordinate may lie outside the layout, e.g. right after the last
            // character, so it is clamped to the layout width.
            val cursorX = cursorRect.left.coerceIn(
                minimumValue = 0f,
                maximumValue = textLayout.size.width.toFloat()
            )
            // Visibility is tested at the cursor's top and bottom. Both inside gives only VISIBLE,
            // one inside gives VISIBLE and INVISIBLE, and neither inside gives only INVISIBLE.
            val containsTopCursor = rectContainsPoint(
                innerTextFieldBound,
                cursorX,
                cursorRect.top
            )
            val containsBottomCursor = rectContainsPoint(
                innerTextFieldBound,
                cursorX,
                cursorRect.bottom
            )
            val directionOfCursor = textLayout.getBidiRunDirection(insertionIndexTransformed)

            var insertionMarkerFlags = 0
            if (containsTopCursor || containsBottomCursor) {
                insertionMarkerFlags = insertionMarkerFlags or CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
            }
            if (!containsTopCursor || !containsBottomCursor) {
                insertionMarkerFlags = insertionMarkerFlags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
            }
            if (directionOfCursor == rtl) {
                insertionMarkerFlags = insertionMarkerFlags or CursorAnchorInfo.FLAG_IS_RTL
            }
            // The cursor rect has no baseline, so its bottom is passed as both baseline and line
            // bottom.
            anchorInfoBuilder.setInsertionMarkerLocation(
                /* horizontalPosition = */ cursorX,
                /* lineTop = */ cursorRect.top,
                /* lineBaseline = */ cursorRect.bottom,
                /* lineBottom = */ cursorRect.bottom,
                insertionMarkerFlags
            )
        }

        if (includeComposingBounds) {
            val composition = value.composition
            // Using -1 when there is no composition makes the check below fail. An empty
            // composition, where start equals end, is skipped too.
            val compositionStart = composition?.min ?: -1
            val compositionEnd = composition?.max ?: -1

            if (compositionStart >= 0 && compositionStart < compositionEnd) {
                anchorInfoBuilder.setComposingText(
                    /* composingTextStart = */ compositionStart,
                    /* composingText = */ value.text.subSequence(compositionStart, compositionEnd)
                )
                val compositionTransformedStart = offsetMapping.originalToTransformed(compositionStart)
                val compositionTransformedEnd = offsetMapping.originalToTransformed(compositionEnd)
                // Four floats per transformed character, in the order left, top, right, bottom;
                // transformed offsets 5 to 8 need 12 floats.
                val floatArray = FloatArray((compositionTransformedEnd - compositionTransformedStart) * 4)
                val textRange = TextRange(
                    start = compositionTransformedStart,
                    end = compositionTransformedEnd
                )
                textLayout.multiParagraph.fillBoundingBoxes(
                    range = textRange,
                    array = floatArray,
                    arrayStart = 0
                )
                // The loop runs over original offsets, so addCharacterBounds gets original indices
                // while each box is read at that offset's transformed position relative to the
                // range start.
                for (offset in compositionStart until compositionEnd) {
                    val transformedOffset = offsetMapping.originalToTransformed(offset)
                    val index = (transformedOffset - compositionTransformedStart) * 4
                    val left = floatArray[index]
                    val top = floatArray[index + 1]
                    val right = floatArray[index + 2]
                    val bottom = floatArray[index + 3]

                    val glyphRect = androidx.compose.ui.geometry.Rect(
                        left = left,
                        top = top,
                        right = right,
                        bottom = bottom
                    )

                    // A glyph counts as having a visible region if any part of it overlaps the
                    // inner field bounds.
                    val hasHandle = glyphRect.overlaps(innerTextFieldBound)

                    var glyphFlags = 0
                    if (hasHandle) {
                        glyphFlags = glyphFlags or CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
                    }

                    // Part of the glyph is hidden when either of its corners lies outside the bounds.
                    if (!rectContainsPoint(innerTextFieldBound, left, top) ||
                        !rectContainsPoint(innerTextFieldBound, right, bottom)
                    ) {
                        glyphFlags = glyphFlags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
                    }

                    val rtl2 = textLayout.getBidiRunDirection(transformedOffset) == rtl
                    if (rtl2) {
                        glyphFlags = glyphFlags or CursorAnchorInfo.FLAG_IS_RTL
                    }
                    anchorInfoBuilder.addCharacterBounds(
                        /* index = */ offset,
                        /* left = */ left,
                        /* top = */ top,
                        /* right = */ right,
                        /* bottom = */ bottom,
                        glyphFlags
                    )
                }
            }
        }

        // Editor bounds are added only on API 33 and newer, and only when that flag is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && includeEditorBounds) {
            EditorBoundsHelper.addEditorBounds(anchorInfoBuilder, decorationBoxBounds)
        }

        // Visible line bounds need API 34, so older devices get the report without them.
        if (Build.VERSION.SDK_INT >= 34 && includeVisibleLines) {
          CharacterBoundsHelper.addCharacterBounds(
                anchorInfoBuilder,
                textLayout,
                innerTextFieldBounds
            )
        }

        // The builder's current contents become one immutable CursorAnchorInfo, which is sent for
        // this view.
        val cursorAnchorInfo = anchorInfoBuilder.build()
        viewHolder.inputMethodManager()
            .updateCursorAnchorInfo(view, cursorAnchorInfo)
        updateRequested = false
    }
}
