/*
 * Requests verification codes for an email address or a phone number and reports the server's
 * shortest interval and validity period. Each public method builds a VerifyCodeRequest from the
 * address and the VerifyCodeSettings. It then either returns the pending result from
 * sendVerifyCode or passes the request to sendVerifyCodeWithCallback, which unpacks the result
 * into an OnVerifyCodeCallBack. Phone numbers are joined with their country code by
 * AuthUtil.formatPhoneNumber, and each request leaves the unused one of email or phone null.
 */
package com.huawei.agconnect.auth.internal;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.VerifyCodeResult;
import com.huawei.agconnect.auth.VerifyCodeSettings;
import com.huawei.agconnect.auth.internal.server.RequestClient;
import com.huawei.agconnect.auth.internal.server.request.VerifyCodeRequest;
import com.huawei.agconnect.auth.internal.server.response.VerifyCodeResponse;
import com.huawei.agconnect.auth.internal.util.AuthUtil;

import f.l.c.a.f_2;
import f.l.c.a.g;
import f.l.c.a.h;
import f.l.c.a.i;
import f.l.c.a.j_2;

public class VerifyCodeRequester {

    /**
     * A client of its own, separate from the one in AGConnectAuthImpl but built from the same
     * instance.
     */
    private RequestClient requestClient;

    public VerifyCodeRequester(AGConnectInstance connectInstance) {
        requestClient = new RequestClient(connectInstance);
    }

    /**
     * A response whose isSuccess is false becomes an AGCAuthException built from the response, and
     * its interval and validity period are never read. Exceptions from send itself pass to the
     * returned object unchanged.
     */
    private h<VerifyCodeResult> sendVerifyCode(VerifyCodeRequest request) {
        final i<VerifyCodeResult> taskCompletionSource = new i<>();
        requestClient.send(request, VerifyCodeResponse.class)
                .g(new g<VerifyCodeResponse>() {
                    @Override
                    public void onSuccess(VerifyCodeResponse response) {
                        if (response.isSuccess()) {
                            VerifyCodeResult result = new VerifyCodeResult(response.getShortestInterval(), response.getValidityPeriod());
                            taskCompletionSource.a.p(result);
                        } else {
                            AGCAuthException exception = new AGCAuthException(response);
                            taskCompletionSource.a.o(exception);
                        }
                    }
                })
                .e(new f_2() {
                    @Override
                    public void onFailure(Exception exception) {
                        taskCompletionSource.a.o(exception);
                    }
                });
        return taskCompletionSource.a;
    }

    /**
     * The caller builds the request as an argument before this runs, so null settings throws
     * before the null-callback check does. Success reaches the callback unpacked into shortest
     * interval and validity period; failure reaches it as the exception.
     */
    private void sendVerifyCodeWithCallback(VerifyCodeRequest request, final VerifyCodeSettings.OnVerifyCodeCallBack callBack) {
        if (callBack == null) {
            throw new IllegalArgumentException("callback can not be null.");
        }

        sendVerifyCode(request).h(j_2.a_4.d, new g<VerifyCodeResult>() {
            @Override
            public void onSuccess(VerifyCodeResult verifyCodeResult) {
                callBack.onVerifySuccess(verifyCodeResult.getShortestInterval(), verifyCodeResult.getValidityPeriod());
            }
        }).f(j_2.a_4.d, new f_2() {
            @Override
            public void onFailure(Exception e) {
                callBack.onVerifyFailure(e);
            }
        });
    }

    /**
     * Null settings throws IllegalArgumentException at once. Action and lang are copied as given.
     * sendInterval is copied only when nonzero: a value of 30 is set, while 0 leaves the request's
     * sendInterval as constructed.
     */
    private VerifyCodeRequest buildVerifyCodeRequest(String email, String phoneNumber, VerifyCodeSettings settings) {
        if (settings == null) {
            throw new IllegalArgumentException("invalid verifyCodeSettings.");
        }
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setEmail(email);
        request.setPhone(phoneNumber);
        request.setAction(settings.getAction());
        request.setLang(settings.getLang());
        if (settings.getSendInterval() != 0) {
            request.setSendInterval(settings.getSendInterval());
        }
        return request;
    }

    public h<VerifyCodeResult> requestVerifyCode(String email, VerifyCodeSettings verifyCodeSettings) {
        return sendVerifyCode(buildVerifyCodeRequest(email, null, verifyCodeSettings));
    }

    /**
     * The country code and number are merged before the settings are checked, so formatting runs
     * even when the settings turn out to be null.
     */
    public h<VerifyCodeResult> requestVerifyCode(String countryCode, String phoneNumber, VerifyCodeSettings verifyCodeSettings) {
        return sendVerifyCode(buildVerifyCodeRequest(null, AuthUtil.formatPhoneNumber(countryCode, phoneNumber), verifyCodeSettings));
    }

    public void requestVerifyCodeWithCallback(String email, VerifyCodeSettings verifyCodeSettings, VerifyCodeSettings.OnVerifyCodeCallBack callBack) {
        sendVerifyCodeWithCallback(buildVerifyCodeRequest(email, null, verifyCodeSettings), callBack);
    }

    public void requestVerifyCodeWithCallback(String countryCode, String phoneNumber, VerifyCodeSettings verifyCodeSettings, VerifyCodeSettings.OnVerifyCodeCallBack callBack) {
        sendVerifyCodeWithCallback(buildVerifyCodeRequest(null, AuthUtil.formatPhoneNumber(countryCode, phoneNumber), verifyCodeSettings), callBack);
    }
}
