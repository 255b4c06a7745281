/*
 * Groups unrelated static helpers in one companion object: text-layout hit tests, Material icon
 * tinting, composable builders, WAV header scanning, color and theme lookups, character
 * classification and awaiting a task from a coroutine. Most helpers are pure functions of their
 * arguments, but the two `@JvmField` fields are mutable process-wide statics, and `isLightColor`
 * reuses a working array held in `u1.c_2.a`. Several composables are thin wrappers:
 * `namedMusicCard` fills an `Ac.d_2` and calls `musicCard`, `labeledTextField` builds a `gc.a_2`
 * and calls `colorAnimatedCard`, and `lottieSection` wraps its arguments in `b4.e_2` for
 * `lottieAnimationContent`. Every composable ends the same way: it stores an object built from its
 * own arguments in the `d` field of the scope from `composer.r()`, but only when that scope is
 * non-null. `isWavFile` and `findWavChunk` both read forward through one stream, so each leaves
 * the stream past the bytes it consumed.
 */
package app.ui.util

import C.i0_2
import C1.T_2
import C1.U_2
import F0.J_2
import F2.h_2
import Gb.C_2
import Gb.W_2
import Hb.r_2
import I0.Y0_2
import I2.l_2
import L.e0_2
import N4.i_2
import Q0.L_2
import Q0.N_2
import Q0.S_2
import Vc.j_2
import W.P_2
import W.p_2
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Build
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import e0.f_2
import i0.o_2
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import p0.E_2
import p0.O_2
import p0.V_2
import p0.w_2
import p0.x_2
import p2.m_2
import v.Q_2
import x.X_2
import x.f0_2
import y4.u_2
import y4.v_2
import z.A0_2
import z.h0_2

/**
 * Subclasses supply the two typeface callbacks below; none of the companion helpers call them, so
 * the callbacks and the helpers share only the class name.
 */
abstract class UiUtils {

    abstract fun onTypefaceRequestFailed(reason: Int)

    abstract fun onTypefaceRetrieved(typeface: Typeface, synchronous: Boolean)

