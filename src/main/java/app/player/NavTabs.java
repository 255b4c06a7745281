/*
 * Builds five static e0.a_2 values once, at class initialization, each from an integer literal, a
 * lambda and false. Three of them wrap ContentSlotLambda instances chosen by a constant, and two
 * wrap singleton lambdas.
 */
package app.player;

// Shared composable lambda instances, each created once with a fixed key.
public abstract class NavTabs {
    public static final e0.a_2 itemSlot;
    public static final e0.a_2 imageCard;
    public static final e0.a_2 titleText;
    public static final e0.a_2 imageOverlay;
    public static final e0.a_2 playbackDots;

    static {
        // Only itemSlot's lambda is held in a local first; the other four are passed inline.
        ContentSlotLambda contentSlotLambda = new ContentSlotLambda(ContentSlotLambda.ITEM_SLOT);
        itemSlot = new e0.a_2(-1850579015, contentSlotLambda, false);
        imageCard = new e0.a_2(928285731, new ContentSlotLambda(ContentSlotLambda.IMAGE_CARD), false);
        titleText = new e0.a_2(801617258, TitleTextLambda.INSTANCE, false);
        imageOverlay = new e0.a_2(1790316473, new ContentSlotLambda(ContentSlotLambda.IMAGE_OVERLAY), false);
        playbackDots = new e0.a_2(535487847, PlaybackDotsLambda.INSTANCE, false);
    }
}
