package app.navigation

import fd.C_2
import ld.a_2.COROUTINE_SUSPENDED

/**
 * Collects the settings flag and feeds it into the view model state.
 */
class ObserveSettingsJob(
    val viewModel: WallpaperViewModel,
    completion: kd.e_2<Any?>?,
) : md.i_2(2, completion), ud.e_2 {
    var label = 0

    override fun create(o: Any?, completion: kd.e_2<*>?): kd.e_2<C_2> {
        @Suppress("UNCHECKED_CAST")
        return ObserveSettingsJob(
            viewModel,
            completion as kd.e_2<Any?>?
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as kd.e_2<*>?) as ObserveSettingsJob)
            .invokeSuspend(C_2.a)
    }

    override fun invokeSuspend(p1: Any?): Any? {
        when (label) {
            0 -> {
                fd.a_2.f(p1)
                val repo = viewModel.settingsStore
                val flow = repo.flagFlow
                // Kind 0 makes the handler treat each value as the Boolean flag.
                val collector = WallpaperEventHandler(viewModel, 0)
                // label is set before collecting so that a resume reaches branch 1 and finishes
                // instead of collecting again.
                label = 1
                if (flow.a(Fb.MappedCollector(collector, 5), this) === COROUTINE_SUSPENDED) {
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
