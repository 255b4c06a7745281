package app.navigation

import Xb.ToastController
import fd.C_2
import ld.a_2.COROUTINE_SUSPENDED

/**
 * Collects the view model's effects and hands them to the toast controller.
 */
class ObserveWallpaperJob(
    val viewModel: WallpaperViewModel,
    val toast: ToastController,
    completion: kd.e_2<Any?>?,
) : md.i_2(2, completion), ud.e_2 {
    var label = 0

    /**
     * invoke always builds a fresh instance through create, so label starts at 0 on every run.
     */
    override fun create(o: Any?, completion: kd.e_2<*>?): kd.e_2<C_2> {
        @Suppress("UNCHECKED_CAST")
        return ObserveWallpaperJob(
            viewModel,
            toast,
            completion as kd.e_2<Any?>?
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as kd.e_2<*>?) as ObserveWallpaperJob)
            .invokeSuspend(C_2.a)
    }

    override fun invokeSuspend(p1: Any?): Any? {
        when (label) {
            0 -> {
                fd.a_2.f(p1)
                val repo = viewModel
                val job = Ba.EffectCollector(5, toast)
                // label is set before the call so that a resume enters branch 1 and returns
                // instead of collecting again.
                label = 1
                if (repo.effects.a(job, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                fd.a_2.f(p1)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return C_2.a
    }
}
