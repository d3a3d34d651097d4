package com.motorola.motolights;

public final class R {
    private R() {
    }

    public static final class array {
        public static int call_light_blocked_packages = 2130903040;
        public static int notif_light_blocked_packages = 2130903041;
        public static int notification_blocked_packages = 2130903042;

        private array() {
        }
    }

    public static final class bool {
        public static int battery_light_allowed = 2131034114;

        private bool() {
        }
    }

    public static final class color {
        public static int colorAccent = 2131099694;
        public static int colorPrimary = 2131099695;
        public static int colorPrimaryDark = 2131099696;
        public static int edge_light_battery_low = 2131099739;
        public static int edge_light_battery_normal = 2131099740;
        public static int edge_light_color = 2131099741;
        public static int ic_launcher_moto_lights_background = 2131099748;
        public static int ic_moto_lights_monochrome_background = 2131099749;

        private color() {
        }
    }

    public static final class dimen {
        public static int gradient_constant = 2131165331;
        public static int gradient_power = 2131165332;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_moto_icon_edge_lights_foreground = 2131230826;
        public static int ic_moto_lights_monochrome_foreground = 2131230827;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_moto_icon_edge_lights = 2131558400;
        public static int ic_moto_icon_edge_lights_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int edge_lights_alarm = 2131689472;
        public static int edge_lights_call = 2131689473;
        public static int edge_lights_notification = 2131689474;
        public static int edge_lights_regular_charging = 2131689475;
        public static int edge_lights_reverse_charging = 2131689476;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131755035;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820552;

        private style() {
        }
    }

    public static final class xml {
        public static int data_extraction_rules = 2131951616;

        private xml() {
        }
    }
}
