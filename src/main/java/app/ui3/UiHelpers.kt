/*
 * Provides UI helpers: an abstract base whose key and content-type lookups map a global index onto
 * its lazy-layout interval, plus a companion of stateless functions and composables. The companion
 * fills accessibility collection-item info from semantics, computes scroll offsets, reaches the
 * WebView provider and trace state through reflection, sets up notification delegation and a
 * preferences DataStore, and copies wallpaper models with new thumbnail data. Its composables draw
 * edge shadows, a navigation bar with animated tabs and an action pill, and themed buttons whose
 * colours depend on disabled state, style ordinal and variant. PredictiveBackEffect ties a
 * back-gesture callback to the composition's dispatcher and lifecycle. The only mutable companion
 * state is the reflection cache used by isTraceEnabled.
 */
package app.ui3

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.webkit.WebView
import androidx.activity.BackEventCompat
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.foundation.lazy.layout.getDefaultLazyLayoutKey
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.back.BackGestureCallback
import app.button.style.Colors as ButtonColors
import app.button.style.ButtonSize
import app.button.style.WhiteColor
import app.button.style.IconItem
import app.button.style.PrimaryColor
import app.button.style.NeutralColor
import app.button.style.TextItem
import app.button.style.TintedColor
import app.button.style.contentSpacing
import app.button.style.height
import app.button.style.horizontalPadding
import app.button.style.iconSize
import app.button.style.textStyle
import app.buttonstate.ButtonState
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.frame.IconFrame
import app.frame.roundedClip
import app.glyphs.ActionIcon
import app.holder.ShadowContainerState
import app.resources.Icon as AppIcon
import app.resources.ButtonShape
import app.resources.painter
import app.resources.resolve
import app.resources.RawString
import app.resources.Text as UiText
import app.modifier.optionalBackground
import app.modifier.optionalBorder
import app.modifier.themedShadow
import app.navbar.NavigationAction
import app.navbar.NavigationBarDefaults
import app.navbar.NavigationEntry
import app.navbar.NavigationItem
import app.navbar.animateSelection
import app.navstate.NavigationBarState
import app.notification.ProxyNotificationTask
import app.shadow.ShadowDefaults
import app.shadow.ShadowMeasurePolicy
import app.shadow.ShadowPosition
import app.shape.SmoothCornerShape
import app.spinner.SpinnerColor
import app.spinner.SpinnerSpec
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import theme.ThemeLocals
import theme.AppTheme
import app.wallpaper.model.WallpaperModel
import app.wallpaper.model.WallpaperLocal
import app.wallpaper.model.WallpaperModelHome
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.LayerInfo
import app.wallpaper.model.ThumbContent
import androidx.compose.foundation.shape.CornerSize
import app.button.style.ButtonVariant as ButtonStyle
import widget.ImageErrorView
import app.variant.LoadingSpinner
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.math.abs
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow

/**
 * Abstract hooks that a subclass must supply, plus a companion of helpers. Of the concrete
 * members, only getItemKey and getItemContentType use an abstract member, and both go through
 * getItemsProvider.
 */
@OptIn(ExperimentalFoundationApi::class)
abstract class UiHelpers {

    abstract fun getItemCount(): Int

    abstract fun getItemSize(index: Int): Float

    /**
     * Supplies the interval list that getItemKey and getItemContentType index into; each lookup
     * takes a global index and returns the interval covering it, along with that interval's
     * startIndex.
     */
    abstract fun getItemsProvider(): IntervalList<LazyLayoutIntervalContent.Interval>

    /**
     * Converts the global index into an index inside its interval and asks that interval's key
     * factory for a key. For example, with intervals starting at 0 and 3, index 4 falls in the
     * second interval and the factory is called with 1.
     */
    fun getItemKey(index: Int): Any {
        val interval = getItemsProvider()[index]
        val localIndex = index - interval.startIndex
        val key = interval.value.key
        // A missing key factory and a factory that returns null both fall through to the default
        // key built from the global index, so every index gets a non-null key.
        if (key != null) {
            val itemKey = key.invoke(localIndex)
            if (itemKey != null) {
                return itemKey
            }
        }
        return getDefaultLazyLayoutKey(index)
    }

    /**
     * Uses the same global-to-local index translation as getItemKey, but returns the type
     * factory's result as it is, so the result can be null.
     */
    fun getItemContentType(index: Int): Any? {
        val interval = getItemsProvider()[index]
        val localIndex = index - interval.startIndex
        return interval.value.type.invoke(localIndex)
    }

    abstract fun getCurrentPage():Int

    abstract fun getFirstItemIndex():Int

