package app.navigation

import Id.P_2
import fd.C_2
import ld.a_2.COROUTINE_SUSPENDED

/**
 * Collects the repository's events; the shared flow never completes.
 */
class CollectStateJob(
    val viewModel: WallpaperViewModel,
    completion: kd.e_2<Any?>?,
) : md.i_2(2, completion), ud.e_2 {
    var label = 0

    override fun create(o: Any?, completion: kd.e_2<*>?): kd.e_2<C_2> {
        @Suppress("UNCHECKED_CAST")
        return CollectStateJob(
            viewModel,
            completion as kd.e_2<Any?>?
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as kd.e_2<*>?) as CollectStateJob)
            .invokeSuspend(C_2.a)
    }

    override fun invokeSuspend(p1: Any?): Any? {
        when (label) {
            0 -> {
                fd.a_2.f(p1)
                val repo = viewModel.wallpaperStore
                val flow = repo.events
                // Kind 1 makes the handler treat each event as an UploadResult.
                val collector = WallpaperEventHandler(viewModel, 1)
                label = 1
                // The call's return value is not checked; this branch always returns
                // COROUTINE_SUSPENDED, so branch 1 runs only on resume.
                P_2.m(flow, collector, this)
                return COROUTINE_SUSPENDED
            }
            1 -> {
                fd.a_2.f(p1)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return C_2.a
    }
}
