package app.batch;

import app.wallpaper.model.KeyedItem;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Removes from the primary list every item that a WallpaperMatcher built from source and 1
 * matches.
 */
public final class GroupsFilterSecond extends continuations.SuspendLambda implements functions.ComposableSlot {
    public Object value;
    public final KeyedItem source;

    public GroupsFilterSecond(KeyedItem keyedItem, coroutines.Continuation continuation) {
        super(2, continuation);
        this.source = keyedItem;
    }

    @Override
    public final coroutines.Continuation create(Object value, coroutines.Continuation continuation) {
        // A fresh instance per call keeps each invocation's value separate.
        GroupsFilterSecond groupsFilterSecond = new GroupsFilterSecond(this.source, continuation);
        groupsFilterSecond.value = value;
        return groupsFilterSecond;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GroupsFilterSecond) create((Items) obj, (coroutines.Continuation) obj2)).invokeSuspend(runtime.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if resumed with a failure, before value is read.
        runtime.ResultKt.throwOnFailure(obj);
        Items items = (Items) this.value;
        // Edits a new mutable list, so the incoming Items' list is not changed in place.
        ArrayList mutable = collections.CollectionsKt.toMutableList((Collection) items.primary);
        collections.ListEdits.removeMatching(mutable, new WallpaperMatcher(this.source, 1));
        return Items.copy(items, mutable, null, 2);
    }
}
