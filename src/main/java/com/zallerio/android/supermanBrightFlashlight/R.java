package com.zallerio.android.supermanBrightFlashlight;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int appwidget_bg=0x7f020000;
        public static final int appwidget_button_center=0x7f020001;
        public static final int appwidget_inner_focus_c=0x7f020002;
        public static final int appwidget_inner_press_c=0x7f020003;
        public static final int background=0x7f020004;
        public static final int brightest_button_selector=0x7f020005;
        public static final int brightest_normal=0x7f020006;
        public static final int brightest_pressed=0x7f020007;
        public static final int btn_normal=0x7f020008;
        public static final int btn_pressed=0x7f020009;
        public static final int bulbswitch=0x7f02000a;
        public static final int ic_launcher=0x7f02000b;
        public static final int lamp=0x7f02000c;
        public static final int lamp_opts=0x7f02000d;
        public static final int light_button_selector=0x7f02000e;
        public static final int light_normal=0x7f02000f;
        public static final int light_pressed=0x7f020010;
        public static final int off=0x7f020011;
        public static final int on=0x7f020012;
        public static final int r_roud=0x7f020013;
        public static final int spot_light=0x7f020014;
        public static final int transperent=0x7f020015;
        public static final int wall1=0x7f020016;
        public static final int wall10=0x7f020017;
        public static final int wall12=0x7f020018;
        public static final int wall3=0x7f020019;
        public static final int wall4=0x7f02001a;
        public static final int wall6=0x7f02001b;
        public static final int wall8=0x7f02001c;
    }
    public static final class id {
        public static final int adID=0x7f08000b;
        public static final int adId=0x7f080002;
        public static final int brightestButton=0x7f080009;
        public static final int button=0x7f08000e;
        public static final int coloredScreen=0x7f080000;
        public static final int header=0x7f080003;
        public static final int lampOptn=0x7f080004;
        public static final int lightButton=0x7f080008;
        public static final int mainLayout=0x7f080006;
        public static final int mySettings=0x7f08000f;
        public static final int options=0x7f080001;
        public static final int policeOptn=0x7f080005;
        public static final int shutOffOptions=0x7f08000c;
        public static final int soundOnOff=0x7f08000d;
        public static final int third=0x7f080007;
        public static final int toggleLED=0x7f08000a;
    }
    public static final class layout {
        public static final int coloredflashlight=0x7f030000;
        public static final int flashoptions=0x7f030001;
        public static final int main=0x7f030002;
        public static final int mysettings=0x7f030003;
        public static final int widget_layout=0x7f030004;
    }
    public static final class menu {
        public static final int settingmenu=0x7f070000;
    }
    public static final class raw {
        public static final int camera_rewind=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
        public static final int no_camera=0x7f060002;
        public static final int no_flash=0x7f060003;
    }
    public static final class xml {
        public static final int flashlight_appwidget_info=0x7f040000;
    }
}
