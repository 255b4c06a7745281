/*
 * Supplies button colors for Compose as thirty preset two-argument functions, one per styleIndex
 * from 0 to 29, which ButtonStyleType spreads over its six style slots. When invoked with a
 * Composer, an instance opens an outer replace group keyed by its own case, reads the current
 * Orientation from DimensLocals.localOrientation inside a nested group, then passes one
 * Orientation color field with the composer to ComposeValues.endColorGroup and returns that call's
 * result. The instances are created once in the static initializer and hold only their immutable
 * index, so one instance can be invoked from many compositions.
 */
package ui.button.style;

import theme.DimensLocals;
import theme.Orientation;

import androidx.compose.runtime.Composer;

import app.button.style.ComposeValues;

import kotlin.jvm.functions.Function2;

public final class ButtonColorProvider implements Function2 {
    /**
     * Thirty shared instances; the field name does not fix which Orientation color is read, only
     * the index given to the constructor in the static block does, and ButtonStyleType places each
     * one in a single slot.
     */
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
     * Selects the switch branch in invoke; values 0 to 28 match explicit cases and every other
     * value, including 29, takes the default branch.
     */
    public final int styleIndex;

    static {
        // Indices run 0 to 29 in assignment order, not in field declaration order, so adding a
        // style means giving it a new index and a matching case in invoke.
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
        neutralHighlightedFocusStyle = new ButtonColorProvider(29);
    }

