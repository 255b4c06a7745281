package app.feed;

import java.util.ArrayList;
import java.util.Iterator;

import app.navigation2.SortFilterSheet;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * Builds the sort/filter sheet from the view model's current sort and filters. It passes
 * positions, not the values themselves.
 */
public final class ItemIndexLoader extends SuspendLambda implements Function1 {
    public final /* synthetic */ WallpaperViewModel viewModel;

    public ItemIndexLoader(WallpaperViewModel viewModel, Continuation continuation) {
        super(1, continuation);
        this.viewModel = viewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Continuation<?> continuation) {
        return new ItemIndexLoader(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ((ItemIndexLoader) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        nd.a_2 sortEntries = TopUsersItem.entries;
        // Labels keep the order of TopUsersItem.entries, so a label's position matches the sort
        // index computed below.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortEntries, 10));
        C1.Z_2 sortIterator = new C1.Z_2(6, sortEntries);
        while (sortIterator.hasNext()) {
            arrayList.add(((TopUsersItem) sortIterator.next()).label);
        }
        nd.a_2 currentSortEntries = TopUsersItem.entries;
        WallpaperViewModel wallpaperViewModel = this.viewModel;
        // The selected sort is sent as its position in the same entries used for the labels above.
        int indexOf = currentSortEntries.indexOf(wallpaperViewModel.sort);
        nd.a_2 filterEntries = WallpaperItem.entries;
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(filterEntries, 10));
        C1.Z_2 filterIterator = new C1.Z_2(6, filterEntries);
        while (filterIterator.hasNext()) {
            arrayList2.add(((WallpaperItem) filterIterator.next()).label);
        }
        // Each active filter becomes its position in WallpaperItem.entries, in the view model's
        // filter order. With the second and fourth entries active, the list is [1, 3].
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) wallpaperViewModel.filters, 10));
        Iterator it = ((Iterable) wallpaperViewModel.filters).iterator();
        while (it.hasNext()) {
            arrayList3.add(new Integer(WallpaperItem.entries.indexOf((WallpaperItem) it.next())));
        }
        return new Navigate(new SortFilterSheet(arrayList, indexOf, arrayList2, arrayList3));
    }
}
