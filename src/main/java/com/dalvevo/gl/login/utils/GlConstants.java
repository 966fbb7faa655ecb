/*
 * Groups the fixed values the login module shares: integer codes for operations, statuses, request
 * codes and widgets, string tags and storage names, and arrays of size ratios. Only static fields
 * are declared, and other code compares against them or passes them to storage and layout helpers.
 * GlThirdLoginPresenter, for example, passes DatabaseValue.EFUN_FILE and MAC_LOGIN_COUNT to
 * SPUtil. Values in different groups can coincide: Ops.PHONE_LOGIN is 3 while
 * WidgetSign.PHONE_LOGIN is 1. A code is therefore only meaningful together with its group.
 */
package com.dalvevo.gl.login.utils;

public class GlConstants {
    /**
     * Each code is the previous one plus one, so the values run from 0 to 3 in declaration order.
     * Inserting a constant in the middle renumbers every constant after it.
     */
    public static class Ops{
        public static final int UPGRADE = 0;
        public static final int BIND_EMAIL = UPGRADE + 1;
        public static final int CHANGE_PWD = BIND_EMAIL + 1;
        public static final int PHONE_LOGIN = CHANGE_PWD + 1;
    }
    public static class BehaviorType{
        public static final String THIRD = "THIRD";
        public static final String EFUN_LOGIN = "EFUN_LOGIN";
        public static final String EFUN_REGISTER = "EFUN_REGISTER";

    }

    public static class SendWay{
        public static final String PHONE = "phone";
        public static final String EMAIL = "email";
    }

    /**
     * The three states are 0, 1 and 2, so a user who logged out (2) can be told apart from one who
     * never logged in (0).
     */
    public static class LoginStatus{
        public static final int NEVER_LOGIN = 0;
        public static final int HAS_LOGIN = 1;
        public static final int HAS_LOGINOUT = 2;
    }

    /**
     * All values here are different strings. Keep any new tag unique so that each tag still names
     * exactly one fragment.
     */
    public static class FragmentTag{
        public static final String CONTACT_CS_FRAGMENT = "contact_cs_fragment";
        public static final String WELCOME_FRAGMENT = "welcome_fragment";
        public static final String INDEX_FRAGMENT = "index_fragment";
        public static final String DELETE_ACCOUNT_FRAGMENT = "delete_account_fragment";
        public static final String PHONE_LOGIN_FRAGMENT = "phone_login_fragment";
        public static final String PASSWORD_RETRIEVAL_FRAGMENT = "password_retrieval_fragment";
        public static final String USER_AGREEMENT_FRAGMENT = "user_agreement_fragment";
        public static final String PASSWORD_RETRIEVAL_METHOD_FRAGMENT = "password_retrieval_method_fragment";
        public static final String PHONE_UPGRADE_FRAGMENT = "phone_upgrade_fragment";
        public static final String PHONE_REGISTER_FRAGMENT = "phone_register_fragment";
        public static final String HELP_CENTER_FRAGMENT = "help_center_fragment";
        public static final String EFUN_LOGIN_FRAGMENT = "efun_login_fragment";
        public static final String ENTER_PHONE_ACCOUNT_FRAGMENT = "enter_phone_account_fragment";
        public static final String ENTER_PHONE_PASSWORD_FRAGMENT = "enter_phone_password_fragment";
        public static final String SELECT_AREA_FRAGMENT = "select_area_fragment";
        public static final String COUNTRY_LIST_FRAGMENT = "country_list_fragment";
        public static final String BIND_EFUN_ACCOUNT_FRAGMENT = "bind_efun_account_fragment";
        public static final String BIND_PHONE_ACCOUNT_FRAGMENT = "bind_phone_account_fragment";
        public static final String EFUN_PASSWORD_RETRIEVAL_FRAGMENT = "efun_password_retrieval_fragment";
        public static final String EFUN_REGISTER_FRAGMENT = "efun_register_fragment";
        public static final String BIND_EMAIL_FRAGMENT = "bind_email_fragment";
        public static final String VERIFY_EMAIL_FRAGMENT = "verify_email_fragment";
        public static final String SHOW_BIND_INFO_FRAGMENT = "show_bind_info_fragment";
        public static final String CHOOSE_BIND_METHOD_FRAGMENT = "choose_bind_method_fragment";
        public static final String SWITCH_ACCOUNT_FRAGMENT = "switch_account_fragment";
        public static final String BIND_THIRD_FRAGMENT = "bind_third_fragment";
        public static final String CHANGE_PASSWORD_FRAGMENT = "change_password_fragment";
        public static final String SHOW_UUID_FRAGMENT = "show_fragment_fragment";


    }