    /**
     * Accepts any int; an index without its own case still works and reads neutralBorder through
     * the default branch.
     */
    public ButtonColorProvider(int i) {
        this.styleIndex = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Several indices read the same field under different outer keys: neutralIcon at 0, 2, 24
        // and 26, neutralText at 1 and 25, neutralBorder at 23 and default, and primaryIcon,
        // positiveIcon and criticalIcon each twice.
        switch (this.styleIndex) {
            // Index 0 (neutralContainerStyle) is NEUTRAL_HIGHLIGHTED's iconStyle and yields
            // neutralIcon.
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The outer key is unique to this branch, so Compose keeps each color provider's
                // group apart even when two read the same field.
                composer.startReplaceGroup(-115691490);
                // The inner key is the same in all thirty branches because it always wraps the
                // same localOrientation read.
                composer.startReplaceGroup(-1869454308);
                // Reads the current Orientation from the composition, so the color follows
                // whichever Orientation an ancestor provided.
                Orientation orientation = (Orientation) composer.consume(DimensLocals.localOrientation);
                // Closes only the inner group; the outer group opened above is still open when
                // endColorGroup runs.
                composer.endReplaceGroup();
                // The chosen field and the composer go to endColorGroup, whose result is returned
                // as the color; no branch ends the outer group itself.
                return ComposeValues.endColorGroup(composer, orientation.neutralIcon);
            // Index 1 (neutralContentStyle) is NEUTRAL_HIGHLIGHTED's textStyle and yields
            // neutralText.
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                composer2.startReplaceGroup(1865470589);
                composer2.startReplaceGroup(-1869454308);
                Orientation orientation2 = (Orientation) composer2.consume(DimensLocals.localOrientation);
                composer2.endReplaceGroup();
                return ComposeValues.endColorGroup(composer2, orientation2.neutralText);
            // Index 2 (neutralDisabledStyle) is NEUTRAL_HIGHLIGHTED's focusStyle and yields
            // neutralIcon, like case 0 but with its own outer key.
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                composer3.startReplaceGroup(-448334628);
                composer3.startReplaceGroup(-1869454308);
                Orientation orientation3 = (Orientation) composer3.consume(DimensLocals.localOrientation);
                composer3.endReplaceGroup();
                return ComposeValues.endColorGroup(composer3, orientation3.neutralIcon);
            // Index 3 (primaryContainerStyle) is PRIMARY's backgroundStyle and yields
            // primaryBackground.
            case 3:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                composer4.startReplaceGroup(-566077286);
                composer4.startReplaceGroup(-1869454308);
                Orientation orientation4 = (Orientation) composer4.consume(DimensLocals.localOrientation);
                composer4.endReplaceGroup();
                return ComposeValues.endColorGroup(composer4, orientation4.primaryBackground);
            // Index 4 (primaryContentStyle) is PRIMARY's contentStyle and yields primaryContent.
            case 4:
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                composer5.startReplaceGroup(128569721);
                composer5.startReplaceGroup(-1869454308);
                Orientation orientation5 = (Orientation) composer5.consume(DimensLocals.localOrientation);
                composer5.endReplaceGroup();
                return ComposeValues.endColorGroup(composer5, orientation5.primaryContent);
            // Index 5 (primaryDisabledStyle) is PRIMARY's borderStyle and yields primaryBorder.
            case 5:
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                composer6.startReplaceGroup(823216728);
                composer6.startReplaceGroup(-1869454308);
                Orientation orientation6 = (Orientation) composer6.consume(DimensLocals.localOrientation);
                composer6.endReplaceGroup();
                return ComposeValues.endColorGroup(composer6, orientation6.primaryBorder);
            // Index 6 (primaryPressedStyle) is PRIMARY's iconStyle and yields primaryIcon.
            case 6:
                Composer composer7 = (Composer) obj;
                ((Number) obj2).intValue();
                composer7.startReplaceGroup(1517863735);
                composer7.startReplaceGroup(-1869454308);
                Orientation orientation7 = (Orientation) composer7.consume(DimensLocals.localOrientation);
                composer7.endReplaceGroup();
                return ComposeValues.endColorGroup(composer7, orientation7.primaryIcon);
            // Index 7 (primaryFocusStyle) is PRIMARY's textStyle and yields primaryText.
            case 7:
                Composer composer8 = (Composer) obj;
                ((Number) obj2).intValue();
                composer8.startReplaceGroup(-2082456554);
                composer8.startReplaceGroup(-1869454308);
                Orientation orientation8 = (Orientation) composer8.consume(DimensLocals.localOrientation);
                composer8.endReplaceGroup();
                return ComposeValues.endColorGroup(composer8, orientation8.primaryText);
            // Index 8 (primaryHoverStyle) is PRIMARY's focusStyle and yields primaryIcon, the same
            // field as case 6.
            case 8:
                Composer composer9 = (Composer) obj;
                ((Number) obj2).intValue();
                composer9.startReplaceGroup(-1387809547);
                composer9.startReplaceGroup(-1869454308);
                Orientation orientation9 = (Orientation) composer9.consume(DimensLocals.localOrientation);
                composer9.endReplaceGroup();
                return ComposeValues.endColorGroup(composer9, orientation9.primaryIcon);
            // Index 9 (positiveContainerStyle) is POSITIVE's backgroundStyle and yields
            // positiveBackground.
            case 9:
                Composer composer10 = (Composer) obj;
                ((Number) obj2).intValue();
                composer10.startReplaceGroup(2088839565);
                composer10.startReplaceGroup(-1869454308);
                Orientation orientation10 = (Orientation) composer10.consume(DimensLocals.localOrientation);
                composer10.endReplaceGroup();
                return ComposeValues.endColorGroup(composer10, orientation10.positiveBackground);
            // Index 10 (neutralHighlightedStyle) is NEUTRAL's backgroundStyle and yields
            // neutralBackground.
            case 10:
                Composer composer11 = (Composer) obj;
                ((Number) obj2).intValue();
                composer11.startReplaceGroup(519928053);
                composer11.startReplaceGroup(-1869454308);
                Orientation orientation11 = (Orientation) composer11.consume(DimensLocals.localOrientation);
                composer11.endReplaceGroup();
                return ComposeValues.endColorGroup(composer11, orientation11.neutralBackground);
            // Index 11 (positiveContentStyle) is POSITIVE's contentStyle and yields
            // positiveContent.
            case 11:
                Composer composer12 = (Composer) obj;
                ((Number) obj2).intValue();
                composer12.startReplaceGroup(-2146906994);
                composer12.startReplaceGroup(-1869454308);
                Orientation orientation12 = (Orientation) composer12.consume(DimensLocals.localOrientation);
                composer12.endReplaceGroup();
                return ComposeValues.endColorGroup(composer12, orientation12.positiveContent);
            // Index 12 (positivePressedStyle) is POSITIVE's borderStyle and yields positiveBorder.
            case 12:
                Composer composer13 = (Composer) obj;
                ((Number) obj2).intValue();
                composer13.startReplaceGroup(-2087686257);
                composer13.startReplaceGroup(-1869454308);
                Orientation orientation13 = (Orientation) composer13.consume(DimensLocals.localOrientation);
                composer13.endReplaceGroup();
                return ComposeValues.endColorGroup(composer13, orientation13.positiveBorder);
            // Index 13 (positiveDisabledStyle) is POSITIVE's iconStyle and yields positiveIcon.
            case 13:
                Composer composer14 = (Composer) obj;
                ((Number) obj2).intValue();
                composer14.startReplaceGroup(-2028465520);
                composer14.startReplaceGroup(-1869454308);
                Orientation orientation14 = (Orientation) composer14.consume(DimensLocals.localOrientation);
                composer14.endReplaceGroup();
                return ComposeValues.endColorGroup(composer14, orientation14.positiveIcon);
            // Index 14 (positiveFocusStyle) is POSITIVE's textStyle and yields positiveText.
            case 14:
                Composer composer15 = (Composer) obj;
                ((Number) obj2).intValue();
                composer15.startReplaceGroup(-1969244783);
                composer15.startReplaceGroup(-1869454308);
                Orientation orientation15 = (Orientation) composer15.consume(DimensLocals.localOrientation);
                composer15.endReplaceGroup();
                return ComposeValues.endColorGroup(composer15, orientation15.positiveText);
            // Index 15 (positiveHoverStyle) is POSITIVE's focusStyle and yields positiveIcon, as
            // case 13 does.
            case 15:
                Composer composer16 = (Composer) obj;
                ((Number) obj2).intValue();
                composer16.startReplaceGroup(-1910024046);
                composer16.startReplaceGroup(-1869454308);
                Orientation orientation16 = (Orientation) composer16.consume(DimensLocals.localOrientation);
                composer16.endReplaceGroup();
                return ComposeValues.endColorGroup(composer16, orientation16.positiveIcon);
            // Index 16 (criticalContainerStyle) is CRITICAL's backgroundStyle and yields
            // criticalBackground.
            case 16:
                Composer composer17 = (Composer) obj;
                ((Number) obj2).intValue();
                composer17.startReplaceGroup(-1274390105);
                composer17.startReplaceGroup(-1869454308);
                Orientation orientation17 = (Orientation) composer17.consume(DimensLocals.localOrientation);
                composer17.endReplaceGroup();
                return ComposeValues.endColorGroup(composer17, orientation17.criticalBackground);
            // Index 17 (criticalContentStyle) is CRITICAL's contentStyle and yields
            // criticalContent.
            case 17:
                Composer composer18 = (Composer) obj;
                ((Number) obj2).intValue();
                composer18.startReplaceGroup(-1215169368);
                composer18.startReplaceGroup(-1869454308);
                Orientation orientation18 = (Orientation) composer18.consume(DimensLocals.localOrientation);
                composer18.endReplaceGroup();
                return ComposeValues.endColorGroup(composer18, orientation18.criticalContent);
            // Index 18 (criticalDisabledStyle) is CRITICAL's borderStyle and yields
            // criticalBorder.
            case 18:
                Composer composer19 = (Composer) obj;
                ((Number) obj2).intValue();
                composer19.startReplaceGroup(-1155948631);
                composer19.startReplaceGroup(-1869454308);
                Orientation orientation19 = (Orientation) composer19.consume(DimensLocals.localOrientation);
                composer19.endReplaceGroup();
                return ComposeValues.endColorGroup(composer19, orientation19.criticalBorder);
            // Index 19 (criticalPressedStyle) is CRITICAL's iconStyle and yields criticalIcon.
            case 19:
                Composer composer20 = (Composer) obj;
                ((Number) obj2).intValue();
                composer20.startReplaceGroup(-1096727894);
                composer20.startReplaceGroup(-1869454308);
                Orientation orientation20 = (Orientation) composer20.consume(DimensLocals.localOrientation);
                composer20.endReplaceGroup();
                return ComposeValues.endColorGroup(composer20, orientation20.criticalIcon);
            // Index 20 (criticalFocusStyle) is CRITICAL's textStyle and yields criticalText.
            case 20:
                Composer composer21 = (Composer) obj;
                ((Number) obj2).intValue();
                composer21.startReplaceGroup(-1037507157);
                composer21.startReplaceGroup(-1869454308);
                Orientation orientation21 = (Orientation) composer21.consume(DimensLocals.localOrientation);
                composer21.endReplaceGroup();
                return ComposeValues.endColorGroup(composer21, orientation21.criticalText);
            // Index 21 (neutralPressedStyle) is NEUTRAL's contentStyle and yields neutralContent.
            case 21:
                Composer composer22 = (Composer) obj;
                ((Number) obj2).intValue();
                composer22.startReplaceGroup(1214575060);
                composer22.startReplaceGroup(-1869454308);
                Orientation orientation22 = (Orientation) composer22.consume(DimensLocals.localOrientation);
                composer22.endReplaceGroup();
                return ComposeValues.endColorGroup(composer22, orientation22.neutralContent);
            // Index 22 (criticalHoverStyle) is CRITICAL's focusStyle and yields criticalIcon, as
            // case 19 does.
            case 22:
                Composer composer23 = (Composer) obj;
                ((Number) obj2).intValue();
                composer23.startReplaceGroup(-978286420);
                composer23.startReplaceGroup(-1869454308);
                Orientation orientation23 = (Orientation) composer23.consume(DimensLocals.localOrientation);
                composer23.endReplaceGroup();
                return ComposeValues.endColorGroup(composer23, orientation23.criticalIcon);
            // Index 23 (neutralFocusStyle) is NEUTRAL's borderStyle and yields neutralBorder.
            case 23:
                Composer composer24 = (Composer) obj;
                ((Number) obj2).intValue();
                composer24.startReplaceGroup(1909222067);
                composer24.startReplaceGroup(-1869454308);
                Orientation orientation24 = (Orientation) composer24.consume(DimensLocals.localOrientation);
                composer24.endReplaceGroup();
                return ComposeValues.endColorGroup(composer24, orientation24.neutralBorder);
            // Index 24 (neutralHoverStyle) is NEUTRAL's iconStyle and yields neutralIcon.
            case 24:
                Composer composer25 = (Composer) obj;
                ((Number) obj2).intValue();
                composer25.startReplaceGroup(-1691098222);
                composer25.startReplaceGroup(-1869454308);
                Orientation orientation25 = (Orientation) composer25.consume(DimensLocals.localOrientation);
                composer25.endReplaceGroup();
                return ComposeValues.endColorGroup(composer25, orientation25.neutralIcon);
            // Index 25 (neutralBorderStyle) is NEUTRAL's textStyle and yields neutralText.
            case 25:
                Composer composer26 = (Composer) obj;
                ((Number) obj2).intValue();
                composer26.startReplaceGroup(-996451215);
                composer26.startReplaceGroup(-1869454308);
                Orientation orientation26 = (Orientation) composer26.consume(DimensLocals.localOrientation);
                composer26.endReplaceGroup();
                return ComposeValues.endColorGroup(composer26, orientation26.neutralText);
            // Index 26 (neutralIconStyle) is NEUTRAL's focusStyle and yields neutralIcon, as case
            // 24 does.
            case 26:
                Composer composer27 = (Composer) obj;
                ((Number) obj2).intValue();
                composer27.startReplaceGroup(-301804208);
                composer27.startReplaceGroup(-1869454308);
                Orientation orientation27 = (Orientation) composer27.consume(DimensLocals.localOrientation);
                composer27.endReplaceGroup();
                return ComposeValues.endColorGroup(composer27, orientation27.neutralIcon);
            // Index 27 (neutralHighlightedContentStyle) is NEUTRAL_HIGHLIGHTED's backgroundStyle
            // and yields neutralHighlightedBackground.
            case 27:
                Composer composer28 = (Composer) obj;
                ((Number) obj2).intValue();
                composer28.startReplaceGroup(-1764210431);
                composer28.startReplaceGroup(-1869454308);
                Orientation orientation28 = (Orientation) composer28.consume(DimensLocals.localOrientation);
                composer28.endReplaceGroup();
                return ComposeValues.endColorGroup(composer28, orientation28.neutralHighlightedBackground);
            // Index 28 (neutralHighlightedPressedStyle) is NEUTRAL_HIGHLIGHTED's contentStyle and
            // yields neutralHighlightedContent.
            case 28:
                Composer composer29 = (Composer) obj;
                ((Number) obj2).intValue();
                composer29.startReplaceGroup(216951648);
                composer29.startReplaceGroup(-1869454308);
                Orientation orientation29 = (Orientation) composer29.consume(DimensLocals.localOrientation);
                composer29.endReplaceGroup();
                return ComposeValues.endColorGroup(composer29, orientation29.neutralHighlightedContent);
            // Reached by index 29 (neutralHighlightedFocusStyle, NEUTRAL_HIGHLIGHTED's
            // borderStyle) and by any unmatched index; it yields neutralBorder under its own outer
            // key.
            default:
                Composer composer30 = (Composer) obj;
                ((Number) obj2).intValue();
                composer30.startReplaceGroup(-2096853569);
                composer30.startReplaceGroup(-1869454308);
                Orientation orientation30 = (Orientation) composer30.consume(DimensLocals.localOrientation);
                composer30.endReplaceGroup();
                return ComposeValues.endColorGroup(composer30, orientation30.neutralBorder);
        }
    }
}
