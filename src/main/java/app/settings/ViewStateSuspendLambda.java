package app.settings;

import fd.Unit;

import kd.Continuation;

import md.SuspendLambda;

import ud.Function1;

/**
 * Click kind 8 yields a ShowPersonalisationOptions effect built from the view model's ads
 * repository.
 */
public final class ViewStateSuspendLambda extends SuspendLambda implements Function1 {
  public final SettingsViewModel viewModel;

  public ViewStateSuspendLambda(SettingsViewModel settingsViewModel, Continuation continuation) {
    super(1, continuation);
    this.viewModel = settingsViewModel;
  }

  @Override
  public final Continuation create(Continuation continuation) {
    // create carries the view model over, so the new instance builds the same effect.
    return new ViewStateSuspendLambda(this.viewModel, continuation);
  }

  @Override // ud.Function1
  public final Object invoke(Object obj) {
    return ((ViewStateSuspendLambda) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    fd.a_2.f(obj);
    return new ShowPersonalisationOptions(this.viewModel.adsRepository);
  }
}
