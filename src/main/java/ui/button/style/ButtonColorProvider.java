package ui.button.style;

import theme.DimensLocals;
import theme.Orientation;

import W.p_2;

/**
 * Thirty stateless style lambdas that differ only in styleIndex. Each one takes a composer and an
 * int, and returns the colour its switch case picks from the current Orientation. The constant
 * names do not reliably say which colour comes back: neutralContainerStyle yields neutralIcon, and
 * neutralHighlightedStyle yields neutralBackground. ButtonStyleType uses these constants by
 * argument position, so check the case, not the name.
 */
public final class ButtonColorProvider implements ud.e_2 {
    public static final ButtonColorProvider neutralContainerStyle;
    public static final ButtonColorProvider neutralContentStyle;
    public static final ButtonColorProvider neutralDisabledStyle;
    public static final ButtonColorProvider primaryContainerStyle;
    public static final ButtonColorProvider primaryContentStyle;
    public static final ButtonColorProvider primaryDisabledStyle;
    public static final ButtonColorProvider primaryPressedStyle;
    public static final ButtonColorProvider primaryFocusStyle;
    public static final ButtonColorProvider primaryHoverStyle;
    public static final ButtonColorProvider positiveContainerStyle;
    public static final ButtonColorProvider neutralHighlightedStyle;
    public static final ButtonColorProvider positiveContentStyle;
    public static final ButtonColorProvider positivePressedStyle;
    public static final ButtonColorProvider positiveDisabledStyle;
    public static final ButtonColorProvider positiveFocusStyle;
    public static final ButtonColorProvider positiveHoverStyle;
    public static final ButtonColorProvider criticalContainerStyle;
    public static final ButtonColorProvider criticalContentStyle;
    public static final ButtonColorProvider criticalDisabledStyle;
    public static final ButtonColorProvider criticalPressedStyle;
    public static final ButtonColorProvider criticalFocusStyle;
    public static final ButtonColorProvider neutralPressedStyle;
    public static final ButtonColorProvider criticalHoverStyle;
    public static final ButtonColorProvider neutralFocusStyle;
    public static final ButtonColorProvider neutralHoverStyle;
    public static final ButtonColorProvider neutralBorderStyle;
    public static final ButtonColorProvider neutralIconStyle;
    public static final ButtonColorProvider neutralHighlightedContentStyle;
    public static final ButtonColorProvider neutralHighlightedPressedStyle;
    public static final ButtonColorProvider neutralHighlightedFocusStyle;
    /**
     * Selects the switch case in invoke. Values 0 to 28 each have their own case. 29 and every
     * other value, negatives included, fall to default.
     */
    public final int styleIndex;

    static {
        // Each constant's index decides its case in invoke. Renumbering changes the colour that
        // every ButtonStyleType slot receives.
        neutralContainerStyle = new ButtonColorProvider(0);
        neutralContentStyle = new ButtonColorProvider(1);
        neutralDisabledStyle = new ButtonColorProvider(2);
        primaryContainerStyle = new ButtonColorProvider(3);
        primaryContentStyle = new ButtonColorProvider(4);
        primaryDisabledStyle = new ButtonColorProvider(5);
        primaryPressedStyle = new ButtonColorProvider(6);
        primaryFocusStyle = new ButtonColorProvider(7);
        primaryHoverStyle = new ButtonColorProvider(8);
        positiveContainerStyle = new ButtonColorProvider(9);
        neutralHighlightedStyle = new ButtonColorProvider(10);
        positiveContentStyle = new ButtonColorProvider(11);
        positivePressedStyle = new ButtonColorProvider(12);
        positiveDisabledStyle = new ButtonColorProvider(13);
        positiveFocusStyle = new ButtonColorProvider(14);
        positiveHoverStyle = new ButtonColorProvider(15);
        criticalContainerStyle = new ButtonColorProvider(16);
        criticalContentStyle = new ButtonColorProvider(17);
        criticalDisabledStyle = new ButtonColorProvider(18);
        criticalPressedStyle = new ButtonColorProvider(19);
        criticalFocusStyle = new ButtonColorProvider(20);
        neutralPressedStyle = new ButtonColorProvider(21);
        criticalHoverStyle = new ButtonColorProvider(22);
        neutralFocusStyle = new ButtonColorProvider(23);
        neutralHoverStyle = new ButtonColorProvider(24);
        neutralBorderStyle = new ButtonColorProvider(25);
        neutralIconStyle = new ButtonColorProvider(26);
        neutralHighlightedContentStyle = new ButtonColorProvider(27);
        neutralHighlightedPressedStyle = new ButtonColorProvider(28);
        // 29 has no case of its own. It reaches default and returns neutralBorder, the same colour
        // as index 23.
        neutralHighlightedFocusStyle = new ButtonColorProvider(29);
    }

