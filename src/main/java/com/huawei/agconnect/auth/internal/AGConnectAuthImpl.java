/*
 * Implements the AGConnectAuth account operations: creating email or phone users, signing in
 * through a provider login screen, a credential or anonymously, signing out, deleting the account
 * and resetting passwords. Each network operation builds a request, sends it through
 * requestClient, and checks the response's isSuccess flag in its onSuccess handler. On success it
 * writes the resulting user into userStore, and the sign-in paths then read getCurrentUser() back
 * for their result. Argument errors, rejected responses and send errors all reach the caller
 * through o on the returned taskCompletionSource.a; only the null-argument checks throw instead.
 * userStore is the state these methods share: the sign-in methods consult it to refuse a second
 * non-anonymous user, and sign-out, delete and reset read or replace its user.
 */
package com.huawei.agconnect.auth.internal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.annotation.Singleton;
import com.huawei.agconnect.api.AGConnectApi;
import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.AGConnectUser;
import com.huawei.agconnect.auth.EmailUser;
import com.huawei.agconnect.auth.PhoneUser;
import com.huawei.agconnect.auth.SignInResult;
import com.huawei.agconnect.auth.VerifyCodeResult;
import com.huawei.agconnect.auth.VerifyCodeSettings;
import com.huawei.agconnect.auth.api.AuthApi;
import com.huawei.agconnect.auth.api.AuthLoginListener;
import com.huawei.agconnect.auth.internal.account.TokenListenerRegistry;
import com.huawei.agconnect.auth.internal.account.UserStore;
import com.huawei.agconnect.auth.internal.credential.AutoCreateCredential;
import com.huawei.agconnect.auth.internal.credential.ProviderCredential;
import com.huawei.agconnect.auth.internal.server.RequestClient;
import com.huawei.agconnect.auth.internal.server.request.AnonymousSignInRequest;
import com.huawei.agconnect.auth.internal.server.request.CreateUserRequest;
import com.huawei.agconnect.auth.internal.server.request.DeleteUserRequest;
import com.huawei.agconnect.auth.internal.server.request.ResetPasswordRequest;
import com.huawei.agconnect.auth.internal.server.request.SignInRequest;
import com.huawei.agconnect.auth.internal.server.request.SignOutRequest;
import com.huawei.agconnect.auth.internal.server.response.AnonymousSignInResponse;
import com.huawei.agconnect.auth.internal.server.response.CreateUserResponse;
import com.huawei.agconnect.auth.internal.server.response.DeleteUserResponse;
import com.huawei.agconnect.auth.internal.server.response.ResetPasswordResponse;
import com.huawei.agconnect.auth.internal.server.response.SignInResponse;
import com.huawei.agconnect.auth.internal.server.response.SignOutResponse;
import com.huawei.agconnect.auth.internal.user.AGConnectDefaultUser;
import com.huawei.agconnect.auth.internal.util.AuthUtil;
import com.huawei.agconnect.common.api.AAID;
import com.huawei.agconnect.core.service.auth.OnTokenListener;
import com.huawei.agconnect.core.service.auth.TokenSnapshot;

