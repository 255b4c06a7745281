/*
 * Empty base class for effects, implementing MviEffect.
 */
package app.feed;

import mvi.MviEffect;

public abstract class UiEventBase implements MviEffect {
}