    /**
     * In GlThirdLoginPresenter, EFUN_FILE is passed as the file argument and MAC_LOGIN_COUNT as
     * the key under it. Changing either string makes the code read a different entry, and counts
     * written under the old string are no longer seen.
     */
    public static class DatabaseValue {
        public static final String EFUN_MAC_USER_ID = "efun_mac_userid";
        public static final String MAC_LOGIN_COUNT = "mac_login_count";
        public static final String LOGIN_COUNT = "login_count";
        public static final String PHONE_LOGIN_PASSWORD = "phone_login_password";
        /**
         * This value is the file-name argument that GlThirdLoginPresenter hands to SPUtil.getInt
         * and SPUtil.putInt.
         */
        public static final String EFUN_FILE = "Efun.db";
        public static final String LOGIN_SESSION_TOKEN = "LOGIN_SESSION_TOKEN";
        public static final String EFUN_LOGIN_USER_ID = "EFUN_LOGIN_USER_ID";
        public static final String EFUN_LOGIN_TYPE = "EFUN_LOGIN_TYPE";
        public static final String AE_LOGIN_TYPE = "ae_login_type";
        public static final String FIRST_LOGIN_TYPE = "first_login_type";
        public static final String PHONE_REGISTER_LEFT_TIME = "phone_register_left_time";
        public static final String PHONE_REGISTER_CURRENT_TIME = "phone_register_current_time";
        public static final String EFUN_LOGIN_ACCESSTOKEN = "EFUN_LOGIN_ACCESSTOKEN";
        public static final String HMS_PLAYER_ID = "hms_player_id";
        public static final String HMS_UNION_ID = "hms_union_id";
        public static final String LOGIN_USERNAME = "login_username";
        public static final String USER_NAME = "USER_NAME";
        public static final String LOGIN_PASSWORD = "login_password";
        public static final String LOGIN_STATUS = "login_status";
        public static final String REMEMBER_EF_PASSWORD = "remember_ef_password_state";
        public static final String REMEMBER_PHONE_PASSWORD = "remember_phone_password_state";
        public static final String FACEBOOK_BUSINESS_TOKEN = "facebook_business_token";
        public static final String FACEBOOK_BUSINESS_IDS = "facebook_business_ids";
        public static final String BIND_TYPE = "bind_type";
        public static final String PHONE_NUMBER = "phone_number";
        public static final String PHONE_COUNTRY_CODE = "phone_country_code";
        public static final String HONOR_OPEN_ID = "honor_open_id";
        public static final String HONOR_UNION_ID = "honor_union_id";
        public static final String EFUN_LOGIN_INFO = "efun_login_info";
        public static final String VK_ID_TOKEN = "vk_id_token";
        public static final String IS_MAC_FIRST_LOGIN = "is_mac_first_login";

    }

    /**
     * A request code and its matching result code, 100 and 101, for the country-code selection
     * round trip.
     */
    public static class FragmentReturnCode{
        public static final int REQUEST_COUNTRY_CODE = 100;
        public static final int RESULT_COUNTRY_CODE = 101;
    }

    public static class ProcessType{
        public static final String SHOW_LOGIN_ACT = "show_login_activity";
        public static final String SWITCH_ACCOUNT = "switch_account";
        public static final String BIND_ACCOUNT = "bind_account";
        public static final String BIND_EMAIL = "bind_email";
        public static final String MODIFY_EMAIL = "modify_email";
    }

    /**
     * Request codes 30 to 33, one for each mac-related function that asks for a permission. They
     * must stay distinct so that a returned code identifies a single function.
     */
    public static class PermissionConstant{
        public static final int  REQUEST_PERMISSION_FUNCTION_MAC_LOGIN = 30;
        public static final int  REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT = 31;
        public static final int  REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT = 32;
        public static final int  REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT_BEFORE_LOGIN = 33;


    }

