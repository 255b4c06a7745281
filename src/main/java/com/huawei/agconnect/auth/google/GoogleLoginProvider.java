/*
 * Signs a user in with Google and hands an AGConnect credential to an AuthLoginListener. login
 * resolves a server client id, builds sign-in options carrying it, creates a GoogleSignInClient
 * and tries a silent sign-in. A saved sign-in is reused when it matches the request and has not
 * expired. Silent success reports a credential at once, while silent failure starts an interactive
 * sign-in activity whose result comes back through onActivityResult. The listener and client are
 * fields of the single shared instance, so onActivityResult and logout depend on an earlier login
 * call. Every lifecycle callback except onActivityResult is empty.
 */
package com.huawei.agconnect.auth.google;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.zzh;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.OptionalPendingResultImpl;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.api.AGConnectApi;
import com.huawei.agconnect.api.component.ActivityLifecycle;
import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.api.AuthApi;
import com.huawei.agconnect.auth.api.AuthLoginListener;
import com.huawei.agconnect.common.api.Logger;

import f.j.b.c.a.b.d.a.c;
import f.j.b.c.a.b.d.d;
import f.j.b.c.h.s_2;

import java.util.HashSet;

public class GoogleLoginProvider implements ActivityLifecycle, AuthApi {
    private static final String TAG = "a";

    /**
     * Returned by getInstance; login state lives in its fields, so a second login replaces the
     * listener and client of the first.
     */
    private static final GoogleLoginProvider INSTANCE = new GoogleLoginProvider();

    /**
     * Request code for the interactive sign-in activity; onActivityResult ignores results carrying
     * any other code.
     */
    private static final int RC_SIGN_IN = 9908;

    /**
     * Set on every login call, before the client id check, so even that failure can be reported;
     * while null, onActivityResult drops the result.
     */
    private AuthLoginListener loginListener;

    /**
     * Stays null until a login passes the client id check, so logout does nothing before that; the
     * failure callback reads it to build the sign-in intent.
     */
    private GoogleSignInClient signInClient;

    public static GoogleLoginProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public void attachBaseContext(Context context) {
    }

    @Override
    public void login(Activity activity, AGConnectInstance instance, AuthLoginListener authLoginListener) {
        loginListener = authLoginListener;
        String googleServerClientId = resolveClientId(activity, instance);
        if (TextUtils.isEmpty(googleServerClientId)) {
            // A null or empty id ends login with code 103 before any client is built, so
            // signInClient keeps whatever an earlier login left.
            loginListener.loginFailure(new AGCAuthException("init googleSignInClient error", 103));
            return;
        }

        //set googleOptions
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.e);
        // request an ID token for the server client id
        builder.d = true;
        Preconditions.checkNotEmpty(googleServerClientId);
        String currentServerClientId = builder.e;
        // If the builder already carries a different server client id, checkArgument throws an
        // IllegalArgumentException instead of replacing it.
        Preconditions.checkArgument(currentServerClientId == null || currentServerClientId.equals(googleServerClientId),
                "two different server client ids provided");
        builder.e = googleServerClientId;
        builder.a.add(GoogleSignInOptions.a);
        GoogleSignInOptions googleOptions = builder.build();

        signInClient = new GoogleSignInClient(activity, Preconditions.checkNotNull(googleOptions));

