/*
 * Combine block that joins two LayerState snapshots into one LayerContent. It derives a single
 * LoadState from both, appends the second item list after the first, and keeps only the items that
 * LayerVisibilityManager.filterVisible returns for the held mode. invoke makes a fresh instance
 * for each pair of inputs and runs it at once.
 */
package app.wallpaper.users;

import java.util.ArrayList;

import java.util.Collection;

import java.util.List;

import wallpaper.LoadState;

import layers.LayerState;

public final class MergeLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public LayerState left;
    public LayerState right;
    public final LayerVisibilityManager owner;
    public final LayerMode mode;
    public MergeLambda(LayerVisibilityManager store, LayerMode mode, kotlin.coroutines.Continuation continuation) {
        super(3, continuation); this.owner = store; this.mode = mode;
    }
    @Override
    public final Object invoke(Object a, Object b, Object c) {
        MergeLambda lambda = new MergeLambda(owner, mode, (kotlin.coroutines.Continuation) c);
        lambda.left = (LayerState) a; lambda.right = (LayerState) b;
        return lambda.invokeSuspend(kotlin.Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        LayerState fetched = left;
        LayerState cached = right;
        // The state is IDLE only when both are IDLE, otherwise LOADING if either is LOADING, and
        // otherwise the fetched state. For example, fetched IDLE with cached LOADING gives
        // LOADING.
        LoadState mergedState = (fetched.getState() == LoadState.IDLE && cached.getState() == LoadState.IDLE)
                ? LoadState.IDLE
                : (fetched.getState() == LoadState.LOADING || cached.getState() == LoadState.LOADING)
                        ? LoadState.LOADING : fetched.getState();
        // Fetched items come first, so the filter sees left's items followed by right's.
        List all = kotlin.collections.CollectionsKt.plus((Collection) fetched.getItems(), (Iterable) cached.getItems());
        LayerMode layerMode = mode;
        ArrayList filtered = owner.filterVisible(all, layerMode);
        return new LayerContent(filtered, mergedState);
    } }
