package com.huawei.agconnect.auth.huawei;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int hwid_button_theme = 0x7f0401fb;
        public static final int hwid_color_policy = 0x7f0401fc;
        public static final int hwid_corner_radius = 0x7f0401fd;

        private attr() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 0x7f06009c;
        public static final int emui_color_gray_10 = 0x7f06009d;
        public static final int emui_color_gray_7 = 0x7f06009e;
        public static final int hwid_auth_button_color_black = 0x7f060102;
        public static final int hwid_auth_button_color_blue = 0x7f060103;
        public static final int hwid_auth_button_color_border = 0x7f060104;
        public static final int hwid_auth_button_color_gray = 0x7f060105;
        public static final int hwid_auth_button_color_red = 0x7f060106;
        public static final int hwid_auth_button_color_text_black = 0x7f060107;
        public static final int hwid_auth_button_color_text_white = 0x7f060108;
        public static final int hwid_auth_button_color_white = 0x7f060109;
        public static final int upsdk_color_gray_1 = 0x7f060192;
        public static final int upsdk_color_gray_10 = 0x7f060193;
        public static final int upsdk_color_gray_7 = 0x7f060194;

        private color() {
        }
    }

    public static final class dimen {
        public static final int upsdk_margin_l = 0x7f070278;
        public static final int upsdk_margin_m = 0x7f070279;
        public static final int upsdk_margin_xs = 0x7f07027a;
        public static final int upsdk_master_body_2 = 0x7f07027b;
        public static final int upsdk_master_subtitle = 0x7f07027c;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int hwid_auth_button_background = 0x7f080117;
        public static final int hwid_auth_button_normal = 0x7f080118;
        public static final int hwid_auth_button_round_black = 0x7f080119;
        public static final int hwid_auth_button_round_normal = 0x7f08011a;
        public static final int hwid_auth_button_round_white = 0x7f08011b;
        public static final int hwid_auth_button_white = 0x7f08011c;
        public static final int upsdk_cancel_bg = 0x7f0801cd;
        public static final int upsdk_cancel_normal = 0x7f0801ce;
        public static final int upsdk_cancel_pressed_bg = 0x7f0801cf;
        public static final int upsdk_third_download_bg = 0x7f0801d0;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action = 0x7f0a0032;
        public static final int allsize_textview = 0x7f0a005d;
        public static final int appsize_textview = 0x7f0a0067;
        public static final int cancel_bg = 0x7f0a00ab;
        public static final int cancel_imageview = 0x7f0a00ad;
        public static final int content_layout = 0x7f0a00dd;
        public static final int content_textview = 0x7f0a00de;
        public static final int divider = 0x7f0a010f;
        public static final int download_info_progress = 0x7f0a0116;
        public static final int enable_service_text = 0x7f0a0126;
        public static final int hms_message_text = 0x7f0a01ba;
        public static final int hms_progress_bar = 0x7f0a01bb;
        public static final int hms_progress_text = 0x7f0a01bc;
        public static final int hwid_button_theme_full_title = 0x7f0a01c2;
        public static final int hwid_button_theme_no_title = 0x7f0a01c3;
        public static final int hwid_color_policy_black = 0x7f0a01c4;
        public static final int hwid_color_policy_blue = 0x7f0a01c5;
        public static final int hwid_color_policy_gray = 0x7f0a01c6;
        public static final int hwid_color_policy_red = 0x7f0a01c7;
        public static final int hwid_color_policy_white = 0x7f0a01c8;
        public static final int hwid_color_policy_white_with_border = 0x7f0a01c9;
        public static final int hwid_corner_radius_large = 0x7f0a01ca;
        public static final int hwid_corner_radius_medium = 0x7f0a01cb;
        public static final int hwid_corner_radius_small = 0x7f0a01cc;
        public static final int name_layout = 0x7f0a028a;
        public static final int name_textview = 0x7f0a028b;
        public static final int scroll_layout = 0x7f0a0332;
        public static final int size_layout = 0x7f0a0355;
        public static final int third_app_dl_progress_text = 0x7f0a03a4;
        public static final int third_app_dl_progressbar = 0x7f0a03a5;
        public static final int third_app_warn_text = 0x7f0a03a6;
        public static final int version_layout = 0x7f0a0438;
        public static final int version_textview = 0x7f0a0439;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 0x7f0d001f;
        public static final int hms_download_progress = 0x7f0d0082;
        public static final int upsdk_app_dl_progress_dialog = 0x7f0d012a;
        public static final int upsdk_ota_update_view = 0x7f0d012b;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f12005a;
        public static final int hms_abort = 0x7f120199;
        public static final int hms_abort_message = 0x7f12019a;
        public static final int hms_bindfaildlg_message = 0x7f12019b;
        public static final int hms_bindfaildlg_title = 0x7f12019c;
        public static final int hms_cancel = 0x7f12019d;
        public static final int hms_check_failure = 0x7f12019e;
        public static final int hms_checking = 0x7f12019f;
        public static final int hms_confirm = 0x7f1201a0;
        public static final int hms_download_failure = 0x7f1201a1;
        public static final int hms_download_no_space = 0x7f1201a2;
        public static final int hms_download_retry = 0x7f1201a3;
        public static final int hms_downloading_loading = 0x7f1201a4;
        public static final int hms_install = 0x7f1201a5;
        public static final int hms_install_message = 0x7f1201a6;
        public static final int hms_retry = 0x7f1201aa;
        public static final int hms_update = 0x7f1201ab;
        public static final int hms_update_continue = 0x7f1201ac;
        public static final int hms_update_message = 0x7f1201ad;
        public static final int hms_update_message_new = 0x7f1201ae;
        public static final int hms_update_nettype = 0x7f1201af;
        public static final int hms_update_title = 0x7f1201b0;
        public static final int hwid_huawei_login_button_text = 0x7f1201ba;
        public static final int upsdk_app_download_info_new = 0x7f1202f7;
        public static final int upsdk_app_download_installing = 0x7f1202f8;
        public static final int upsdk_app_size = 0x7f1202f9;
        public static final int upsdk_app_version = 0x7f1202fa;
        public static final int upsdk_appstore_install = 0x7f1202fb;
        public static final int upsdk_apptouch_store_url = 0x7f1202fc;
        public static final int upsdk_cancel = 0x7f1202fd;
        public static final int upsdk_checking_update_prompt = 0x7f1202fe;
        public static final int upsdk_choice_update = 0x7f1202ff;
        public static final int upsdk_detail = 0x7f120300;
        public static final int upsdk_getting_message_fail_prompt_toast = 0x7f120301;
        public static final int upsdk_mobile_dld_warn = 0x7f120302;
        public static final int upsdk_no_available_network_prompt_toast = 0x7f120303;
        public static final int upsdk_ota_app_name = 0x7f120304;
        public static final int upsdk_ota_cancel = 0x7f120305;
        public static final int upsdk_ota_force_cancel_new = 0x7f120306;
        public static final int upsdk_ota_notify_updatebtn = 0x7f120307;
        public static final int upsdk_ota_title = 0x7f120308;
        public static final int upsdk_storage_utils = 0x7f120309;
        public static final int upsdk_store_url = 0x7f12030a;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f12030b;
        public static final int upsdk_third_app_dl_install_failed = 0x7f12030c;
        public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f12030d;
        public static final int upsdk_update_check_no_new_version = 0x7f12030e;

        private string() {
        }
    }

    public static final class styleable {
        public static final int HuaweiIdAuthButton_hwid_button_theme = 0;
        public static final int HuaweiIdAuthButton_hwid_color_policy = 1;
        public static final int HuaweiIdAuthButton_hwid_corner_radius = 2;
        public static final int[] HuaweiIdAuthButton = {0x7f0401fb, 0x7f0401fc, 0x7f0401fd};

        private styleable() {
        }
    }
}
