package com.devspark.sidenavigation;

public final class R {
    public static final class anim {
        public static final int side_navigation_fade_in = 2130968576;
        public static final int side_navigation_fade_out = 2130968577;
        public static final int side_navigation_in_from_left = 2130968578;
        public static final int side_navigation_in_from_right = 2130968579;
        public static final int side_navigation_out_to_left = 2130968580;
        public static final int side_navigation_out_to_right = 2130968581;
    }

    public static final class color {
        public static final int side_navigation_background = 2131165195;
        public static final int side_navigation_item_text_color = 2131165198;
        public static final int side_navigation_list_divider_color = 2131165197;
        public static final int side_navigation_outside_background = 2131165196;
    }

    public static final class dimen {
        public static final int side_navigation_item_image_height = 2131099680;
        public static final int side_navigation_item_image_padding = 2131099682;
        public static final int side_navigation_item_image_width = 2131099681;
        public static final int side_navigation_item_padding_leftright = 2131099679;
        public static final int side_navigation_item_padding_topbottom = 2131099678;
        public static final int side_navigation_item_text_padding_left = 2131099684;
        public static final int side_navigation_item_text_size = 2131099683;
        public static final int side_navigation_width = 2131099677;
    }

    public static final class drawable {
        public static final int side_navigation_shadow_left = 2130837691;
        public static final int side_navigation_shadow_right = 2130837692;
    }

    public static final class id {
        public static final int shadow = 2131493000;
        public static final int side_navigation_item_icon = 2131492995;
        public static final int side_navigation_item_text = 2131492996;
        public static final int side_navigation_listview = 2131492999;
        public static final int side_navigation_menu = 2131492998;
        public static final int side_navigation_outside_view = 2131492997;
    }

    public static final class layout {
        public static final int side_navigation_item = 2130903089;
        public static final int side_navigation_left = 2130903090;
        public static final int side_navigation_right = 2130903091;
    }

}
