package app.likes;

import mvi.MviEffect;

/**
 * Common supertype so sheet events can go wherever an MviEffect is expected.
 */
public abstract class SheetEvent implements MviEffect {
}
