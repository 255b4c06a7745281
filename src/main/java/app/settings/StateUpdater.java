package app.settings;

import Id.FlowCollector;

import L7.CardIcon;

import N4.ComposeUtils;

import app.feed.state.WallpaperSettings;

import app.settings2.SettingsArgs;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import premium.PremiumStateUpdate;
import premium.SelectedIdUpdate;

import java.util.Collection;
import java.util.List;

/**
 * Collector that rebuilds part of the settings sections from each emitted value; kind selects
 * which part.
 */
public final class StateUpdater implements FlowCollector {
  public final int kind;
  public final SettingsViewModel viewModel;

  @Override
  public final Object emit(Object value, Continuation continuation) {
    Unit unit = Unit.INSTANCE;
    SettingsViewModel settingsViewModel = this.viewModel;
    switch (this.kind) {
      case 0:
        WallpaperSettings wallpaperSettings = (WallpaperSettings) value;
        List list = ((SettingsState) settingsViewModel.stateFlow().getValue()).sections;
        // Section 0 is rebuilt from the wallpaper settings; the range starts at index 1 and stops
        // before list.size(), e.g. 1..2 for three sections.
        settingsViewModel.update(new SelectedIdUpdate(1, gd.l_2.D0((Collection) CardIcon.toList(settingsViewModel.buildSensitivitySection(wallpaperSettings.disableScroll, wallpaperSettings.zoomOnUnlock, wallpaperSettings.zoomAnimation, wallpaperSettings.doubleTapToChange, wallpaperSettings.autoChange, new Integer(wallpaperSettings.autoChangeInterval), new Integer(wallpaperSettings.parallaxEffect))), (Iterable) gd.l_2.H0(list, ComposeUtils.intRangeUntil(1, list.size())))));
        break;
      default:
        // The default kind expects a Pair of SettingsArgs and Boolean, as ToggleSuspendLambda
        // emits.
        Pair pair = (Pair) value;
        SettingsArgs settingsArgs = (SettingsArgs) pair.first;
        boolean enabled = ((Boolean) pair.second).booleanValue();
        List list2 = ((SettingsState) settingsViewModel.stateFlow().getValue()).sections;
        // Needs at least three sections: indices 0 and 2 are kept, and index 1 is rebuilt from
        // enabled and the args.
        settingsViewModel.update(new PremiumStateUpdate(4, gd.m_2.Z(new SettingsSection[]{(SettingsSection) list2.get(0), settingsViewModel.buildMainSection(enabled, settingsArgs.primary, settingsArgs.secondary), (SettingsSection) list2.get(2)})));
        break;
    }
    return unit;
  }

  public StateUpdater(SettingsViewModel settingsViewModel, int i) {
    this.kind = i;
    this.viewModel = settingsViewModel;
  }
}
