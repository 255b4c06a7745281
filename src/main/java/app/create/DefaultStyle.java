package app.create;

public abstract class DefaultStyle {

    /**
     * Built once when the class loads and shared by every user.
     */
    public static final e0.a_2 defaultStyle = new e0.a_2(127952704, ImageCardContent.INSTANCE, false);
}
