package com.syvora.sdk;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int black = 2131099682;
        public static int purple_200 = 2131100403;
        public static int purple_500 = 2131100404;
        public static int purple_700 = 2131100405;
        public static int teal_200 = 2131100419;
        public static int teal_700 = 2131100420;
        public static int white = 2131100437;
    }

    public static final class dimen {
        private dimen() {}
        public static int close_margin = 2131165273;
        public static int close_size = 2131165274;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_popup_close = 2131231075;
    }

    public static final class id {
        private id() {}
        public static int ng_web_view = 2131296677;
    }

    public static final class layout {
        private layout() {}
        public static int activity_web_view = 2131492892;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131820865;
        public static int cancel = 2131820881;
        public static int close = 2131820912;
        public static int error_server_general_loginRestriction_title = 2131820939;
        public static int error_server_manual_account_loginRestriction_title = 2131820940;
        public static int error_server_maxSessionTime_text = 2131820941;
        public static int error_server_maxSessionTime_title = 2131820942;
        public static int geolocation_error_message = 2131820971;
        public static int geolocation_error_title = 2131820972;
        public static int message_old_web_view = 2131821027;
        public static int ok = 2131821090;
        public static int option_browse_document = 2131821091;
        public static int option_take_photo = 2131821092;
        public static int permission_location_rationale = 2131821098;
        public static int preliminary_message = 2131821099;
        public static int requires_camera_permission = 2131821104;
        public static int requires_write_permission = 2131821105;
        public static int settings = 2131821113;
        public static int update = 2131821134;
        public static int upload_document_title = 2131821135;
    }

    public static final class style {
        private style() {}
        public static int Theme_AppCompat_Dialog = 2131886643;
        public static int Theme_AppCompat_WebView = 2131886656;
        public static int Theme_SyvoraSDK = 2131886751;
    }

    public static final class xml {
        private xml() {}
        public static int file_paths = 2132017154;
    }
}
