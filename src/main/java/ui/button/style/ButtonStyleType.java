package ui.button.style;

/**
 * Each style bundles six colour lambdas, bound by argument position rather than by constant name.
 */
public enum ButtonStyleType {
    NEUTRAL(ButtonColorProvider.neutralHighlightedStyle, ButtonColorProvider.neutralPressedStyle, ButtonColorProvider.neutralFocusStyle, ButtonColorProvider.neutralHoverStyle, ButtonColorProvider.neutralBorderStyle, ButtonColorProvider.neutralIconStyle),
    /**
     * The border slot here is index 29, which reaches the default case and returns neutralBorder.
     */
    NEUTRAL_HIGHLIGHTED(ButtonColorProvider.neutralHighlightedContentStyle, ButtonColorProvider.neutralHighlightedPressedStyle, ButtonColorProvider.neutralHighlightedFocusStyle, ButtonColorProvider.neutralContainerStyle, ButtonColorProvider.neutralContentStyle, ButtonColorProvider.neutralDisabledStyle),
    PRIMARY(ButtonColorProvider.primaryContainerStyle, ButtonColorProvider.primaryContentStyle, ButtonColorProvider.primaryDisabledStyle, ButtonColorProvider.primaryPressedStyle, ButtonColorProvider.primaryFocusStyle, ButtonColorProvider.primaryHoverStyle),
    POSITIVE(ButtonColorProvider.positiveContainerStyle, ButtonColorProvider.positiveContentStyle, ButtonColorProvider.positivePressedStyle, ButtonColorProvider.positiveDisabledStyle, ButtonColorProvider.positiveFocusStyle, ButtonColorProvider.positiveHoverStyle),
    CRITICAL(ButtonColorProvider.criticalContainerStyle, ButtonColorProvider.criticalContentStyle, ButtonColorProvider.criticalDisabledStyle, ButtonColorProvider.criticalPressedStyle, ButtonColorProvider.criticalFocusStyle, ButtonColorProvider.criticalHoverStyle);

    public final ud.e_2 backgroundStyle;
    public final ud.e_2 borderStyle;
    public final ud.e_2 contentStyle;
    public final ud.e_2 iconStyle;
    public final ud.e_2 textStyle;
    public final ud.e_2 focusStyle;

    /**
     * Arguments map in the order background, content, border, icon, text, focus, which differs
     * from the field declaration order. For example, PRIMARY passes indices 3 to 8, so its
     * focusStyle (8) returns primaryIcon, the same colour as its iconStyle.
     */
    private ButtonStyleType(ud.e_2 composableSlot, ud.e_2 composableSlot2, ud.e_2 composableSlot3, ud.e_2 composableSlot4, ud.e_2 composableSlot5, ud.e_2 composableSlot6) {
        this.backgroundStyle = composableSlot;
        this.contentStyle = composableSlot2;
        this.borderStyle = composableSlot3;
        this.iconStyle = composableSlot4;
        this.textStyle = composableSlot5;
        this.focusStyle = composableSlot6;
    }
}
