package app.navigation

import Ba.DependencyModule
import v.E_2
import v.F_2
import v.z_2
import app.navigation2.Follows
import app.navigation2.SettingsScreen

/**
 * Slide offsets and enter/exit transitions used by the navigation graph.
 */
class AnimationSpecs(val kind: Int) : ud.c_2 {
    /**
     * kind picks one function. Kinds 0, 1, 3 and 21 return half the width (1080 gives 540, 1081
     * gives 540). Kinds 2, 4, 6-11, 22 and 23 return minus a quarter (1080 gives -270, 1081 gives
     * -270).
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                w / 2
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                w / 2
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val fullWidth = p1 as Int
                -fullWidth / 4
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                w / 2
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val fullWidth = p1 as Int
                -fullWidth / 4
            }
            // Builds the transition from AnimationSpecs(0), so renumbering the offset kinds
            // changes these transitions.
            5 -> {
                z_2.c(AnimationSpecs(0)).a(
                    z_2.a(null, 3)
                )
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val fullWidth = p1 as Int
                -fullWidth / 4
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                -w / 4
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                -w / 4
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val fullWidth = p1 as Int
                -fullWidth / 4
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                -w / 4
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                -w / 4
            }
            // Reads a() and dereferences G with no null check. Moving to a Follows route yields
            // E_2.b; anything else slides by -width/4 through kind 6.
            12 -> {
                val state = p1 as v.j_2
                val targetRoute = (state.a() as s3.l_2).G
                if (N4.i_2.z(targetRoute, Follows::class))
                    E_2.b
                else
                    z_2.c(AnimationSpecs(6)).a(
                        z_2.a(null, 3)
                    )
            }
            13 -> {
                z_2.e(
                    DependencyModule(2)
                ).a(
                    z_2.b(null, 3)
                )
            }
            14 -> {
                z_2.d(DependencyModule(2))
            }
            15 -> {
                F_2.b
            }
            16 -> {
                E_2.b
            }
            17 -> {
                z_2.f(DependencyModule(2))
            }
            18 -> {
                // Uses kind 21, which halves the width the same way kind 0 does.
                z_2.c(AnimationSpecs(21)).a(
                    z_2.a(null, 3)
                )
            }
            19 -> {
                z_2.d(DependencyModule(2))
            }
            20 -> {
                F_2.b
            }
            21 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                w / 2
            }
            22 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                -w / 4
            }
            23 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                -w / 4
            }
            24 -> {
                E_2.b
            }
            25 -> {
                z_2.f(DependencyModule(2))
            }
            // Reads c(), while kind 27 reads a(). A null route, or any route other than
            // SettingsScreen, falls back to F_2.b.
            26 -> {
                val state = p1 as v.j_2
                val targetRoute = (state.c() as s3.l_2).G.G
                if (targetRoute != null && N4.i_2.z(targetRoute, SettingsScreen::class))
                    z_2.e(AnimationSpecs(23)).a(
                        z_2.b(null, 3)
                    )
                else
                    F_2.b
            }
            // Mirror of kind 26: SettingsScreen slides by -width/4 through kind 22, and anything
            // else gives E_2.b.
            27 -> {
                val state = p1 as v.j_2
                val targetRoute = (state.a() as s3.l_2).G.G
                if (targetRoute != null && N4.i_2.z(targetRoute, SettingsScreen::class))
                    z_2.c(AnimationSpecs(22)).a(
                        z_2.a(null, 3)
                    )
                else
                    E_2.b
            }
            28 -> {
                z_2.e(
                    DependencyModule(2)
                ).a(
                    z_2.b(null, 3)
                )
            }
            else -> z_2.d(DependencyModule(2))
        }
    }
}
