package com.g.gysdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int gy_anim_loading = 2130772013;
        public static int umcsdk_anim_loading = 2130772018;

        private anim() {
        }
    }

    public static final class attr {
        public static int gtGif = 2130903271;
        public static int gtGifViewStyle = 2130903272;
        public static int gtPaused = 2130903273;

        private attr() {
        }
    }

    public static final class dimen {
        public static int umcsdk_btn_height = 2131099900;
        public static int umcsdk_capaids_margin = 2131099901;
        public static int umcsdk_dimen_eight = 2131099902;
        public static int umcsdk_dimen_fifteen = 2131099903;
        public static int umcsdk_dimen_ten = 2131099904;
        public static int umcsdk_dimen_twenty = 2131099905;
        public static int umcsdk_font_eighteen = 2131099906;
        public static int umcsdk_font_eleven = 2131099907;
        public static int umcsdk_font_fourteen = 2131099908;
        public static int umcsdk_font_seventeen = 2131099909;
        public static int umcsdk_font_sixteen = 2131099910;
        public static int umcsdk_font_ten = 2131099911;
        public static int umcsdk_font_thirteen = 2131099912;
        public static int umcsdk_font_twenteen = 2131099913;
        public static int umcsdk_loginbtn_left = 2131099914;
        public static int umcsdk_loginbtn_margin = 2131099915;
        public static int umcsdk_min_width = 2131099916;
        public static int umcsdk_mobilelogo_margin = 2131099917;
        public static int umcsdk_padding_account = 2131099918;
        public static int umcsdk_padding_container = 2131099919;
        public static int umcsdk_server_checkbox_size = 2131099920;
        public static int umcsdk_server_clause_margin = 2131099921;
        public static int umcsdk_smscode_login_margin = 2131099922;
        public static int umcsdk_smscode_margin = 2131099923;
        public static int umcsdk_title_height = 2131099924;
        public static int umcsdk_version_margin = 2131099925;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int dialog_loading = 2131165970;
        public static int gy_load_dot_white = 2131165998;
        public static int gy_logo = 2131165999;
        public static int gy_one_login_bg = 2131166000;
        public static int gy_one_login_btn_normal = 2131166001;
        public static int gy_one_login_checked = 2131166002;
        public static int gy_one_login_ic_chevron_left_black = 2131166003;
        public static int gy_one_login_unchecked = 2131166004;
        public static int loading = 2131167199;
        public static int umcsdk_check_image = 2131167514;
        public static int umcsdk_exception_bg = 2131167515;
        public static int umcsdk_exception_icon = 2131167516;
        public static int umcsdk_get_smscode_btn_bg = 2131167517;
        public static int umcsdk_load_complete_w = 2131167518;
        public static int umcsdk_load_dot_white = 2131167519;
        public static int umcsdk_login_btn_bg = 2131167520;
        public static int umcsdk_login_btn_normal = 2131167521;
        public static int umcsdk_login_btn_press = 2131167522;
        public static int umcsdk_login_btn_unable = 2131167523;
        public static int umcsdk_mobile_logo = 2131167524;
        public static int umcsdk_return_bg = 2131167525;
        public static int umcsdk_shape_input = 2131167526;
        public static int umcsdk_sms_normal = 2131167527;
        public static int umcsdk_sms_press = 2131167528;
        public static int umcsdk_sms_unable = 2131167529;
        public static int umcsdk_toast_bg = 2131167530;
        public static int umcsdk_uncheck_image = 2131167531;

        private drawable() {
        }
    }

    public static final class id {
        public static int gy_e_login_animate_surface_view = 2131231082;
        public static int gy_e_login_bg_layout = 2131231083;
        public static int gy_e_login_brand = 2131231084;
        public static int gy_e_login_check = 2131231085;
        public static int gy_e_login_fr_nav = 2131231086;
        public static int gy_e_login_logo = 2131231087;
        public static int gy_e_login_main_layout = 2131231088;
        public static int gy_e_login_nav_back = 2131231089;
        public static int gy_e_login_nav_layout = 2131231090;
        public static int gy_e_login_nav_title = 2131231091;
        public static int gy_e_login_number_tv = 2131231092;
        public static int gy_e_login_param_tv = 2131231093;
        public static int gy_e_login_privacy_ll = 2131231094;
        public static int gy_e_login_submit_gif = 2131231095;
        public static int gy_e_login_submit_iv = 2131231096;
        public static int gy_e_login_submit_layout = 2131231097;
        public static int gy_e_login_submit_tv = 2131231098;
        public static int gy_e_login_switch_tv = 2131231099;
        public static int gy_e_login_web = 2131231100;
        public static int gy_e_login_web_bg_layout = 2131231101;

        private id() {
        }
    }

    public static final class layout {
        public static int gy_activity_e_login = 2131427447;
        public static int gy_activity_e_login_web = 2131427448;
        public static int gy_e_login_nav = 2131427449;
        public static int gy_progress_dialog = 2131427450;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131689519;
        public static int umcsdk_account_login = 2131689974;
        public static int umcsdk_account_name = 2131689975;
        public static int umcsdk_auto_login = 2131689976;
        public static int umcsdk_auto_login_ing = 2131689977;
        public static int umcsdk_capability = 2131689978;
        public static int umcsdk_capaids_text = 2131689979;
        public static int umcsdk_cmcc_wap = 2131689981;
        public static int umcsdk_cmcc_wifi = 2131689982;
        public static int umcsdk_get = 2131689983;
        public static int umcsdk_get_sms_code = 2131689984;
        public static int umcsdk_getphonenumber_timeout = 2131689985;
        public static int umcsdk_getsmscode_failure = 2131689986;
        public static int umcsdk_hint_passwd = 2131689987;
        public static int umcsdk_hint_username = 2131689988;
        public static int umcsdk_local_mobile = 2131689989;
        public static int umcsdk_login = 2131689990;
        public static int umcsdk_login_account_info_expire = 2131689991;
        public static int umcsdk_login_failure = 2131689992;
        public static int umcsdk_login_ing = 2131689993;
        public static int umcsdk_login_limit = 2131689994;
        public static int umcsdk_login_other_number = 2131689995;
        public static int umcsdk_login_owner_number = 2131689996;
        public static int umcsdk_login_success = 2131689997;
        public static int umcsdk_network_error = 2131689998;
        public static int umcsdk_oauth_version_name = 2131689999;
        public static int umcsdk_openapi_error = 2131690000;
        public static int umcsdk_other_wap = 2131690001;
        public static int umcsdk_other_wifi = 2131690002;
        public static int umcsdk_permission = 2131690003;
        public static int umcsdk_permission_no = 2131690004;
        public static int umcsdk_permission_ok = 2131690005;
        public static int umcsdk_permission_tips = 2131690006;
        public static int umcsdk_phonenumber_failure = 2131690007;
        public static int umcsdk_pref_about = 2131690008;
        public static int umcsdk_pref_item1 = 2131690009;
        public static int umcsdk_pref_item2 = 2131690010;
        public static int umcsdk_pref_value1 = 2131690011;
        public static int umcsdk_pref_value2 = 2131690012;
        public static int umcsdk_sms_login = 2131690013;
        public static int umcsdk_smscode_error = 2131690014;
        public static int umcsdk_smscode_wait_time = 2131690015;
        public static int umcsdk_smslogin_failure = 2131690016;
        public static int umcsdk_sure = 2131690017;
        public static int umcsdk_switch_account = 2131690018;
        public static int umcsdk_verify_identity = 2131690019;
        public static int umcsdk_version_name = 2131690020;

        private string() {
        }
    }

    public static final class style {
        public static int gtWidget_GifView = 2131755413;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] gtCustomTheme = { 2130903272 };
        public static int gtCustomTheme_gtGifViewStyle = 0;
        public static int[] gtGifView = { 2130903271, 2130903273 };
        public static int gtGifView_gtGif = 0;
        public static int gtGifView_gtPaused = 1;

        private styleable() {
        }
    }
}
