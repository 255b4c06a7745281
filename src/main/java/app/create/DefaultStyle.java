/*
 * Holds one shared composable lambda wrapping ImageCardContent under a fixed key.
 */
package app.create;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class DefaultStyle {

    public static final ComposableLambdaImpl defaultStyle = new ComposableLambdaImpl(127952704, false, ImageCardContent.INSTANCE);
}
