package app.create;

public abstract class PanelStyles {

    /**
     * Each style wraps one RouteFactory route and is built once when the class loads.
     */
    public static final e0.a_2 titleStyle = new e0.a_2(1207076892, RouteFactory.layersRoute, false);
    public static final e0.a_2 subtitleStyle = new e0.a_2(-1393494651, RouteFactory.imageRoute, false);
    public static final e0.a_2 captionStyle = new e0.a_2(-1224350876, RouteFactory.editorRoute, false);
}