    companion object {
        // Exposed to Java as a plain mutable static field, shared by every caller, with no
        // synchronization around reads or writes.
        @JvmField
        var featureFlag = false

        // Null until some caller assigns it; being a static field, one assignment is seen by every
        // user of the class.
        @JvmField
        var cachedMethod: Method? = null

        // Wraps `block` with `V1.g(block, null)` and returns whatever `thisRef.i` yields for that
        // wrapper, so the result type is decided entirely by `thisRef`.
        @JvmStatic
        suspend fun runSuspendBlock(thisRef: R1.i_2, block: suspend (Any?) -> Unit): Any? {
            return thisRef.i(V1.g(block, null))
        }

        // The packed position is split with `o0.c_2.f` and `o0.c_2.e`; `f` picks a line via
        // `layout.c`, then `f` is checked against `layout.d(line)..layout.b(line)` and `e` against
        // `0..layout.d`, each range widened by the padding. Example: padding 4 and line bounds
        // 10..30 accept f = 33 (33 ≤ 34) but reject f = 35, giving -1.
        @JvmStatic
        fun resolveLineAtPosition(layout: Q0.t_2, yPosition: Long, slider: Y0_2?): Int {
            // A null slider means zero padding, so the position must fall exactly inside the
            // line's bounds.
            val verticalPadding = slider?.f() ?: 0f
            val visibleLine = layout.c(o0.c_2.f(yPosition))
            val isBeyondPadding =
                o0.c_2.f(yPosition) < layout.d(visibleLine) - verticalPadding ||
                        o0.c_2.f(yPosition) > layout.b(visibleLine) + verticalPadding ||
                        o0.c_2.e(yPosition) < -verticalPadding ||
                        o0.c_2.e(yPosition) > (layout.d + verticalPadding)
            // -1 is the "no line here" result; callers must test for it before using the value as
            // a line index.
            return if (isBeyondPadding) -1 else visibleLine
        }

        // Works only when both the nested layout `d()?.a?.b` and the coordinates from `c()` exist;
        // otherwise it returns the `Q0.Q_2.b` sentinel. The box is moved by `layoutCoords.s(0L)`
        // through `box.h` before the range query with `selection` and `L_2.b`.
        @JvmStatic
        fun getTextBounds(textLayoutResult: L.g0_2, box: o0.d_2, selection: Int): Long {
            val textLayout = textLayoutResult.d()?.a?.b
            val layoutCoords = textLayoutResult.c()
            return if (textLayout != null && layoutCoords != null) {
                textLayout.f(box.h(layoutCoords.s(0L)), selection, L_2.b)
            } else {
                Q0.Q_2.b
            }
        }

        @JvmStatic
        fun mergeLineBounds(
            textLayoutResult: L.g0_2,
            startBox: o0.d_2,
            endBox: o0.d_2,
            id: Int
        ): Long {
            // The start box is looked up first, and a sentinel result returns at once, so the end
            // box is only queried when the start lookup succeeded.
            val startBounds = getTextBounds(textLayoutResult, startBox, id)
            if (Q0.Q_2.b(startBounds)) return Q0.Q_2.b
            val endBounds = getTextBounds(textLayoutResult, endBox, id)
            if (Q0.Q_2.b(endBounds)) return Q0.Q_2.b
            // Both bounds are packed longs with the start in the high 32 bits and the end in the
            // low 32. The merged range takes the smaller start and the larger end of the two
            // lookups. For example, (3 shl 32) or 7 yields a start of 3.
            val start = minOf((startBounds shr 32).toInt(), (endBounds shr 32).toInt())
            val end = maxOf((startBounds and 0xffffffffL).toInt(), (endBounds and 0xffffffffL).toInt())
            // Example: a start lookup of (3, 7) and an end lookup of (5, 12) merge to (3, 12),
            // even when the end box lies above the start box.
            return Q0.o_2.b(start, end)
        }

        // Offsets strictly inside a line, meaning neither `layout.h(line)` nor `layout.d(line,
        // false)`, compare `layout.a` at the offset with the character before it. Offsets on those
        // two edges compare `layout.i(offset)` with `layout.a(offset)` instead, so `offset - 1` is
        // only read away from the edges.
        @JvmStatic
        fun isBidiBoundary(layout: N_2, offset: Int): Boolean {
            val line = layout.e(offset)
            return if (offset != layout.h(line) && offset != layout.d(line, false)) {
                layout.a(offset) != layout.a(offset - 1)
            } else {
                layout.i(offset) != layout.a(offset)
            }
        }

        // Interactivity follows the listeners present. A click listener makes the icon clickable,
        // pressable and focusable; a long-click listener alone makes it long-clickable and
        // focusable but not clickable. With neither, the icon is unfocusable and hidden from
        // accessibility. Example: holdIcon set and no click listener gives focusable = true and
        // isClickable = false.
        @JvmStatic
        fun setupIconClickability(clickableIcon: CheckableImageButton, holdIcon: View.OnLongClickListener?) {
            val compatField = U_2.a
            val hasClick = clickableIcon.hasOnClickListeners()
            val hasHoldClick = holdIcon != null
            val focusable = hasClick || hasHoldClick
            clickableIcon.isFocusable = focusable
            clickableIcon.isClickable = hasClick
            clickableIcon.isPressable = hasClick
            clickableIcon.isLongClickable = hasHoldClick
            clickableIcon.importantForAccessibility = when {
                !focusable -> View.IMPORTANT_FOR_ACCESSIBILITY_NO
                else -> View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
        }

        // Acts only when there is a drawable and a stateful tint; with a non-stateful or null tint
        // the icon is left untouched.
        @JvmStatic
        fun refreshIconDrawableState(layout: TextInputLayout, iconView: CheckableImageButton, tint: ColorStateList?) {
            val drawable = iconView.drawable
            if (iconView.drawable != null && tint != null && tint.isStateful) {
                val layoutState = layout.drawableState
                val iconState = iconView.drawableState
                val length = layoutState.size
                // The merged state is the layout's states followed by the icon's. Example: 2
                // layout states and 3 icon states give a 5-slot array with the icon states at
                // indices 2 to 4, so the tint can react to either view's state.
                val mergedState = layoutState.copyOf(layoutState.size + iconState.size)
                System.arraycopy(iconState, 0, mergedState, length, iconState.size)
                val color = tint.getColorForState(mergedState, tint.defaultColor)
                // `mutate()` is called before tinting so the tint lands on this drawable's own
                // state and not on state shared with other drawables from the same resource.
                val mutated = drawable.mutate()
                v1.a_2.h(mutated, ColorStateList.valueOf(color))
                iconView.setImageDrawable(mutated)
            }
        }

        // Unlike `refreshIconDrawableState`, this helper also applies non-stateful tints,
        // including null, and it sets the blend mode when one is given; it does nothing when the
        // icon has no drawable.
        @JvmStatic
        fun applyIconTint(
            layout: TextInputLayout,
            iconView: CheckableImageButton,
            tint: ColorStateList?,
            mode: PorterDuff.Mode?
        ) {
            var drawable = iconView.drawable
            if (drawable != null) {
                drawable = drawable.mutate()
                // A stateful tint is collapsed to the single color matching the merged
                // layout-plus-icon state, using the same array layout as in
                // `refreshIconDrawableState`.
                if (tint != null && tint.isStateful) {
                    val layoutState = layout.drawableState
                    val iconState = iconView.drawableState
                    val length = layoutState.size
                    val mergedState = layoutState.copyOf(layoutState.size + iconState.size)
                    System.arraycopy(iconState, 0, mergedState, length, iconState.size)
                    v1.a_2.h(drawable, ColorStateList.valueOf(tint.getColorForState(mergedState, tint.defaultColor)))
                } else {
                    v1.a_2.h(drawable, tint)
                }
                if (mode != null) {
                    v1.a_2.i(drawable, mode)
                }
            }
            // Reference comparison: the image is set again only when `mutate()` returned a
            // different instance, which avoids a redundant `setImageDrawable` call.
            if (iconView.drawable !== drawable) {
                iconView.setImageDrawable(drawable)
            }
        }

        @JvmStatic
        suspend fun scrollBy(state: A0_2, value: Float): Float {
            val consumed = Ref.FloatRef()
            state.e(f0_2.Default, h0_2(consumed, value, null))
            return consumed.element
        }

        // Paints `painter` inside a layout node. Each argument has a 3-bit slot in `changed`,
        // starting at bit 1. When a slot is 0 the code asks the composer whether the value changed
        // and records 4 or 2 in that slot.
        @JvmStatic
        fun iconContainer(
            painter: u0.b_2,
            modifier: o_2,
            alignment: i0.c_2,
            contentScale: J_2,
            alpha: Float,
            colorFilter: x_2?,
            composer: p_2,
            changed: Int
        ) {
            composer.R(1142754848)
            var dirty = if ((changed and 6) == 0) ((if (composer.h(painter)) 4 else 2) or changed) else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(null)) 32 else 16)
            }
            val dirty2 = (if ((changed and 0x180) == 0) dirty or (if (composer.f(modifier)) 256 else 128) else dirty) or 0xc00
            val usedAlignment: i0.c_2
            val usedColorFilter: x_2?
            var usedAlpha = alpha
            // The skip branch runs only when the masked flags equal 0x92492, meaning bit 0 is
            // clear and the low bit of each of the seven slots is set, and `composer.x()` also
            // returns true.
            if ((((if ((changed and 0x6000) == 0) dirty2 or (if (composer.f(contentScale)) 16384 else 8192) else dirty2) or 0x1b0000) and 0x92493) == 599186 && composer.x()) {
                composer.K()
                usedAlignment = alignment
                usedColorFilter = colorFilter
            } else {
                // On this path the drawn values are fixed: alignment `i0.b_2.J`, no color filter
                // and alpha 1.0f. These fixed values, not the arguments, are also what the scope
                // receives below.
                val center = i0.b_2.J
                composer.P(1040398089)
                composer.p(false)
                val paintModifier = androidx.compose.ui.draw.a_2.d(
                    1.0f, 2, contentScale, center, v7.b_2.l(modifier.j(i0.l_2.a)), null, painter
                )
                val measurePolicy = x.W_2.a
                val hash = composer.P
                val materialized = i0.a_2.d(composer, paintModifier)
                val locals = composer.m()
                val factory = H0.j_2.b
                composer.T()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.c0()
                }
                // Measure policy, composition locals and the materialized modifier go into the
                // node through the `H0.j_2` setters `f`, `e` and `d`, in that order. The hash is
                // stored only when `composer.O` is true or the stored value differs from `hash`.
                W.d_2.W(composer, measurePolicy, H0.j_2.f)
                W.d_2.W(composer, locals, H0.j_2.e)
                W.d_2.W(composer, materialized, H0.j_2.d)
                val setHash = H0.j_2.g
                if (composer.O || composer.G() != hash) {
                    m2.a_2.v(hash, composer, hash, setHash)
                }
                composer.p(true)
                usedColorFilter = null
                usedAlignment = center
                usedAlpha = 1.0f
            }
            // `composer.r()` may return null, and then no object is stored for this call.
            val scope = composer.r()
            if (scope != null) {
                scope.d = X_2(usedAlpha, changed, contentScale, usedAlignment, modifier, usedColorFilter, painter)
            }
        }

        // Bit 2 of `defaultsMask` replaces `shape` with `O_2.a`, and bit 4 turns clipping on for
        // positive elevation. Because clip can only be true when elevation is positive, the shadow
        // element is added exactly when elevation compares greater than 0.
        @JvmStatic
        fun addShadow(
            modifier: o_2,
            elevation: Float,
            shape: V_2?,
            defaultsMask: Int
        ): o_2 {
            val effectiveShape = if ((defaultsMask and 2) != 0) O_2.a else shape
            val clip = if ((defaultsMask and 4) != 0) java.lang.Float.compare(elevation, 0f) > 0 else false
            val shadowColor = E_2.a
            // `Float.compare` ranks NaN above every value, so a NaN elevation adds a shadow, while
            // 0f and -0f return the modifier unchanged.
            return if (java.lang.Float.compare(elevation, 0f) > 0 || clip) {
                // One color is passed for both color parameters of the shadow element.
                modifier.j(ShadowGraphicsLayerElement(elevation, effectiveShape, clip, shadowColor, shadowColor))
            } else {
                modifier
            }
        }

        // Slots cover config, modifier and the two callbacks; 0x493 keeps bit 0 plus the low bit
        // of each slot, and 1170 (0x492) means bit 0 is clear with all four low bits set.
        @JvmStatic
        fun musicCard(
            config: Ac.d_2,
            modifier: o_2,
            onCardClicked: () -> Unit,
            onShareClicked: () -> Unit,
            composer: p_2,
            changed: Int
        ) {
            composer.R(-943829521)
            var dirty = if ((changed and 6) == 0) ((if (composer.f(config)) 4 else 2) or changed) else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(onCardClicked)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(onShareClicked)) 2048 else 1024)
            }
            if ((dirty and 0x493) == 1170 && composer.x()) {
                composer.K()
            } else {
                composer.P(1366214972)
                // The composition local read through `j_2.c` is cast to `Vc.n_2`, and its `d`
                // field gives the corner radius passed to `W4.f_2.e`.
                val dimens = composer.k(j_2.c) as Vc.n_2
                composer.p(false)
                val cornerRadius = dimens.d
                composer.P(750590491)
                val cached = composer.G()
                // The cached slot value is compared with the `W.l_2.a` marker. Only when the slot
                // holds that marker is a new instance made through `m2.a_2.f(composer)`, so the
                // same instance is reused across calls.
                val interactionSource = (if (cached === W.l_2.a) m2.a_2.f(composer) else cached) as B.m_2
                composer.p(false)
                // The container modifier ties `onCardClicked` to `interactionSource`, while
                // `onShareClicked` goes only into the content lambda built from `Fc.h_2`.
                val container = androidx.compose.foundation.a_2.d(modifier, interactionSource, null, false, onCardClicked, 28)
                val content = f_2.b(-993925779, Fc.h_2(config, 0, onShareClicked), composer)
                // `config.b` and `config.e` are cast without checks, so a config holding other
                // types fails here with a `ClassCastException`.
                W4.f_2.e(
                    config.b as i_2,
                    cornerRadius,
                    container,
                    null,
                    null,
                    null,
                    config.e as (p_2, Int) -> Unit,
                    content,
                    composer,
                    12582912,
                    56
                )
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = Ec.a_2(config, modifier, onCardClicked, onShareClicked, changed, 1)
            }
        }

        // Copies cover art, name, type, selection flag and content into a fresh `Ac.d_2` and
        // delegates to `musicCard`, which does the drawing.
        @JvmStatic
        fun namedMusicCard(
            coverArt: i_2,
            cardName: String,
            modifier: o_2,
            cardType: I4.d_2,
            isSelected: Boolean,
            onCardClicked: () -> Unit,
            onShareClicked: () -> Unit,
            content: (p_2, Int) -> Unit,
            composer: p_2,
            changed: Int
        ) {
            composer.R(-2070774806)
            // Bit 8 of `changed` chooses `composer.h` over `composer.f` when comparing `coverArt`.
            val dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composer.f(coverArt) else composer.h(coverArt)) 4 else 2) or changed
            } else {
                changed
            }
            // OR-ing in 0x180 marks the modifier slot as settled without asking the composer about
            // `modifier`.
            var dirty2 = (if ((changed and 0x30) == 0) dirty or (if (composer.f(cardName)) 32 else 16) else dirty) or 0x180
            if ((changed and 0xc00) == 0) {
                dirty2 = dirty2 or (if (composer.f(cardType)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty2 = dirty2 or (if (composer.g(isSelected)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty2 = dirty2 or (if (composer.h(onCardClicked)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty2 = dirty2 or (if (composer.h(onShareClicked)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty2 = dirty2 or (if (composer.h(content)) 8388608 else 4194304)
            }
            val usedModifier: o_2
            if ((0x492493 and dirty2) == 4793490 && composer.x()) {
                composer.K()
                usedModifier = modifier
            } else {
                val defaultModifier = i0.l_2.a
                val cardData = Ac.d_2()
                cardData.b = coverArt
                cardData.d = cardName
                cardData.c = cardType
                cardData.a = isSelected
                cardData.e = content
                // The flags are remapped into `musicCard`'s slot layout. `(dirty2 shr 3) and 0x70`
                // moves the modifier slot from 0x380 to 0x70. Shifting right by 9 moves
                // onCardClicked from 0x70000 to 0x380 and onShareClicked from 0x380000 to 0x1c00.
                // The config slot stays 0, so `musicCard` compares the fresh object itself.
                val shifted = dirty2 shr 9
                musicCard(
                    cardData,
                    defaultModifier,
                    onCardClicked,
                    onShareClicked,
                    composer,
                    ((dirty2 shr 3) and 0x70) or (shifted and 0x380) or (shifted and 0x1c00)
                )
                // The non-skip branch draws with `i0.l_2.a`, and that value is what the scope
                // receives.
                usedModifier = defaultModifier
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = Ac.f_2(coverArt, cardName, usedModifier, cardType, isSelected, onCardClicked, onShareClicked, content, changed)
            }
        }

        // Slots run in order: state, modifier, layoutConfig, contentPadding, reverseLayout,
        // arrangement, crossAlignment, flingBehavior, userScrollEnabled, content. Bit 2 of
        // `defaults` marks the modifier as defaulted.
        @JvmStatic
        fun chipSelector(
            state: E.a_2,
            modifier: o_2,
            layoutConfig: E.C_2,
            contentPadding: i0_2,
            reverseLayout: Boolean,
            arrangement: C.g,
            crossAlignment: C.e_2,
            flingBehavior: z.X_2,
            userScrollEnabled: Boolean,
            content: (Any?) -> Unit,
            composer: p_2,
            changed: Int,
            defaults: Int
        ) {
            composer.R(1485410512)
            var dirty = if ((changed and 6) == 0) ((if (composer.f(state)) 4 else 2) or changed) else changed
            val modifierDefault = defaults and 2
            var usedModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(layoutConfig)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(contentPadding)) 2048 else 1024)
            }
            var dirty2 = dirty or 0x6000
            if ((changed and 0x30000) == 0) {
                // When the arrangement slot is unset, it is given 0x10000, and the reverseLayout
                // slot is forced to 0x6000 either way.
                dirty2 = 0x16000 or dirty
            }
            if ((0x180000 and changed) == 0) {
                dirty2 = dirty2 or (if (composer.f(crossAlignment)) 1048576 else 524288)
            }
            var dirty3 = 0x6000000 or (if ((0xc00000 and changed) == 0) dirty2 or 0x400000 else dirty2)
            if ((0x30000000 and changed) == 0) {
                dirty3 = dirty3 or (if (composer.h(content)) 536870912 else 268435456)
            }
            val usedFling: z.X_2
            val usedArrangement: C.g
            var usedReverse = reverseLayout
            var usedScrollEnabled = userScrollEnabled
            if ((0x12492493 and dirty3) == 306783378 && composer.x()) {
                composer.K()
                usedFling = flingBehavior
                usedArrangement = arrangement
            } else {
                composer.M()
                val empty = W.l_2.a
                val dirty4: Int
                // With bit 0 of `changed` set and `composer.w()` false, the passed arrangement and
                // fling are kept. Otherwise the defaults apply: `C.i_2.b`, a cached `z.m_2`,
                // reverse false and scrolling enabled, whatever the arguments said.
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.K()
                    // The mask 0xfe38ffff clears the arrangement slot (0x70000) and the fling slot
                    // (0x1c00000), because those values may have just been replaced by defaults.
                    dirty4 = dirty3 and 0xfe38ffff.toInt()
                    usedArrangement = arrangement
                    usedFling = flingBehavior
                } else {
                    usedModifier = if (modifierDefault != 0) i0.l_2.a else usedModifier
                    val defaultArrangement = C.i_2.b
                    val decay = Q_2.a(composer)
                    val decayChanged = composer.f(decay)
                    var cachedFling = composer.G()
                    // The fling object is rebuilt only when the decay from `Q_2.a` changed or the
                    // slot holds the empty marker; otherwise the stored instance is reused.
                    if (decayChanged || cachedFling === empty) {
                        cachedFling = z.m_2(decay)
                        composer.Z(cachedFling)
                    }
                    val defaultFling = cachedFling as z.m_2
                    dirty4 = dirty3 and 0xfe38ffff.toInt()
                    usedArrangement = defaultArrangement
                    usedFling = defaultFling
                    usedReverse = false
                    usedScrollEnabled = true
                }
                composer.q()
                val shifted = dirty4 shr 3
                // Collects the state, crossAlignment and contentPadding slots into the low three
                // slots: crossAlignment moves from bits 19–21 to 0x70 via `shr 15`, and
                // contentPadding moves from 0x1c00 to 0x380 via `shr 3`.
                val keyDirty = (dirty4 and 0xe) or ((dirty4 shr 15) and 0x70) or (shifted and 0x380)
                // A slot forces a rebuild when it reads 4, and the composer is consulted only when
                // it reads 0: `(k xor 6) > 4` holds only for 0. Values 2 and 6 count as unchanged.
                val invalid =
                    (if ((((keyDirty and 0xe) xor 6) > 4 && composer.f(state)) || (keyDirty and 6) == 4) 1 else 0) or
                            (if ((((keyDirty and 0x70) xor 0x30) > 32 && composer.f(crossAlignment)) || (keyDirty and 0x30) == 32) 1 else 0) or
                            (if ((((keyDirty and 0x380) xor 0x180) > 256 && composer.f(contentPadding)) || (keyDirty and 0x180) == 256) 1 else 0)
                var cachedPolicy = composer.G()
                if (invalid != 0 || cachedPolicy === empty) {
                    // The cached policy depends only on contentPadding, state and crossAlignment,
                    // so changing any other argument reuses it.
                    cachedPolicy = E.c_2(E.f_2(contentPadding, state, crossAlignment, 0))
                    composer.Z(cachedPolicy)
                }
                z0.c_2.h(
                    usedModifier,
                    layoutConfig,
                    cachedPolicy as E.c_2,
                    contentPadding,
                    usedReverse,
                    usedFling,
                    usedScrollEnabled,
                    usedArrangement,
                    crossAlignment,
                    content,
                    composer,
                    (shifted and 0xe) or 0x30000 or (shifted and 0x70) or (dirty4 and 0x1c00) or (0xe000 and dirty4) or
                            (0x1c00000 and shifted) or ((dirty4 shl 9) and 0x70000000),
                    (dirty4 shr 27) and 0xe
                )
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = E.e_2(
                    state, usedModifier, layoutConfig, contentPadding, usedReverse, usedArrangement,
                    crossAlignment, usedFling, usedScrollEnabled, content, changed, defaults
                )
            }
        }

        // OR-ing in 0x30 marks the modifier slot as settled. The skip test needs `(dirty and
        // 0x93)` to equal 146 (0x92).
        @JvmStatic
        fun lottieSection(
            animation: Tc.a_2,
            modifier: o_2,
            size: Kb.a_2,
            composer: p_2,
            changed: Int
        ) {
            composer.R(-489410909)
            var dirty = (if ((changed and 6) == 0) ((if (composer.f(animation)) 4 else 2) or changed) else changed) or 0x30
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(size)) 256 else 128)
            }
            var usedModifier = modifier
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.K()
            } else {
                // The non-skip branch draws with `i0.l_2.a` in place of the passed modifier and
                // passes only the modifier slot bits (0x70) on.
                usedModifier = i0.l_2.a
                lottieAnimationContent(b4.e_2(animation, size), usedModifier, composer, dirty and 0x70)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = Ac.g(changed, 5, animation, usedModifier, size)
            }
        }

        // `lottieUrl.G` must be a `Tc.a_2`, whose `F` value becomes the animation source; every
        // cache below is keyed on that source.
        @JvmStatic
        fun lottieAnimationContent(
            lottieUrl: b4.e_2,
            modifier: o_2,
            composer: p_2,
            changed: Int
        ) {
            composer.R(-373885810)
            val dirty = if ((changed and 6) == 0) ((if (composer.f(lottieUrl)) 4 else 2) or changed) else changed
            if (((if ((changed and 0x30) == 0) dirty or (if (composer.f(modifier)) 32 else 16) else dirty) and 0x13) == 18 && composer.x()) {
                composer.K()
            } else {
                val animation = lottieUrl.G as Tc.a_2
                composer.P(1893357861)
                val animationSrc = y4.p_2(animation.F)
                composer.p(false)
                composer.Q(-1248473602)
                // Built with the values 3, 0 and null, then handed to the loader below.
                val retrySpec = u_2(3, 0, null)
                val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                composer.Q(1388713922)
                val sourceChanged = composer.f(animationSrc)
                var cachedResult = composer.G()
                val empty = W.l_2.a
                if (sourceChanged || cachedResult === empty) {
                    // Holds the load result. A fresh `y4.o_2` state is made only when the source
                    // changes, so loads for different sources never share a result.
                    cachedResult = W.d_2.N(y4.o_2(), P_2.K)
                    composer.Z(cachedResult)
                }
                val resultState = cachedResult as W.W_2
                composer.p(false)
                composer.Q(1388714213)
                // The task is keyed on both the source and the constant cache-key string; the same
                // string is passed to the loader and the effect key so all three stay in step.
                val taskChanged = composer.f(animationSrc) or composer.f("__LottieInternalDefaultCacheKey__")
                var cachedTask = composer.G()
                if (taskChanged || cachedTask === empty) {
                    cachedTask = n6.a_2.z(context, animationSrc, "__LottieInternalDefaultCacheKey__")
                    composer.Z(cachedTask)
                }
                val task = cachedTask as u4.n_2
                composer.p(false)
                val loader = v_2(
                    retrySpec, context, animationSrc, null, "fonts/", ".ttf",
                    "__LottieInternalDefaultCacheKey__", resultState, null
                )
                // Runs `loader`, keyed on the source and key string, so it runs again when the
                // source changes; the loader writes its outcome into `resultState`.
                W.d_2.g(animationSrc, "__LottieInternalDefaultCacheKey__", loader, composer)
                val result = resultState.value as y4.o_2
                composer.p(false)
                // Reads the current result from `resultState` on every call; the size comes from
                // `(lottieUrl.H as Kb.a_2).F` through the layout helper.
                i5.b_2.c(
                    result.value as u4.a_2,
                    androidx.compose.foundation.layout.c_2.b(modifier, (lottieUrl.H as Kb.a_2).F),
                    false, false, 0.0f, Int.MAX_VALUE, false, false, false, 0, false, false,
                    null, null, false, false, null, false, 0, composer, 1572864, 0, 0
                )
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = Ac.a_2(changed, 8, lottieUrl, modifier)
            }
        }

        // Puts a decorated text field and an optional error line into one layout node, coloring
        // the field from the focus state of a shared interaction source.
        @JvmStatic
        fun colorAnimatedCard(
            state: gc.a_2,
            modifier: o_2,
            onValueChanged: (W0.w_2) -> Unit,
            composer: p_2,
            changed: Int
        ) {
            composer.R(109759506)
            var dirty = if ((changed and 6) == 0) ((if (composer.f(state)) 4 else 2) or changed) else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 32 else 16)
            }
            val dirty2 = if ((changed and 0x180) == 0) dirty or (if (composer.h(onValueChanged)) 256 else 128) else dirty
            if ((dirty2 and 0x93) == 146 && composer.x()) {
                composer.K()
            } else {
                composer.P(1380903236)
                val cached = composer.G()
                val interactionSource = (if (cached === W.l_2.a) m2.a_2.f(composer) else cached) as B.m_2
                composer.p(false)
                // `focusedState` is read here for the background color and again below for the
                // border, so both follow the same focus value.
                val focusedState = W4.f_2.s(interactionSource, composer)
                val isFocused = focusedState.value as Boolean
                val colors = state.f
                val backgroundColor: Long
                // When focused, the color comes from the palette's `h`; otherwise `colors.I` is
                // invoked with the composer and its packed color `a` is used.
                if (isFocused) {
                    composer.P(1380910399)
                    composer.P(-1869454308)
                    val palette = composer.k(j_2.a) as Vc.e_2
                    composer.p(false)
                    backgroundColor = palette.h
                } else {
                    composer.P(1380911426)
                    backgroundColor = (colors.I.invoke(composer, 0) as w_2).a
                }
                composer.p(false)
                // `textColor` holds what `v.J_2.a` returns for `backgroundColor` under the label
                // "BackgroundColorAnimation", and it is passed into the decoration lambda.
                val textColor = v.J_2.a(backgroundColor, "BackgroundColorAnimation", composer, 384, 10)
                val borderColor: w_2?
                if (focusedState.value as Boolean) {
                    composer.P(1380915747)
                    composer.P(-1869454308)
                    val palette = composer.k(j_2.a) as Vc.e_2
                    composer.p(false)
                    borderColor = w3.a_2.l(composer, false, palette.B)
                } else {
                    composer.P(-141236503)
                    val border = colors.J
                    // A null `colors.J` leaves the border color null when not focused, while a
                    // focused field always gets a color from `palette.B`.
                    borderColor = if (border == null) null else border.invoke(composer, 0) as w_2
                    composer.p(false)
                }
                val cornerRadius = J4.a_2.s(composer).b
                val defaultArrangement = C.i_2.a
                // Spacing comes from `J4.a_2.w(composer).b`, and `C.x_2.a` builds the measure
                // policy with `i0.b_2.Q`.
                val arrangement = C.i_2.g(J4.a_2.w(composer).b)
                val shifted = dirty2 shr 3
                val measurePolicy = C.x_2.a(arrangement, i0.b_2.Q, composer, 0)
                val hash = composer.P
                val locals = composer.m()
                val materialized = i0.a_2.d(composer, modifier)
                val factory = H0.j_2.b
                composer.T()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.c0()
                }
                W.d_2.W(composer, measurePolicy, H0.j_2.f)
                W.d_2.W(composer, locals, H0.j_2.e)
                val setHash = H0.j_2.g
                if (composer.O || composer.G() != hash) {
                    m2.a_2.v(hash, composer, hash, setHash)
                }
                W.d_2.W(composer, materialized, H0.j_2.d)
                val textStyle = S_2.a(J4.a_2.x(composer).l, J4.a_2.t(composer).a, null, null, 16777214)
                val cursorBrush = p0.X_2(J4.a_2.t(composer).a)
                val decoration = f_2.b(
                    334336319,
                    gc.f_2(state, cornerRadius, borderColor, textColor, onValueChanged, focusedState),
                    composer
                )
                // Only the modifier slot is passed on from `dirty2` (`shifted and 0x70`); the
                // other flags are constants.
                L.l_2.a(
                    state.b, onValueChanged, null, false, false, textStyle, state.i, state.j, true, 1, 0,
                    null, null, interactionSource, cursorBrush, decoration, composer,
                    (shifted and 0x70) or 0x36000000, 199680, 7196
                )
                composer.P(793171734)
                val errorText = state.e
                // The error line is emitted only when `state.e` is non-null, colored by invoking
                // `colors.G`.
                if (errorText != null) {
                    T.o_2.a(
                        errorText, null, (colors.G.invoke(composer, 0) as w_2).a, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, J4.a_2.x(composer).k, composer, 0, 0, 65530
                    )
                }
                composer.p(false)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = Ac.g(changed, 27, state, modifier, onValueChanged)
            }
        }

        // Defaults bits: 8 for leadingIcon, 0x20 for errorMessage, 0x80 for isError, 0x200 for
        // keyboardOptions, 0x400 for keyboardActions. A set bit replaces the argument in the
        // non-skip branch.
        @JvmStatic
        fun labeledTextField(
            label: String,
            value: W0.w_2,
            modifier: o_2,
            leadingIcon: Tc.f_2?,
            size: gc.c_2,
            errorMessage: String?,
            colors: gc.d_2,
            isError: Boolean,
            enabled: Boolean,
            keyboardOptions: L.f0_2,
            keyboardActions: e0_2,
            onValueChanged: (W0.w_2) -> Unit,
            composer: p_2,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            composer.R(-699519498)
            var dirty = if ((changed and 6) == 0) ((if (composer.f(label)) 4 else 2) or changed) else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(value)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 256 else 128)
            }
            val iconDefault = defaults and 8
            var usedIcon = leadingIcon
            if (iconDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(leadingIcon)) 2048 else 1024)
            }
            var dirty2 = dirty or 0x6000
            val errorMessageDefault = defaults and 0x20
            if (errorMessageDefault != 0) {
                // OR-ing in 0x36000 forces both the size slot and the errorMessage slot.
                dirty2 = 0x36000 or dirty
            } else if ((0x30000 and changed) == 0) {
                dirty2 = dirty2 or (if (composer.f(errorMessage)) 131072 else 65536)
            }
            var dirty3 = dirty2 or 0x180000
            val isErrorDefault = defaults and 0x80
            if (isErrorDefault != 0) {
                // OR-ing in 0xd80000 forces the colors slot (0x180000) and the isError slot
                // (0xc00000).
                dirty3 = dirty2 or 0xd80000
            } else if ((0xc00000 and changed) == 0) {
                dirty3 = dirty3 or (if (composer.g(isError)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty3 = dirty3 or (if (composer.g(enabled)) 67108864 else 33554432)
            }
            val keyboardOptionsDefault = defaults and 0x200
            if (keyboardOptionsDefault != 0) {
                dirty3 = dirty3 or 0x30000000
            } else if ((changed and 0x30000000) == 0) {
                dirty3 = dirty3 or (if (composer.f(keyboardOptions)) 536870912 else 268435456)
            }
            val keyboardActionsDefault = defaults and 0x400
            var dirty4: Int
            if (keyboardActionsDefault != 0) {
                // The first slot of `changed1` holds keyboardActions; forcing it to 6 skips
                // comparing a defaulted value.
                dirty4 = changed1 or 6
            } else if ((changed1 and 6) == 0) {
                dirty4 = changed1 or (if (composer.f(keyboardActions)) 4 else 2)
            } else {
                dirty4 = changed1
            }
            if ((changed1 and 0x30) == 0) {
                dirty4 = dirty4 or (if (composer.h(onValueChanged)) 32 else 16)
            }
            val usedSize: gc.c_2
            val usedOptions: L.f0_2
            val usedActions: e0_2
            val usedErrorMessage: String?
            val usedColors: gc.d_2
            var usedIsError = isError
            // Skipping needs both flag words to report no change, because `onValueChanged` and
            // keyboardActions live in `changed1`.
            if ((dirty3 and 0x12492493) == 306783378 && (dirty4 and 0x13) == 18 && composer.x()) {
                composer.K()
                usedSize = size
                usedOptions = keyboardOptions
                usedActions = keyboardActions
                usedErrorMessage = errorMessage
                usedColors = colors
            } else {
                if (iconDefault != 0) {
                    usedIcon = null
                }
                // The non-skip branch always uses `MEDIUM` size and `DEFAULT` colors, whatever
                // `size` and `colors` were passed.
                usedSize = gc.c_2.MEDIUM
                usedErrorMessage = if (errorMessageDefault != 0) null else errorMessage
                usedColors = gc.d_2.DEFAULT
                if (isErrorDefault != 0) {
                    usedIsError = false
                }
                usedOptions = if (keyboardOptionsDefault != 0) L.f0_2.g else keyboardOptions
                usedActions = if (keyboardActionsDefault != 0) e0_2.g else keyboardActions
                colorAnimatedCard(
                    gc.a_2(label, value, usedIcon, usedSize, usedErrorMessage, usedColors, usedIsError, enabled, usedOptions, usedActions),
                    modifier,
                    onValueChanged,
                    composer,
                    ((dirty3 shr 3) and 0x70) or ((dirty4 shl 3) and 0x380)
                )
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = gc.e_2(
                    label, value, modifier, usedIcon, usedSize, usedErrorMessage, usedColors, usedIsError,
                    enabled, usedOptions, usedActions, onValueChanged, changed, changed1, defaults
                )
            }
        }

        @JvmStatic
        fun r_2.toUiModel(): W_2 {
            val effects = (this.l as Iterable<Hb.o_2>).map { wd.a_2.W(it, this.a(), this.e + "/effects") }
            val location = C_2(this.a() + "/" + this.k_2)
            // The local time uses the device's default zone, so the same millis give different
            // wall-clock times in different zones.
            val time = LocalDateTime.ofInstant(Instant.ofEpochMilli(this.a), ZoneId.systemDefault())
            val category = n6.a_2.I(this.n)
            val isAvailable = !this.j
            // `isAvailable` is the negation of `this.j`.
            return W_2(this.d, this.c, this.m, effects, location, time, this.h, this.f, this.g, this.i, category, isAvailable)
        }

        // Returns a new `c1.c_2(1f, 1f)` on every call; no shared instance is kept.
        @JvmStatic
        fun defaultScale(): c1.c_2 {
            return c1.c_2(1.0f, 1.0f)
        }

        // Looks for entries whose `a` equals the name by string equality; several can match.
        @JvmStatic
        fun isFeatureUsable(feature: String): Boolean {
            val firstFeature = R3.n_2.a
            val allFeatures = Collections.unmodifiableSet(R3.c_2.c)
            val matching = HashSet<R3.g>()
            for (candidate in allFeatures) {
                if ((candidate as R3.c_2).a == feature) {
                    matching.add(candidate)
                }
            }
            if (matching.isEmpty()) {
                // An unknown name throws instead of returning false, so callers must pass only
                // names present in `R3.c_2.c`.
                throw RuntimeException("Unknown feature $feature")
            }
            for (candidate in matching) {
                val internalFeature = candidate as R3.c_2
                // Any single match with `a()` or `b()` true is enough; the result is false only
                // when every match reports false.
                if (internalFeature.a() || internalFeature.b()) {
                    return true
                }
            }
            return false
        }

        // Reads a header through `h_2.a` using an 8-byte buffer and accepts it only if its id is
        // one of the two listed values. It then reads 4 more bytes into the buffer start, resets
        // the position and compares the resulting int.
        @JvmStatic
        fun isWavFile(stream: l_2): Boolean {
            val data = m_2(8)
            val header = h_2.a(stream, data)
            if (header.a != 1380533830 && header.a != 1380333108) {
                return false
            }
            stream.r(data.a, 0, 4, false)
            data.F(0)
            val format = data.g()
            if (format != 0x57415645) {
                // An unexpected form type is logged and reported as false; the stream stays past
                // the bytes already read.
                p2.b_2.n("WavHeaderReader", "Unsupported form type: $format")
                return false
            }
            return true
        }

        // Reads headers until one has id `chunkType`, logging and skipping each other chunk, and
        // returns the matching header.
        @JvmStatic
        @Throws(m2.E_2::class)
        fun findWavChunk(chunkType: Int, stream: l_2, data: m_2): h_2 {
            var header = h_2.a(stream, data)
            while (header.a != chunkType) {
                m2.a_2.y(
                    "Ignoring unknown WAV chunk: ",
                    header.a,
                    "WavHeaderReader"
                )
                // Chunks are padded to an even size.
                var bytesToSkip = 8L + header.b
                if (header.b % 2L != 0L) {
                    bytesToSkip = 9L + header.b
                }
                // The skip amount must fit in an Int for `stream.n`, so larger chunks throw
                // `m2.E_2` rather than overflowing.
                if (bytesToSkip > 2147483647L) {
                    throw m2.E_2.b("Chunk is too large (~2GB+) to skip; id: ${header.a}")
                }
                stream.n(bytesToSkip.toInt())
                header = h_2.a(stream, data)
            }
            return header
        }

        @JvmStatic
        fun scaleColorAlpha(scale: Float, originalColor: Int, targetColor: Int): Int {
            // The target's alpha is scaled and rounded. Example: alpha 200 with scale 0.5 gives
            // 100 before `u1.c_2.b` combines the result with `originalColor`.
            val k = u1.c_2.d(targetColor, Math.round(Color.alpha(targetColor) * scale))
            return u1.c_2.b(k, originalColor)
        }

        @JvmStatic
        fun resolveThemeInt(ctx: Context, attr: Int, default: Int): Int {
            val outValue = v7.b_2.z(ctx, attr)
            // A null lookup returns `default`; a non-zero resourceId is resolved through
            // `r1.b_2.a`, otherwise the raw `data` is returned.
            if (outValue == null) return default
            val finalValue = if (outValue.resourceId != 0) {
                r1.b_2.a(ctx, outValue.resourceId)
            } else outValue.data
            return finalValue
        }

        @JvmStatic
        fun resolveViewThemeInt(view: View, stringResId: Int): Int {
            val context = view.context
            // Looks up the attribute on the view's own context, passing the view class's canonical
            // name; the result is used without a null check.
            val typedValue = v7.b_2.A(stringResId, view.context, view.javaClass.canonicalName)
            return if (typedValue.resourceId != 0) {
                r1.b_2.a(context, typedValue.resourceId)
            } else {
                typedValue.data
            }
        }

        // Index 4 and any unlisted value, negatives included, map to `CENTER`.
        @JvmStatic
        fun toScaleType(index: Int): ImageView.ScaleType {
            return when (index) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        // True only for the seven Unicode punctuation categories listed; symbol categories such as
        // math or currency symbols give false.
        private fun isPunctuationType(type: Int): Boolean {
            return when (type) {
                Character.CONNECTOR_PUNCTUATION.toInt(),
                Character.DASH_PUNCTUATION.toInt(),
                Character.END_PUNCTUATION.toInt(),
                Character.FINAL_QUOTE_PUNCTUATION.toInt(),
                Character.INITIAL_QUOTE_PUNCTUATION.toInt(),
                Character.OTHER_PUNCTUATION.toInt(),
                Character.START_PUNCTUATION.toInt() -> true
                else -> false
            }
        }

        @JvmStatic
        fun isLightColor(color: Int): Boolean {
            // Only the fully transparent value 0 is rejected; alpha is otherwise ignored, so
            // 0x00FFFFFF still counts as light.
            if (color == Color.TRANSPARENT) {
                return false
            }
            val cache = u1.c_2.a
            // The 3-slot working array is made once, stored back into `u1.c_2.a` and reused on
            // later calls.
            var workingXyz = cache.get() as DoubleArray?
            if (workingXyz == null) {
                workingXyz = DoubleArray(3)
                cache.set(workingXyz)
            }
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)
            require(workingXyz.size == 3) { "outXyz must have a length of 3." }
            // Each channel is converted to linear with the sRGB curve, then to XYZ. Only Y, the
            // relative luminance, decides the result.
            val rLinear = r / 255.0
            val nonLinearR = if (rLinear < 0.04045) rLinear / 12.92 else Math.pow((rLinear + 0.055) / 1.055, 2.4)
            val gLinear = g / 255.0
            val nonLinearG = if (gLinear < 0.04045) gLinear / 12.92 else Math.pow((gLinear + 0.055) / 1.055, 2.4)
            val bLinear = b / 255.0
            val nonLinearB = if (bLinear < 0.04045) bLinear / 12.92 else Math.pow((bLinear + 0.055) / 1.055, 2.4)
            workingXyz[0] = (0.1805 * nonLinearB + (0.3576 * nonLinearG + 0.4124 * nonLinearR)) * 100.0
            workingXyz[1] = (0.0722 * nonLinearB + (0.7152 * nonLinearG + 0.2126 * nonLinearR)) * 100.0
            workingXyz[2] = (nonLinearB * 0.9505 + (nonLinearG * 0.1192 + nonLinearR * 0.0193)) * 100.0

            // Example: gray 128 gives Y ≈ 0.216, not light. Gray 187 gives Y ≈ 0.497 and 188 gives
            // Y ≈ 0.503, so the gray cut-off lies between them.
            return workingXyz[1] / 100.0 > 0.5
        }

        @JvmStatic
        fun trackKeyEvent(root: View, event: KeyEvent): Boolean {
            val compatField = U_2.a
            val sdk = Build.VERSION.SDK_INT
            var handled = false
            // Only API levels below 28 are handled; from 28 on this always returns false.
            if (sdk < 28) {
                val sharedListeners = T_2.d
                // The per-root state lives in a view tag and is created on first use with all
                // fields null.
                var manager = root.getTag(2131362309) as T_2?
                var reference: Reference<*>? = null
                if (manager == null) {
                    manager = T_2()
                    manager.a = null
                    manager.b = null
                    manager.c = null
                    root.setTag(2131362309, manager)
                }
                val lastEvent = manager.c
                // A weak reference to the last event lets a second call with the same event return
                // false without handling it twice.
                if (lastEvent == null || lastEvent.get() !== event) {
                    manager.c = WeakReference(event)
                    if (manager.b == null) {
                        manager.b = SparseArray()
                    }
                    val pendingReceivers = manager.b
                    // On key-up the pending entry for that key code is taken out, so a later
                    // key-up with the same code finds nothing.
                    if (event.action == KeyEvent.ACTION_UP) {
                        val index = pendingReceivers.indexOfKey(event.keyCode)
                        if (index >= 0) {
                            reference = pendingReceivers.valueAt(index) as WeakReference<*>
                            pendingReceivers.removeAt(index)
                        }
                    }
                    if (reference == null) {
                        reference = pendingReceivers.get(event.keyCode) as WeakReference<*>?
                    }
                    if (reference != null) {
                        val curView = reference.get() as View?
                        if (curView != null && curView.isAttachedToWindow) {
                            val listeners = curView.getTag(2131362310) as ArrayList<*>?
                            if (listeners != null) {
                                val lastIndex = listeners.size - 1
                                if (lastIndex >= 0) {
                                    throw P3.a_2.h(lastIndex, listeners)
                                }
                            }
                        }
                        // Handled is true whenever an entry existed for the key code, even when
                        // its view is gone or detached.
                        handled = true
                    }
                }
            }
            return handled
        }

        @JvmStatic
        fun logDebug(tag: String, message: String, args: Any?) {
            // "TRuntime." adds 9 characters; on API 25 and below `Log.isLoggable` throws for tags
            // over 23 characters, so `tag` must then be at most 14.
            val key = "TRuntime.$tag"
            // The check happens before `String.format`, so disabled logging skips the formatting.
            if (Log.isLoggable(key, Log.DEBUG)) {
                // `args` is passed as one format argument and not spread, so a message with two
                // placeholders makes `String.format` throw.
                Log.d(key, String.format(message, args))
            }
        }

        @JvmStatic
        fun logError(tag: String, message: String, error: Exception?) {
            // Uses the same prefix as `logDebug`; `error` may be null and is passed straight to
            // `Log.e`.
            val key = "TRuntime.$tag"
            if (Log.isLoggable(key, Log.ERROR)) {
                Log.e(key, message, error)
            }
        }

        // True for spaces that are not line breaks. Example: tab and '\r' give true, while '\n'
        // (10), U+2028 and U+2029 give false.
        @JvmStatic
        fun isSpaceNotLineBreak(wc: Int): Boolean {
            if (isWhitespaceOrNbsp(wc)) {
                val type = Character.getType(wc)
                if (type != Character.PARAGRAPH_SEPARATOR.toInt() && type != Character.LINE_SEPARATOR.toInt() && wc != 10) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isWhitespaceOrNbsp(wc: Int): Boolean {
            // `Character.isWhitespace` excludes the no-break space 0xA0, so it is added here;
            // other no-break spaces such as U+2007 still give false.
            return Character.isWhitespace(wc) || wc == 0xA0
        }

        @JvmStatic
        fun isPunctuation(wc: Int): Boolean {
            // Behaves exactly like `isPunctuationCodePoint`, as both pass the code point's
            // category to `isPunctuationType`.
            return isPunctuationType(Character.getType(wc))
        }

        @JvmStatic
        fun isPunctuationCodePoint(wc: Int): Boolean {
            return isPunctuationType(Character.getType(wc))
        }

        @JvmStatic
        suspend fun M6.o_2.await(): Any? {
            // fast path
            if (j()) {
                // On the completed path a stored error from `h()` is thrown before the `d` check,
                // so an error is reported even when `d` is also true.
                val e = h()
                if (e != null) throw e
                if (d) {
                    // Throwing `CancellationException` cancels the awaiting coroutine rather than
                    // surfacing as an ordinary failure.
                    throw CancellationException("Task $this was cancelled normally.")
                }
                return i()
            }

            // Otherwise the coroutine suspends and `c` registers `R3.k(25, cont)` with `Od.a_2.F`,
            // which must resume `cont` once the task finishes.
            return suspendCancellableCoroutine { cont ->
                c(Od.a_2.F, R3.k(25, cont))
            }
        }
    }
}
