/*
 * No-argument callback that sends the view model a factory effect for the stored item id. Kind 0
 * sends a sensitivity item factory and any other kind sends an interval one. Both paths return
 * Unit.
 */
package app.settings;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class DispatchEventAction implements Function0 {
  public final int kind;
  public final SettingsViewModel viewModel;
  public final Integer itemId;

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        this.viewModel.sendEffect(new SensitivityItemFactory(this.itemId));
        return Unit.INSTANCE;
      default:
        this.viewModel.sendEffect(new IntervalItemFactory(this.itemId));
        return Unit.INSTANCE;
    }
  }

  public DispatchEventAction(SettingsViewModel settingsViewModel, Integer num, int i) {
    this.kind = i;
    this.viewModel = settingsViewModel;
    this.itemId = num;
  }
}
