package com.dev.itemzteleprompter;

public final class R {

    public static final class color {
        public static int black = 2130968608;
        public static int purple_200 = 2130968651;
        public static int purple_500 = 2130968652;
        public static int purple_700 = 2130968653;
        public static int teal_200 = 2130968666;
        public static int teal_700 = 2130968667;
        public static int white = 2130968672;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131099749;
        public static int ic_launcher_foreground = 2131099750;
        public static int splash = 2131099764;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131427328;
        public static int ic_launcher_foreground = 2131427329;
        public static int ic_launcher_round = 2131427330;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131492892;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_ItemzTeleprompter = 2131558670;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131689472;
        public static int data_extraction_rules = 2131689473;

        private xml() {
        }
    }

    private R() {
    }
}
