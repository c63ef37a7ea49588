/*
 * Fixed int identifiers grouped into nested classes named by kind. Nothing in this file computes
 * them or acts on them; they are plain values for other code. The only internal links are in
 * Styleable: its arrays repeat Attr values by number, and its index constants point into those
 * arrays, so Attr, the arrays and the indices must change together.
 */
package app.network;

public final class ResourceIds {


    /**
     * Every value here also appears, by number rather than by reference, in a Styleable array:
     * alpha in ColorStateListItem, the six fontProvider values in FontFamily, and font, fontStyle,
     * fontWeight, fontVariationSettings and ttcIndex in FontFamilyFont. Changing one here without
     * the matching array entry breaks that pairing.
     */
    public final static class Attr {


        public static final int alpha = 2130772366;


        public static final int font = 2130772463;


        public static final int fontProviderAuthority = 2130772456;


        public static final int fontProviderCerts = 2130772459;


        public static final int fontProviderFetchStrategy = 2130772460;


        public static final int fontProviderFetchTimeout = 2130772461;


        public static final int fontProviderPackage = 2130772457;


        public static final int fontProviderQuery = 2130772458;


        public static final int fontStyle = 2130772462;


        public static final int fontVariationSettings = 2130772465;


        public static final int fontWeight = 2130772464;


        public static final int ttcIndex = 2130772466;

    }


    /**
     * From here down to Styleable, no value appears in any Styleable array or anywhere else in
     * this file, so each constant stands alone and can be edited without touching the others.
     */
    public final static class Color2 {


        public static final int notification_action_color_filter = 2131689472;


        public static final int notification_icon_bg_color = 2131689713;


        public static final int ripple_material_light = 2131689760;


        public static final int secondary_text_default_material_light = 2131689771;

    }


    public final static class Dimen {


        public static final int compat_button_inset_horizontal_material = 2131427443;


        public static final int compat_button_inset_vertical_material = 2131427444;


        public static final int compat_button_padding_horizontal_material = 2131427445;


        public static final int compat_button_padding_vertical_material = 2131427446;


        public static final int compat_control_corner_material = 2131427447;


        public static final int compat_notification_large_icon_max_height = 2131427448;


        public static final int compat_notification_large_icon_max_width = 2131427449;


        public static final int notification_action_icon_size = 2131427621;


        public static final int notification_action_text_size = 2131427622;


        public static final int notification_big_circle_margin = 2131427623;


        public static final int notification_content_margin_start = 2131427353;


        public static final int notification_large_icon_height = 2131427624;


        public static final int notification_large_icon_width = 2131427625;


        public static final int notification_main_column_padding_top = 2131427354;


        public static final int notification_media_narrow_margin = 2131427355;


        public static final int notification_right_icon_size = 2131427626;


        public static final int notification_right_side_padding_top = 2131427351;


        public static final int notification_small_icon_background_padding = 2131427627;


        public static final int notification_small_icon_size_as_large = 2131427628;


        public static final int notification_subtext_size = 2131427629;


        public static final int notification_top_pad = 2131427630;


        public static final int notification_top_pad_large_text = 2131427631;

    }


    public final static class Drawable2 {


        public static final int notification_action_background = 2130838187;


        public static final int notification_bg = 2130838188;


        public static final int notification_bg_low = 2130838189;


        public static final int notification_bg_low_normal = 2130838190;


        public static final int notification_bg_low_pressed = 2130838191;


        public static final int notification_bg_normal = 2130838192;


        public static final int notification_bg_normal_pressed = 2130838193;


        public static final int notification_icon_background = 2130838194;


        public static final int notification_template_icon_bg = 2130839097;


        public static final int notification_template_icon_low_bg = 2130839098;


        public static final int notification_tile_bg = 2130838195;


        public static final int notify_panel_notification_icon_bg = 2130838196;

    }


    /**
     * All values in this class are distinct from one another.
     */
    public final static class Id {


        public static final int action_container = 2131822420;


        public static final int action_divider = 2131822427;


        public static final int action_image = 2131822421;


        public static final int action_text = 2131822422;


        public static final int actions = 2131822436;


        public static final int async = 2131820695;


        public static final int blocking = 2131820696;


        public static final int chronometer = 2131822432;


        public static final int forever = 2131820697;


        public static final int icon = 2131820774;


        public static final int icon_group = 2131822437;


        public static final int info = 2131822433;


        public static final int italic = 2131820698;


        public static final int line1 = 2131820561;


        public static final int line3 = 2131820562;


        public static final int normal = 2131820629;


        public static final int notification_background = 2131822434;


        public static final int notification_main_column = 2131822429;


        public static final int notification_main_column_container = 2131822428;


        public static final int right_icon = 2131822435;


        public static final int right_side = 2131822430;


        public static final int tag_transition_group = 2131820587;


        public static final int tag_unhandled_key_event_manager = 2131820588;


        public static final int tag_unhandled_key_listeners = 2131820589;


        public static final int text = 2131820590;


        public static final int text2 = 2131820591;


        public static final int time = 2131822431;


        public static final int title = 2131820596;

    }


    public final static class Layout {


        public static final int notification_action = 2130969078;


        public static final int notification_action_tombstone = 2130969079;


        public static final int notification_template_custom_big = 2130969086;