    /**
     * The index is not range-checked, so any value above 28 behaves like 29.
     */
    public ButtonColorProvider(int i) {
        this.styleIndex = i;
    }

    /**
     * obj must be the composer and obj2 a Number, or the casts throw ClassCastException; the int
     * value itself is discarded. Every case repeats one sequence: P with a constant unique to that
     * case, P with the shared -1869454308, the localOrientation read, one p(false), then w3.a_2.l
     * with false and the chosen colour. Change that sequence in all cases together.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Several indices share a colour: 0, 2, 24 and 26 give neutralIcon; 1 and 25 give
        // neutralText; 6 and 8 give primaryIcon; 13 and 15 give positiveIcon; 19 and 22 give
        // criticalIcon; 23 and default give neutralBorder.
        switch (this.styleIndex) {
            case 0:
                p_2 composer = (p_2) obj;
                ((Number) obj2).intValue();
                // No two cases pass the same first P constant.
                composer.P(-115691490);
                composer.P(-1869454308);
                Orientation orientation = (Orientation) composer.k(DimensLocals.localOrientation);
                // Only one p(false) follows the two P calls before the composer goes to w3.a_2.l.
                composer.p(false);
                // Index 0: the iconStyle of NEUTRAL_HIGHLIGHTED.
                return w3.a_2.l(composer, false, orientation.neutralIcon);
            case 1:
                p_2 composer2 = (p_2) obj;
                ((Number) obj2).intValue();
                composer2.P(1865470589);
                composer2.P(-1869454308);
                Orientation orientation2 = (Orientation) composer2.k(DimensLocals.localOrientation);
                composer2.p(false);
                // Index 1: the textStyle of NEUTRAL_HIGHLIGHTED.
                return w3.a_2.l(composer2, false, orientation2.neutralText);
            case 2:
                p_2 composer3 = (p_2) obj;
                ((Number) obj2).intValue();
                composer3.P(-448334628);
                composer3.P(-1869454308);
                Orientation orientation3 = (Orientation) composer3.k(DimensLocals.localOrientation);
                composer3.p(false);
                // Index 2: the focusStyle of NEUTRAL_HIGHLIGHTED, the same colour as its icon.
                return w3.a_2.l(composer3, false, orientation3.neutralIcon);
            case 3:
                p_2 composer4 = (p_2) obj;
                ((Number) obj2).intValue();
                composer4.P(-566077286);
                composer4.P(-1869454308);
                Orientation orientation4 = (Orientation) composer4.k(DimensLocals.localOrientation);
                composer4.p(false);
                // Index 3: the backgroundStyle of PRIMARY.
                return w3.a_2.l(composer4, false, orientation4.primaryBackground);
            case 4:
                p_2 composer5 = (p_2) obj;
                ((Number) obj2).intValue();
                composer5.P(128569721);
                composer5.P(-1869454308);
                Orientation orientation5 = (Orientation) composer5.k(DimensLocals.localOrientation);
                composer5.p(false);
                // Index 4: the contentStyle of PRIMARY.
                return w3.a_2.l(composer5, false, orientation5.primaryContent);
            case 5:
                p_2 composer6 = (p_2) obj;
                ((Number) obj2).intValue();
                composer6.P(823216728);
                composer6.P(-1869454308);
                Orientation orientation6 = (Orientation) composer6.k(DimensLocals.localOrientation);
                composer6.p(false);
                // Index 5, primaryDisabledStyle: the borderStyle of PRIMARY.
                return w3.a_2.l(composer6, false, orientation6.primaryBorder);
            case 6:
                p_2 composer7 = (p_2) obj;
                ((Number) obj2).intValue();
                composer7.P(1517863735);
                composer7.P(-1869454308);
                Orientation orientation7 = (Orientation) composer7.k(DimensLocals.localOrientation);
                composer7.p(false);
                // Index 6, primaryPressedStyle: the iconStyle of PRIMARY.
                return w3.a_2.l(composer7, false, orientation7.primaryIcon);
            case 7:
                p_2 composer8 = (p_2) obj;
                ((Number) obj2).intValue();
                composer8.P(-2082456554);
                composer8.P(-1869454308);
                Orientation orientation8 = (Orientation) composer8.k(DimensLocals.localOrientation);
                composer8.p(false);
                // Index 7, primaryFocusStyle: the textStyle of PRIMARY.
                return w3.a_2.l(composer8, false, orientation8.primaryText);
            case 8:
                p_2 composer9 = (p_2) obj;
                ((Number) obj2).intValue();
                composer9.P(-1387809547);
                composer9.P(-1869454308);
                Orientation orientation9 = (Orientation) composer9.k(DimensLocals.localOrientation);
                composer9.p(false);
                // Index 8, primaryHoverStyle: the focusStyle of PRIMARY, the same colour as index
                // 6.
                return w3.a_2.l(composer9, false, orientation9.primaryIcon);
            case 9:
                p_2 composer10 = (p_2) obj;
                ((Number) obj2).intValue();
                composer10.P(2088839565);
                composer10.P(-1869454308);
                Orientation orientation10 = (Orientation) composer10.k(DimensLocals.localOrientation);
                composer10.p(false);
                // Index 9: the backgroundStyle of POSITIVE.
                return w3.a_2.l(composer10, false, orientation10.positiveBackground);
            case 10:
                p_2 composer11 = (p_2) obj;
                ((Number) obj2).intValue();
                composer11.P(519928053);
                composer11.P(-1869454308);
                Orientation orientation11 = (Orientation) composer11.k(DimensLocals.localOrientation);
                composer11.p(false);
                // Index 10, neutralHighlightedStyle: the backgroundStyle of NEUTRAL.
                return w3.a_2.l(composer11, false, orientation11.neutralBackground);
            case 11:
                p_2 composer12 = (p_2) obj;
                ((Number) obj2).intValue();
                composer12.P(-2146906994);
                composer12.P(-1869454308);
                Orientation orientation12 = (Orientation) composer12.k(DimensLocals.localOrientation);
                composer12.p(false);
                // Index 11: the contentStyle of POSITIVE.
                return w3.a_2.l(composer12, false, orientation12.positiveContent);
            case 12:
                p_2 composer13 = (p_2) obj;
                ((Number) obj2).intValue();
                composer13.P(-2087686257);
                composer13.P(-1869454308);
                Orientation orientation13 = (Orientation) composer13.k(DimensLocals.localOrientation);
                composer13.p(false);
                // Index 12, positivePressedStyle: the borderStyle of POSITIVE.
                return w3.a_2.l(composer13, false, orientation13.positiveBorder);
            case 13:
                p_2 composer14 = (p_2) obj;
                ((Number) obj2).intValue();
                composer14.P(-2028465520);
                composer14.P(-1869454308);
                Orientation orientation14 = (Orientation) composer14.k(DimensLocals.localOrientation);
                composer14.p(false);
                // Index 13, positiveDisabledStyle: the iconStyle of POSITIVE.
                return w3.a_2.l(composer14, false, orientation14.positiveIcon);
            case 14:
                p_2 composer15 = (p_2) obj;
                ((Number) obj2).intValue();
                composer15.P(-1969244783);
                composer15.P(-1869454308);
                Orientation orientation15 = (Orientation) composer15.k(DimensLocals.localOrientation);
                composer15.p(false);
                // Index 14, positiveFocusStyle: the textStyle of POSITIVE.
                return w3.a_2.l(composer15, false, orientation15.positiveText);
            case 15:
                p_2 composer16 = (p_2) obj;
                ((Number) obj2).intValue();
                composer16.P(-1910024046);
                composer16.P(-1869454308);
                Orientation orientation16 = (Orientation) composer16.k(DimensLocals.localOrientation);
                composer16.p(false);
                // Index 15, positiveHoverStyle: the focusStyle of POSITIVE, the same colour as
                // index 13.
                return w3.a_2.l(composer16, false, orientation16.positiveIcon);
            case 16:
                p_2 composer17 = (p_2) obj;
                ((Number) obj2).intValue();
                composer17.P(-1274390105);
                composer17.P(-1869454308);
                Orientation orientation17 = (Orientation) composer17.k(DimensLocals.localOrientation);
                composer17.p(false);
                // Index 16: the backgroundStyle of CRITICAL.
                return w3.a_2.l(composer17, false, orientation17.criticalBackground);
            case 17:
                p_2 composer18 = (p_2) obj;
                ((Number) obj2).intValue();
                composer18.P(-1215169368);
                composer18.P(-1869454308);
                Orientation orientation18 = (Orientation) composer18.k(DimensLocals.localOrientation);
                composer18.p(false);
                // Index 17: the contentStyle of CRITICAL.
                return w3.a_2.l(composer18, false, orientation18.criticalContent);
            case 18:
                p_2 composer19 = (p_2) obj;
                ((Number) obj2).intValue();
                composer19.P(-1155948631);
                composer19.P(-1869454308);
                Orientation orientation19 = (Orientation) composer19.k(DimensLocals.localOrientation);
                composer19.p(false);
                // Index 18, criticalDisabledStyle: the borderStyle of CRITICAL.
                return w3.a_2.l(composer19, false, orientation19.criticalBorder);
            case 19:
                p_2 composer20 = (p_2) obj;
                ((Number) obj2).intValue();
                composer20.P(-1096727894);
                composer20.P(-1869454308);
                Orientation orientation20 = (Orientation) composer20.k(DimensLocals.localOrientation);
                composer20.p(false);
                // Index 19, criticalPressedStyle: the iconStyle of CRITICAL.
                return w3.a_2.l(composer20, false, orientation20.criticalIcon);
            case 20:
                p_2 composer21 = (p_2) obj;
                ((Number) obj2).intValue();
                composer21.P(-1037507157);
                composer21.P(-1869454308);
                Orientation orientation21 = (Orientation) composer21.k(DimensLocals.localOrientation);
                composer21.p(false);
                // Index 20, criticalFocusStyle: the textStyle of CRITICAL.
                return w3.a_2.l(composer21, false, orientation21.criticalText);
            case 21:
                p_2 composer22 = (p_2) obj;
                ((Number) obj2).intValue();
                composer22.P(1214575060);
                composer22.P(-1869454308);
                Orientation orientation22 = (Orientation) composer22.k(DimensLocals.localOrientation);
                composer22.p(false);
                // Index 21, neutralPressedStyle: the contentStyle of NEUTRAL.
                return w3.a_2.l(composer22, false, orientation22.neutralContent);
            case 22:
                p_2 composer23 = (p_2) obj;
                ((Number) obj2).intValue();
                composer23.P(-978286420);
                composer23.P(-1869454308);
                Orientation orientation23 = (Orientation) composer23.k(DimensLocals.localOrientation);
                composer23.p(false);
                // Index 22, criticalHoverStyle: the focusStyle of CRITICAL, the same colour as
                // index 19.
                return w3.a_2.l(composer23, false, orientation23.criticalIcon);
            case 23:
                p_2 composer24 = (p_2) obj;
                ((Number) obj2).intValue();
                composer24.P(1909222067);
                composer24.P(-1869454308);
                Orientation orientation24 = (Orientation) composer24.k(DimensLocals.localOrientation);
                composer24.p(false);
                // Index 23, neutralFocusStyle: the borderStyle of NEUTRAL.
                return w3.a_2.l(composer24, false, orientation24.neutralBorder);
            case 24:
                p_2 composer25 = (p_2) obj;
                ((Number) obj2).intValue();
                composer25.P(-1691098222);
                composer25.P(-1869454308);
                Orientation orientation25 = (Orientation) composer25.k(DimensLocals.localOrientation);
                composer25.p(false);
                // Index 24, neutralHoverStyle: the iconStyle of NEUTRAL.
                return w3.a_2.l(composer25, false, orientation25.neutralIcon);
            case 25:
                p_2 composer26 = (p_2) obj;
                ((Number) obj2).intValue();
                composer26.P(-996451215);
                composer26.P(-1869454308);
                Orientation orientation26 = (Orientation) composer26.k(DimensLocals.localOrientation);
                composer26.p(false);
                // Index 25, neutralBorderStyle: the textStyle of NEUTRAL.
                return w3.a_2.l(composer26, false, orientation26.neutralText);
            case 26:
                p_2 composer27 = (p_2) obj;
                ((Number) obj2).intValue();
                composer27.P(-301804208);
                composer27.P(-1869454308);
                Orientation orientation27 = (Orientation) composer27.k(DimensLocals.localOrientation);
                composer27.p(false);
                // Index 26, neutralIconStyle: the focusStyle of NEUTRAL.
                return w3.a_2.l(composer27, false, orientation27.neutralIcon);
            case 27:
                p_2 composer28 = (p_2) obj;
                ((Number) obj2).intValue();
                composer28.P(-1764210431);
                composer28.P(-1869454308);
                Orientation orientation28 = (Orientation) composer28.k(DimensLocals.localOrientation);
                composer28.p(false);
                // Index 27: the backgroundStyle of NEUTRAL_HIGHLIGHTED.
                return w3.a_2.l(composer28, false, orientation28.neutralHighlightedBackground);
            case 28:
                p_2 composer29 = (p_2) obj;
                ((Number) obj2).intValue();
                composer29.P(216951648);
                composer29.P(-1869454308);
                Orientation orientation29 = (Orientation) composer29.k(DimensLocals.localOrientation);
                composer29.p(false);
                // Index 28: the contentStyle of NEUTRAL_HIGHLIGHTED.
                return w3.a_2.l(composer29, false, orientation29.neutralHighlightedContent);
            default:
                p_2 composer30 = (p_2) obj;
                ((Number) obj2).intValue();
                composer30.P(-2096853569);
                composer30.P(-1869454308);
                Orientation orientation30 = (Orientation) composer30.k(DimensLocals.localOrientation);
                composer30.p(false);
                // Index 29 and any out-of-range index: the borderStyle of NEUTRAL_HIGHLIGHTED.
                return w3.a_2.l(composer30, false, orientation30.neutralBorder);
        }
    }
}
