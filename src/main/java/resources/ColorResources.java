package resources;

/**
 * Each field wraps one integer resource id and is created once when the class loads.
 */
public abstract class ColorResources {
    public static final Tc.a_2 color1 = new Tc.a_2(2131820545);
    public static final Tc.a_2 color2 = new Tc.a_2(2131820546);
    public static final Tc.a_2 color3 = new Tc.a_2(2131820544);
    public static final Tc.a_2 color4 = new Tc.a_2(2131820547);
}
