package com.talnora.eud3;

public final class R {
    private R() {}

    public static final class drawable {
        public static int efun_login_mask_next = 2131230954;
        public static int efun_login_mask_portrait = 2131230955;
        public static int efun_login_mask_refresh = 2131230956;
        public static int ic_launcher = 2131230986;
        public static int load_image = 2131230994;
        public static int ty_jump = 2131231040;

        private drawable() {}
    }

    public static final class id {
        public static int fun_error_page_back_game_btn = 2131296551;
        public static int fun_error_page_btn = 2131296552;
        public static int fun_error_page_head_relativelayout = 2131296553;
        public static int fun_error_page_hint_msg_tv = 2131296554;
        public static int fun_error_page_linearlayout = 2131296555;

        private id() {}
    }

    public static final class layout {
        public static int fun_error_page = 2131492949;
        public static int splash_activity = 2131493033;

        private layout() {}
    }

    public static final class mipmap {
        public static int fun_error_page = 2131558400;
        public static int fun_error_page_bg = 2131558401;
        public static int fun_top_bg = 2131558402;
        public static int fun_top_button_default = 2131558403;
        public static int ic_launcher = 2131558404;

        private mipmap() {}
    }

    public static final class string {
        public static int ZENVOVO_CHANNEL_TEST = 2131755008;
        public static int ZENVOVO_LOGIN_FLAG_TEST = 2131755009;
        public static int ZENVOVO_NOT_LOGIN_FLAG_TEST = 2131755010;
        public static int app_name = 2131755044;
        public static int audioSettingStr = 2131755046;
        public static int audioStr = 2131755047;
        public static int buglyAPPID = 2131755050;
        public static int ensureExit = 2131755724;
        public static int zenvovo_checknetwork = 2131756094;
        public static int zenvovo_delaypay = 2131756095;
        public static int zenvovo_getorderfail = 2131756096;
        public static int zenvovo_networkerror = 2131756097;
        public static int zenvovo_pay_maxnum_error = 2131756098;
        public static int zenvovo_startpay = 2131756099;
        public static int zenvovo_submitfail = 2131756100;
        public static int zenvovo_tip = 2131756101;
        public static int game_view_content_description = 2131756102;
        public static int jumpVideo = 2131756130;
        public static int permission1 = 2131756240;
        public static int permission2 = 2131756241;
        public static int permission3 = 2131756242;
        public static int permission4 = 2131756243;
        public static int permission5 = 2131756244;
        public static int permission6 = 2131756245;
        public static int permission7 = 2131756246;
        public static int pushText10 = 2131756428;
        public static int pushText8 = 2131756429;
        public static int pushText9 = 2131756430;
        public static int settingTip = 2131756611;

        private string() {}
    }

    public static final class style {
        public static int BaseUnityTheme = 2131820814;
        public static int UnityThemeSelector = 2131821290;
        public static int UnityThemeSelector_Translucent = 2131821291;

        private style() {}
    }

    public static final class xml {
        public static int network_security_config = 2131951619;

        private xml() {}
    }
}
