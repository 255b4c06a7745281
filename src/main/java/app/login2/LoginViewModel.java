/*
 * Holds the login repository and user repository, and publishes the login methods as a LiveData
 * list built from the repo's provider map keys. It also publishes login state, which starts empty,
 * and keeps the method the user selected.
 */
package app.login2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.repo.UserRepository;
import app.login.LoginRepo;
import app.login.LoginStyle;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LoginViewModel extends ViewModel {

    public final LoginRepo loginRepo;

    public final UserRepository userRepository;
    @NotNull
    public final MutableLiveData<List<LoginStyle>> loginMethods;
    @NotNull
    public final MutableLiveData<LoginState> loginState;
    /**
     * It stays null until assigned. The dialog's onActivityResult forwards results only when it is
     * set.
     */
    public LoginStyle selectedLoginMethod;


    public LoginViewModel(@NotNull LoginRepo loginRepo, @NotNull UserRepository userRepository) {
        super();
        Intrinsics.checkNotNullParameter(loginRepo, "loginRepo");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        this.loginRepo = loginRepo;
        this.userRepository = userRepository;

        Set<LoginStyle> set = loginRepo.loginMethodMap.keySet();
        Intrinsics.checkNotNullExpressionValue(set, "loginMethodMap.keys");
        // The list is a snapshot in the key set's iteration order, so later changes to the map do
        // not reach it.
        List list = CollectionsKt.toList(set);

        this.loginMethods = new MutableLiveData<>(list);
        this.loginState = new MutableLiveData<>();
    }
}