    /**
     * Numbering starts at 1, so 0 matches neither AGREE nor DISAGREE.
     */
    public static class UserAgreement{
        public static final int AGREE = 1;
        public static final int DISAGREE = 2;
    }

    /**
     * The two flow names differ only in their last digit: "v5-1" is the non-guest flow and "v5-2"
     * the guest flow.
     */
    public static class  LoginUiType{
        public static final String NOT_GUEST_LOGIN_FLOW="v5-1";
        public static final String IS_GUEST_LOGIN_FLOW = "v5-2";

    }

    /**
     * These fields are not final, so they are not compile-time constants and cannot be used as
     * case labels in a switch.
     */
    public static class VerifyCodePurpose {
        public static String PURPOSE_LOGIN = "LOGIN";
        public static String PURPOSE_REGISTER = "REGISTER";
        public static String PURPOSE_THIRD_LOGIN = "THIRD_LOGIN";
    }

    /**
     * The codes run from 1 to 10, in threes per widget (plain, LONG, SHORT), with PROBLEM as 10.
     * They overlap Ops values: 3 is both WidgetSign.PHONE_LOGIN_SHORT and Ops.PHONE_LOGIN.
     */
    public static class WidgetSign{
        public static final int PHONE_LOGIN = 1;
        public static final int PHONE_LOGIN_LONG = 2;
        public static final int PHONE_LOGIN_SHORT = 3;
        public static final int EFUN_LOGIN = 4;
        public static final int EFUN_LOGIN_LONG = 5;
        public static final int EFUN_LOGIN_SHORT = 6;
        public static final int HELP_CENTER = 7;
        public static final int HELP_CENTER_LONG = 8;
        public static final int HELP_CENTER_SHORT = 9;
        public static final int PROBLEM = 10;
    }
    /**
     * 控件尺寸比例，由 FixSizeUtil 按屏幕尺寸换算：
     * 下标0为占屏幕高度的比例，下标1为占屏幕宽度的比例，下标2、3为对应的宽高换算比例
     */
    public static class ViewSize{

        /**
         * In many entries indexes 2 and 3 multiply to about 1, as in LOGO_WELCOME (2.084 × 0.479 ≈
         * 0.998) and BUTTON_LOGIN (2.682 × 0.372 ≈ 0.998). This does not hold everywhere:
         * BACKGROUND uses 1.669 for both. Read each index as stored and don't derive one from the
         * other. The final modifier fixes only the array reference, so any caller can still change
         * elements, and the change is seen by every user.
         */
        public static final double[] BACKGROUND = {0.705,0.705,1.669,1.669};
        public static final double[] LOGO_WELCOME = {0.182, 0.381, 2.084, 0.479};
        public static final double[] BUTTON_LOGIN = {0.118,0.317,2.682,0.372};
        public static final double[] LOGO_INDEX = {0.146, 0.3075,2.1, 0.479};

        public static final double[] BUTTON_EFUN_LOGIN = {0.185,0.187,1,1};
        public static final double[] BUTTON_FB_LOGIN = {0.098,0.098,1,1};
        /**
         * This array has only three entries, so reading index 3 from it throws
         * ArrayIndexOutOfBoundsException.
         */
        public static final double[] DIVIDE_LINE_HORIZONTAL = {0.183,0.64,5.95};

        public static final double[] BUTTON_PROBLEM = {0.092,0.242,2.660,0.379};
        public static final double[] QUESTION_MARK ={0.054,0.042,0.769,1.365};
        public static final double[] BUTTON_BACK ={0.075,0.0411,0.75,1.882};
        public static final double[] BUTTON_BECOME_MEMBER = {0.0917, 0.211,2.659,0.385};

        public static final double[] SPINNER_COUNTRY_CODE = {0.11,0.554,2.623,0.189};
        public static final double[] INPUTVIEW_PHONE_NUMNER = {0.104,0.554,5,0.189};
        public static final double[] INVERTED_TRIANGLE = {0.05,0.0507,1,0.635};
        public static final double[] EDITTEXT_PHONE_PASSWORD = {0.104,0.554,7.74,0.1904};
        public static final double[] EDITTEXT_VERCODE = {0.104,0.554,4.58,0.1904};

