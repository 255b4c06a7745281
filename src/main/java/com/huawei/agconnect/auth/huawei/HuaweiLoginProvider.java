/*
 * Signs a user in with a Huawei ID through the HMS account library and hands an AGConnect
 * credential, built from the account's access token, to an AuthLoginListener. login asks for an
 * access token, obtains an AccountAuthService and tries a silent sign-in. Its onSuccess callback
 * reports the credential at once, while its onFailure callback starts the interactive sign-in
 * intent with request code 9901. onActivityResult parses that intent's result and reports success
 * or failure to the same listener. Listener and service are fields of the single shared instance,
 * filled in by login.
 */
package com.huawei.agconnect.auth.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.api.component.ActivityLifecycle;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.HwIdAuthProvider;
import com.huawei.agconnect.auth.api.AuthApi;
import com.huawei.agconnect.auth.api.AuthLoginListener;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import f.l.c.a.f_2;
import f.l.c.a.g;
import f.l.c.a.h;

public class HuaweiLoginProvider implements ActivityLifecycle, AuthApi {
    private static final String TAG = "a";

    /**
     * Shared with the registrar's factory and lifecycle hook, so one object holds the login state.
     */
    private static final HuaweiLoginProvider INSTANCE = new HuaweiLoginProvider();

    /**
     * onActivityResult handles only results carrying this code.
     */
    private static final int HUAWEI_REQUEST_CODE_SIGN_IN = 9901;

    private AuthLoginListener loginListener;

    private AccountAuthService accountAuthService;

    public static HuaweiLoginProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public void attachBaseContext(Context context) {
    }

    @Override
    public void login(Activity activity, final AGConnectInstance instance, AuthLoginListener authLoginListener) {
        // Replaced on every call; callbacks and onActivityResult report to whichever listener was
        // set last.
        loginListener = authLoginListener;
        // setAccessToken is needed because both success paths read accessToken from the
        // AuthAccount.
        AccountAuthParams params = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAccessToken()
                .createParams();
        // Kept in a field so onFailure can fetch the sign-in intent and logout can sign out.
        accountAuthService = AccountAuthManager.getService(activity, params);
        //silent login
        accountAuthService.silentSignIn().g(new g<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                Logger.d(TAG, "huawei unite login silent success");
                AGConnectAuthCredential credential = HwIdAuthProvider.credentialWithToken(authAccount.accessToken);
                loginListener.loginSuccess(credential);
            }
        }).e(new f_2() {
            @Override
            public void onFailure(Exception e) {
                activity.startActivityForResult(accountAuthService.getSignInIntent(), HUAWEI_REQUEST_CODE_SIGN_IN);
            }
        });
    }

    @Override
    public void logout() {
        // Does nothing before login has created a service.
        if (null != accountAuthService) {
            accountAuthService.signOut();
        }
    }

    @Override
    public int providerId() {
        return 1;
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
        if (requestCode == HUAWEI_REQUEST_CODE_SIGN_IN) {
            // A null listener drops the result, as happens when login has not run on this
            // instance.
            if (loginListener != null) {
                h<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
                // When m() is false the value of i() goes to loginFailure; otherwise the
                // accessToken of j()'s AuthAccount builds the credential.
                if (!authAccountTask.m()) {
                    loginListener.loginFailure(authAccountTask.i());
                } else {
                    AGConnectAuthCredential credential = HwIdAuthProvider.credentialWithToken(authAccountTask.j().accessToken);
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
}
