package app.billing;

import android.app.Activity;

import app.client.BillingClientWrapper;

import app.event.ItemSelectedEvent;

/**
 * Two-argument suspend block that launches the billing flow for the captured activity and event.
 */
public final class ActivityStepLambda extends md.i_2 implements ud.e_2 {
    public final BillingClientWrapper binder;
    public final Activity activity;
    public final ItemSelectedEvent request;
    public ActivityStepLambda(BillingClientWrapper binder, Activity activity, ItemSelectedEvent request, kd.e_2 continuation) { super(2, continuation); this.binder = binder; this.activity = activity; this.request = request; }
    @Override
    public final kd.e_2 create(Object obj, kd.e_2 continuation) { return new ActivityStepLambda(binder, activity, request, continuation); }
    @Override
    public final Object invoke(Object obj, Object obj2) { return ((ActivityStepLambda) create((Fd.C_2) obj, (kd.e_2) obj2)).invokeSuspend(fd.C_2.a); }
    @Override
    public final Object invokeSuspend(Object obj) { fd.a_2.f(obj); return binder.launchFlow(activity, request); } }
