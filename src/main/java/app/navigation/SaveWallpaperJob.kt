/*
 * Runs, in viewModelScope, the share call for a single local wallpaper: it passes the wallpaper's
 * thumbContent and key to WallpaperSharer.shareWallpaper through the view model's remoteSource.
 * WallpaperEventHandler launches it once an upload succeeds and the stored wallpaper is marked
 * uploaded. It resumes through the same label scheme as the collector jobs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.navigation

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

import app.wallpaper.model.WallpaperLocal
import wallpaper.share.WallpaperSharer

/**
 * Hands the local wallpaper to the sharer; failures are swallowed.
 */
class SaveWallpaperJob(
    val viewModel: WallpaperViewModel,
    val request: WallpaperLocal,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>) -> Any? {
    var label = 0
    var scope: Any? = null

    override fun create(o: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val job = SaveWallpaperJob(viewModel, request, completion as Continuation<Any?>)
        job.scope = o
        return job as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as SaveWallpaperJob)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        when (label) {
            0 -> {
                p1.getOrThrow()
                try {
                    val local = viewModel.remoteSource
                    label = 1
                    // The suspend member is called directly with this as its continuation, so if
                    // it suspends, its result later comes back to invokeSuspend with label 1.
                    val result = (WallpaperSharer::shareWallpaper as (WallpaperSharer, Any?, String, Continuation<Unit>) -> Any?)(
                        local,
                        request.thumbContent,
                        request.key,
                        this
                    )
                    // Returning the marker hands control back to the dispatcher; a call that
                    // completes at once falls through to return Unit.
                    if (result === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } catch (t: Throwable) {
                    Result.failure<Unit>(t)
                }
            }
            1 -> {
                try {
                    p1.getOrThrow()
                } catch (t: Throwable) {
                    Result.failure<Unit>(t)
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
