/*
 * One callable object serves as many small functions, choosing its behaviour from the caseIndex
 * fixed at construction and returning Any? so that one type fits every caller. The cases cover a
 * feed item type check, keyframe setup on an AnimationClock, JSON config flags, filters over JSON
 * maps and map entries, and navigation enter and exit transitions that depend on whether an entry
 * is a pop or a push. Some transition cases build further instances of this class (23, 24 and 27)
 * to supply the offset function they pass on. Every case casts its argument first, so each index
 * must be paired with the argument type that case expects.
 */
package wallpaper2

import app.follows.ContentCategory
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.WallpaperLocal
import home.SelectorLambda
import json.JsonConfigBuilder
import json.JsonObjectMap
import json.JsonValue
import json.JsonValues
import keyframe.AnimationClock
import keyframe.CubicEasing
import keyframe.Palette
import navigation.NavEntry
import navutil.EntryRules
import semantics.ItemUpdateEvent
import transition.EnterTransition
import transition.ExitTransition
import transition.TransitionScope
import transition.Transitions
import wallpaper.model.network.DepthImage
import wallpaper.model.network.FeedItem
import wallpaper3.ContentType

/**
 * The index never changes, so an instance always runs the same branch; any index not listed,
 * including a negative one, falls to the else branch, which returns the same -x / 4 offset as
 * cases 22 to 28.
 */
