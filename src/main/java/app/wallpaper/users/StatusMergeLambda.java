/*
 * Merges two LayerState values on each emission. invoke casts its three arguments, builds a new
 * instance with arity 3, stores the states in left and right, and runs invokeSuspend at once. Both
 * branches of invokeSuspend first rethrow a failed resume result.
 */
package app.wallpaper.users;

import app.wallpaper.model.WallpaperModel;

import java.util.ArrayList;

import java.util.Collection;

import wallpaper.LoadState;

import layers.LayerState;

/**
 * Three-argument combine block; mode 0 builds WallpaperContent, and any other mode builds an IDLE
 * LayerState from both inputs.
 */
public final class StatusMergeLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public LayerState left;
    public LayerState right;
    public final int mode;
    /**
     * The arity is handed to SuspendLambda; invoke always passes 3.
     */
    public StatusMergeLambda(int arity, int mode, kotlin.coroutines.Continuation continuation) { super(arity, continuation); this.mode = mode; }
    @Override
    public final Object invoke(Object a, Object b, Object c) {
        LayerState first = (LayerState) a;
        LayerState second = (LayerState) b;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) c;
        // Mode 0 stays 0 on the copy and every other mode becomes 1, so mode 7 behaves exactly
        // like mode 1.
        switch (mode) {
        case 0: {
            StatusMergeLambda lambda = new StatusMergeLambda(3, 0, continuation);
            lambda.left = first; lambda.right = second;
            return lambda.invokeSuspend(kotlin.Unit.INSTANCE);
        }
        default: {
            StatusMergeLambda lambda = new StatusMergeLambda(3, 1, continuation);
            lambda.left = first; lambda.right = second;
            return lambda.invokeSuspend(kotlin.Unit.INSTANCE);
        }
        }
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (mode) {
        case 0: {
            kotlin.ResultKt.throwOnFailure(obj);
            LayerState repo = left;
            LayerState fetched = right;
            // The state is IDLE when both are IDLE and LOADING when either is LOADING. Otherwise
            // it falls back to the right-hand state, unlike MergeLambda, which falls back to its
            // left-hand state.
            LoadState mergedState = (repo.getState() == LoadState.IDLE && fetched.getState() == LoadState.IDLE)
                    ? LoadState.IDLE
                    : (repo.getState() == LoadState.LOADING || fetched.getState() == LoadState.LOADING)
                            ? LoadState.LOADING : fetched.getState();
            // Only WallpaperModel items from the right-hand list are kept, in their order, and
            // items of any other type are dropped.
            ArrayList category = new ArrayList<>();
            for (Object item : (Iterable) fetched.getItems()) {
                if (item instanceof WallpaperModel) category.add(item);
            }
            // The left state's items are passed through unfiltered as the second argument.
            return new WallpaperContent(category, (java.util.List) repo.getItems(), mergedState);
        }
        default: {
            kotlin.ResultKt.throwOnFailure(obj);
            LayerState fetched = left;
            LayerState cached = right;
            // The result is IDLE whatever either input's state is, with left's items followed by
            // right's.
            return new LayerState(kotlin.collections.CollectionsKt.plus((Collection) fetched.getItems(), (Iterable) cached.getItems()), LoadState.IDLE);
        }
        } } }
