package app.navigation

import Ba.DependencyModule
import Vc.Colors
import Vc.DimensLocals
import android.app.Activity
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import fd.C_2
import p0.O_2
import s3.E_2
import app.navigation2.HomeScreen
import app.navigation2.InHouseDestination
import app.navigation2.LocalDestination
import app.navigation2.ProfileDestination
import app.navigation2.Route

class MainScreenContent(
    val viewModel: WallpaperViewModel,
    val theme: i0.o_2,
    val navController: E_2,
    val navigator: Route,
    val currentEntry: W.W_2<*>,
) : ud.e_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as W.p_2
        val changed = (p2 as Number).toInt()
        // If the low two bits of changed equal 2 and composer.x() is true, the whole body is
        // skipped and composer.K() runs instead.
        val skip = (changed and 3) == 2 && composer.x()
        if (!skip) {
            app.ui4.MainEffects.Observe(viewModel, composer, 0)

            // column layout node that hosts the nav host and the bottom bar
            val modifier = i0.l_2.a
            val measurePolicy = C.x_2.a(C.i_2.b, i0.b_2.Q, composer, 0)
            val keyHash = composer.P
            val localMap = composer.m()
            val materialized = i0.a_2.d(composer, modifier)
            val factory = H0.j_2.b
            composer.T()
            // composer.O selects between composer.l(factory) and composer.c0(); the three setters
            // after it run in both cases.
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.c0()
            }
            W.d_2.W(composer, measurePolicy, H0.j_2.f)
            W.d_2.W(composer, localMap, H0.j_2.e)
            val setKeyHash = H0.j_2.g
            // The keyHash setter runs only when composer.O is true or the stored value differs
            // from keyHash.
            if (composer.O || composer.G() != keyHash) {
                m2.a_2.v(keyHash, composer, keyHash, setKeyHash)
            }
            W.d_2.W(composer, materialized, H0.j_2.d)

            val hostModifier = androidx.compose.animation.b_2.a(
                C.A_2.a(androidx.compose.foundation.layout.c_2.a(theme, 1.0f))
            )
            // Each value is kept across recompositions: it is created and stored with Z only while
            // the slot still holds empty. Every P call must be closed by its p(false).
            composer.P(-1161975448)
            var enterValue = composer.G()
            val empty = W.l_2.a
            if (enterValue === empty) {
                enterValue = Ge.NavHostTransitions(2)
                composer.Z(enterValue)
            }
            val enterTransition = enterValue as ud.c_2
            composer.p(false)
            composer.P(-1161973433)
            var exitValue = composer.G()
            if (exitValue === empty) {
                exitValue = Ge.NavHostTransitions(13)
                composer.Z(exitValue)
            }
            val exitTransition = exitValue as ud.c_2
            composer.p(false)
            composer.P(-1161963316)
            var builderValue = composer.G()
            if (builderValue === empty) {
                builderValue = Ge.NavHostTransitions(24)
                composer.Z(builderValue)
            }
            val graphBuilder = builderValue as ud.c_2
            composer.p(false)
            i5.b_2.f(
                navController, navigator, hostModifier, null, null, null,
                enterTransition, exitTransition, null, null, null, graphBuilder,
                composer, 14155776, 48
            )

            // A missing entry or route counts as not home, which selects the background colour.
            val isHome = (currentEntry.value as s3.l_2?)?.G?.G?.let { route ->
                N4.i_2.z(route, HomeScreen::class)
            } ?: false

            // The system navigation bar takes the bottomBar colour only while the bar is shown on
            // home. Each branch opens its own outer group key around the shared inner one.
            if (isHome) {
                composer.P(-1652535101)
                val window = (composer.k(
                    AndroidCompositionLocals_androidKt.b
                ) as Activity).window
                composer.P(-1869454308)
                val colors = composer.k(DimensLocals.LocalColors) as Colors
                composer.p(false)
                window.setNavigationBarColor(O_2.C(colors.bottomBar))
                composer.p(false)
            } else {
                composer.P(-1652355673)
                val window = (composer.k(
                    AndroidCompositionLocals_androidKt.b
                ) as Activity).window
                composer.P(-1869454308)
                val colors = composer.k(DimensLocals.LocalColors) as Colors
                composer.p(false)
                window.setNavigationBarColor(O_2.C(colors.background))
                composer.p(false)
            }

            // A missing entry, or any other route, selects 1. Index 2 is never produced here.
            val navBarIndex = (currentEntry.value as s3.l_2?)?.G?.let { route ->
                when {
                    N4.i_2.z(route, InHouseDestination::class) -> 0
                    N4.i_2.z(route, LocalDestination::class) -> 3
                    N4.i_2.z(route, ProfileDestination::class) -> 4
                    else -> 1
                }
            } ?: 1

            composer.P(-1161660554)
            var enterOffsetValue = composer.G()
            if (enterOffsetValue === empty) {
                enterOffsetValue = DependencyModule(2)
                composer.Z(enterOffsetValue)
            }
            val enterOffset = enterOffsetValue as ud.c_2
            composer.p(false)
            val barEnter = v.z_2.d(enterOffset)
            val tween = w.d_2.p(0, 0, null, 6)
            composer.P(-1161657482)
            var exitOffsetValue = composer.G()
            if (exitOffsetValue === empty) {
                exitOffsetValue = DependencyModule(2)
                composer.Z(exitOffsetValue)
            }
            val exitOffset = exitOffsetValue as ud.c_2
            composer.p(false)
            val slideOffset = g0.b_2(5, exitOffset)
            androidx.compose.animation.a_2.b(
                isHome, null, barEnter,
                v.F_2(v.S_2(null, v.P_2(slideOffset, tween), null, null, false, null, 61)), null,
                e0.f_2.b(523235071, AnimatedVisibilityContent(navBarIndex), composer),
                composer, 1575942
            )

            // Closes the node begun before the layout setters, so the nav host and the bar both
            // sit inside it.
            composer.p(true)
        } else {
            composer.K()
        }
        return C_2.a
    }
}
