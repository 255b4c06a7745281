/*
 * Coroutine body that collects what a sort and filter sheet needs from the view model and returns
 * it as one navigation result. The result holds every sort label, the index of the current sort
 * order, every filter label and the indices of the selected filters. Both label lists follow enum
 * declaration order, so each index points into the same order in which the sheet lists its labels.
 */
package app.feed;

import java.util.ArrayList;
import java.util.Iterator;

import app.navigation2.SortFilterSheet;
import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class ItemIndexLoader extends SuspendLambda implements Function1<Object, Object> {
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
        EnumEntries sortEntries = SortType.getEntries();
        // Labels keep the order of SortType.getEntries(), so a label's position matches the sort
        // index computed below.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortEntries, 10));
        Iterator sortIterator = sortEntries.iterator();
        while (sortIterator.hasNext()) {
            arrayList.add(((SortType) sortIterator.next()).getLabel());
        }
        EnumEntries currentSortEntries = SortType.getEntries();
        WallpaperViewModel wallpaperViewModel = this.viewModel;
        // indexOf gives -1 when the current sort order is not among the entries, for example when
        // it is null, and that -1 is passed on unchanged.
        int indexOf = currentSortEntries.indexOf(wallpaperViewModel.getSortOrder());
        EnumEntries filterEntries = FilterType.getEntries();
        // collectionSizeOrDefault uses the real size for a collection and 10 otherwise; it only
        // sets the starting capacity.
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(filterEntries, 10));
        Iterator filterIterator = filterEntries.iterator();
        while (filterIterator.hasNext()) {
            arrayList2.add(((FilterType) filterIterator.next()).getLabel());
        }
        // Each active filter becomes its position in FilterType.getEntries(), in the view model's
        // filter order. With the second and fourth entries active, the list is [1, 3].
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) wallpaperViewModel.getSelectedCategories(), 10));
        // Each selected element is cast to FilterType. An element of another type throws
        // ClassCastException, and one not found among the entries gives -1.
        Iterator it = ((Iterable) wallpaperViewModel.getSelectedCategories()).iterator();
        while (it.hasNext()) {
            arrayList3.add(new Integer(FilterType.getEntries().indexOf((FilterType) it.next())));
        }
        // Returned directly with no suspension, so the sheet gets a snapshot of the view model as
        // it is at this moment.
        return new Navigate(new SortFilterSheet(arrayList, indexOf, arrayList2, arrayList3));
    }
}
