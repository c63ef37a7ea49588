/*
 * Holds integer resource identifiers as compile-time constants, one nested class per resource
 * type, so code can refer to resources by name. No logic runs here; each field is a plain static
 * final value. The styleable class adds attribute arrays plus index constants that give each
 * attribute's position within its array.
 */
package me.ele.imageurlmanager;

public final class R2 {
    /**
     * Attribute identifiers; several reappear as elements of the styleable arrays below, e.g.
     * fontProviderAuthority equals FontFamily[0].
     */
    public static final class attr {
        public static final int font = 2130772463;
        public static final int fontProviderAuthority = 2130772456;
        public static final int fontProviderCerts = 2130772459;
        public static final int fontProviderFetchStrategy = 2130772460;
        public static final int fontProviderFetchTimeout = 2130772461;
        public static final int fontProviderPackage = 2130772457;
        public static final int fontProviderQuery = 2130772458;
        public static final int fontStyle = 2130772462;
        public static final int fontWeight = 2130772464;
    }
    /**
     * The field holds the identifier of a boolean resource, not the boolean value itself, which
     * has to be read through the app's resources.
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131558401;
    }
    /**
     * Each int names a color resource; the actual color has to be resolved through the app's
     * resources at run time.
     */
    public static final class color {
        public static final int notification_action_color_filter = 2131689472;
        public static final int notification_icon_bg_color = 2131689713;
        public static final int notification_material_background_media_default_color = 2131689714;
        public static final int primary_text_default_material_dark = 2131689753;
        public static final int ripple_material_light = 2131689760;
        public static final int secondary_text_default_material_dark = 2131689770;
        public static final int secondary_text_default_material_light = 2131689771;
    }
    /**
     * Dimension identifiers; resolving one through a Context's resources gives the size for the
     * current display.
     */
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131427443;
        public static final int compat_button_inset_vertical_material = 2131427444;
        public static final int compat_button_padding_horizontal_material = 2131427445;
        public static final int compat_button_padding_vertical_material = 2131427446;
        public static final int compat_control_corner_material = 2131427447;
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
    /**
     * Drawable identifiers, passed wherever a drawable resource id is expected.
     */
    public static final class drawable {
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
     * View identifier constants, compared against a view's id or used to find a view in a layout.
     */
    public static final class id {
        public static final int action0 = 2131822423;
        public static final int action_container = 2131822420;
        public static final int action_divider = 2131822427;
        public static final int action_image = 2131822421;
        public static final int action_text = 2131822422;
        public static final int actions = 2131822436;
        public static final int async = 2131820695;
        public static final int blocking = 2131820696;
        public static final int cancel_action = 2131822424;
        public static final int chronometer = 2131822432;
        public static final int end_padder = 2131822438;
        public static final int forever = 2131820697;
        public static final int icon = 2131820774;
        public static final int icon_group = 2131822437;
        public static final int info = 2131822433;
        public static final int italic = 2131820698;
        public static final int line1 = 2131820561;
        public static final int line3 = 2131820562;
        public static final int media_actions = 2131822426;
        public static final int normal = 2131820629;
        public static final int notification_background = 2131822434;
        public static final int notification_main_column = 2131822429;
        public static final int notification_main_column_container = 2131822428;
        public static final int right_icon = 2131822435;
        public static final int right_side = 2131822430;
        public static final int status_bar_latest_event_content = 2131822425;
        public static final int text = 2131820590;
        public static final int text2 = 2131820591;
        public static final int time = 2131822431;
        public static final int title = 2131820596;
    }
    /**
     * Attribute arrays and their index constants; each array is in ascending numeric order, and
     * each index constant picks one element.
     */
    public static final class styleable {
        /**
         * Each element equals one attr constant above: 0 fontProviderAuthority, 1
         * fontProviderPackage, 2 fontProviderQuery, 3 fontProviderCerts, 4
         * fontProviderFetchStrategy, 5 fontProviderFetchTimeout.
         */
        public static final int[] FontFamily = {
            2130772456, 2130772457, 2130772458, 2130772459,
            2130772460, 2130772461
        };
        /**
         * The first five elements match no attr constant here; elements 5, 6 and 7 equal
         * attr.fontStyle, attr.font and attr.fontWeight.
         */
        public static final int[] FontFamilyFont = {
            16844082, 16844083, 16844095, 16844143,
            16844144, 2130772462, 2130772463, 2130772464,
            2130772465, 2130772466
        };
        /**
         * Index constants follow array order, not field name order: FontFamily_fontProviderCerts
         * is 3 because FontFamily[3] equals attr.fontProviderCerts.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        /**
         * The android_ variants index elements 0 to 4 of FontFamilyFont and the unprefixed ones
         * index 5 to 9; font is 6 because FontFamilyFont[6] equals attr.font.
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
    }
    /**
     * String identifiers; the text itself is read through the app's resources.
     */
    public static final class string {
        public static final int app_name = 2131361905;
        public static final int status_bar_notification_info_overflow = 2131361820;
    }
    /**
     * The field is the identifier of an integer resource, not the integer value.
     */
    public static final class integer {
        public static final int cancel_button_image_alpha = 2131623941;
        public static final int status_bar_notification_info_maxnum = 2131623956;
    }
    /**
     * Layout identifiers, passed wherever a layout resource id is expected, such as inflation.
     */
    public static final class layout {
        public static final int notification_action = 2130969078;
        public static final int notification_action_tombstone = 2130969079;
        public static final int notification_media_action = 2130969080;
        public static final int notification_media_cancel_action = 2130969081;
        public static final int notification_template_big_media = 2130969082;
        public static final int notification_template_big_media_custom = 2130969083;
        public static final int notification_template_big_media_narrow = 2130969084;
        public static final int notification_template_big_media_narrow_custom = 2130969085;
        public static final int notification_template_custom_big = 2130969086;
        public static final int notification_template_icon_group = 2130969087;
        public static final int notification_template_lines_media = 2130969088;
        public static final int notification_template_media = 2130969089;
        public static final int notification_template_media_custom = 2130969090;
        public static final int notification_template_part_chronometer = 2130969091;
        public static final int notification_template_part_time = 2130969092;
    }
    /**
     * Style identifiers, applied wherever a style resource id is expected.
     */
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131492988;
        public static final int TextAppearance_Compat_Notification_Info = 2131492989;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131492990;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131493222;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131493223;
        public static final int TextAppearance_Compat_Notification_Media = 2131492991;
        public static final int TextAppearance_Compat_Notification_Time = 2131492992;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131492993;
        public static final int TextAppearance_Compat_Notification_Title = 2131492994;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131492995;
        public static final int Widget_Compat_NotificationActionContainer = 2131493001;
        public static final int Widget_Compat_NotificationActionText = 2131493002;
    }
}
