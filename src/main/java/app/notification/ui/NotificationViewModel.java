/*
 * Builds the paged notification list and its load state from one data source factory, and exposes
 * the user's login status taken from the repository. The list is built from the factory, while the
 * state follows whichever data source the factory last published. After an invalidation the
 * factory publishes a new source, and the state switches to that source's state.
 */
package app.notification.ui;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import java.util.concurrent.Executor;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

import app.api.repo.UserRepository;
import app.model.ContentItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationViewModel extends ViewModel {
    @NotNull
    public final Flow<Boolean> loggedIn;
    @NotNull
    public LiveData<PagedList<ContentItem>> pagedList;
    @NotNull
    public final LiveData<LoadState> state;
    public final NotificationDataSourceFactory dataSourceFactory;
    public final UserRepository userRepository;

    public NotificationViewModel(@NotNull NotificationDataSourceFactory dataSourceFactory, @NotNull UserRepository userRepository) {
        super();
        Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        this.dataSourceFactory = dataSourceFactory;
        this.userRepository = userRepository;
        // Pages of 20 items, prefetching 5 ahead, without placeholders
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(20).setPrefetchDistance(5).setEnablePlaceholders(false).setInitialLoadSizeHint(20).setMaxSize(Integer.MAX_VALUE).build();
        // Page loads run on the shared IO executor, off the main thread.
        Executor fetchExecutor = ArchTaskExecutor.getIOThreadExecutor();
        LiveData pagedListLiveData = new LivePagedListBuilder(this.dataSourceFactory, config).setFetchExecutor(fetchExecutor).build();
        Intrinsics.checkNotNullExpressionValue(pagedListLiveData, "LivePagedListBuilder(dat\u2026d())\n            .build()");
        this.pagedList = pagedListLiveData;
        LiveData stateData = Transformations.switchMap(this.dataSourceFactory.sourceLiveData, (Function1) new FunctionWrapper(StateLiveDataReference.stateLiveDataProperty)::apply);
        Intrinsics.checkNotNullExpressionValue(stateData, "Transformations.switchMa\u2026ataSource::stateLiveData)");
        this.state = stateData;
        this.loggedIn = this.userRepository.observeLogin();
    }
}