    abstract fun getLastItemIndex():Int

    abstract fun onNestedFling(velocityX: Float, velocityY: Float): Boolean

    abstract fun getScrollRange(child: CoordinatorLayout): Int

    abstract fun getMaxScroll(): Int

    abstract fun setChildMargins(params: ViewGroup.MarginLayoutParams, start: Int, end: Int)

    abstract fun isChildOffscreen(child: View, axis: Float): Boolean

    abstract fun canHandleView(child: View): Boolean

    abstract fun shouldFling(velocityY: Float): Boolean

    abstract fun getChildMarginSpan(params: ViewGroup.MarginLayoutParams): Int

    abstract fun getViewOffset(view: View): Int

    abstract fun hasScrollableContent(): Boolean

    /** Returns child view at index */
    abstract fun getChildAt(index: Int): View?

    companion object {

        // Writes collection-item info for a node inside a selectable group. The node's position
        // among the group's selectable siblings becomes its row or column, depending on how those
        // siblings are laid out.
        fun setCollectionItemInfo(info: AccessibilityNodeInfoCompat, node: SemanticsNode) {
            // A node that carries its own collection item info is rejected.
            if (node.config.getOrElseNullable(SemanticsProperties.CollectionItemInfo) { null } != null) {
                throw ClassCastException()
            }
            // A node without a parent gets no collection-item info.
            val parent = node.parent ?: return
            // Only a parent marked as a selectable group leads to any info being set; for any
            // other parent, the method returns without changes.
            if (parent.config.getOrElseNullable(SemanticsProperties.SelectableGroup) { null } != null) {
                val collectionInfo = parent.config.getOrElseNullable(SemanticsProperties.CollectionInfo) { null }
                // Negative row or column counts on the parent's collection info make the method
                // leave the node unchanged.
                if (collectionInfo != null && (collectionInfo.rowCount < 0 || collectionInfo.columnCount < 0)) {
                    return
                }
                // Only nodes that carry the Selected property take part in the group; any other
                // node returns early.
                if (!node.config.contains(SemanticsProperties.Selected)) {
                    return
                }
                val selectableChildren = ArrayList<SemanticsNode>()
                val children = parent.children
                var itemIndex = 0
                // Collects every sibling that has Selected and counts those that sit before the
                // node. For siblings [A selectable, B plain, C selectable, node], itemIndex ends
                // at 2. The node's own position is looked up again by id on each selectable
                // sibling.
                for (i in 0 until children.size) {
                    val child = children[i]
                    if (child.config.contains(SemanticsProperties.Selected)) {
                        selectableChildren.add(child)
                        // Count the selectable siblings placed before this node.
                        if (i < children.indexOfFirst { it.id == node.id }) {
                            itemIndex++
                        }
                    }
                }
                // Once the node has passed the Selected check and is among its parent's children,
                // this list contains the node itself, so the list is not empty.
                if (selectableChildren.isNotEmpty()) {
                    val isHorizontal = isHorizontallyStacked(selectableChildren)
                    // The row index, row span, column index and column span come in that order.
                    // For a horizontal group at itemIndex 2 the result is row 0, column 2; for a
                    // vertical group it is row 2, column 0. Both spans are 1, the heading flag is
                    // false, and the selected flag is read from the node.
                    val itemInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(
                        if (isHorizontal) 0 else itemIndex, 1,
                        if (isHorizontal) itemIndex else 0, 1,
                        false,
                        node.config.getOrElse(SemanticsProperties.Selected) { false }
                    )
                    // The compat wrapper is unwrapped so that the platform CollectionItemInfo
                    // object can be set on it directly.
                    info.unwrap().setCollectionItemInfo(itemInfo)
                }
            }
        }

        /** True for every HTTP method except GET and HEAD. */
        fun isMethodWithBody(method: String): Boolean {
            // The match is exact and case-sensitive, so a lowercase "get" returns true, the same
            // as "POST" does.
            return when (method) {
                "GET", "HEAD" -> false
                else -> true
            }
        }

        /** True when the nodes are spread more along x than along y. */
        fun isHorizontallyStacked(nodes: List<SemanticsNode>): Boolean {
            // With no node or a single node there is no spread to measure, and the group is
            // treated as horizontal.
            if (nodes.size < 2) {
                return true
            }
            // Each delta is the absolute gap between the centres of neighbouring nodes. For
            // centres (0,0), (100,5) and (200,0), the deltas are (100,5) and (100,5).
            val deltas = nodes.zipWithNext { previous, current ->
                Offset(
                    abs(previous.boundsInRoot.center.x - current.boundsInRoot.center.x),
                    abs(previous.boundsInRoot.center.y - current.boundsInRoot.center.y)
                )
            }
            // With at least two nodes, at least one delta exists, so reduce has something to work
            // on. In the example above the total is (200,10), so the result is horizontal; equal
            // totals give vertical.
            val total = deltas.reduce { sum, delta -> sum + delta }
            return total.y < total.x
        }

        // Builds a Rect from a top-left corner and a size. For example, offset (10,20) with size
        // (30,40) gives left 10, top 20, right 40, bottom 60.
        fun toRect(offset: Offset, size: Size): Rect {
            val left = offset.x
            val top = offset.y

            val right = left + size.width
            val bottom = top + size.height

            return Rect(left, top, right, bottom)
        }

        // Picks an offset from maxScroll, contentSize and viewportSize. For non-reverse content at
        // least as large as the viewport, the offset is viewportSize minus contentSize, which is
        // zero or negative; for example, content 150 in a viewport of 100 gives -50.
        fun computeScrollOffset(
            maxScroll: Int,
            contentSize: Int,
            viewportSize: Int,
            reverse: Boolean
        ): Int {
            if (contentSize < viewportSize) {
                // Non-reverse example: with maxScroll 50, content 30 and viewport 100, 30 <= 50,
                // so the result is 20. Reverse example: with maxScroll 50, the leftover space of
                // 70 exceeds 50, so the result is 50.
                if (if (reverse) viewportSize - contentSize > maxScroll else contentSize <= maxScroll) {
                    return if (reverse) maxScroll else maxScroll - contentSize
                }
                // Non-reverse example: with maxScroll 10, content 30 and viewport 100, the
                // leftover 70 exceeds 10, so the result is 10. Reverse example: with maxScroll 80,
                // 70 does not exceed 80, but 30 <= 80, so the result is 50.
                if (if (reverse) contentSize <= maxScroll else viewportSize - contentSize > maxScroll) {
                    return if (reverse) maxScroll - contentSize else maxScroll
                }
                // Non-reverse case where neither test held: with maxScroll 80, content 90 and
                // viewport 100, the result is 0.
                if (!reverse) {
                    return 0
                }
            } else if (reverse) {
                // Reverse content that fills the viewport or overflows it always yields 0.
                return 0
            }
            // Reached by non-reverse overflowing content, and by reverse short content where both
            // tests failed. For example, reverse with maxScroll 20, content 90 and viewport 100
            // gives 10.
            return viewportSize - contentSize
        }

        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        // Finds the class loader of the installed WebView provider, loads its support-library glue
        // class and calls that class's static factory method. The returned object is used as an
        // InvocationHandler.
        fun getProviderFactory(): InvocationHandler {
            val classLoader: ClassLoader?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                classLoader = WebView.getWebViewClassLoader()
            } else {
                val webViewFactory: Any?
                try {
                    // Before API 28 the hidden static getFactory method is reached through
                    // reflection. Any reflection failure in this block is rethrown wrapped in a
                    // RuntimeException.
                    val getFactory = WebView::class.java.getDeclaredMethod("getFactory")
                    getFactory.isAccessible = true
                    webViewFactory = getFactory.invoke(null)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                }
                // The loader that defined the factory object is used as the provider's class
                // loader.
                classLoader = webViewFactory!!.javaClass.classLoader
            }
            // Passing false loads the class without running its static initialisers; a missing
            // class surfaces as the declared ClassNotFoundException.
            val reflUtilClass = Class.forName(
                "org.chromium.support_lib_glue.SupportLibReflectionUtil",
                false, classLoader
            )
            val createProviderFactory = reflUtilClass.getDeclaredMethod(
                "createWebViewProviderFactory"
            )
            // Static invocation, so the receiver is null. A result that is not an
            // InvocationHandler would fail at this cast.
            return createProviderFactory.invoke(null) as InvocationHandler
        }

