package app.ui

import R.d_2
import app.action.dispatch.SuppressionCardBody
import app.backup.BackupCard
import app.backup.ImportStatusContent
import app.backup.RulesViewModel
import app.talvitix.ConnectionState
import app.valnomex.AuthFailedCardContent
import app.valnomex.TalviTixViewModel
import app.valnomex.ConnectionCardContent
import app.valnomex.DeviceScanCard
import app.valnomex.GrantButtonContent
import app.valnomex.OpenButtonContent
import app.valnomex.PermissionCard
import app.valnomex.RetryButtonContent
import app.valnomex.SettingsCardContent
import app.valnomex.StartButtonContent
import app.valnomex.UnpairButtonContent
import app.data.dao.SuppressWithKeywords
import app.notify.NotificationContent
import app.setup.SetupStatus
import app.suppress.SuppressListViewModel
import app.suppress.SuppressionItem
import android.animation.TimeInterpolator
import android.companion.CompanionDeviceManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.View.FOCUS_DOWN
import android.view.View.FOCUS_LEFT
import android.view.View.FOCUS_RIGHT
import android.view.View.FOCUS_UP
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import android.view.inputmethod.ExtractedText
import android.widget.ImageView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.provider.FontRequest
import androidx.core.util.Preconditions
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import java.util.Arrays
import java.util.Collections
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.reflect.KClass

abstract class UiSupport : K0.e_2 {

    abstract fun firstPosition(): Int

    abstract fun lastPosition(): Int

    abstract fun hiddenPosition(): Int

    abstract fun expandedPosition(): Int

    abstract fun outerEdgeOf(view: View): Int

    abstract fun innerEdgeOf(parent: CoordinatorLayout): Int

    abstract fun edgePosition(): Int

    abstract fun isOutwardVelocity(velocity: Float): Boolean

    abstract fun isNearStartEdge(view: View): Boolean

    abstract fun isSignificantSwipe(dx: Float, dy: Float): Boolean

    abstract fun previousBoundary(offset: Int): Int

    abstract fun onFontLoadFailed(reason: Int)

    abstract fun onFontLoaded(typeface: Typeface, fromCache: Boolean)

    abstract fun nextBoundary(offset: Int): Int

    /**
     * Passes straight through to nextBoundary.
     */
    override fun g(offset: Int): Int {
        return nextBoundary(offset)
    }

    abstract fun shouldHide(view: View, velocity: Float): Boolean

    /**
     * Passes straight through to previousBoundary.
     */
    override fun i(offset: Int): Int {
        return previousBoundary(offset)
    }

    override fun j(offset: Int): Int {
        // Returns the previous boundary only if another boundary lies before it, and -1 otherwise.
        // For example, with boundaries at 0, 5 and 10, offset 12 gives 10, while offset 3 gives -1
        // because nothing lies before 0.
        val previous = previousBoundary(offset)
        if (previous == -1) {
            return -1
        }
        return if (previousBoundary(previous) == -1) -1 else previous
    }

    abstract fun updateMargins(params: ViewGroup.MarginLayoutParams, first: Int, second: Int)

    override fun k(offset: Int): Int {
        // This mirrors j(): with boundaries at 0, 5 and 10, offset 3 gives 5, while offset 7 gives
        // -1 because nothing lies after 10.
        val next = nextBoundary(offset)
        if (next == -1) {
            return -1
        }
        return if (nextBoundary(next) == -1) -1 else next
    }

    abstract fun innerMarginOf(params: ViewGroup.MarginLayoutParams): Int

    abstract fun fractionAt(position: Int): Float

