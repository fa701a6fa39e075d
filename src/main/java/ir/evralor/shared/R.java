package ir.evralor.shared;

public final class R {
    private R() {}

    public static final class color {
        public static int dark_bg = 0x7F040004;
        public static int surface_dark = 0x7F040008;
        private color() {}
    }

    public static final class drawable {
        public static int robo_logo = 0x7F060029;
        public static int loading = 0x7F06001B;
        public static int adaptive_icon = 0x7F060001;
        public static int ic_aparat = 0x7F060004;
        public static int ic_discord = 0x7F06000B;
        public static int ic_games = 0x7F06000C;
        public static int ic_home = 0x7F06000D;
        public static int ic_instagram = 0x7F06000E;
        public static int ic_log = 0x7F06000F;
        public static int ic_receive = 0x7F060010;
        public static int ic_refresh = 0x7F060011;
        public static int ic_send = 0x7F060012;
        public static int ic_servers = 0x7F060013;
        public static int ic_settings = 0x7F060014;
        public static int ic_telegram = 0x7F060015;
        public static int ic_update = 0x7F060016;
        public static int ic_web = 0x7F060018;
        public static int ic_wifi = 0x7F060019;
        private drawable() {}
    }
}
