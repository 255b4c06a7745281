/*
 * UI effect carrying a SliderSheet destination. Equality, hash and string all follow the
 * destination, which must be non-null because equals and hashCode call it.
 */
package app.settings;

import app.navigation2.SliderSheet;

public final class NavigateAction extends UiEffect {
  public final SliderSheet destination;

  public NavigateAction(SliderSheet sliderSheet) {
    this.destination = sliderSheet;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof NavigateAction)) {
      return false;
    }
    return this.destination.equals(((NavigateAction) obj).destination);
  }

  @Override
  public final int hashCode() {
    return this.destination.hashCode();
  }

  @Override
  public final String toString() {
    return "Navigate(destination=" + this.destination + ")";
  }
}
