/*
 * Three shared composable lambdas, each wrapping a different RouteFactory block (MAIN, UPLOAD,
 * EDITOR) under its own fixed key, with the tracked flag false.
 */
package app.create;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class PanelStyles {

    public static final ComposableLambdaImpl titleStyle = new ComposableLambdaImpl(1207076892, false, RouteFactory.MAIN);
    public static final ComposableLambdaImpl subtitleStyle = new ComposableLambdaImpl(-1393494651, false, RouteFactory.UPLOAD);
    public static final ComposableLambdaImpl captionStyle = new ComposableLambdaImpl(-1224350876, false, RouteFactory.EDITOR);
}
