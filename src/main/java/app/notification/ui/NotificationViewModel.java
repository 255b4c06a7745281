package app.notification.ui;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;

import java.util.concurrent.Executor;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

import app.api.repo.UserRepository;
import app.model.ContentItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the notification paged list, its load state and the login flow, all built once in the
 * constructor.
 */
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
        Intrinsics.e(dataSourceFactory, "dataSourceFactory");
        Intrinsics.e(userRepository, "userRepository");
        this.dataSourceFactory = dataSourceFactory;
        this.userRepository = userRepository;
        // Pages of 20 items, prefetching 5 ahead, without placeholders
        PagedList.Config config = new PagedList.Config(20, 5, false, 20, Integer.MAX_VALUE);
        Executor notifyExecutor = ArchTaskExecutor.b;
        Executor fetchExecutor = ArchTaskExecutor.c;
        LiveData pagedListLiveData = new k.t.f_2(fetchExecutor, null, this.dataSourceFactory, config, notifyExecutor, fetchExecutor).b;
        Intrinsics.d(pagedListLiveData, "LivePagedListBuilder(dat\u2026d())\n            .build()");
        this.pagedList = pagedListLiveData;
        // State follows whichever source sourceLiveData holds, so after a refresh invalidation
        // only the new source's states reach the UI.
        LiveData stateData = AppCompatDelegateImpl.i.r0(this.dataSourceFactory.sourceLiveData, new FunctionWrapper(StateLiveDataReference.stateLiveDataProperty));
        Intrinsics.d(stateData, "Transformations.switchMa\u2026ataSource::stateLiveData)");
        this.state = stateData;
        this.loggedIn = this.userRepository.observeLogin();
    }
}
