package uni.chengyunoutapp;

public final class R {

    private R() {}

    public static final class drawable {
        public static int bus_icon = 2131230813;

        public static int icon = 2131230973;

        public static int qrcode_icon = 2131231015;

        public static int splash = 2131231052;

        public static int splash_for_android11 = 2131231053;

        private drawable() {}
    }

    public static final class string {
        public static int app_name = 2131755046;

        public static int dcloud_permission_write_external_storage_message = 2131755274;

        private string() {}
    }

    public static final class style {
        public static int DCloudActivityTheme = 2131820710;

        public static int DCloudActivityWithSPlashTheme = 2131820711;

        public static int DCloudSplashTheme = 2131820712;

        public static int DCloudTranslucentTheme = 2131820715;

        private style() {}
    }
}
