/*
 * Common base that makes every settings effect an MVI effect.
 */
package app.settings;

import mvi.MviEffect;

public abstract class UiEffect implements MviEffect {
}
