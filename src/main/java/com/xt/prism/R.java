package com.xt.prism;

public final class R {
    public static final class drawable {
        public static final int dnegluqq=0x7f020002;
        public static final int dnegluweixin=0x7f020003;
        public static final int qk_game_load01=0x7f020005;
        public static final int qk_game_load02=0x7f020006;
        public static final int qk_game_load03=0x7f020007;
        public static final int qk_game_load04=0x7f020008;
        public static final int qk_game_load05=0x7f020009;
        public static final int qk_game_load06=0x7f02000a;
        public static final int qk_game_load07=0x7f02000b;
        public static final int qk_game_load08=0x7f02000c;
        public static final int qk_game_loadbg=0x7f02000d;
        public static final int qk_game_loading=0x7f02000e;
    }
    public static final class id {
        public static final int qk_img_loading=0x7f060006;
        public static final int login_qq=0x7f060007;
        public static final int login_wx=0x7f060008;
    }
    public static final class layout {
        public static final int qk_game_view_loading=0x7f030003;
        public static final int tengxun_login=0x7f030004;
    }
    public static final class style {
        public static final int qk_game_style_loading=0x7f040000;
    }
}