        public static final double[] BUTTON_VERCODE = {0.0917,0.309,3.364,0.298};
        public static final double[] BUTTON_PASSWORD_RETRIEVAL = {0.104,0.600,7.74,0.175};

        public static final double[] ICON_PHONE = {0.0479,0.032,0.652,1.55};
        public static final double[] ICON_EMAIL = {0.0313,0.0467, 1.467,0.707};
        public static final double[] EDITTEXT_EFUN_VERCODE = {0.178,0.277,0.321,0.381};
        public static final double[]  BUTTON_EFUN_VERCODE_REFRESH= {0.0254,0.0395,0.857,0.857};

        public static final double[] CIRCLE_BUTTON = {0.254,0.257,1,1};
        public static final double[] BUTTON_SHOW_HIDE = {0.0354,0.0515,1.588,0.656};
        public static final double[] BUTTON_CLEAR = {0.0278,0.0314,1,1};

        /**
         * Unlike its neighbours this field is not final, so the array reference itself can be
         * replaced at run time as well as its elements.
         */
        public static double[] MASK_MAIN_LAYOUT = {0.8,0.8,1.34,1.34};
        public static final double[] MASK_TIME_LEFT = {0.12,0.04,2.5,3};
        public static final double[] MASK_BUTTON = {0.125,0.36,3,0.333};

    }
    /**
     * These arrays have the same length and naming as ViewSize but hold a separate set of ratios.
     * BUTTON_PROBLEM, QUESTION_MARK and BUTTON_BACK carry the same numbers as in ViewSize, while
     * BACKGROUND and LOGO_INDEX differ.
     */
    public static class ViewSizeUi5{
        public static final double[] BACKGROUND = {0.9,0.85,1, 1.08};
        public static final double[] LOGO_INDEX = {0.117, 0.246,2.1, 0.479};
        public static final double[] BUTTON_EFUN_LOGIN = {0.11,0.11,1,1};
        /**
         * Like the ViewSize divider, this array has only three entries, so index 3 does not exist.
         */
        public static final double[] DIVIDE_LINE_HORIZONTAL = {0.135,0.762,5.95};

        public static final double[] BUTTON_PROBLEM = {0.092,0.242,2.660,0.379};
        /**
         * BUTTON_HELP, QUESTION_PIC and ROUND_EMAIL exist only in this group and have no
         * counterpart in ViewSize.
         */
        public static final double[] BUTTON_HELP = {0.0936,0.194,1.862,0.265};
        public static final double[] QUESTION_MARK ={0.054,0.042,0.769,1.365};
        public static final double[] QUESTION_PIC ={0.081,0.063,0.769,1.365};
        public static final double[] BUTTON_BACK ={0.075,0.0411,0.75,1.882};
        public static final double[] BUTTON_BECOME_MEMBER = {0.0917, 0.211,2.659,0.385};

        public static final double[] SPINNER_COUNTRY_CODE = {0.112,0.665,2.5,0.161};
        public static final double[] INPUTVIEW_PHONE_NUMNER = {0.106,0.665,3.913,0.161};
        public static final double[] INVERTED_TRIANGLE = {0.05,0.0507,1,0.835};
        public static final double[] EDITTEXT_PHONE_PASSWORD = {0.104,0.554,7.74,0.1904};
        public static final double[] EDITTEXT_VERCODE = {0.104,0.665,3.48,0.162};

        public static final double[] BUTTON_VERCODE = {0.0917,0.309,3.364,0.298};
        public static final double[] BUTTON_PASSWORD_RETRIEVAL = {0.104,0.6,6.58,0.149};

        public static final double[] ICON_PHONE = {0.0479,0.032,0.652,1.55};
        public static final double[] ICON_EMAIL = {0.0313,0.0467, 1.467,0.707};

        public static final double[] CIRCLE_BUTTON = {0.254,0.257,1,1};
        public static final double[] BUTTON_SHOW_HIDE = {0.0354,0.0515,1.588,0.656};
        public static final double[] BUTTON_CLEAR = {0.0278,0.0314,1,1};
        public static final double[] ROUND_EMAIL = {0.12,0.12,1,1};
    }
}
