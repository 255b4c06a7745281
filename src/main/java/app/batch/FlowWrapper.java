/*
 * Flow that wraps another flow and, on collect, routes every upstream value through a
 * WallpaperWorker built around the downstream collector. The kind given at construction picks the
 * number passed to that worker, so one class serves several transforms. The upstream collect runs
 * with the caller's continuation, and its outcome is reduced to either the suspension marker or
 * Unit. No state is shared between collections; each collect call builds its own worker.
 */
package app.batch;

public final class FlowWrapper implements kotlinx.coroutines.flow.Flow {
    /**
     * Not passed through as is: kinds 0, 1 and 2 map to worker modes 0, 1 and 2, kind 3 to 8, 4 to
     * 9, 5 to 10, 6 to 12, and any other value, negatives included, to 13.
     */
    public final int kind;
    public final kotlinx.coroutines.flow.Flow flow;

    public FlowWrapper(kotlinx.coroutines.flow.Flow flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        // The branches differ only in the mode number; a new kind must get its own case above
        // default, since default catches every unlisted value.
        switch (this.kind) {
            case 0:
                WallpaperWorker wallpaperWorker = new WallpaperWorker(flowCollector, 0);
                // collect returns COROUTINE_SUSPENDED when it suspends, and that marker must reach
                // the caller unchanged so it suspends too; any other return means collection
                // finished and is reported as Unit.
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                Object collectResult = this.flow.collect(wallpaperWorker, continuation);
                if (collectResult != coroutineSingletons) {
                    collectResult = kotlin.Unit.INSTANCE;
                }
                return collectResult;
            case 1:
                WallpaperWorker wallpaperWorker_2 = new WallpaperWorker(flowCollector, 1);
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons_2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                Object collectResult_2 = this.flow.collect(wallpaperWorker_2, continuation);
                if (collectResult_2 != coroutineSingletons_2) {
                    collectResult_2 = kotlin.Unit.INSTANCE;
                }
                return collectResult_2;
            case 2:
                WallpaperWorker wallpaperWorker_3 = new WallpaperWorker(flowCollector, 2);
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons_3 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                Object collectResult_3 = this.flow.collect(wallpaperWorker_3, continuation);
                if (collectResult_3 != coroutineSingletons_3) {
                    collectResult_3 = kotlin.Unit.INSTANCE;
                }
                return collectResult_3;
            case 3:
                // Example: a FlowWrapper built with kind 3 collects through a worker in mode 8,
                // not 3.
                WallpaperWorker wallpaperWorker_4 = new WallpaperWorker(flowCollector, 8);
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons_4 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                Object collectResult_4 = this.flow.collect(wallpaperWorker_4, continuation);
                if (collectResult_4 != coroutineSingletons_4) {
                    collectResult_4 = kotlin.Unit.INSTANCE;
                }
                return collectResult_4;
            case 4:
                WallpaperWorker wallpaperWorker_5 = new WallpaperWorker(flowCollector, 9);
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons_5 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                Object collectResult_5 = this.flow.collect(wallpaperWorker_5, continuation);
                if (collectResult_5 != coroutineSingletons_5) {
                    collectResult_5 = kotlin.Unit.INSTANCE;
                }
                return collectResult_5;
            case 5:
                WallpaperWorker wallpaperWorker_6 = new WallpaperWorker(flowCollector, 10);
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons_6 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                Object collectResult_6 = this.flow.collect(wallpaperWorker_6, continuation);
                if (collectResult_6 != coroutineSingletons_6) {
                    collectResult_6 = kotlin.Unit.INSTANCE;
                }
                return collectResult_6;
            case 6:
                // Kind 6 skips mode 11 and uses 12.
                WallpaperWorker wallpaperWorker_7 = new WallpaperWorker(flowCollector, 12);
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons_7 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                Object collectResult_7 = this.flow.collect(wallpaperWorker_7, continuation);
                if (collectResult_7 != coroutineSingletons_7) {
                    collectResult_7 = kotlin.Unit.INSTANCE;
                }
                return collectResult_7;
            default:
                // Any kind outside 0 to 6 lands here and uses mode 13.
                WallpaperWorker wallpaperWorker_8 = new WallpaperWorker(flowCollector, 13);
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons_8 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                Object collectResult_8 = this.flow.collect(wallpaperWorker_8, continuation);
                if (collectResult_8 != coroutineSingletons_8) {
                    collectResult_8 = kotlin.Unit.INSTANCE;
                }
                return collectResult_8;
        }
    }
}
