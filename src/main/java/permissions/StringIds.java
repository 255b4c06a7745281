/*
 * Publishes integer identifiers for named strings as static fields, grouped by name prefix. The
 * values rise in step with the alphabetical order of the names, and every value is distinct, so
 * names and numbers map one to one.
 */
package permissions;

public final class StringIds {
    /**
     * The fields are not final, so callers read the current value at run time rather than a copy
     * that the compiler inlined into their class.
     */
    public static int abc_action_bar_home_description = 2131886081;
    public static int abc_action_bar_up_description = 2131886082;
    public static int abc_action_menu_overflow_description = 2131886083;
    public static int abc_action_mode_done = 2131886084;
    public static int abc_activity_chooser_view_see_all = 2131886085;
    public static int abc_activitychooserview_choose_application = 2131886086;


    public static int abc_capital_off = 2131886087;

    public static int abc_capital_on = 2131886088;
    public static int abc_menu_alt_shortcut_label = 2131886089;
    public static int abc_menu_ctrl_shortcut_label = 2131886090;
    public static int abc_menu_delete_shortcut_label = 2131886091;
    public static int abc_menu_enter_shortcut_label = 2131886092;
    public static int abc_menu_function_shortcut_label = 2131886093;

    public static int abc_menu_meta_shortcut_label = 2131886094;

    public static int abc_menu_shift_shortcut_label = 2131886095;
    public static int abc_menu_space_shortcut_label = 2131886096;
    public static int abc_menu_sym_shortcut_label = 2131886097;
    public static int abc_prepend_shortcut_label = 2131886098;
    public static int abc_search_hint = 2131886099;
    public static int abc_searchview_description_clear = 2131886100;
    public static int abc_searchview_description_query = 2131886101;
    public static int abc_searchview_description_search = 2131886102;
    public static int abc_searchview_description_submit = 2131886103;

    public static int abc_searchview_description_voice = 2131886104;

    public static int abc_shareactionprovider_share_with = 2131886105;
    public static int abc_shareactionprovider_share_with_application = 2131886106;
    /**
     * Ends the unbroken abc_ run that starts at 2131886081. The next listed value jumps to
     * 2131886118, so the identifiers in between are not declared here.
     */
    public static int abc_toolbar_collapse_description = 2131886107;
    public static int app_name = 2131886118;
    /**
     * The common_ group runs without gaps from 2131886182 to 2131886199, with one value per name.
     */
    public static int common_google_play_services_enable_button = 2131886182;
    public static int common_google_play_services_enable_text = 2131886183;
    public static int common_google_play_services_enable_title = 2131886184;
    public static int common_google_play_services_install_button = 2131886185;
    public static int common_google_play_services_install_text = 2131886186;
    public static int common_google_play_services_install_title = 2131886187;
    public static int common_google_play_services_notification_channel_name = 2131886188;
    public static int common_google_play_services_notification_ticker = 2131886189;
    public static int common_google_play_services_unknown_issue = 2131886190;

    public static int common_google_play_services_unsupported_text = 2131886191;

    public static int common_google_play_services_update_button = 2131886192;
    public static int common_google_play_services_update_text = 2131886193;
    public static int common_google_play_services_update_title = 2131886194;
    public static int common_google_play_services_updating_text = 2131886195;
    public static int common_google_play_services_wear_update_text = 2131886196;
    public static int common_open_on_phone = 2131886197;
    public static int common_signin_button_text = 2131886198;
    public static int common_signin_button_text_long = 2131886199;
    /**
     * A consecutive pair after a gap from the common_ group. The permission_ trio below is
     * likewise consecutive, at 2131886533 to 2131886535.
     */
    public static int location_permission_name_for_title = 2131886332;
    public static int location_permission_settings_message = 2131886333;
    public static int permission_not_available_message = 2131886533;
    public static int permission_not_available_open_settings_option = 2131886534;
    public static int permission_not_available_title = 2131886535;
    /**
     * Single entries with gaps on both sides, so their neighbours by number are not declared in
     * this class.
     */
    public static int search_menu_title = 2131886569;
    public static int status_bar_notification_info_overflow = 2131886593;

    /**
     * Private and empty so that StringIds is never instantiated. All access goes through the
     * static fields.
     */
    private StringIds() {
    }
}
