/*
 * Flow collector that rebuilds part of the settings UI state from each emitted value, with kind
 * choosing the part. Kind 0 takes WallpaperSettings and replaces the first section with a freshly
 * built sensitivity section. Any other kind takes a Pair and rebuilds the middle section. Both
 * kinds read the current sections from the view model's uiState and hand the new list to setState
 * inside a SelectedIdUpdate, then return Unit.
 */
package app.settings;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import app.feed.state.WallpaperSettings;

import app.settings2.SettingsState;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import premium.SelectedIdUpdate;

import java.util.Collection;
import java.util.List;

public final class StateUpdater implements FlowCollector {
  public final int kind;
  public final SettingsViewModel viewModel;

  @Override
  public final Object emit(Object value, Continuation continuation) {
    Unit unit = Unit.INSTANCE;
    SettingsViewModel settingsViewModel = this.viewModel;
    switch (this.kind) {
      case 0:
        // The emitted value must be WallpaperSettings, or the cast throws.
        WallpaperSettings wallpaperSettings = (WallpaperSettings) value;
        // This UI state is app.settings.SettingsState, a different type from the imported
        // app.settings2.SettingsState carried in the pair.
        List list = ((app.settings.SettingsState) settingsViewModel.getUiState().getValue()).getSections();
        // Section 0 is rebuilt from the settings and slice(1 until size) keeps the rest. For
        // example, sections [A, B, C] become [S, B, C], while an empty list gives just [S] because
        // the range 1 until 0 is empty.
        settingsViewModel.setState((Function1) new SelectedIdUpdate(1, CollectionsKt.plus((Collection) CollectionsKt.listOf(settingsViewModel.buildSensitivitySection(wallpaperSettings.getDisableScroll(), wallpaperSettings.getZoomOnUnlock(), wallpaperSettings.getZoomAnimation(), wallpaperSettings.getDoubleTapToChange(), wallpaperSettings.getAutoChange(), new Integer(wallpaperSettings.getAutoChangeInterval()), new Integer(wallpaperSettings.getParallaxEffect()))), (Iterable) CollectionsKt.slice(list, RangesKt.until(1, list.size())))));
        break;
      default:
        // The default kind expects a Pair of SettingsState and Boolean, as ToggleSuspendLambda
        // emits.
        Pair pair = (Pair) value;
        SettingsState settingsArgs = (SettingsState) pair.getFirst();
        // The Boolean is unboxed, so a null second element would throw.
        boolean enabled = ((Boolean) pair.getSecond()).booleanValue();
        List list2 = ((app.settings.SettingsState) settingsViewModel.getUiState().getValue()).getSections();
        // Needs at least three sections: indices 0 and 2 are kept, and index 1 is rebuilt from
        // enabled and the args.
        // The shared reducer's settings branch (PremiumStateUpdate's is the same).
        settingsViewModel.setState((Function1) new SelectedIdUpdate(4, CollectionsKt.listOf(new SettingsSection[]{(SettingsSection) list2.get(0), settingsViewModel.buildMainSection(enabled, settingsArgs.getNotifications(), settingsArgs.getDarkMode()), (SettingsSection) list2.get(2)})));
        break;
    }
    return unit;
  }

  public StateUpdater(SettingsViewModel settingsViewModel, int i) {
    this.kind = i;
    this.viewModel = settingsViewModel;
  }
}
