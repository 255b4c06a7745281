/*
 * Holds four LottieResource constants, each wrapping one resource id; field names do not follow id
 * order (color3 has the lowest id), so refer to them by name.
 */
package resources;

public abstract class ColorResources {
    public static final app.resources.LottieResource error = new app.resources.LottieResource(2131820545);
    public static final app.resources.LottieResource empty = new app.resources.LottieResource(2131820546);
    public static final app.resources.LottieResource color3 = new app.resources.LottieResource(2131820544);
    public static final app.resources.LottieResource color4 = new app.resources.LottieResource(2131820547);
}
