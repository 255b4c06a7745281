/*
 * Base type for navigation effects emitted as MviEffect; Navigate extends it.
 */
package app.player;

import mvi.MviEffect;

public abstract class NavEvent implements MviEffect {
}