        fun initNotificationDelegation(context: Context) {
            // Work happens only while the proxy_notification_initialized flag in this private
            // preferences file is false or absent.
            val sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)

            if (!sharedPreferences.getBoolean("proxy_notification_initialized", false)) {
                // Reads the delegation switch from the application's manifest meta-data. A missing
                // package manager, missing application info, missing key or NameNotFoundException
                // all give true.
                val isEnabled = try {
                    // The application context here is used only for the package lookup; the task
                    // below receives the context that was passed in.
                    val context = context.applicationContext
                    val packageManager = context.packageManager
                    if (packageManager != null) {
                        val applicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                        if (applicationInfo != null) {
                            val metaData = applicationInfo.metaData
                            if (metaData?.containsKey("firebase_messaging_notification_delegation_enabled") == true) {
                                applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                            } else {
                                true
                            }
                        } else {
                            true
                        }
                    } else {
                        true
                    }
                } catch (exception: PackageManager.NameNotFoundException) {
                    true
                }
                // From API 29 the value goes to ProxyNotificationTask together with a fresh
                // completion source, and run is called at once on the calling thread.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val completion = TaskCompletionSource<Void?>()
                    ProxyNotificationTask(context, isEnabled, completion).run()
                } else {
                    // Below API 29 only an already-completed task is created, and its result is
                    // not kept.
                    Tasks.forResult(null)
                }
            }
        }

        // Returns a property delegate over a preferences DataStore with no migrations and an
        // optional handler for corrupted files.
        fun preferencesStore(name: String, corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null): ReadOnlyProperty<Context, DataStore<Preferences>> {
            // Each call builds its own IO scope. SupervisorJob keeps one failing child from
            // cancelling the store's other work. DataStore allows only one active instance per
            // file, so one delegate per name is needed.
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            return preferencesDataStore(name, corruptionHandler, { listOf() }, scope)
        }

        fun withThumb(
            style: KeyedItem,
            layerInfo: List<LayerInfo>,
            thumbContent: ThumbContent
        ): KeyedItem {
            // Copies the three known model types with new layer info and thumbnail content; any
            // other KeyedItem throws NoWhenBranchMatchedException.
            return when (style) {
                is WallpaperModel -> style.copy(layerInfo = layerInfo, thumbContent = thumbContent)
                is WallpaperModelHome -> style.copy(layerInfo = layerInfo, thumbContent = thumbContent)
                is WallpaperLocal -> style.copy(layerInfo = layerInfo, thumbContent = thumbContent)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Reflection cache shared by every isTraceEnabled call. Once set, the method is reused and
        // the direct Trace.isEnabled path is skipped.
        var isTagEnabledMethod: Method? = null
        // Holds the TRACE_TAG_APP value read through reflection; it is filled together with
        // isTagEnabledMethod.
        var traceTagApp = 0L

        // Tries Trace.isEnabled while nothing is cached. If that call is missing on the running
        // platform, it falls back to reading TRACE_TAG_APP and calling isTagEnabled(long) through
        // reflection.
        fun isTraceEnabled(): Boolean {
            try {
                if (isTagEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (e: NoSuchMethodError) {
                // ignore, will use reflection
            } catch (e: NoClassDefFoundError) {
                    // ignore, will use reflection
            }
            try {
               // Lookup happens only on the first reflective call; later calls reuse the cached
               // field value and method.
               if (isTagEnabledMethod == null) {
                   traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                   isTagEnabledMethod = Trace::class.java.getMethod(
                       "isTagEnabled", Long::class.javaPrimitiveType
                   )
               }
                // The call is static, so the receiver is null, and the long tag is boxed into the
                // varargs.
                return isTagEnabledMethod?.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
               // Errors thrown inside isTagEnabled are unwrapped: a RuntimeException cause is
               // rethrown as it is, and any other cause is wrapped.
               if (e is InvocationTargetException) {
                   val cause = e.cause
                   if (cause is RuntimeException) {
                       throw cause
                   } else {
                       throw RuntimeException(cause)
                   }
               }
               // Lookup or access failures are logged at verbose level, after which the method
               // reports false.
               Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
           }
            return false
        }

        // Appends a class label and the identity hash in hex, for example Foo{1b6d3586; null
        // appends the word null.
        fun appendObjectIdentity(target: Any?, builder: StringBuilder) {
            if (target == null) {
                builder.append("null")
            } else {
                // simpleName is empty for anonymous classes. The fallback keeps the text after the
                // last dot of the full name, so a name like pkg.Outer$1 becomes Outer$1. A name
                // with no dot is kept whole.
                val kind = target.javaClass.simpleName.ifEmpty {
                    target.javaClass.name.let { qualifiedName ->
                        val lastDot = qualifiedName.lastIndexOf('.')
                        if (lastDot > 0) qualifiedName.substring(lastDot + 1) else qualifiedName
                    }
                }
                builder.append(kind)
                builder.append('{')
                builder.append(Integer.toHexString(System.identityHashCode(target)))
            }
        }

        fun gradientBrush(position: ShadowPosition, colors: List<Color>): Brush {
            // Pairs each colour with the stop at the same index in ShadowDefaults.colorStops, so
            // colors must not be longer than that array.
            val stops = Array(colors.size) { i -> ShadowDefaults.colorStops[i] to colors[i] }
            // BOTTOM runs the gradient from top to bottom. Every other position starts at the
            // bottom edge (the infinite startY) and ends at the top, so the first colour sits at
            // the bottom.
            return when (position) {
                ShadowPosition.BOTTOM -> Brush.verticalGradient(*stops)
                else -> Brush.verticalGradient(*stops, startY = Float.POSITIVE_INFINITY, endY = 0f)
            }
        }

        @Composable
        fun ShadowLayout(modifier: Modifier, position: ShadowPosition, content: @Composable () -> Unit) {
            // The shadow height is converted to pixels and truncated by toInt.
            val heightPx = with(LocalDensity.current) { ShadowDefaults.height.toPx() }.toInt()
            // The measure policy is rebuilt only when the position or the pixel height changes.
            val measurePolicy = remember(position, heightPx) { ShadowMeasurePolicy(heightPx, position) }
            Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
        }

        @Composable
        fun ShadowGradientBox(position: ShadowPosition, content: @Composable () -> Unit) {
            // Builds one foreground-based colour per alpha in overlayAlphas; gradientBrush then
            // pairs them with the colour stops.
            val colors = ArrayList<Color>(ShadowDefaults.overlayAlphas.size)
            for (alpha in ShadowDefaults.overlayAlphas) {
                colors.add(ThemeLocals.LocalColors.current.foreground.copy(alpha = alpha))
            }
            Box(Modifier.background(gradientBrush(position, colors))) {
                content()
            }
        }

        @Composable
        fun ShadowDivider(position: ShadowPosition) {
            // Same colour build as ShadowGradientBox, but from dividerAlphas, drawn as a
            // full-width strip of the shadow height.
            val colors = ArrayList<Color>(ShadowDefaults.dividerAlphas.size)
            for (alpha in ShadowDefaults.dividerAlphas) {
                colors.add(ThemeLocals.LocalColors.current.foreground.copy(alpha = alpha))
            }
            Box(
                Modifier.fillMaxWidth()
                    .height(ShadowDefaults.height)
                    .background(gradientBrush(position, colors))
            )
        }

        @Composable
        fun ShadowContainer(state: ShadowContainerState, modifier: Modifier) {
            val position = state.position
            // Branches on the enum's declaration order. Ordinals 0 and 1 use the measured shadow
            // layout, and ordinal 2 draws a flat foreground tint at backgroundAlpha behind the
            // content.
            when (position.ordinal) {
                0, 1 -> ShadowLayout(modifier, position) { state.content() }
                2 -> {
                    val shadowColor = ThemeLocals.LocalColors.current.foreground
                    Box(modifier.background(shadowColor.copy(alpha = ShadowDefaults.backgroundAlpha), RectangleShape)) {
                        state.content()
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @Composable
        fun EdgeShadow(
            modifier: Modifier = Modifier,
            position: ShadowPosition = ShadowPosition.BOTTOM,
            content: @Composable () -> Unit
        ) {
            // Packs the position and content into a ShadowContainerState and hands it to
            // ShadowContainer.
            ShadowContainer(ShadowContainerState(position, content), modifier)
        }

        @Composable
        fun NavigationBarTab(item: NavigationItem, selected: Boolean, onItemSelected: () -> Unit) {
            // A single interaction source is kept across recompositions so that the ripple tracks
            // the same presses.
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                Modifier.size(NavigationBarDefaults.itemSize)
                    .clickable(interactionSource, ripple(bounded = false), onClick = { onItemSelected() })
            ) {
                // The scale animatable keeps its value across recompositions. LaunchedEffect
                // restarts whenever selected changes, which cancels any animation still running.
                val scale = remember { Animatable(1f) }
                LaunchedEffect(selected) {
                    animateSelection(selected, scale)
                }
                // Icon and tint both follow selection, and the tint change is animated rather than
                // switched at once.
                val icon = if (selected) item.selectedIcon else item.icon
                val targetTint = if (selected) {
                    ThemeLocals.LocalColors.current.primary
                } else {
                    ThemeLocals.LocalColors.current.inactive
                }
                val tint by animateColorAsState(targetTint, label = "tintColorAnimation")
                // The content description is empty, and the icon is scaled by the current
                // animation value.
                Icon(icon.painter(), "", Modifier.align(Alignment.Center).scale(scale.value), tint)
                // Only the selected tab draws the small circular indicator at its bottom centre.
                if (selected) {
                    Spacer(
                        Modifier.size(NavigationBarDefaults.indicatorSize)
                            .align(Alignment.BottomCenter)
                            .background(ThemeLocals.LocalColors.current.primary, CircleShape)
                    )
                }
            }
        }

        @Composable
        fun NavigationBarAction(onItemSelected: () -> Unit) {
            val interactionSource = remember { MutableInteractionSource() }
            // The outer box is the touch target; the visible pill is a smaller box aligned to its
            // top centre.
            Box(
                Modifier.height(NavigationBarDefaults.actionHeight)
                    .width(NavigationBarDefaults.actionWidth)
                    .clickable(interactionSource, ripple(bounded = false), onClick = { onItemSelected() }),
                contentAlignment = Alignment.TopCenter
            ) {
                val elevation = 6.dp
                // RoundedCornerShape(50) means 50 percent corners, which makes a pill or a circle.
                // The shadow uses the container colour with a 6dp spread and an 18dp downward
                // offset.
                Box(
                    Modifier.size(NavigationBarDefaults.actionSize)
                        .themedShadow(
                            AppTheme.shadows.elevated.copy(spread = elevation, offsetY = 18.dp, color = AppTheme.colors.primaryContainer),
                            RoundedCornerShape(50),
                            elevation
                        )
                        .background(AppTheme.colors.primaryContainer, RoundedCornerShape(50)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(ActionIcon.painter(), "", tint = AppTheme.colors.onPrimaryContainer)
                }
            }
        }

        @Composable
        fun NavigationBar(state: NavigationBarState, modifier: Modifier, onItemSelected: (Int) -> Unit) {
            // Only the two top corners are rounded, at 50 percent; the bottom corners are square.
            val shape = SmoothCornerShape(
                CornerSize(50),
                CornerSize(50),
                CornerSize(0),
                CornerSize(0),
                0.72f
            )
            // The negative y offset casts the shadow upward, above the bar.
            Row(
                modifier.fillMaxWidth()
                    .height(NavigationBarDefaults.barHeight)
                    .themedShadow(ThemeLocals.LocalShadows.current.elevated.copy(spread = 0.dp, offsetY = (-2).dp), shape)
                    .background(ThemeLocals.LocalColors.current.navigationBar, shape)
                    .padding(horizontal = ThemeLocals.LocalSpacing.current.medium),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The callback gets the position in the items list, so the action shares its index
                // space with the tabs. Any entry that is neither a NavigationItem nor
                // NavigationAction throws.
                state.items.forEachIndexed { index, entry ->
                    when (entry) {
                        is NavigationItem -> NavigationBarTab(entry, state.selectedIndex == index, { onItemSelected(index) })
                        NavigationAction -> NavigationBarAction({ onItemSelected(index) })
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }

        @Composable
        fun NavigationBar(
            items: List<NavigationEntry>,
            modifier: Modifier,
            selectedIndex: Int,
            onItemSelected: (Int) -> Unit
        ) {
            // Convenience overload that wraps the items and the selected index into a
            // NavigationBarState.
            NavigationBar(NavigationBarState(items, selectedIndex), modifier, onItemSelected)
        }

        @Composable
        fun AppButton(state: ButtonState, modifier: Modifier, onClick: () -> Unit) {
            val interactionSource = remember { MutableInteractionSource() }
            // While the button is pressed, the scale animates to 0.95 over 200ms, then back to 1.
            val isPressed by interactionSource.collectIsPressedAsState()
            val scale by animateFloatAsState(if (isPressed) 0.95f else 1f, tween(200))
            val content = state.content
            val size = state.size
            // Only text content gets horizontal padding; icon-only buttons rely on the minimum
            // width instead.
            val horizontalPadding = if (content is TextItem) size.horizontalPadding() else 0.dp
            val variant = state.variant
            val style = state.style
            val disabled = state.disabled
            val colors = ThemeLocals.LocalColors.current
            // Colours are chosen by disabled state first, then by style ordinal: 0 sets a
            // background, 1 sets a border, and 2 sets only the foreground. This relies on the
            // declaration order of the style enum.
            val buttonColors = if (disabled) {
                when (style.ordinal) {
                    0 -> ButtonColors(colors.disabled, background = colors.disabledContainer)
                    1 -> ButtonColors(colors.disabled, borderColor = colors.disabledOutline)
                    2 -> ButtonColors(colors.disabled)
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                when (style.ordinal) {
                    0 -> when {
                        variant == PrimaryColor.INSTANCE -> ButtonColors(colors.onPrimaryContainer, background = colors.primaryContainer)
                        variant == NeutralColor.INSTANCE -> ButtonColors(colors.onSecondaryContainer, background = colors.secondaryContainer)
                        variant == WhiteColor.INSTANCE -> ButtonColors(colors.foreground, background = colors.background)
                        // A tinted variant turns its stored value into a Color through toULong, so
                        // the raw bits become the colour value.
                        variant is TintedColor -> ButtonColors(Color(variant.color.toULong()), background = colors.secondaryContainer)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    1 -> when {
                        variant == PrimaryColor.INSTANCE -> ButtonColors(colors.accent, borderColor = colors.accentOutline)
                        variant == NeutralColor.INSTANCE -> ButtonColors(colors.primary, borderColor = colors.outline)
                        variant == WhiteColor.INSTANCE -> ButtonColors(colors.background, borderColor = colors.background)
                        variant is TintedColor -> ButtonColors(Color(variant.color.toULong()), borderColor = colors.outline)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    2 -> when {
                        variant == PrimaryColor.INSTANCE -> ButtonColors(colors.accent)
                        variant == NeutralColor.INSTANCE -> ButtonColors(colors.primary)
                        variant == WhiteColor.INSTANCE -> ButtonColors(colors.background)
                        variant is TintedColor -> ButtonColors(Color(variant.color.toULong()))
                        else -> throw NoWhenBranchMatchedException()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            val borderWidth = ThemeLocals.LocalBorders.current.regular
            val isDark = colors.isDark
            // Background-coloured ripple is used for primary solid buttons, and in light theme for
            // everything except white solid. For example, a dark-theme neutral solid button and a
            // light-theme white solid button both get the foreground colour.
            val rippleColor = if (variant == PrimaryColor.INSTANCE && style == ButtonStyle.SOLID ||
                !isDark && (variant != WhiteColor.INSTANCE || style != ButtonStyle.SOLID)
            ) {
                colors.background
            } else {
                colors.foreground
            }
            // Clip comes after background and border and before clickable, so the ripple stays
            // inside the pill. Padding comes last, so the whole pill is clickable. A loading button
            // takes no tap.
            Box(
                modifier.height(size.height)
                    .widthIn(min = size.height)
                    .scale(scale)
                    .optionalBackground(buttonColors.background, RoundedCornerShape(50))
                    .optionalBorder(borderWidth, buttonColors.borderColor, RoundedCornerShape(50))
                    .roundedClip(RoundedCornerShape(50))
                    .clickable(interactionSource, ripple(color = rippleColor), enabled = !disabled && !state.loading, onClick = onClick)
                    .padding(horizontal = horizontalPadding),
                contentAlignment = Alignment.Center
            ) {
                val loading = state.loading
                when (content) {
                    is IconItem -> {
                        // While loading, the icon is drawn transparent so that the button keeps
                        // its size under the spinner.
                        val iconContent: @Composable () -> Unit = {
                            Icon(
                                content.icon.painter(),
                                null,
                                Modifier.size(size.iconSize()),
                                if (loading) Color.Transparent else buttonColors.foreground
                            )
                        }
                        // The frame is shown only for active icons that are not loading.
                        if (content.active && !loading) {
                            IconFrame(null, size.colorTokens) { iconContent() }
                        } else {
                            iconContent()
                        }
                    }
                    is TextItem -> {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(size.contentSpacing()),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            val icon = content.icon
                            val contentColor = buttonColors.foreground
                            if (icon != null) {
                                // Loading hides the icon. An icon marked as coloured keeps its own
                                // colours through the Unspecified tint, and any other icon takes
                                // the content colour.
                                val iconTint = if (loading) {
                                    Color.Transparent
                                } else if ((icon as ButtonShape).isColoured) {
                                    Color.Unspecified
                                } else {
                                    contentColor
                                }
                                Icon(icon.painter(), null, Modifier.size(size.iconSize()), iconTint)
                            }
                            // The text is likewise made transparent while loading, so the button's
                            // width does not change.
                            Text(
                                content.text.resolve(),
                                color = if (loading) Color.Transparent else contentColor,
                                style = size.textStyle()
                            )
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // The spinner is drawn on top of the hidden content, in the button's foreground
                // colour.
                if (loading) {
                    LoadingSpinner(
                        Modifier.align(Alignment.Center),
                        SpinnerSpec(size.sizeTokens, SpinnerColor { buttonColors.foreground })
                    )
                }
            }
        }

        @Composable
        fun AppIconButton(
            icon: AppIcon,
            modifier: Modifier = Modifier,
            framed: Boolean = false,
            variant: ImageErrorView = PrimaryColor.INSTANCE,
            size: ButtonSize = ButtonSize.MEDIUM,
            style: ButtonStyle = ButtonStyle.SOLID,
            disabled: Boolean = false,
            loading: Boolean = false,
            onClick: () -> Unit
        ) {
            // Wraps an icon and its framed flag into an IconItem, so that every button draws
            // through AppButton.
            AppButton(ButtonState(IconItem(icon, framed), variant, size, style, disabled, loading), modifier, onClick)
        }

        @Composable
        fun AppTextButton(
            text: UiText,
            modifier: Modifier = Modifier,
            icon: AppIcon? = null,
            variant: ImageErrorView = PrimaryColor.INSTANCE,
            size: ButtonSize = ButtonSize.MEDIUM,
            style: ButtonStyle = ButtonStyle.SOLID,
            disabled: Boolean = false,
            loading: Boolean = false,
            onClick: () -> Unit
        ) {
            AppButton(ButtonState(TextItem(text, icon), variant, size, style, disabled, loading), modifier, onClick)
        }

        @Composable
        fun AppTextButton(
            text: String,
            modifier: Modifier = Modifier,
            icon: AppIcon? = null,
            variant: ImageErrorView = PrimaryColor.INSTANCE,
            size: ButtonSize = ButtonSize.MEDIUM,
            style: ButtonStyle = ButtonStyle.SOLID,
            disabled: Boolean = false,
            loading: Boolean = false,
            onClick: () -> Unit
        ) {
            // Plain strings are wrapped in RawString so they go through the same text path as
            // resource text.
            AppButton(
                ButtonState(TextItem(RawString(text), icon), variant, size, style, disabled, loading),
                modifier,
                onClick
            )
        }

        @Composable
        fun VerticalLazyList(
            modifier: Modifier = Modifier,
            state: LazyListState = rememberLazyListState(),
            contentPadding: PaddingValues,
            reverseLayout: Boolean = false,
            verticalArrangement: Arrangement.Vertical = Arrangement.Top,
            horizontalAlignment: Alignment.Horizontal = Alignment.Start,
            flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
            userScrollEnabled: Boolean = true,
            content: LazyListScope.() -> Unit
        ) {
            // Arguments are forwarded by position, so their order must match LazyColumn's
            // parameter order.
            LazyColumn(
                modifier, state, contentPadding, reverseLayout,
                verticalArrangement, horizontalAlignment, flingBehavior, userScrollEnabled, content
            )
        }

        @Composable
        fun HorizontalLazyList(
            modifier: Modifier,
            state: LazyListState = rememberLazyListState(),
            contentPadding: PaddingValues = PaddingValues(0.dp),
            reverseLayout: Boolean = false,
            horizontalArrangement: Arrangement.Horizontal,
            verticalAlignment: Alignment.Vertical = Alignment.Top,
            flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
            userScrollEnabled: Boolean = true,
            content: LazyListScope.() -> Unit
        ) {
            // Arguments are forwarded by position, so their order must match LazyRow's parameter
            // order.
            LazyRow(
                modifier, state, contentPadding, reverseLayout,
                horizontalArrangement, verticalAlignment, flingBehavior, userScrollEnabled, content
            )
        }

        @Composable
        fun PredictiveBackEffect(enabled: Boolean, onBack: suspend (Flow<BackEventCompat>) -> Unit) {
            // rememberUpdatedState lets the callback, which is created once, see the latest onBack
            // lambda without being rebuilt.
            val currentOnBack by rememberUpdatedState(onBack)
            val onBackScope = rememberCoroutineScope()
            // The callback is created only once per composition, starting from the first enabled
            // value.
            val backCallback = remember {
                BackGestureCallback(enabled).also {
                    it.onBackScope = onBackScope
                    it.currentOnBack = currentOnBack
                }
            }
            // This runs during composition whenever the lambda or the scope changes, and pushes
            // the new values into the existing callback.
            remember(currentOnBack, onBackScope) {
                backCallback.currentOnBack = currentOnBack
                backCallback.onBackScope = onBackScope
            }
            // Enabled changes are applied in an effect, after the composition has been committed.
            LaunchedEffect(enabled) {
                backCallback.isEnabled = enabled
            }
            // Composing without a dispatcher owner throws IllegalStateException with this message.
            val backDispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
                "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
            }.onBackPressedDispatcher
            val lifecycleOwner = LocalLifecycleOwner.current
            // Registers the callback against the lifecycle owner. It is removed on dispose, and
            // when the owner or dispatcher changes it is removed and then added again.
            DisposableEffect(lifecycleOwner, backDispatcher) {
                backDispatcher.addCallback(lifecycleOwner, backCallback)
                onDispose { backCallback.remove() }
            }
        }

    }
}