        // silent login
        GoogleApiClient googleApiClient = signInClient.asGoogleApiClient();
        Context context = signInClient.getApplicationContext();
        GoogleSignInOptions options = signInClient.getApiOptions();
        // When signInClient.a() returns 3 and no saved result qualifies, the silent request below
        // is skipped and an immediate result is used instead.
        boolean retry = signInClient.a() == 3;
        zzh.a.d("silentSignIn()");
        zzh.a.d("getEligibleSavedSignInResult()");
        Preconditions.checkNotNull(options);
        // reuse a saved sign-in only if its options cover the requested ones
        zzp savedStorage = zzp.b(context);
        GoogleSignInOptions savedOptions;
        synchronized (savedStorage) {
            savedOptions = savedStorage.d;
        }
        GoogleSignInResult result = null;
        if (savedOptions != null) {
            Account savedAccount = savedOptions.getAccount();
            Account requestedAccount = options.getAccount();
            boolean sameAccount;
            // Two null accounts count as the same, and a saved account never matches a null
            // requested one.
            if (savedAccount == null) {
                sameAccount = requestedAccount == null;
            } else {
                sameAccount = savedAccount.equals(requestedAccount);
            }
            // A saved sign-in qualifies only if no server auth code is requested, an ID token
            // request is matched by a saved one with the same server client id, and the saved
            // scopes cover the requested ones; e.g. saved {A, B} passes against requested {A} but
            // fails against {A, C}.
            if (sameAccount && !options.isServerAuthCodeRequested() && (!options.isIdTokenRequested()
                    || savedOptions.isIdTokenRequested() && options.getServerClientId().equals(savedOptions.getServerClientId()))
                    && new HashSet<>(savedOptions.getScopes()).containsAll(new HashSet<>(options.getScopes()))) {
                zzp accountStorage = zzp.b(context);
                GoogleSignInAccount savedSignInAccount;
                synchronized (accountStorage) {
                    savedSignInAccount = accountStorage.c;
                }
                if (savedSignInAccount != null && !savedSignInAccount.isExpired()) {
                    result = new GoogleSignInResult(savedSignInAccount, Status.RESULT_SUCCESS);
                }
            }
        }
        OptionalPendingResult<GoogleSignInResult> pendingResult;
        // A qualifying saved result is wrapped as an immediate pending result; the a() == 3 case
        // gets an immediate result with no account and Status(4); otherwise a silent request is
        // enqueued.
        if (result != null) {
            zzh.a.d("Eligible saved sign in result found");
            pendingResult = PendingResults.immediatePendingResult(result, googleApiClient);
        } else if (retry) {
            pendingResult = PendingResults.immediatePendingResult(new GoogleSignInResult(null, new Status(4)), googleApiClient);
        } else {
            zzh.a.d("trySilentSignIn()");
            BaseImplementation.ApiMethodImpl silentSignInMethod = googleApiClient.enqueue(
                    new f.j.b.c.a.b.d.a.a(googleApiClient, context, options));
            pendingResult = new OptionalPendingResultImpl<>(silentSignInMethod);
        }
        // The pending result becomes a Task: its success listener sends a credential straight to
        // loginListener, and its failure listener falls back to interactive sign-in.
        PendingResultUtil.toTask(pendingResult, GoogleSignInClient.a).addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
            @Override
            public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                Logger.d(TAG, "google unite login silent success");
                // The account's d value goes to GoogleAuthProvider.credentialWithToken, the same
                // conversion onActivityResult uses.
                AGConnectAuthCredential credential = com.huawei.agconnect.auth.GoogleAuthProvider.credentialWithToken(googleSignInAccount.d);
                loginListener.loginSuccess(credential);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception everything) {
                Context appContext = signInClient.getApplicationContext();
                Intent signInIntent;
                // pick the sign-in intent matching the available implementation
                switch (d.a[signInClient.a() - 1]) {
                    case 1: {
                        GoogleSignInOptions apiOptions = signInClient.getApiOptions();
                        zzh.a.d("getFallbackSignInIntent()");
                        signInIntent = zzh.a(appContext, apiOptions);
                        signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        break;
                    }
                    case 2:
                        signInIntent = zzh.a(appContext, signInClient.getApiOptions());
                        break;
                    default: {
                        GoogleSignInOptions apiOptions = signInClient.getApiOptions();
                        zzh.a.d("getNoImplementationSignInIntent()");
                        signInIntent = zzh.a(appContext, apiOptions);
                        signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                        break;
                    }
                }
                activity.startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });
    }

    @Override
    public void logout() {
        if (null != signInClient) {
            GoogleApiClient googleApiClient = signInClient.asGoogleApiClient();
            Context context = signInClient.getApplicationContext();
            boolean hasInvalidScopes = signInClient.a() == 3;
            zzh.a.d("Signing out");
            zzh.b(context);
            // When signInClient.a() returns 3, an immediate success status is used instead of
            // executing c on the API client.
            PendingResult pendingResult = hasInvalidScopes ? PendingResults
                    .immediatePendingResult(Status.RESULT_SUCCESS, googleApiClient) : googleApiClient.execute(new c(googleApiClient));
            // The task is neither kept nor listened to, so logout returns without waiting for
            // sign-out and reports no failure.
            PendingResultUtil.toVoidTask(pendingResult);
        }
    }

    @Override
    public int providerId() {
        return 8;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or arriving while no listener is set, are ignored.
        if (requestCode == RC_SIGN_IN) {
            if (loginListener != null) {
                GoogleSignInResult signInResult;
                // A result is built only when data carries at least one of the two extras; a null
                // intent or one with neither leads to an internal-error failure.
                if (data != null && (data.hasExtra("googleSignInStatus") || data.hasExtra("googleSignInAccount"))) {
                    GoogleSignInAccount signedInAccount = data.getParcelableExtra("googleSignInAccount");
                    Status statusExtra = data.getParcelableExtra("googleSignInStatus");
                    // A present account wins and is paired with RESULT_SUCCESS whatever the status
                    // extra says; with no account the status extra is used as is.
                    Status status = signedInAccount != null ? Status.RESULT_SUCCESS : statusExtra;
                    signInResult = new GoogleSignInResult(signedInAccount, status);
                } else {
                    signInResult = null;
                }
                Task<GoogleSignInAccount> task;
                // With no result, an ApiException from RESULT_INTERNAL_ERROR is given to a new
                // task in place of a sign-in result.
                if (signInResult == null) {
                    ApiException e = ApiExceptionUtil.fromStatus(Status.RESULT_INTERNAL_ERROR);
                    s_2<GoogleSignInAccount> failedTask = new s_2<>();
                    task = failedTask;
                    failedTask.s(e);
                } else {
                    GoogleSignInAccount signedInAccount;
                    // Both n() on the status and a non-null account in b are needed for a result
                    // task; otherwise the result's own status becomes the ApiException.
                    if (signInResult.getStatus().n() && (signedInAccount = signInResult.b) != null) {
                        task = Tasks.forResult(signedInAccount);
                    } else {
                        ApiException e = ApiExceptionUtil.fromStatus(signInResult.getStatus());
                        s_2<GoogleSignInAccount> failedTask = new s_2<>();
                        task = failedTask;
                        failedTask.s(e);
                    }
                }
                // When task.p() is false the task's exception goes to loginFailure; otherwise the
                // task's result is turned into a credential.
                if (!task.p()) {
                    loginListener.loginFailure(task.getException());
                } else {
                    GoogleSignInAccount googleSignInAccount = task.getResult();
                    // A null account is reported as an AGCAuthException with code 104 rather than
                    // passed on.
                    if (googleSignInAccount == null) {
                        AGCAuthException e = new AGCAuthException("google account null", 104);
                        loginListener.loginFailure(e);
                        return;
                    }
                    AGConnectAuthCredential credential = com.huawei.agconnect.auth.GoogleAuthProvider
                            .credentialWithToken(googleSignInAccount.d);
                    loginListener.loginSuccess(credential);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Resolves the server client id in order of precedence: the app's string resource
     * google_client_id, then the per-route config key, then the global /google/clientId option.
     */
    private String resolveClientId(Activity activity, AGConnectInstance instance){
        String cClientId = null;
        String packageName = activity.getPackageName();
        if(!TextUtils.isEmpty(packageName)){
            try{
                int cClientIdId = activity.getResources().getIdentifier("google_client_id", "string", packageName);
                if(cClientIdId != 0){
                    cClientId = activity.getResources().getString(cClientIdId);
                }
            }catch (Resources.NotFoundException e){
                Logger.d(TAG, "resources of google_client_id not found");
            }
        }
        // Only null triggers the fallbacks, so an empty resource string stops here and login then
        // fails with code 103.
        if(cClientId == null){
            String routeName = instance.getOptions().getRoutePolicy().getRouteName();
            if(!TextUtils.isEmpty(routeName)){
                // e.g. a route name of R1 gives the key
                // /channel/authModes/Google/R1/thirdClientId.
                String rKey = "/channel/authModes/Google/" + routeName + "/thirdClientId";
                cClientId = AGConnectApi.getInstance().getOptions().getString(rKey);
            }
        }
        // Last fallback; if this yields null or an empty string, login reports code 103.
        if(cClientId == null) cClientId = AGConnectApi.getInstance().getOptions().getString("/google/clientId");
        return cClientId;
    }
}
