package com.drasania.hijrical;

public final class R {

    public static final class color {
        public static final int caldroid_black = 2131492882;
        public static final int caldroid_darker_gray = 2131492883;
        public static final int caldroid_gray = 2131492884;
        public static final int caldroid_holo_blue_dark = 2131492885;
        public static final int caldroid_holo_blue_light = 2131492886;
        public static final int caldroid_lighter_gray = 2131492887;
        public static final int caldroid_sky_blue = 2131492888;
        public static final int caldroid_transparent = 2131492889;
        public static final int caldroid_white = 2131492890;
    }

    public static final class drawable {
        public static final int blue_border_blue_bg = 2130837687;
        public static final int calendar_next_arrow = 2130837692;
        public static final int calendar_prev_arrow = 2130837693;
        public static final int cell_bg = 2130837695;
        public static final int disable_cell = 2130837724;
        public static final int ic_launcher = 2130837732;
        public static final int left_arrow = 2130837740;
        public static final int red_border = 2130837753;
        public static final int red_border_gray_bg = 2130837754;
        public static final int right_arrow = 2130837755;
    }

    public static final class layout {
        public static final int calendar_view = 2130903093;
        public static final int date_cell = 2130903103;
        public static final int date_grid_fragment = 2130903104;
    }

    public static final class style {
        public static final int AppBaseThemes = 2131361931;
        public static final int AppTheme = 2131361932;
    }

    public static final class string {
        public static final int app_name = 2131165245;
    }

    public static final class id {
        public static final int calendar_gridview = 2131558658;
        public static final int calendar_left_arrow = 2131558635;
        public static final int calendar_month_year_textview = 2131558637;
        public static final int calendar_right_arrow = 2131558638;
        public static final int calendar_title_view = 2131558634;
        public static final int calendar_tv = 2131558657;
        public static final int cell_layout = 2131558656;
        public static final int hijri_month_year_textview = 2131558636;
        public static final int months_infinite_pager = 2131558640;
        public static final int tv1 = 2131558651;
        public static final int weekday_gridview = 2131558639;
    }
}
