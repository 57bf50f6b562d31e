package com.galnevia.www.p31sedemo;

public final class R {
    public static final class array {
        public static final int cameraResolutions = 2130903040;
        public static final int cameraResolutions_value = 2130903041;
    }

    public static final class color {
        public static final int button_selected = 2131099732;
        public static final int button_unselected = 2131099733;
        public static final int chat_title_name = 2131099832;
        public static final int info_panel_bg = 2131099900;
        public static final int sub_transparent = 2131099961;
        public static final int title_bg = 2131099995;
        public static final int traffic_bg = 2131100000;
        public static final int traffic_data = 2131100001;
        public static final int traffic_txt = 2131100002;
        public static final int transparent = 2131100003;
        public static final int white = 2131100024;
        public static final int window_bg = 2131100025;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165258;
        public static final int activity_vertical_margin = 2131165259;
    }

    public static final class id {
        public static final int BandwithBarCurrentnum = 2131296275;
        public static final int DelayBarCurrentnum = 2131296279;
        public static final int DestAddress = 2131296280;
        public static final int FrameRateBar = 2131296282;
        public static final int FrameRateCurrentValue = 2131296283;
        public static final int RecordMode = 2131296293;
        public static final int bandwidthsetting = 2131296412;
        public static final int cameraResolution_spinner = 2131296486;
        public static final int delayBar = 2131296616;
        public static final int imageView = 2131296898;
        public static final int recordclock = 2131297339;
        public static final int recordclock_landscape = 2131297340;
        public static final int surface_view = 2131297571;
        public static final int textView = 2131297624;
    }

    public static final class layout {
        public static final int activity_index = 2131427383;
        public static final int activity_main = 2131427396;
        public static final int activity_setting = 2131427416;
    }

    public static final class menu {
        public static final int menu_refresh = 2131492878;
    }

    public static final class mipmap {
        public static final int align_justify_25 = 2131558400;
        public static final int align_justify_50 = 2131558401;
        public static final int green = 2131558405;
        public static final int green_1 = 2131558406;
        public static final int ic_launcher = 2131558410;
        public static final int logo_256 = 2131558414;
        public static final int logo_360 = 2131558415;
        public static final int logo_512 = 2131558416;
        public static final int medium_volume_25 = 2131558417;
        public static final int medium_volume_50 = 2131558418;
        public static final int record_48 = 2131558420;
        public static final int record_64 = 2131558421;
        public static final int record_72 = 2131558422;
        public static final int red = 2131558423;
        public static final int red_1 = 2131558424;
        public static final int rotation = 2131558425;
        public static final int rotation24 = 2131558426;
        public static final int rotation32 = 2131558427;
        public static final int rotation48 = 2131558428;
        public static final int settings_25 = 2131558429;
        public static final int settings_50 = 2131558430;
        public static final int shape = 2131558433;
        public static final int stop_48 = 2131558434;
        public static final int stop_64 = 2131558435;
        public static final int stop_72 = 2131558436;
        public static final int switch_camera_32 = 2131558437;
        public static final int switch_camera_50 = 2131558438;
        public static final int torchoff_64 = 2131558439;
        public static final int torchoff_72 = 2131558440;
        public static final int torchon_64 = 2131558441;
        public static final int torchon_72 = 2131558442;
    }

    public static final class string {
        public static final int action_settings = 2131689646;
        public static final int app_name = 2131689660;
        public static final int default_resolution = 2131689794;
        public static final int start_record = 2131690622;
        public static final int toggleRecordingOff = 2131690748;
        public static final int toggleRecordingOn = 2131690749;
        public static final int toggleTorchAuto = 2131690750;
        public static final int toggleTorchOff = 2131690751;
        public static final int toggleTorchOn = 2131690752;
    }

    public static final class style {
        public static final int AppTheme = 2131755024;
        public static final int CustomWindowTitleText = 2131755196;
    }

    public static final class xml {
        public static final int preference_header = 2131886080;
        public static final int preference_settings = 2131886081;
    }
}
