/*
 * Suspend block that calls BillingClient.launchBillingFlow with an activity and flow parameters
 * captured at construction, and returns the client's result unchanged. create copies all three
 * captured values into a fresh instance bound to the given continuation.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

import com.android.billingclient.api.BillingFlowParams;

import kotlin.coroutines.Continuation;

public final class ActivityStepLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final BillingClient binder;
    public final Activity activity;
    public final BillingFlowParams request;
    public ActivityStepLambda(BillingClient binder, Activity activity, BillingFlowParams request, Continuation continuation) { super(2, continuation); this.binder = binder; this.activity = activity; this.request = request; }
    @Override
    public final Continuation create(Object obj, Continuation continuation) { return new ActivityStepLambda(binder, activity, request, continuation); }
    @Override
    public final Object invoke(Object obj, Object obj2) { return ((ActivityStepLambda) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE); }
    @Override
    public final Object invokeSuspend(Object obj) { kotlin.ResultKt.throwOnFailure(obj); return binder.launchBillingFlow(activity, request); } }