class DispatchLambda(private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        // A mismatched argument type makes the cast throw ClassCastException, and a null cast to a
        // non-null type throws as well.
        return when (this.caseIndex) {
            0 -> {
                val it = arg as FeedItem
                // Returns a Boolean that is true only for DepthImage items, so this case works as
                // a predicate.
                it is DepthImage
            }
            1 -> {
                val it = arg as AnimationClock<Int>
                // The duration is set before any keyframes are added, and the second argument of
                // the createAnimation calls rises from 0 to 3000, ending at this same duration.
                it.frameDurationMillis = 3000
                it.createAnimation(0, 0)
                // The easing is set on the returned object, so it changes only this entry; entries
                // left alone keep whatever createAnimation gives them.
                val create = it.createAnimation(715, 1250)
                create.easing = CubicEasing(0.42f, 0.0f, 0.58f)
                it.createAnimation(715, 1450)
                it.createAnimation(720, 2200)
                // Palette.fallback is read once here and shared by the last two entries.
                val fallback = Palette.fallback
                val create2 = it.createAnimation(1350, 2800)
                create2.easing = fallback
                val create3 = it.createAnimation(1440, 3000)
                create3.easing = fallback
                Unit
            }
            2 -> {
                val it = arg as AnimationClock<Float>
                it.frameDurationMillis = 3000
                // Uses the same 3000 duration as case 1 but with Float values that go 0, 90, 10,
                // 10, 360, 90 and back to 0 at 3000, so the cycle ends where it began.
                val start = it.createAnimation(0.0f, 0)
                start.easing = CubicEasing(0.42f, 0.0f, 1.0f)
                val create = it.createAnimation(90.0f, 625)
                val fallback = Palette.fallback
                create.easing = fallback
                val create2 = it.createAnimation(10.0f, 1250)
                create2.easing = CubicEasing(0.0f, 0.0f, 0.58f)
                it.createAnimation(10.0f, 1450)
                val create3 = it.createAnimation(360.0f, 2200)
                create3.easing = fallback
                val create5 = it.createAnimation(90.0f, 2800)
                create5.easing = fallback
                val create6 = it.createAnimation(0.0f, 3000)
                create6.easing = fallback
                Unit
            }
            3 -> {
                // Only checks the type and returns Unit.
                arg as ItemUpdateEvent
                Unit
            }
            4 -> {
                arg as Int
                // The Int is ignored, and every call returns ContentType.WALLPAPER.
                ContentType.WALLPAPER
            }
            5 -> {
                val it = arg as JsonObjectMap
                // A missing key counts as 0, so a map without "wallpaper_type_int" passes this
                // test; case 9 is its exact complement.
                val value = it.get("wallpaper_type_int") as JsonValue?
                (if (value != null) JsonValues.toInt(JsonValues.unwrap(value)) else 0) != -5
            }
            6 -> {
                val it = arg as JsonConfigBuilder
                // Changes the builder it is given and returns Unit, so it works as a configuration
                // block.
                it.ignoreUnknownKeys = true
                Unit
            }
            7 -> {
                // The key must be a String or the cast throws, and the prefix match is
                // case-sensitive because ignoreCase is false, so "DATA_x" is rejected.
                val it = arg as Map.Entry<*, *>
                (it.key as String).startsWith("data_", false)
            }
            8 -> {
                val it = arg as Map.Entry<*, *>
                // Returns the entry's value unchanged, which may be null.
                it.value
            }
            9 -> {
                val it = arg as JsonObjectMap
                // True only when the stored value converts to -5; an absent key reads as 0 and
                // gives false.
                val value = it.get("wallpaper_type_int") as JsonValue?
                (if (value != null) JsonValues.toInt(JsonValues.unwrap(value)) else 0) == -5
            }
            10 -> {
                val it = arg as KeyedItem
                // The cast returns the same item typed as WallpaperLocal and throws for any other
                // KeyedItem.
                it as WallpaperLocal
            }
            11 -> {
                val it = arg as Map.Entry<*, *>
                (it.key as String).startsWith("data_", false)
            }
            12 -> {
                val it = arg as Map.Entry<*, *>
                it.value
            }
            13 -> {
                arg as Int
                // The Int is ignored, and every call returns ContentCategory.USERS.
                ContentCategory.USERS
            }
            14 -> {
                val it = arg as JsonConfigBuilder
                it.ignoreUnknownKeys = true
                // Unlike case 6, this also turns on encodeDefaults.
                it.encodeDefaults = true
                Unit
            }
            15 -> {
                arg as TransitionScope<*>
                Transitions.none()
            }
            16 -> {
                arg as TransitionScope<*>
                Transitions.none()
            }
            17 -> {
                val it = arg as TransitionScope<*>
                // Pop is tested before push, so an entry that matches both gets the plain fadeIn;
                // initialState must be a NavEntry or the cast throws.
                if (EntryRules.isPop(it.initialState as NavEntry)) {
                    Transitions.fadeIn()
                } else if (EntryRules.isPush(it.initialState as NavEntry)) {
                    // DispatchLambda(23) maps an Int x to -x / 4, so for x = 400 the function
                    // handed to fadeWith returns -100.
                    val fadeWith2 = Transitions.fadeWith(DispatchLambda(23))
                    val fadeIn2 = Transitions.fadeIn()
                    fadeWith2.plus(fadeIn2)
                } else {
                    // An entry that is neither a pop nor a push gets no enter transition.
                    EnterTransition.None
                }
            }
            18 -> {
                val it = arg as TransitionScope<*>
                // The exit-side counterpart of case 17, which tests targetState instead of
                // initialState.
                if (EntryRules.isPop(it.targetState as NavEntry)) {
                    Transitions.none()
                } else if (EntryRules.isPush(it.targetState as NavEntry)) {
                    val slideWith2 = Transitions.slideWith(SelectorLambda(0))
                    val none3 = Transitions.none()
                    slideWith2.plus(none3)
                } else {
                    ExitTransition.None
                }
            }
            19 -> {
                arg as TransitionScope<*>
                Transitions.fadeIn()
            }
            20 -> {
                arg as TransitionScope<*>
                Transitions.none()
            }
            21 -> {
                val it = arg as TransitionScope<*>
                if (EntryRules.isPop(it.initialState as NavEntry)) {
                    Transitions.fadeIn()
                } else if (EntryRules.isPush(it.initialState as NavEntry)) {
                    // Matches case 17, but the offset function comes from case 24, which computes
                    // the same -x / 4.
                    val fadeWith3 = Transitions.fadeWith(DispatchLambda(24))
                    val fadeIn4 = Transitions.fadeIn()
                    fadeWith3.plus(fadeIn4)
                } else {
                    EnterTransition.None
                }
            }
            // Integer division truncates toward zero, so x = 7 gives -1 and x = -7 gives 1.
            22 -> -(arg as Int) / 4
            23 -> -(arg as Int) / 4
            24 -> -(arg as Int) / 4
            25 -> -(arg as Int) / 4
            26 -> {
                val it = arg as TransitionScope<*>
                if (EntryRules.isPop(it.targetState as NavEntry)) {
                    Transitions.none()
                } else if (EntryRules.isPush(it.targetState as NavEntry)) {
                    // Takes the slide offset from this class's case 27, where case 18 passes
                    // SelectorLambda(0).
                    val slideWith3 = Transitions.slideWith(DispatchLambda(27))
                    val none5 = Transitions.none()
                    slideWith3.plus(none5)
                } else {
                    ExitTransition.None
                }
            }
            27 -> -(arg as Int) / 4
            28 -> -(arg as Int) / 4
            else -> -(arg as Int) / 4
        }
    }
}
