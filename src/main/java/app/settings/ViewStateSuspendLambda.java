/*
 * Suspend block that yields ShowPersonalisationOptions built from the view model's ads repository.
 * The view model is held from construction and copied into every instance that create makes, so
 * the block that invoke runs reads the same model.
 */
package app.settings;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

public final class ViewStateSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
  public final SettingsViewModel viewModel;

  public ViewStateSuspendLambda(SettingsViewModel settingsViewModel, Continuation continuation) {
    super(1, continuation);
    this.viewModel = settingsViewModel;
  }

  @Override
  public final Continuation create(Continuation continuation) {
    return new ViewStateSuspendLambda(this.viewModel, continuation);
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    return ((ViewStateSuspendLambda) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    kotlin.ResultKt.throwOnFailure(obj);
    // The repository is read when the body runs, not when the block is created.
    return new ShowPersonalisationOptions(this.viewModel.getAdsRepository());
  }
}
