/*
 * Base type for intents that are both MviIntent and UiEvent; ListScroll extends it.
 */
package app.player;

import mvi.MviIntent;
import mvi.UiEvent;

public abstract class ScrollAction implements MviIntent, UiEvent {
}