import f.l.c.a.e;
import f.l.c.a.f_2;
import f.l.c.a.g;
import f.l.c.a.h;
import f.l.c.a.i;
import f.l.c.a.j_2;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class AGConnectAuthImpl extends AGConnectAuth {

    /**
     * Passed to the requests whose constructors take it and to AuthApi.login, so they all address
     * the same app instance.
     */
    private final AGConnectInstance connectInstance;

    /**
     * Holds the current user together with its SIGNED_IN or SIGNED_OUT state; the sign-in,
     * sign-out and delete paths write here, and getCurrentUser reads from here.
     */
    private final UserStore userStore;

    /**
     * Carries every request in this class; verification-code requests go through
     * verifyCodeRequester's own client instead.
     */
    private final RequestClient requestClient;

    private final VerifyCodeRequester verifyCodeRequester;

    /**
     * The store, the request client and the verify-code helper are all built from the same
     * instance, so they address one app.
     */
    public AGConnectAuthImpl(Context context, AGConnectInstance instance) {
        this.connectInstance = instance;
        this.userStore = new UserStore(instance);
        this.requestClient = new RequestClient(connectInstance);
        this.verifyCodeRequester = new VerifyCodeRequester(instance);
    }

    public UserStore getUserStore() {
        return userStore;
    }

    /**
     * Listeners are kept in the shared registry returned by TokenListenerRegistry.getInstance(),
     * not on this object, so they must be removed through removeTokenListener with the same
     * listener.
     */
    @Override
    public void addTokenListener(OnTokenListener listener) {
        TokenListenerRegistry.getInstance().addTokenListener(listener);
    }

    /**
     * Creates an account from an email user and signs it in. A null user throws at once. If
     * verifyEmailUser(false) returns a nonzero code, the call ends with an AGCAuthException
     * carrying that code and its getMsgByCode message, and no request is sent.
     */
    @Override
    public h<SignInResult> createUser(EmailUser user) {
        final i<SignInResult> taskCompletionSource = new i<>();
        if (user == null) {
            throw new IllegalArgumentException("emailUser null");
        }
        int verifyResult = user.verifyEmailUser(false);
        if (verifyResult != 0) {
            String reason = AGCAuthException.getMsgByCode(verifyResult);
            AGCAuthException exception = new AGCAuthException(reason, verifyResult);
            taskCompletionSource.a.o(exception);
            return taskCompletionSource.a;
        }
        final EmailUser emailUser = user;

        // The phone slot is left null, and the user's email, password and verify code are sent.
        CreateUserRequest request = new CreateUserRequest(this.connectInstance, emailUser.getEmail(), null, emailUser.getPassword(), emailUser.getVerifyCode());
        this.requestClient.send(request, CreateUserResponse.class)
                .h(j_2.a_4.b, new g<CreateUserResponse>() {
                    @Override
                    public void onSuccess(CreateUserResponse response) {
                        // A response whose isSuccess is false becomes an AGCAuthException built
                        // from that response; exceptions from send itself reach the onFailure
                        // handler below.
                        if (response.isSuccess()) {
                            // The new user takes its user info, tokens and providers from the
                            // response, its email from the request, and provider id 12, the same
                            // id that doResetPassword receives for email accounts.
                            AGConnectDefaultUser newUser = new AGConnectDefaultUser.Builder().setUserInfo(response.getUserInfo()).setEmail(emailUser.getEmail()).setAccessToken(response.getAccessToken()).setRefreshToken(response.getRefreshToken()).setProviderId(12).setProviders(response.getProviders()).build();
                            // The user is stored as SIGNED_IN before the result is built, so the
                            // result wraps whatever the store now returns as the current user.
                            getUserStore().setCurrentUser(newUser, TokenSnapshot.State.SIGNED_IN);
                            SignInResultImpl result = new SignInResultImpl(getCurrentUser());
                            taskCompletionSource.a.p(result);
                        } else {
                            AGCAuthException exception = new AGCAuthException(response);
                            taskCompletionSource.a.o(exception);
                        }
                    }
                })
                .f(j_2.a_4.b, new f_2() {
                    public void onFailure(Exception exception) {
                        taskCompletionSource.a.o(exception);
                    }
                });
        return taskCompletionSource.a;
    }

    /**
     * Follows the same flow as the email overload. Validation uses verifyPhoneUser(false), the
     * phone string replaces the email, and the provider id is 11, matching the id the phone
     * resetPassword passes.
     */
    @Override
    public h<SignInResult> createUser(PhoneUser user) {
        final i<SignInResult> taskCompletionSource = new i<>();
        if (user == null) {
            throw new IllegalArgumentException("phoneUser null");
        }
        int verifyResult = user.verifyPhoneUser(false);
        if (verifyResult != 0) {
            String reason = AGCAuthException.getMsgByCode(verifyResult);
            AGCAuthException exception = new AGCAuthException(reason, verifyResult);
            taskCompletionSource.a.o(exception);
            return taskCompletionSource.a;
        }
        final PhoneUser phoneUser = user;
        // Captured as a final local so that the onSuccess handler can set it on the new user.
        final String phone = user.getPhone();

        CreateUserRequest request = new CreateUserRequest(this.connectInstance, null, phone, phoneUser.getPassword(), phoneUser.getVerifyCode());
        this.requestClient.send(request, CreateUserResponse.class)
                .h(j_2.a_4.b, new g<CreateUserResponse>() {
                    @Override
                    public void onSuccess(CreateUserResponse response) {
                        if (response.isSuccess()) {
                            AGConnectDefaultUser newUser = new AGConnectDefaultUser.Builder().setUserInfo(response.getUserInfo()).setPhone(phone).setAccessToken(response.getAccessToken()).setRefreshToken(response.getRefreshToken()).setProviderId(11).setProviders(response.getProviders()).build();
                            getUserStore().setCurrentUser(newUser, TokenSnapshot.State.SIGNED_IN);
                            SignInResultImpl result = new SignInResultImpl(getCurrentUser());
                            taskCompletionSource.a.p(result);
                        } else {
                            AGCAuthException exception = new AGCAuthException(response);
                            taskCompletionSource.a.o(exception);
                        }
                    }
                })
                .f(j_2.a_4.b, new f_2() {
                    public void onFailure(Exception exception) {
                        taskCompletionSource.a.o(exception);
                    }
                });
        return taskCompletionSource.a;
    }

    /**
     * Delegates to deleteAccount, which needs a signed-in user.
     */
    @Override
    public h<Void> deleteUser() {
        return this.deleteAccount();
    }

    @Override
    public AGConnectUser getCurrentUser() {
        return this.userStore.getCurrentUser();
    }

    /**
     * Asks AGConnectApi for every component registered as AuthApi and collects each one's
     * providerId. Names whose object lookup returns null are skipped, so the list is empty when
     * none are registered.
     */
    @Override
    public List<Integer> getSupportedAuthList() {
        List<String> authApis = AGConnectApi.getInstance().getComponents(AuthApi.class);

        List<Integer> authLists = new ArrayList<>();

        for (String authApi : authApis) {
            AuthApi auth = AGConnectApi.getInstance().getObject(AuthApi.class, authApi);
            if (auth != null) {
                authLists.add(auth.providerId());
            }
        }
        return authLists;
    }

    @Override
    public void removeTokenListener(OnTokenListener listener) {
        TokenListenerRegistry.getInstance().removeTokenListener(listener);
    }

    /**
     * Both overloads hand off to verifyCodeRequester, which formats the phone itself and throws
     * when the settings are null.
     */
    @Override
    public h<VerifyCodeResult> requestVerifyCode(String email, VerifyCodeSettings settings) {
        return this.verifyCodeRequester.requestVerifyCode(email, settings);
    }

    @Override
    public h<VerifyCodeResult> requestVerifyCode(String countryCode, String phoneNumber, VerifyCodeSettings settings) {
        return this.verifyCodeRequester.requestVerifyCode(countryCode, phoneNumber, settings);
    }

    /**
     * Checks email, then newPassword, then verifyCode, and fails with the code of the first empty
     * one without sending a request. For example, a non-empty email with an empty password fails
     * with 203818068 even if the code is empty too. TextUtils.isEmpty treats null and "" alike.
     */
    @Override
    public h<Void> resetPassword(String email, String newPassword, String verifyCode) {
        f.l.c.a.l.h<Void> task = new f.l.c.a.l.h<>();
        if (TextUtils.isEmpty(email)) {
            task.o(new AGCAuthException("email can not be null or empty", 203817223));
            return task;
        } else {
            if (TextUtils.isEmpty(newPassword)) {
                task.o(new AGCAuthException("newPassword can not be null or empty", 203818068));
                return task;
            } else {
                if (TextUtils.isEmpty(verifyCode)) {
                    task.o(new AGCAuthException("verify code can not be null or empty", 6));
                    return task;
                }

                // 12 is the provider id that the email createUser path also sets on its new user.
                return this.doResetPassword(email, newPassword, verifyCode, 12);
            }
        }
    }

    /**
     * Merges the country code and number into one string first. Only newPassword and verifyCode
     * are checked here; an empty verify code fails with 7, unlike the 6 used by the email variant.
     */
    @Override
    public h<Void> resetPassword(String countryCode, String phoneNumber, String newPassword, String verifyCode) {
        f.l.c.a.l.h<Void> task = new f.l.c.a.l.h<>();
        String phone = AuthUtil.formatPhoneNumber(countryCode, phoneNumber);
        if (TextUtils.isEmpty(newPassword)) {
            task.o(new AGCAuthException("newPassword can not be null or empty", 203818068));
            return task;
        } else {
            if (TextUtils.isEmpty(verifyCode)) {
                task.o(new AGCAuthException("verify code can not be null or empty", 7));
                return task;
            }

            return this.doResetPassword(phone, newPassword, verifyCode, 11);
        }
    }

    /**
     * Looks up the AuthApi for provider through AuthUtil.getAuthApi and fails at once with code
     * 101 if none exists. Otherwise it starts that provider's login and completes later from the
     * listener: a cancel fails with code 100, a failure passes the provider's exception through,
     * and a success exchanges the credential through signIn(credential).
     */
    @Override
    public h<SignInResult> signIn(Activity activity, int provider) {
        final i<SignInResult> taskCompletionSource = new i<>();
        final AuthApi authApi = AuthUtil.getAuthApi(provider);
        if (authApi == null) {
            AGCAuthException exception = new AGCAuthException("this login mode not supported", 101);
            taskCompletionSource.a.o(exception);
            return taskCompletionSource.a;
        }

        AuthLoginListener loginListener = new AuthLoginListener() {
            public void loginCancel() {
                AGCAuthException exception = new AGCAuthException("login cancel by user", 100);
                taskCompletionSource.a.o(exception);
            }

            public void loginFailure(Exception exception) {
                taskCompletionSource.a.o(exception);
            }

            public void loginSuccess(AGConnectAuthCredential credential) {
                // Any current user, anonymous or not, is signed out first; otherwise a
                // non-anonymous current user would make signIn(credential) fail with code 5.
                if (getCurrentUser() != null) {
                    signOut();
                }
                // Forwards the outcome of signIn(credential), success or failure, to the object
                // this method returned.
                signIn(credential).c(new e<SignInResult>() {
                    public void onComplete(h<SignInResult> task) {
                        if (task.m()) {
                            taskCompletionSource.a.p(task.j());
                        } else {
                            taskCompletionSource.a.o(task.i());
                        }
                    }
                });
            }
        };

        authApi.login(activity, connectInstance, loginListener);
        return taskCompletionSource.a;
    }

    /**
     * A null credential throws. A current non-anonymous user makes the call fail with code 5. With
     * no user or an anonymous one, the credential is exchanged, and a successful exchange replaces
     * the anonymous user in userStore.
     */
    @Override
    public h<SignInResult> signIn(AGConnectAuthCredential credential) {
        if (credential == null) {
            throw new IllegalArgumentException("credential null");
        }
        i<SignInResult> taskCompletionSource = new i<>();
        if (this.getCurrentUser() != null && !this.getCurrentUser().isAnonymous()) {
            AGCAuthException exception = new AGCAuthException("already sign in a user", 5);
            taskCompletionSource.a.o(exception);
        } else {
            this.signInWithCredential(credential, taskCompletionSource);
        }
        return taskCompletionSource.a;
    }

    /**
     * revokeToken reads both tokens from the current user, so it must run before the store is
     * cleared to SIGNED_OUT. Afterwards, logout is called on every registered AuthApi, even when
     * no user was signed in.
     */
    @Override
    public void signOut() {
        if (this.getCurrentUser() != null) {
            this.revokeToken();
            this.userStore.setCurrentUser(null, TokenSnapshot.State.SIGNED_OUT);
        }
        List<String> authApis = AGConnectApi.getInstance().getComponents(AuthApi.class);
        for (String authApi : authApis) {
            AuthApi auth = AGConnectApi.getInstance().getObject(AuthApi.class, authApi);
            if (auth != null) {
                auth.logout();
            }
        }
    }

    /**
     * Returns the existing user without any request when it is already anonymous. It fails with
     * code 5 when a non-anonymous user is signed in, and contacts the server only when no user is
     * stored.
     */
    @Override
    public h<SignInResult> signInAnonymously() {
        i<SignInResult> taskCompletionSource = new i<>();
        if (this.getCurrentUser() != null) {
            if (this.getCurrentUser().isAnonymous()) {
                SignInResultImpl result = new SignInResultImpl(this.getCurrentUser());
                taskCompletionSource.a.p(result);
            } else {
                AGCAuthException exception = new AGCAuthException("already sign in a user", 5);
                taskCompletionSource.a.o(exception);
            }
        } else {
            this.signInAnonymouslyRemote(taskCompletionSource);
        }
        return taskCompletionSource.a;
    }

    /**
     * Shared by both resetPassword overloads: account is an email or a formatted phone number, and
     * providerId is 12 or 11 to match.
     */
    private h<Void> doResetPassword(String account, String newPassword, String verifyCode, int providerId) {
        final i<Void> taskCompletionSource = new i<>();

        final ResetPasswordRequest request = new ResetPasswordRequest(account, verifyCode, newPassword, providerId);
        this.requestClient.send(request, ResetPasswordResponse.class)
                .h(j_2.a_4.b, new g<ResetPasswordResponse>() {
                    @Override
                    public void onSuccess(ResetPasswordResponse response) {
                        if (response.isSuccess()) {
                            // After a successful reset, a current user whose getPasswordSetted()
                            // is 0 is marked as having a password and written back through
                            // updateCurrentUser; any other value is left alone.
                            if (getCurrentUser() != null && getCurrentUser().getPasswordSetted() == 0) {
                                AGConnectDefaultUser currentUser = (AGConnectDefaultUser) getCurrentUser();
                                currentUser.setPasswordSetted(true);
                                getUserStore().updateCurrentUser(currentUser);
                            }
                            taskCompletionSource.a.p(null);
                        } else {
                            AGCAuthException exception = new AGCAuthException(response);
                            taskCompletionSource.a.o(exception);
                        }
                    }
                })
                .f(j_2.a_4.b, new f_2() {
                    public void onFailure(Exception exception) {
                        taskCompletionSource.a.o(exception);
                    }
                });
        return taskCompletionSource.a;
    }

    /**
     * Fills a SignInRequest from the credential. Only AutoCreateCredential and ProviderCredential
     * are accepted; any other type throws IllegalArgumentException on the caller's thread before a
     * request is sent.
     */
    private void signInWithCredential(final AGConnectAuthCredential credential, final i<SignInResult> taskCompletionSource) {
        SignInRequest request = new SignInRequest(this.connectInstance);

        if (credential instanceof AutoCreateCredential) {
            AutoCreateCredential autoCreateCredential = (AutoCreateCredential) credential;
            autoCreateCredential.fillSignInRequest(request);
            // The auto-create flag is sent as an int: true from isAutoCreateUser maps to 1 and
            // false to 0.
            request.setAutoCreateUser(autoCreateCredential.isAutoCreateUser() ? 1 : 0);
        } else {
            if (!(credential instanceof ProviderCredential)) {
                throw new IllegalArgumentException("credential type error");
            }
            ((ProviderCredential) credential).fillSignInRequest(request);
        }

        this.requestClient.send(request, SignInResponse.class)
                .h(j_2.a_4.b, new g<SignInResponse>() {
                    @Override
                    public void onSuccess(SignInResponse response) {
                        if (response.isSuccess()) {
                            // fromSignInResponse builds the user from the response plus the
                            // credential used. Storing it as SIGNED_IN replaces any anonymous user
                            // that signIn let through.
                            AGConnectDefaultUser user = AGConnectDefaultUser.fromSignInResponse(response, credential);
                            getUserStore().setCurrentUser(user, TokenSnapshot.State.SIGNED_IN);
                            SignInResultImpl result = new SignInResultImpl(getCurrentUser());
                            taskCompletionSource.a.p(result);
                        } else {
                            AGCAuthException result = new AGCAuthException(response);
                            taskCompletionSource.a.o(result);
                        }
                    }
                })
                .f(j_2.a_4.b, new f_2() {
                    public void onFailure(Exception exception) {
                        taskCompletionSource.a.o(exception);
                    }
                });
    }

    /**
     * Sends provider 0, with the AAID.INSTANCE id as the token.
     */
    private void signInAnonymouslyRemote(final i<SignInResult> taskCompletionSource) {
        AnonymousSignInRequest request = new AnonymousSignInRequest(this.connectInstance);
        request.setProvider(0);
        request.setToken(AAID.INSTANCE.getId());

        this.requestClient.send(request, AnonymousSignInResponse.class)
                .h(j_2.a_4.b, new g<AnonymousSignInResponse>() {
                    @Override
                    public void onSuccess(AnonymousSignInResponse result) {
                        if (result.isSuccess()) {
                            // The anonymous user carries only the uid and tokens from the
                            // response. setAnonymous(true) lets later signIn and signInAnonymously
                            // calls see isAnonymous() and allow or short-circuit accordingly.
                            AGConnectDefaultUser user = new AGConnectDefaultUser.Builder().setAnonymous(true).setUid(result.getUid()).setAccessToken(result.getAccessToken()).setRefreshToken(result.getRefreshToken()).setProviderId(0).build();
                            getUserStore().setCurrentUser(user, TokenSnapshot.State.SIGNED_IN);
                            SignInResultImpl signInResult = new SignInResultImpl(getCurrentUser());
                            taskCompletionSource.a.p(signInResult);
                        } else {
                            AGCAuthException exception = new AGCAuthException(result);
                            taskCompletionSource.a.o(exception);
                        }
                    }
                })
                .f(j_2.a_4.b, new f_2() {
                    public void onFailure(Exception exception) {
                        taskCompletionSource.a.o(exception);
                    }
                });
    }

    /**
     * Sends the current user's access and refresh tokens in a SignOutRequest. The object returned
     * by send is not observed, so signOut continues without waiting for the reply.
     */
    private void revokeToken() {
        if (this.userStore.getCurrentUser() != null) {
            SignOutRequest request = new SignOutRequest();
            request.setBodyAccessToken(this.userStore.getCurrentUser().getAccessToken());
            request.setRefreshToken(this.userStore.getCurrentUser().getRefreshToken());
            this.requestClient.send(request, SignOutResponse.class);
        }
    }

    /**
     * Needs a current user; otherwise it fails with code 2 and its getMsgByCode message without
     * sending a request. The request carries only the access token. On success the returned object
     * is completed with null before the store is cleared to SIGNED_OUT.
     */
    private h<Void> deleteAccount() {
        final i<Void> taskCompletionSource = new i<>();
        if (this.userStore.getCurrentUser() != null) {
            DeleteUserRequest request = new DeleteUserRequest();
            request.setAccessToken(this.userStore.getCurrentUser().getAccessToken());

            this.requestClient.send(request, DeleteUserResponse.class)
                    .h(j_2.a_4.b, new g<DeleteUserResponse>() {
                        @Override
                        public void onSuccess(DeleteUserResponse response) {
                            if (response.isSuccess()) {
                                taskCompletionSource.a.p(null);
                                getUserStore().setCurrentUser(null, TokenSnapshot.State.SIGNED_OUT);
                            } else {
                                AGCAuthException exception = new AGCAuthException(response);
                                taskCompletionSource.a.o(exception);
                            }
                        }
                    })
                    .f(j_2.a_4.b, new f_2() {
                        public void onFailure(Exception exception) {
                            taskCompletionSource.a.o(exception);
                        }
                    });
        } else {
            String reason = AGCAuthException.getMsgByCode(2);
            AGCAuthException exception = new AGCAuthException(reason, 2);
            taskCompletionSource.a.o(exception);
        }
        return taskCompletionSource.a;
    }
}