        public static final int notification_template_icon_group = 2130969087;


        public static final int notification_template_part_chronometer = 2130969091;


        public static final int notification_template_part_time = 2130969092;

    }


    public final static class Style {


        public static final int TextAppearance_Compat_Notification = 2131492988;


        public static final int TextAppearance_Compat_Notification_Info = 2131492989;


        public static final int TextAppearance_Compat_Notification_Line2 = 2131493222;


        public static final int TextAppearance_Compat_Notification_Time = 2131492992;


        public static final int TextAppearance_Compat_Notification_Title = 2131492994;


        public static final int Widget_Compat_NotificationActionContainer = 2131493001;


        public static final int Widget_Compat_NotificationActionText = 2131493002;

    }


    public final static class StatusBarIds {


        public static final int status_bar_notification_info_overflow = 2131361820;

    }


    public final static class StatusBarMaxIds {


        public static final int status_bar_notification_info_maxnum = 2131623956;

    }


    /**
     * Each int[] lists its values in ascending order, and each index constant is a position in the
     * array its prefix names. For example, FontFamily_fontProviderPackage is 1 because
     * FontFamily[1] is 2130772457, the value of Attr.fontProviderPackage. Each position of each
     * array is named by exactly one index constant.
     */
    public final static class Styleable {


        /**
         * Indices into ColorStateListItem. alpha is 2, the position of Attr.alpha's value
         * 2130772366, which comes last because the array is ascending.
         */
        public static final int ColorStateListItem_alpha = 2;


        public static final int ColorStateListItem_android_alpha = 1;


        public static final int ColorStateListItem_android_color = 0;


        /**
         * Indices into FontFamilyFont, which holds ten values. Positions 0 to 4 hold values not
         * defined in Attr. Positions 5 to 9 hold Attr.fontStyle, font, fontWeight,
         * fontVariationSettings and ttcIndex in that order, so fontStyle is 5 and ttcIndex is 9.
         */
        public static final int FontFamilyFont_android_font = 0;


        public static final int FontFamilyFont_android_fontStyle = 2;


        public static final int FontFamilyFont_android_fontVariationSettings = 4;


        public static final int FontFamilyFont_android_fontWeight = 1;


        public static final int FontFamilyFont_android_ttcIndex = 3;


        public static final int FontFamilyFont_font = 6;


        public static final int FontFamilyFont_fontStyle = 5;


        public static final int FontFamilyFont_fontVariationSettings = 8;


        public static final int FontFamilyFont_fontWeight = 7;


        public static final int FontFamilyFont_ttcIndex = 9;


        /**
         * Indices into FontFamily. The six fontProvider Attr values are consecutive numbers, so
         * index order matches numeric order: Authority 0, Package 1, Query 2, Certs 3,
         * FetchStrategy 4, FetchTimeout 5.
         */
        public static final int FontFamily_fontProviderAuthority = 0;


        public static final int FontFamily_fontProviderCerts = 3;


        public static final int FontFamily_fontProviderFetchStrategy = 4;


        public static final int FontFamily_fontProviderFetchTimeout = 5;


        public static final int FontFamily_fontProviderPackage = 1;


        public static final int FontFamily_fontProviderQuery = 2;


        /**
         * Indices into GradientColorItem; its entry 0 is the same number, 16843173, as
         * ColorStateListItem's entry 0, matching the shared android_color suffix.
         */
        public static final int GradientColorItem_android_color = 0;


        public static final int GradientColorItem_android_offset = 1;


        /**
         * Indices into GradientColor's twelve entries, each of 0 to 11 used once. They are
         * declared here in name order rather than index order, so look a position up by name, not
         * by its place in this list.
         */
        public static final int GradientColor_android_centerColor = 7;


        public static final int GradientColor_android_centerX = 3;


        public static final int GradientColor_android_centerY = 4;


        public static final int GradientColor_android_endColor = 1;


        public static final int GradientColor_android_endX = 10;


        public static final int GradientColor_android_endY = 11;


        public static final int GradientColor_android_gradientRadius = 5;


        public static final int GradientColor_android_startColor = 0;


        public static final int GradientColor_android_startX = 8;


        public static final int GradientColor_android_startY = 9;


        public static final int GradientColor_android_tileMode = 6;


        public static final int GradientColor_android_type = 2;


        /**
         * Inserting a value into any of these ascending arrays shifts every later position, so the
         * index constants for those positions must be renumbered with it. For example, a new first
         * entry in FontFamily would move each FontFamily index up by one, fontProviderAuthority
         * from 0 to 1.
         */
        public static final int[] ColorStateListItem = new int[] {
            16843173,
            16843551,
            2130772366
        };


        public static final int[] FontFamily = new int[] {
            2130772456,
            2130772457,
            2130772458,
            2130772459,
            2130772460,
            2130772461
        };


        /**
         * Length 10, matching the ten FontFamilyFont index constants 0 to 9 above.
         */
        public static final int[] FontFamilyFont = new int[] {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130772462,
            2130772463,
            2130772464,
            2130772465,
            2130772466
        };


        /**
         * Length 12; entry 11 is the one GradientColor_android_endY names.
         */
        public static final int[] GradientColor = new int[] {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
        };


        public static final int[] GradientColorItem = new int[] {
            16843173,
            16844052
        };

    }

}