    companion object {
        @JvmField
        var fallbackIcon: ImageVector? = null

        @JvmField
        var addIcon: ImageVector? = null

        @JvmField
        var checkCircleIcon: ImageVector? = null

        @JvmField
        var computerIcon: ImageVector? = null

        @JvmField
        var deleteSweepIcon: ImageVector? = null

        @JvmField
        var sweepIcon: ImageVector? = null

        @JvmField
        var warningIcon: ImageVector? = null

        @JvmField
        var errorIcon: ImageVector? = null

        @JvmStatic
        fun filledAddIcon(): ImageVector {
            // Each icon is built on first use and cached in its field, so later calls return the
            // same ImageVector. The path coordinates are on the standard 24 x 24 material icon
            // grid.
            val current = addIcon
            if (current != null) return current
            return materialIcon(name = "Filled.Add") {
                materialPath {
                    moveTo(19.0f, 13.0f)
                    horizontalLineToRelative(-6.0f)
                    verticalLineToRelative(6.0f)
                    horizontalLineToRelative(-2.0f)
                    verticalLineToRelative(-6.0f)
                    horizontalLineTo(5.0f)
                    verticalLineToRelative(-2.0f)
                    horizontalLineToRelative(6.0f)
                    verticalLineTo(5.0f)
                    horizontalLineToRelative(2.0f)
                    verticalLineToRelative(6.0f)
                    horizontalLineToRelative(6.0f)
                    verticalLineToRelative(2.0f)
                    close()
                }
            }.also { addIcon = it }
        }

        @JvmStatic
        fun filledCheckCircleIcon(): ImageVector {
            val current = checkCircleIcon
            if (current != null) return current
            return materialIcon(name = "Filled.CheckCircle") {
                materialPath {
                    moveTo(12.0f, 2.0f)
                    curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                    reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                    reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                    close()
                    moveTo(10.0f, 17.0f)
                    lineToRelative(-5.0f, -5.0f)
                    lineToRelative(1.41f, -1.41f)
                    lineTo(10.0f, 14.17f)
                    lineToRelative(7.59f, -7.59f)
                    lineTo(19.0f, 8.0f)
                    lineToRelative(-9.0f, 9.0f)
                    close()
                }
            }.also { checkCircleIcon = it }
        }

        @JvmStatic
        fun filledComputerIcon(): ImageVector {
            val current = computerIcon
            if (current != null) return current
            return materialIcon(name = "Filled.Computer") {
                materialPath {
                    moveTo(20.0f, 18.0f)
                    curveToRelative(1.1f, 0.0f, 1.99f, -0.9f, 1.99f, -2.0f)
                    lineTo(22.0f, 6.0f)
                    curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    horizontalLineTo(4.0f)
                    curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    verticalLineToRelative(10.0f)
                    curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    horizontalLineTo(0.0f)
                    verticalLineToRelative(2.0f)
                    horizontalLineToRelative(24.0f)
                    verticalLineToRelative(-2.0f)
                    horizontalLineToRelative(-4.0f)
                    close()
                    moveTo(4.0f, 6.0f)
                    horizontalLineToRelative(16.0f)
                    verticalLineToRelative(10.0f)
                    horizontalLineTo(4.0f)
                    verticalLineTo(6.0f)
                    close()
                }
            }.also { computerIcon = it }
        }

        @JvmStatic
        fun filledDeleteSweepIcon(): ImageVector {
            val current = deleteSweepIcon
            if (current != null) return current
            return materialIcon(name = "Filled.DeleteSweep") {
                materialPath {
                    moveTo(15.0f, 16.0f)
                    horizontalLineToRelative(4.0f)
                    verticalLineToRelative(2.0f)
                    horizontalLineToRelative(-4.0f)
                    close()
                    moveTo(15.0f, 8.0f)
                    horizontalLineToRelative(7.0f)
                    verticalLineToRelative(2.0f)
                    horizontalLineToRelative(-7.0f)
                    close()
                    moveTo(15.0f, 12.0f)
                    horizontalLineToRelative(6.0f)
                    verticalLineToRelative(2.0f)
                    horizontalLineToRelative(-6.0f)
                    close()
                    moveTo(3.0f, 18.0f)
                    curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    horizontalLineToRelative(6.0f)
                    curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    lineTo(13.0f, 8.0f)
                    lineTo(3.0f, 8.0f)
                    verticalLineToRelative(10.0f)
                    close()
                    moveTo(14.0f, 5.0f)
                    horizontalLineToRelative(-3.0f)
                    lineToRelative(-1.0f, -1.0f)
                    lineTo(6.0f, 4.0f)
                    lineTo(5.0f, 5.0f)
                    lineTo(2.0f, 5.0f)
                    verticalLineToRelative(2.0f)
                    horizontalLineToRelative(12.0f)
                    close()
                }
            }.also { deleteSweepIcon = it }
        }

        @Composable
        @JvmStatic
        fun ContentLayout(modifier: Modifier, content: @Composable () -> Unit) {
            Layout(content = content, modifier = modifier, measurePolicy = G.M_2.a)
        }

        @Composable
        @JvmStatic
        fun <VM : ViewModel> getViewModel(
            modelClass: KClass<VM>,
            owner: ViewModelStoreOwner,
            extras: CreationExtras
        ): VM {
            // Owners with a default factory use that factory and the given extras. Any other owner
            // gets P1.b_2.a with empty extras, so the passed extras are ignored.
            val provider = if (owner is HasDefaultViewModelProviderFactory) {
                ViewModelProvider(owner.viewModelStore, owner.defaultViewModelProviderFactory, extras)
            } else {
                ViewModelProvider(owner.viewModelStore, P1.b_2.a, CreationExtras.Empty)
            }
            // The key includes the qualified class name, so the same owner returns the same
            // instance for the same class. Local and anonymous classes have no qualified name and
            // are rejected.
            val className = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$className", modelClass.java)
        }

        @JvmStatic
        fun createMotionInterpolator(
            context: Context,
            motionEasingAttr: Int,
            defaultMotionEasingSpec: Interpolator?
        ): TimeInterpolator? {
            val typedValue = TypedValue()
            // If the attribute does not resolve, the caller's default is returned, and that
            // default may be null.
            if (!context.theme.resolveAttribute(motionEasingAttr, typedValue, true)) {
                return defaultMotionEasingSpec
            }
            // Only string values are accepted here. Any other resolved type throws before parsing.
            if (typedValue.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource for " +
                        "?attr/motionEasing*Interpolator attributes or a string for " +
                        "?attr/motionEasing* attributes."
                )
            }
            val easingString = "${typedValue.string}"
            // Any string that is neither cubic-bezier(...) nor path(...) is loaded as an
            // interpolator resource through its resourceId.
            if (!isFunctionCall(easingString, "cubic-bezier") && !isFunctionCall(easingString, "path")) {
                return AnimationUtils.loadInterpolator(context, typedValue.resourceId)
            }
            // For "cubic-bezier(0.4,0,0.2,1)" the text between the parentheses is split on commas
            // into exactly four control values, each of which must lie in 0..1.
            if (isFunctionCall(easingString, "cubic-bezier")) {
                val params = Pattern.compile(",").split(
                    easingString.substring("cubic-bezier".length + 1, easingString.length - 1)
                )
                if (params.size != 4) {
                    throw IllegalArgumentException(
                        "Motion easing theme attribute must have 4 control points if using " +
                            "bezier curve format; instead got: " +
                            params.size
                    )
                }
                return PathInterpolator(
                    parseControlPoint(0, params),
                    parseControlPoint(1, params),
                    parseControlPoint(2, params),
                    parseControlPoint(3, params)
                )
            }
            if (!isFunctionCall(easingString, "path")) {
                throw IllegalArgumentException("Invalid motion easing type: $easingString")
            }
            // The text between "path(" and the closing ")" is split into one node per command
            // letter, each with its numeric arguments.
            val pathInitial = easingString.substring("path".length + 1, easingString.length - 1)
            val parsedPath = Path()
            val nodes = ArrayList<l1.d_2>()
            var previousEndIndex = 0
            var endIndex = 1
            while (endIndex < pathInitial.length) {
                // Advance to the next command letter; 'e'/'E' belong to exponents.
                while (endIndex < pathInitial.length) {
                    val c = pathInitial[endIndex]
                    // (c - 'Z') * (c - 'A') <= 0 holds only when c lies between 'A' and 'Z'
                    // inclusive, and likewise for lowercase. Any such letter ends the current
                    // segment unless it is an exponent marker. For "M0,0L1,1" this yields the
                    // segments "M0,0" and "L1,1".
                    if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                        break
                    }
                    endIndex++
                }
                val dataPointString = pathInitial.substring(previousEndIndex, endIndex).trim { it <= ' ' }
                if (dataPointString.isNotEmpty()) {
                    val nodeNumbers =
                        if (dataPointString[0] != 'z' && dataPointString[0] != 'Z') {
                            try {
                                // The buffer is sized to the segment length, which is always
                                // enough because every number takes at least one character.
                                // copyOfRange below trims it to the count actually parsed.
                                val dataPoints = FloatArray(dataPointString.length)
                                var count = 0
                                // Index 0 holds the command letter, so number scanning starts at
                                // 1.
                                var startPos = 1
                                while (startPos < dataPointString.length) {
                                    var prevWasExponent = false
                                    var seenPoint = false
                                    var seenEnd = false
                                    var nextStartsHere = false
                                    var currentIndex = startPos
                                    while (currentIndex < dataPointString.length) {
                                        when (dataPointString[currentIndex]) {
                                            ' ', ',' -> {
                                                prevWasExponent = false
                                                seenEnd = true
                                            }
                                            'E', 'e' -> prevWasExponent = true
                                            '-' -> {
                                                // A '-' starts a new number unless it is the first
                                                // character of one or follows an exponent marker. So
                                                // "1-2" gives 1 and -2, while "1e-2" stays a single
                                                // number.
                                                if (currentIndex != startPos && !prevWasExponent) {
                                                    seenEnd = true
                                                    nextStartsHere = true
                                                }
                                                prevWasExponent = false
                                            }
                                            '.' -> {
                                                // A second '.' inside one number starts the next
                                                // number, so ".5.5" parses as 0.5 and 0.5.
                                                if (!seenPoint) {
                                                    seenPoint = true
                                                } else {
                                                    seenEnd = true
                                                    nextStartsHere = true
                                                }
                                                prevWasExponent = false
                                            }
                                            else -> prevWasExponent = false
                                        }
                                        if (seenEnd) {
                                            break
                                        }
                                        currentIndex++
                                    }
                                    if (startPos < currentIndex) {
                                        dataPoints[count] = dataPointString.substring(startPos, currentIndex).toFloat()
                                        count++
                                    }
                                    // When the next number begins on the delimiter itself ('-' or
                                    // a second '.'), scanning resumes at that character. A space
                                    // or comma is skipped instead.
                                    startPos = if (nextStartsHere) currentIndex else currentIndex + 1
                                }
                                dataPoints.copyOfRange(0, count)
                            } catch (e: NumberFormatException) {
                                // Malformed numbers surface as RuntimeException carrying the
                                // offending segment text.
                                throw RuntimeException("error in parsing \"$dataPointString\"", e)
                            }
                        } else {
                            // Segments starting with 'z' or 'Z' carry no numbers.
                            FloatArray(0)
                        }
                    nodes.add(l1.d_2(dataPointString[0], nodeNumbers))
                }
                previousEndIndex = endIndex
                endIndex++
            }
            // A one-letter command at the very end, such as a closing 'Z', is never emitted inside
            // the loop, so it is added here. When the last command had numbers, previousEndIndex
            // equals the length and nothing is added.
            if (endIndex - previousEndIndex == 1 && previousEndIndex < pathInitial.length) {
                nodes.add(l1.d_2(pathInitial[previousEndIndex], FloatArray(0)))
            }
            try {
                // Any RuntimeException raised while turning the nodes into parsedPath is rethrown
                // with the whole path string attached.
                l1.d_2.b(nodes.toTypedArray(), parsedPath)
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $pathInitial", e)
            }
            return PathInterpolator(parsedPath)
        }

        /**
         * The value must both start with the name plus "(" and end with ")". "path(M0,0)" matches,
         * while "path" and "path(M0,0" do not.
         */
        @JvmStatic
        fun isFunctionCall(value: String, functionName: String): Boolean {
            return value.startsWith("$functionName(") && value.endsWith(")")
        }

        @JvmStatic
        fun parseControlPoint(i: Int, params: Array<String>): Float {
            val value = params[i].toFloat()
            // The bounds are inclusive, so both 0 and 1 are accepted. A toFloat failure propagates
            // as NumberFormatException.
            require(!(value < 0f || value > 1f)) {
                "Motion easing control point value must be between 0 " +
                    "and 1; instead got: $value"
            }
            return value
        }

        @JvmStatic
        fun getEllipsisOffsetRight(
            layout: Layout,
            line: Int,
            textPaint: Paint
        ): Float {
            // This applies only to ellipsized right-to-left lines (paragraph direction -1) whose
            // right edge runs past the layout width, and returns 0 for any other line. For
            // example, with width 100, lineRight 120, ellipsis start at x 90 and a 10 px "…", the
            // ellipsis width is 120 - 90 + 10 = 40. That gives 100 - 120 - (100 - 40) = -80, or
            // -50 when centred.
            if (layout.getEllipsisCount(line) <= 0 || layout.getParagraphDirection(line) != Layout.DIR_RIGHT_TO_LEFT ||
                layout.getWidth() >= layout.getLineRight(line)
            ) {
                return 0f
            }
            val lineStart = layout.getLineStart(line)
            val left = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart)
            val ellipsis = layout.getLineRight(line) - left + textPaint.measureText("…")
            val alignment = layout.getParagraphAlignment(line)
            val right: Float = if (alignment == Layout.Alignment.ALIGN_CENTER) {
                layout.getWidth() - layout.getLineRight(line) -
                    (layout.getWidth() - ellipsis) / 2
            } else {
                layout.getWidth() - layout.getLineRight(line) -
                    (layout.getWidth() - ellipsis)
            }
            return right
        }

        @JvmStatic
        fun getEllipsisOffsetLeft(layout: Layout, line: Int, textPaint: Paint): Float {
            val lineLeft = layout.getLineLeft(line)
            // This applies only to ellipsized left-to-right lines (direction 1) that start left of
            // 0. For example, with lineLeft -20, ellipsis start at x 50, a 10 px "…" and width
            // 100, the ellipsis width is 50 + 20 + 10 = 80. That gives 20 + 20 = 40, or 20 + 10 =
            // 30 when centred.
            if (layout.getEllipsisCount(line) <= 0 || layout.getParagraphDirection(line) != Layout.DIR_LEFT_TO_RIGHT ||
                lineLeft >= 0
            ) {
                return 0f
            }
            val lineStart = layout.getLineStart(line)
            val left = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart)
            val ellipsis = left - lineLeft + textPaint.measureText("…")
            val alignment = layout.getParagraphAlignment(line)
            val right: Float
            if (alignment == Layout.Alignment.ALIGN_CENTER) {
                right = abs(lineLeft) + (layout.getWidth() - ellipsis) / 2
            } else {
                right = abs(lineLeft) + (layout.getWidth() - ellipsis)
            }
            return right
        }

        @JvmStatic
        fun applyTintToButton(
            textInputLayout: TextInputLayout,
            iconFlipCheckableButton: CheckableImageButton,
            buttonTintColorStateList: ColorStateList?
        ) {
            val buttonBackgroundDrawable = iconFlipCheckableButton.getDrawable()
            if (iconFlipCheckableButton.getDrawable() != null && buttonTintColorStateList != null &&
                buttonTintColorStateList.isStateful()
            ) {
                val parentState = textInputLayout.getDrawableState()
                val buttonState = iconFlipCheckableButton.getDrawableState()
                // The parent's drawable state comes first, followed by the button's own, so state
                // items from either view can match the tint list.
                val combinedState = Arrays.copyOf(
                    parentState,
                    parentState.size + buttonState.size
                )
                System.arraycopy(
                    buttonState,
                    0,
                    combinedState,
                    parentState.size,
                    buttonState.size
                )
                // The tint is resolved to one fixed colour for the current state, so it will not
                // follow later state changes until this runs again.
                val newButtonTintColor =
                    buttonTintColorStateList.getColorForState(combinedState, buttonTintColorStateList.getDefaultColor())
                // mutate() keeps the tint from reaching other users of the same drawable state.
                val copyDrawable = buttonBackgroundDrawable.mutate()
                copyDrawable.setTintList(ColorStateList.valueOf(newButtonTintColor))
                iconFlipCheckableButton.setImageDrawable(copyDrawable)
            }
        }

        @JvmStatic
        fun tintButtonDrawable(
            textInputLayout: TextInputLayout,
            iconFlipCheckableButton: CheckableImageButton,
            buttonTintColorStateList: ColorStateList?,
            buttonPorterDuffMode: PorterDuff.Mode?
        ) {
            var buttonDrawable: Drawable? = iconFlipCheckableButton.getDrawable()
            if (buttonDrawable != null) {
                buttonDrawable = buttonDrawable.mutate()
                // A stateful list is resolved against the combined states as above. A null or
                // stateless list is applied as it is, and null clears the tint.
                if (buttonTintColorStateList != null && buttonTintColorStateList.isStateful()) {
                    val parentState = textInputLayout.getDrawableState()
                    val buttonState = iconFlipCheckableButton.getDrawableState()
                    val combinedState = Arrays.copyOf(
                        parentState,
                        parentState.size + buttonState.size
                    )
                    System.arraycopy(
                        buttonState,
                        0,
                        combinedState,
                        parentState.size,
                        buttonState.size
                    )
                    buttonDrawable.setTintList(
                        ColorStateList.valueOf(
                            buttonTintColorStateList.getColorForState(
                                combinedState,
                                buttonTintColorStateList.defaultColor
                            )
                        )
                    )
                } else {
                    buttonDrawable.setTintList(buttonTintColorStateList)
                }
                if (buttonPorterDuffMode != null) {
                    buttonDrawable.setTintMode(buttonPorterDuffMode)
                }
            }
            // The drawable is set back only when mutate() returned a different instance.
            if (iconFlipCheckableButton.getDrawable() !== buttonDrawable) {
                iconFlipCheckableButton.setImageDrawable(buttonDrawable)
            }
        }

        @JvmStatic
        fun updateClickableFocusable(
            drawableButton: CheckableImageButton,
            clickListener: View.OnLongClickListener?
        ) {
            val hasClickListener = drawableButton.hasOnClickListeners()
            val valid = clickListener != null
            // The button is focusable when it has either a click listener or the long-click
            // listener passed in. It is clickable and pressable only with a click listener, and
            // long-clickable only with the passed listener. Accessibility importance follows
            // focusability.
            val drawableButtonIsClickable = hasClickListener || valid
            drawableButton.setFocusable(drawableButtonIsClickable)
            drawableButton.setClickable(hasClickListener)
            drawableButton.setPressable(hasClickListener)
            drawableButton.setLongClickable(valid)
            drawableButton.setImportantForAccessibility(
                if (drawableButtonIsClickable) View.IMPORTANT_FOR_ACCESSIBILITY_YES
                else View.IMPORTANT_FOR_ACCESSIBILITY_NO
            )
        }

        @JvmStatic
        fun visitScrollableNodes(node: G0.o_2, depth: Int, onCandidate: F0.j_2) {
            val stack = d_2(arrayOfNulls<G0.o_2>(16))
            var children = node.g(false, false, false)
            outer@ while (true) {
                stack.e(children, stack.f)
                // The traversal is iterative. Children are appended to the stack and popped from
                // its end, and the stack is never cleared, so siblings left over from earlier
                // levels are still visited.
                while (stack.m()) {
                    val child = stack.o(stack.f - 1) as G0.o_2
                    // Children rejected by A0.d0_2.w are skipped together with their whole
                    // subtree.
                    if (!A0.d0_2.w(child)) {
                        continue
                    }
                    val config = child.d
                    val properties = config.d
                    // A child whose properties contain G0.r_2.i is also skipped with its subtree.
                    if (properties.containsKey(G0.r_2.i)) {
                        continue
                    }
                    // A child without a coordinator fails hard instead of being skipped.
                    val coordinator = child.c() ?: run {
                        w0.a_2.g("Expected semantics node to have a coordinator.")
                        throw NullPointerException()
                    }
                    val bounds = x0.V_2.e(coordinator)
                    val left = Math.round(bounds.a)
                    val top = Math.round(bounds.b)
                    val right = Math.round(bounds.c)
                    val bottom = Math.round(bounds.d)
                    val rect = U0.i(left, top, right, bottom)
                    // Zero-area or inverted bounds drop the child and its subtree.
                    if (left < right && top < bottom) {
                        val scrollBy = config.d[G0.h_2.e] as Function2<*, *, *>?
                        val verticalRange = properties[G0.r_2.p] as G0.g_2?
                        @Suppress("UNCHECKED_CAST")
                        if (scrollBy != null && verticalRange != null &&
                            (verticalRange.b as () -> Number).invoke().toFloat() > 0.0f
                        ) {
                            val nextDepth = depth + 1
                            onCandidate.invoke(F0.l_2(child, nextDepth, rect, coordinator))
                            visitScrollableNodes(child, nextDepth, onCandidate)
                            continue
                        }
                        // Not scrollable itself: descend into its children.
                        children = child.g(false, false, false)
                        continue@outer
                    }
                }
                // Reached only once the stack is empty.
                return
            }
        }

        @JvmStatic
        fun roundDoubleToLong(value: Double): Long {
            // NaN throws. Ties round up, so 2.5 becomes 3 and -2.5 becomes -2. Values outside the
            // Long range clamp to its limits.
            require(!value.isNaN()) { "Cannot round NaN value." }
            return value.roundToLong()
        }

        @JvmStatic
        fun throwOnFailure(value: Any?) {
            // Only Failure values are rethrown. Any other value, including null, passes silently.
            if (value is Failure) {
                throw value.exception
            }
        }

        @JvmStatic
        fun containsPoint(rect: h0.d_2, x: Float, y: Float): Boolean {
            val left = rect.a
            // All comparisons are inclusive, so points on an edge count as inside.
            return x <= rect.c && left <= x && y <= rect.d && rect.b <= y
        }

        @JvmStatic
        fun roundFloatToInt(value: Float): Int {
            // NaN throws. Ties round up, and out-of-range values clamp to the Int limits.
            require(!value.isNaN()) { "Cannot round NaN value." }
            return value.roundToInt()
        }

        @JvmStatic
        fun getCenterDistanceInDirection(dir: Int, window: Rect, other: Rect): Int {
            // For horizontal moves this measures the vertical offset between centres, and for
            // vertical moves the horizontal offset. Centres use integer division, so a height of 5
            // puts the centre at top + 2.
            return when (dir) {
                FOCUS_LEFT, FOCUS_RIGHT -> abs(
                    window.top + window.height() / 2 -
                        (other.top + other.height() / 2)
                )

                FOCUS_UP, FOCUS_DOWN -> abs(
                    window.left + window.width() / 2 -
                        (other.left + other.width() / 2)
                )

                else -> {
                    throw IllegalArgumentException(
                        "direction must be one of " +
                            "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                }
            }
        }

        @JvmStatic
        fun getThemeIntOrDefault(
            context: Context,
            attrResId: Int,
            defaultValue: Int
        ): Int {
            val value = j1.d_2.S(context, attrResId)
            // Only decimal integer values are used. Hex integers, references or a missing
            // attribute fall back to defaultValue.
            return if (value != null &&
                value.type == TypedValue.TYPE_INT_DEC
            ) {
                value.data
            } else {
                defaultValue
            }
        }

        @JvmStatic
        fun getThrowable(exception: Throwable): Any {
            // The throwable is wrapped so it can travel as an ordinary value until throwOnFailure
            // unwraps it.
            return Failure(exception)
        }

        @JvmStatic
        fun isBestCandidate(direction: Int, source: Rect, rect1: Rect, rect2: Rect): Boolean {
            // rect1 can beat rect2 only when rect1 overlaps the source's beam and rect2 does not.
            val overlaps1 = isPointerInRangeOf(direction, source, rect1)
            val overlaps2 = isPointerInRangeOf(direction, source, rect2)
            if (overlaps2 || !overlaps1) {
                return false
            }
            // For each direction this checks whether rect2 fails to lie wholly beyond the source
            // edge. If so, rect1 wins outright.
            val secondIsBehind = when (direction) {
                FOCUS_LEFT -> source.left < rect2.right
                FOCUS_UP -> source.top < rect2.bottom
                FOCUS_RIGHT -> source.right > rect2.left
                FOCUS_DOWN -> source.bottom > rect2.top
                else -> throw IllegalArgumentException(
                    "direction must be one of " +
                        "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }
            if (secondIsBehind) {
                return true
            }
            // For left and right moves, beam overlap alone decides the result.
            if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
                return true
            }
            // For up and down, rect1 still wins only if its gap is smaller than the distance to
            // rect2's far edge. For example, moving down from bottom 100, with rect1 top at 130
            // (gap 30) and rect2 bottom at 180 (80), gives 30 < 80, so true. The max(1, ...) lets
            // a zero gap win even when the far-edge distance is 0 or negative.
            val gap = getGapInDirection(direction, source, rect1)
            val farEdgeDistance = when (direction) {
                FOCUS_LEFT -> source.left - rect2.left
                FOCUS_UP -> source.top - rect2.top
                FOCUS_RIGHT -> rect2.right - source.right
                FOCUS_DOWN -> rect2.bottom - source.bottom
                else -> throw IllegalArgumentException(
                    "direction must be one of " +
                        "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }
            return gap < Math.max(1, farEdgeDistance)
        }

        @JvmStatic
        fun getGapInDirection(dir: Int, source: Rect, dest: Rect): Int {
            val leadingEdge: Int
            val followingEdge: Int
            when (dir) {
                FOCUS_LEFT -> {
                    leadingEdge = source.left
                    followingEdge = dest.right
                }

                FOCUS_RIGHT -> {
                    leadingEdge = dest.left
                    followingEdge = source.right
                }

                FOCUS_UP -> {
                    leadingEdge = source.top
                    followingEdge = dest.bottom
                }

                FOCUS_DOWN -> {
                    leadingEdge = dest.top
                    followingEdge = source.bottom
                }
                else -> {
                    throw IllegalArgumentException(
                        "direction must be one of " +
                            "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                }
            }
            // The gap is never negative, so overlapping or touching rects give 0. For example,
            // moving left with source.left 100 and dest.right 80 gives 20.
            return Math.max(0, leadingEdge - followingEdge)
        }

        @JvmStatic
        fun isPointerInRangeOf(dir: Int, source: Rect, dest: Rect): Boolean {
            when (dir) {
                // The edge comparisons are inclusive, so rects that only touch along the
                // perpendicular axis count as in the beam.
                FOCUS_LEFT, FOCUS_RIGHT -> return dest.bottom >= source.top &&
                    dest.top <= source.bottom
                FOCUS_UP, FOCUS_DOWN -> return dest.right >= source.left &&
                    dest.left <= source.right
                else -> {}
            }
            throw IllegalArgumentException(
                "direction must be one of " +
                    "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
            )
        }

        @JvmStatic
        fun isInDirection(direction: Int, rect1: Rect, rect2: Rect): Boolean {
            when (direction) {
                // rect2 counts as lying to the left only if its left edge is strictly left of
                // rect1's left edge and it does not extend further right than rect1, unless it
                // lies fully past rect1's left edge. The other directions mirror this rule.
                FOCUS_LEFT -> return ((rect1.right > rect2.right ||
                    rect1.left >= rect2.right) && rect1.left > rect2.left)
                FOCUS_UP -> return ((rect1.bottom > rect2.bottom ||
                    rect1.top >= rect2.bottom) && rect1.top > rect2.top)
                FOCUS_RIGHT -> return ((rect1.left < rect2.left ||
                    rect1.right <= rect2.left) && rect1.right < rect2.right)
                FOCUS_DOWN -> return ((rect1.top < rect2.top ||
                    rect1.bottom <= rect2.top) && rect1.bottom < rect2.bottom)
                else -> throw IllegalArgumentException(
                    "direction must be one of " +
                        "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }
        }

        @JvmStatic
        fun clampTextRange(length: Int, range: Long): Long {
            // start sits in the high 32 bits and end in the low 32 bits. Each is clamped into
            // 0..length, and the original value is returned untouched when neither changes. For
            // example, with length 5, (2, 9) becomes (2, 5). start > end is not reordered.
            val start = (range shr 32).toInt()
            val coercedStart = start.coerceIn(0, length)
            val end = (range and 4294967295L).toInt()
            val coercedEnd = end.coerceIn(0, length)
            return if (coercedStart == start && coercedEnd == end) {
                range
            } else {
                packTextRange(coercedStart, coercedEnd)
            }
        }

        // Start in the high 32 bits, end in the low 32 bits.
        @JvmStatic
        fun packTextRange(start: Int, end: Int): Long {
            require(start >= 0) { "start cannot be negative. [start: $start, end: $end]" }
            require(end >= 0) { "end cannot be negative. [start: $start, end: $end]" }
            // For example, (3, 7) packs to 3 shl 32 or 7 = 12884901895.
            return (start.toLong() shl 32) or (end.toLong() and 4294967295L)
        }

        @JvmStatic
        fun selectionWithBoundaries(layout: G.O_2, boundary: G.j_2): G.p_2 {
            // Whether the selection is crossed is read once and passed to both anchors, so they
            // agree on which end of their boundary ranges to take.
            val crossed = layout.d() == 1
            val info = layout.d as G.n_2
            return G.p_2(
                anchorOnBoundary(info, crossed, true, boundary),
                anchorOnBoundary(info, crossed, false, boundary),
                crossed
            )
        }

        @JvmStatic
        fun toExtractedText(value: TextFieldValue): ExtractedText {
            val extractedText = ExtractedText()
            val text = value.text
            extractedText.text = text
            extractedText.startOffset = 0
            extractedText.partialEndOffset = text.length
            // A partialStartOffset of -1 reports the whole text, not a partial change.
            extractedText.partialStartOffset = -1
            val selection = value.selection
            // min and max are used so that a backwards selection is still reported with start <=
            // end.
            extractedText.selectionStart = selection.min
            extractedText.selectionEnd = selection.max
            // The single-line flag is set only when the text has no newline, and an empty text
            // counts as single line.
            extractedText.flags = if (!value.text.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
            return extractedText
        }

        @JvmStatic
        fun updateSelectionAnchor(layout: G.O_2, info: G.n_2, anchor: G.o_2): G.o_2 {
            // The raw offset of the handle being dragged is used, with the other handle's offset
            // as the reference.
            val isStartHandle = layout.b
            val rawEnd = info.c
            val rawStart = info.b
            val offset = if (isStartHandle) rawStart else rawEnd
            // Both values are lazy, so the line lookup and the boundary anchor are computed only
            // on branches that read them. NONE skips locking because they are used only inside
            // this call.
            val mode = LazyThreadSafetyMode.NONE
            val currentLine = lazy(mode, G.s_2(info, offset))
            val otherOffset = if (isStartHandle) rawEnd else rawStart
            val boundaryAnchor = lazy(mode, G.r_2(info, offset, otherOffset, layout, currentLine))
            // When anchor.c is not 1, the result is always the boundary anchor.
            if (1L != anchor.c) {
                return boundaryAnchor.value as G.o_2
            }
            val previousOffset = info.d
            // An unchanged offset keeps the existing anchor object.
            if (offset == previousOffset) {
                return anchor
            }
            val textLayout = info.e as I0.H
            val previousLine = textLayout.e(previousOffset)
            // Moving onto a different line than the previous offset snaps to the boundary anchor.
            if ((currentLine.value as Number).toInt() != previousLine) {
                return boundaryAnchor.value as G.o_2
            }
            val anchorOffset = anchor.b
            val wordRange = textLayout.k(anchorOffset)
            // On the same line, "expanding" means moving away from the other handle. The xor flips
            // the expected direction when the selection is reversed (rawStart > rawEnd). Expanding
            // from an anchor strictly inside its word keeps the raw offset, and expanding from a
            // word edge snaps to the boundary. Shrinking always keeps the raw offset.
            return if (previousOffset == -1 ||
                offset != previousOffset &&
                (if (isStartHandle xor (rawStart > rawEnd)) offset < previousOffset else offset > previousOffset)
            ) {
                // wordRange packs its start in the high 32 bits and its end in the low 32 bits, as
                // in packTextRange.
                if (anchorOffset != (wordRange shr 32).toInt() &&
                    anchorOffset != (wordRange and 4294967295L).toInt()
                ) {
                    info.a(offset)
                } else {
                    boundaryAnchor.value as G.o_2
                }
            } else {
                info.a(offset)
            }
        }

        @JvmStatic
        fun anchorOnBoundary(
            info: G.n_2,
            crossed: Boolean,
            isStartHandle: Boolean,
            boundary: G.j_2
        ): G.o_2 {
            val range = boundary.a(info, if (isStartHandle) info.b else info.c)
            // With crossed false, the start handle takes the range start (high bits) and the end
            // handle takes the range end (low bits). A crossed selection swaps which end each
            // handle takes.
            val offset = if (crossed xor isStartHandle) range shr 32 else range and 4294967295L
            return info.a(offset.toInt())
        }

        @JvmStatic
        fun anchorAtOffset(anchor: G.o_2, info: G.n_2, offset: Int): G.o_2 {
            val direction = (info.e as I0.H).a(offset)
            // anchor.c is kept, while the offset and direction are replaced from the layout at the
            // new offset.
            return G.o_2(direction, offset, anchor.c)
        }

        @JvmStatic
        fun scaleTypeFromAttr(value: Int): ImageView.ScaleType {
            // 4 and any unlisted value map to CENTER, and this mapping never returns MATRIX.
            return when (value) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        @JvmStatic
        fun createEmojiFontConfig(context: Context): FontRequestEmojiCompatConfig? {
            // The signature lookup object differs by SDK level: G1.c_2 from API 28, F2.e_2 below
            // it.
            val requestFactory: F2.e_2 =
                if (Build.VERSION.SDK_INT >= 28) G1.c_2(5, false) else F2.e_2(5, false)
            val packageManager = context.packageManager
            Preconditions.checkNotNull(
                packageManager,
                "Package manager required to locate emoji font provider"
            )
            var providerInfo: ProviderInfo? = null
            // The first matching provider from a system app is used. Providers from non-system
            // apps are never chosen.
            for (resolveInfo in packageManager.queryIntentContentProviders(
                Intent("androidx.content.action.LOAD_EMOJI_FONT"),
                0
            )) {
                val currentInfo = resolveInfo.providerInfo ?: continue
                val applicationInfo = currentInfo.applicationInfo
                if (applicationInfo != null &&
                    (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
                ) {
                    providerInfo = currentInfo
                    break
                }
            }
            val config: FontRequest? = if (providerInfo != null) {
                try {
                    val authority = providerInfo.authority
                    val packageName = providerInfo.packageName
                    val signatures = requestFactory.d(packageManager, packageName)
                    val signatureBytes = ArrayList<ByteArray>()
                    for (signature in signatures) {
                        signatureBytes.add(signature.toByteArray())
                    }
                    // All provider signatures are passed as a single certificate set.
                    FontRequest(
                        authority,
                        packageName,
                        "emojicompat-emoji-font",
                        Collections.singletonList(signatureBytes)
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                null
            }
            // Null is returned when no system provider exists or its package lookup failed.
            return if (config != null) FontRequestEmojiCompatConfig(context, config) else null
        }

        class Failure internal constructor(
            @JvmField
            val exception: Throwable
        )
    }
}
