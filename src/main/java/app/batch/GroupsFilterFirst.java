package app.batch;

import app.wallpaper.model.KeyedItem;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Removes from the secondary list every item that a WallpaperMatcher built from source and 0
 * matches.
 */
public final class GroupsFilterFirst extends continuations.SuspendLambda implements functions.ComposableSlot {
    public Object value;
    public final KeyedItem source;

    public GroupsFilterFirst(KeyedItem keyedItem, coroutines.Continuation continuation) {
        super(2, continuation);
        this.source = keyedItem;
    }

    @Override
    public final coroutines.Continuation create(Object value, coroutines.Continuation continuation) {
        // A fresh instance per call keeps each invocation's value separate.
        GroupsFilterFirst groupsFilterFirst = new GroupsFilterFirst(this.source, continuation);
        groupsFilterFirst.value = value;
        return groupsFilterFirst;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GroupsFilterFirst) create((Items) obj, (coroutines.Continuation) obj2)).invokeSuspend(runtime.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if resumed with a failure, before value is read.
        runtime.ResultKt.throwOnFailure(obj);
        Items items = (Items) this.value;
        // Edits a new mutable list, so the incoming Items' list is not changed in place.
        ArrayList mutable = collections.CollectionsKt.toMutableList((Collection) items.secondary);
        collections.ListEdits.removeMatching(mutable, new WallpaperMatcher(this.source, 0));
        return Items.copy(items, null, mutable, 1);
    }
}
