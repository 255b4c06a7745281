package app.player;

import mvi.MviIntent;

/**
 * MviIntent supertype; the suspend lambdas here cast it to AuthState.
 */
public abstract class ScrollAction implements MviIntent {
}
