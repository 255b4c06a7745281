/*
 * Coroutine body that turns a wallpaper click into navigation to that wallpaper's detail screen.
 * create copies the captured view model and state into a new instance for the given continuation,
 * invoke runs that copy at once, and invokeSuspend builds the result without suspending.
 */
package app.feed;

import app.navigation2.Detail;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class ContentLoader extends SuspendLambda implements Function1<Object, Object> {
    public final /* synthetic */ WallpaperViewModel viewModel;
    public final /* synthetic */ ScreenState state;

    public ContentLoader(WallpaperViewModel viewModel, ScreenState screenState, Continuation continuation) {
        super(1, continuation);
        this.viewModel = viewModel;
        this.state = screenState;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Continuation<?> continuation) {
        return new ContentLoader(this.viewModel, this.state, continuation);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ((ContentLoader) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value it resumed with is a failure.
        ResultKt.throwOnFailure(obj);
        // The stored state must be a WallpaperClick; any other ScreenState throws
        // ClassCastException here.
        WallpaperClick wallpaperClick = (WallpaperClick) this.state;
        return new Navigate(new Detail(this.viewModel.getSource(), wallpaperClick.getWallpaper().getKey()));
    }
}
