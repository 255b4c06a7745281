/*
 * Builds 45 ButtonShape constants, one per drawable id, in a single static initializer that runs
 * the first time the class is used. Every field is static final, so one instance per field is
 * shared by every reader, and each is assigned exactly once in the block below. Callers read the
 * fields directly and nothing here changes after initialization.
 */
package resources;

import app.resources.ButtonShape;

/**
 * Holds one ButtonShape per drawable id. Field numbers do not follow id order, so refer to entries by
 * field name, never by position or by arithmetic on ids.
 */
public abstract class DrawableResources {
    /**
     * Named entries; every id here and below is distinct, ranging from 2131230843 (error) to
     * 2131231135 (delete), so no two fields point at the same drawable.
     */
    public static final ButtonShape deleteIcon;
    public static final ButtonShape editIcon;
    public static final ButtonShape removeIcon;
    public static final ButtonShape settingsIcon;
    public static final ButtonShape reportIcon;
    /**
     * error and empty share their names with ColorResources fields, but those are LottieResource
     * values with other ids, so a reference needs the right class qualifier.
     */
    public static final ButtonShape back;
    public static final ButtonShape error;
    public static final ButtonShape empty;
    public static final ButtonShape flipHorizontal;
    public static final ButtonShape flipVertical;
    public static final ButtonShape rotate;
    public static final ButtonShape depth;
    public static final ButtonShape reset;
    public static final ButtonShape replace;
    /**
     * delete (2131231135) and deleteIcon (2131231120) wrap different ids, so they are separate
     * drawables and cannot be used interchangeably.
     */
    public static final ButtonShape delete;
    public static final ButtonShape unfreeze;
    public static final ButtonShape freeze;
    public static final ButtonShape showMore;
    public static final ButtonShape navigationIcon;
    public static final ButtonShape actionIcon;
    /**
     * ToggleOn, ToggleOff and Action keep upper-case first letters, and references must match that
     * case exactly.
     */
    public static final ButtonShape ToggleOn;
    public static final ButtonShape ToggleOff;
    public static final ButtonShape Action;
    public static final ButtonShape checkedIcon;
    public static final ButtonShape uncheckedIcon;
    public static final ButtonShape secondaryIcon;
    public static final ButtonShape add;
    /**
     * drawable28 to drawable45 are numbered by declaration position, not by id: drawable28 is
     * 2131230998, drawable29 is 2131231002 and drawable30 is 2131230883, so the suffix cannot be
     * turned into an id.
     */
    public static final ButtonShape drawable28;
    public static final ButtonShape drawable29;
    public static final ButtonShape drawable30;
    public static final ButtonShape drawable31;
    public static final ButtonShape drawable32;
    public static final ButtonShape drawable33;
    public static final ButtonShape drawable34;
    public static final ButtonShape drawable35;
    public static final ButtonShape drawable36;
    public static final ButtonShape drawable37;
    public static final ButtonShape drawable38;
    public static final ButtonShape drawable39;
    public static final ButtonShape drawable40;
    public static final ButtonShape drawable41;
    public static final ButtonShape drawable42;
    public static final ButtonShape drawable43;
    public static final ButtonShape drawable44;
    public static final ButtonShape drawable45;

    static {
        Object companion = ButtonShape.Companion;
        // All 45 entries pass false as the second ButtonShape argument.
        deleteIcon = new ButtonShape(2131231120, false);
        editIcon = new ButtonShape(2131230861, false);
        removeIcon = new ButtonShape(2131230884, false);
        settingsIcon = new ButtonShape(2131230995, false);
        reportIcon = new ButtonShape(2131230862, false);
        back = new ButtonShape(2131231003, false);
        error = new ButtonShape(2131230843, false);
        empty = new ButtonShape(2131231125, false);
        flipHorizontal = new ButtonShape(2131230906, false);
        flipVertical = new ButtonShape(2131230848, false);
        rotate = new ButtonShape(2131231041, false);
        depth = new ButtonShape(2131231011, false);
        reset = new ButtonShape(2131231001, false);
        replace = new ButtonShape(2131231064, false);
        delete = new ButtonShape(2131231135, false);
        unfreeze = new ButtonShape(2131230859, false);
        freeze = new ButtonShape(2131230844, false);
        Object companion2 = ButtonShape.Companion;
        Object companion3 = ButtonShape.Companion;
        showMore = new ButtonShape(2131230996, false);
        navigationIcon = new ButtonShape(2131231134, false);
        actionIcon = new ButtonShape(2131231122, false);
        ToggleOn = new ButtonShape(2131231008, false);
        ToggleOff = new ButtonShape(2131231123, false);
        Action = new ButtonShape(2131231007, false);
        checkedIcon = new ButtonShape(2131230849, false);
        uncheckedIcon = new ButtonShape(2131231000, false);
        secondaryIcon = new ButtonShape(2131231118, false);
        add = new ButtonShape(2131231009, false);
        // The numbered entries start here, in the same order as their declarations above.
        drawable28 = new ButtonShape(2131230998, false);
        drawable29 = new ButtonShape(2131231002, false);
        Object companion4 = ButtonShape.Companion;
        drawable30 = new ButtonShape(2131230883, false);
        drawable31 = new ButtonShape(2131231127, false);
        Object companion5 = ButtonShape.Companion;
        drawable32 = new ButtonShape(2131231012, false);
        drawable33 = new ButtonShape(2131230905, false);
        drawable34 = new ButtonShape(2131231130, false);
        drawable35 = new ButtonShape(2131231042, false);
        drawable36 = new ButtonShape(2131230912, false);
        drawable37 = new ButtonShape(2131230850, false);
        drawable38 = new ButtonShape(2131231133, false);
        Object companion6 = ButtonShape.Companion;
        drawable39 = new ButtonShape(2131231124, false);
        Object companion7 = ButtonShape.Companion;
        drawable40 = new ButtonShape(2131231119, false);
        drawable41 = new ButtonShape(2131230904, false);
        Object companion8 = ButtonShape.Companion;
        drawable42 = new ButtonShape(2131231038, false);
        drawable43 = new ButtonShape(2131231121, false);
        drawable44 = new ButtonShape(2131231126, false);
        Object companion9 = ButtonShape.Companion;
        drawable45 = new ButtonShape(2131230863, false);
    }
}
