/*
 * Groups ButtonColorProvider functions into five button color schemes, each constant holding six
 * providers in the constructor order background, content, border, icon, text, focus. PRIMARY,
 * POSITIVE and CRITICAL each read one palette, for example PRIMARY reading primaryBackground,
 * primaryContent, primaryBorder, primaryIcon, primaryText and primaryIcon again.
 * NEUTRAL_HIGHLIGHTED takes background and content from the neutralHighlighted fields and the rest
 * from the neutral ones, and in every constant focusStyle reads the same Orientation field as
 * iconStyle.
 */
package ui.button.style;

public enum ButtonStyleType {
    NEUTRAL(ButtonColorProvider.neutralHighlightedStyle, ButtonColorProvider.neutralPressedStyle, ButtonColorProvider.neutralFocusStyle, ButtonColorProvider.neutralHoverStyle, ButtonColorProvider.neutralBorderStyle, ButtonColorProvider.neutralIconStyle),
    NEUTRAL_HIGHLIGHTED(ButtonColorProvider.neutralHighlightedContentStyle, ButtonColorProvider.neutralHighlightedPressedStyle, ButtonColorProvider.neutralHighlightedFocusStyle, ButtonColorProvider.neutralContainerStyle, ButtonColorProvider.neutralContentStyle, ButtonColorProvider.neutralDisabledStyle),
    PRIMARY(ButtonColorProvider.primaryContainerStyle, ButtonColorProvider.primaryContentStyle, ButtonColorProvider.primaryDisabledStyle, ButtonColorProvider.primaryPressedStyle, ButtonColorProvider.primaryFocusStyle, ButtonColorProvider.primaryHoverStyle),
    POSITIVE(ButtonColorProvider.positiveContainerStyle, ButtonColorProvider.positiveContentStyle, ButtonColorProvider.positivePressedStyle, ButtonColorProvider.positiveDisabledStyle, ButtonColorProvider.positiveFocusStyle, ButtonColorProvider.positiveHoverStyle),
    CRITICAL(ButtonColorProvider.criticalContainerStyle, ButtonColorProvider.criticalContentStyle, ButtonColorProvider.criticalDisabledStyle, ButtonColorProvider.criticalPressedStyle, ButtonColorProvider.criticalFocusStyle, ButtonColorProvider.criticalHoverStyle);

    /**
     * Fields are declared in a different order from the constructor's assignments; only the
     * assignments decide which argument fills which slot.
     */
    public final kotlin.jvm.functions.Function2 backgroundStyle;
    public final kotlin.jvm.functions.Function2 borderStyle;
    public final kotlin.jvm.functions.Function2 contentStyle;
    public final kotlin.jvm.functions.Function2 iconStyle;
    public final kotlin.jvm.functions.Function2 textStyle;
    public final kotlin.jvm.functions.Function2 focusStyle;

    /**
     * Argument position, not the static's field name, decides the slot: for NEUTRAL the first
     * argument neutralHighlightedStyle (index 10) becomes backgroundStyle and reads
     * neutralBackground, while neutralBorderStyle in fifth place becomes textStyle and reads
     * neutralText.
     */
    private ButtonStyleType(kotlin.jvm.functions.Function2 composableSlot, kotlin.jvm.functions.Function2 composableSlot2, kotlin.jvm.functions.Function2 composableSlot3, kotlin.jvm.functions.Function2 composableSlot4, kotlin.jvm.functions.Function2 composableSlot5, kotlin.jvm.functions.Function2 composableSlot6) {
        this.backgroundStyle = composableSlot;
        this.contentStyle = composableSlot2;
        this.borderStyle = composableSlot3;
        this.iconStyle = composableSlot4;
        this.textStyle = composableSlot5;
        this.focusStyle = composableSlot6;
    }
}
