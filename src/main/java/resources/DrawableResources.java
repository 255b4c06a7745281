package resources;

import Tc.e_2;

/**
 * Holds one e_2 per drawable id. Field numbers do not follow id order, so refer to entries by
 * field name, never by position or by arithmetic on ids.
 */
public abstract class DrawableResources {
    public static final e_2 drawable1;
    public static final e_2 drawable2;
    public static final e_2 drawable3;
    public static final e_2 drawable4;
    public static final e_2 drawable5;
    public static final e_2 drawable6;
    public static final e_2 drawable7;
    public static final e_2 drawable8;
    public static final e_2 drawable9;
    public static final e_2 drawable10;
    public static final e_2 drawable11;
    public static final e_2 drawable12;
    public static final e_2 drawable13;
    public static final e_2 drawable14;
    public static final e_2 drawable15;
    public static final e_2 drawable16;
    public static final e_2 drawable17;
    public static final e_2 drawable18;
    public static final e_2 drawable19;
    public static final e_2 drawable20;
    public static final e_2 drawable21;
    public static final e_2 drawable22;
    public static final e_2 drawable23;
    public static final e_2 drawable24;
    public static final e_2 drawable25;
    public static final e_2 drawable26;
    public static final e_2 drawable27;
    public static final e_2 drawable28;
    public static final e_2 drawable29;
    public static final e_2 drawable30;
    public static final e_2 drawable31;
    public static final e_2 drawable32;
    public static final e_2 drawable33;
    public static final e_2 drawable34;
    public static final e_2 drawable35;
    public static final e_2 drawable36;
    public static final e_2 drawable37;
    public static final e_2 drawable38;
    public static final e_2 drawable39;
    public static final e_2 drawable40;
    public static final e_2 drawable41;
    public static final e_2 drawable42;
    public static final e_2 drawable43;
    public static final e_2 drawable44;
    public static final e_2 drawable45;

    static {
        // Runs once at class load and assigns each final field exactly once, in the order written.
        // A blank final left unassigned here fails compilation.
        Object companion = e_2.Companion;
        // All 45 entries pass false as the second e_2 argument.
        drawable1 = new e_2(2131231120, false);
        drawable2 = new e_2(2131230861, false);
        drawable3 = new e_2(2131230884, false);
        drawable4 = new e_2(2131230995, false);
        drawable5 = new e_2(2131230862, false);
        drawable6 = new e_2(2131231003, false);
        drawable7 = new e_2(2131230843, false);
        drawable8 = new e_2(2131231125, false);
        drawable9 = new e_2(2131230906, false);
        drawable10 = new e_2(2131230848, false);
        drawable11 = new e_2(2131231041, false);
        drawable12 = new e_2(2131231011, false);
        drawable13 = new e_2(2131231001, false);
        drawable14 = new e_2(2131231064, false);
        drawable15 = new e_2(2131231135, false);
        drawable16 = new e_2(2131230859, false);
        drawable17 = new e_2(2131230844, false);
        Object companion2 = e_2.Companion;
        Object companion3 = e_2.Companion;
        drawable18 = new e_2(2131230996, false);
        drawable19 = new e_2(2131231134, false);
        drawable20 = new e_2(2131231122, false);
        drawable21 = new e_2(2131231008, false);
        drawable22 = new e_2(2131231123, false);
        drawable23 = new e_2(2131231007, false);
        drawable24 = new e_2(2131230849, false);
        drawable25 = new e_2(2131231000, false);
        drawable26 = new e_2(2131231118, false);
        drawable27 = new e_2(2131231009, false);
        drawable28 = new e_2(2131230998, false);
        drawable29 = new e_2(2131231002, false);
        Object companion4 = e_2.Companion;
        drawable30 = new e_2(2131230883, false);
        drawable31 = new e_2(2131231127, false);
        Object companion5 = e_2.Companion;
        drawable32 = new e_2(2131231012, false);
        drawable33 = new e_2(2131230905, false);
        drawable34 = new e_2(2131231130, false);
        drawable35 = new e_2(2131231042, false);
        drawable36 = new e_2(2131230912, false);
        drawable37 = new e_2(2131230850, false);
        drawable38 = new e_2(2131231133, false);
        Object companion6 = e_2.Companion;
        drawable39 = new e_2(2131231124, false);
        Object companion7 = e_2.Companion;
        drawable40 = new e_2(2131231119, false);
        drawable41 = new e_2(2131230904, false);
        Object companion8 = e_2.Companion;
        drawable42 = new e_2(2131231038, false);
        drawable43 = new e_2(2131231121, false);
        drawable44 = new e_2(2131231126, false);
        Object companion9 = e_2.Companion;
        drawable45 = new e_2(2131230863, false);
    }
}
