/*
 * Holds fixed int identifiers for UI resources, grouped into nested constant classes: animations,
 * attributes, colors, dimensions, drawables, view ids, layouts, styles and strings. Nothing here
 * computes anything. The only mutable state is the three int arrays in Styleable, whose elements
 * any code holding a reference could overwrite, since Java arrays are not read-only. Those arrays
 * repeat the literal values of entries in Attr, and every index constant beside them names a
 * position in its array, so an Attr value, its array copy and its index have to be edited
 * together.
 */
package me.ele.star.comuilib;

/**
 * All members are static, so the class serves only as a namespace. Every static final int here is
 * initialized with a constant, so javac inlines these values into the classes that read them;
 * changing a value means recompiling those users too, while the int[] fields are read at run time.
 */
public final class ResourceIds {

    /**
     * Six animation ids with consecutive values from 0x7f050073 to 0x7f050078, declared in the
     * same alphabetical order as their values.
     */
    public static final class Anim {
        public static final int wmui_dialog_dismiss = 0x7f050073;
        public static final int wmui_dialog_show = 0x7f050074;
        public static final int wmui_dialog_view_in_anim = 0x7f050075;
        public static final int wmui_dialog_view_out_anim = 0x7f050076;
        public static final int wmui_popup_bottom_in = 0x7f050077;
        public static final int wmui_popup_bottom_out = 0x7f050078;
    }

    /**
     * Attribute ids are listed alphabetically, not by value: wmui_shapeImage 0x7f010395 is the
     * lowest and wmui_maxRows 0x7f0103a3 the highest. These exact literals reappear inside the
     * Styleable arrays, so a change here alone leaves those arrays out of step.
     */
    public static final class Attr {
        public static final int wmui_currencySymbolColor = 0x7f01039a;
        public static final int wmui_currencySymbolSize = 0x7f010399;
        public static final int wmui_decimalTextSize = 0x7f01039c;
        public static final int wmui_horizontalSpacing = 0x7f0103a2;
        public static final int wmui_imageSize = 0x7f010398;
        public static final int wmui_isBoldSymbol = 0x7f01039b;
        public static final int wmui_isNegative = 0x7f01039e;
        public static final int wmui_maxRows = 0x7f0103a3;
        public static final int wmui_placeHolderImage = 0x7f010397;
        public static final int wmui_prefixSuffixTextSize = 0x7f01039d;
        public static final int wmui_replaceNullWithZero = 0x7f0103a0;
        public static final int wmui_shapeImage = 0x7f010395;
        public static final int wmui_strikeThrough = 0x7f01039f;
        public static final int wmui_strokeImage = 0x7f010396;
        public static final int wmui_verticalSpacing = 0x7f0103a1;
    }

    /**
     * Color ids share the leading part 0x7f0f and are referred to through the Color2 name, so
     * callers write ResourceIds.Color2.wmui_white and so on.
     */
    public static final class Color2 {
        public static final int wmui_dialog_background = 0x7f0f01bd;
        public static final int wmui_dialog_button_pressed = 0x7f0f01be;
        public static final int wmui_dialog_infocolor = 0x7f0f01bf;
        public static final int wmui_dialog_line = 0x7f0f01c0;
        public static final int wmui_error_anim_page_gray = 0x7f0f01c1;
        public static final int wmui_error_text_gray = 0x7f0f01c2;
        public static final int wmui_loading_color = 0x7f0f01c3;
        public static final int wmui_toast_background = 0x7f0f01c6;
        public static final int wmui_transparent = 0x7f0f01c7;
        public static final int wmui_white = 0x7f0f01c8;
        public static final int wmui_wmred = 0x7f0f01c9;
    }

    /**
     * Dimension ids, all sharing the leading part 0x7f0b, read by name like the other groups.
     */
    public static final class Dimen {
        public static final int wmui_dialog_button_height = 0x7f0b01bf;
        public static final int wmui_dialog_content_padding = 0x7f0b01c0;
        public static final int wmui_dialog_min_width = 0x7f0b01c1;
        public static final int wmui_dialog_title_height = 0x7f0b01c2;
        public static final int wmui_error_text_margin_top = 0x7f0b01c3;
        public static final int wmui_error_text_size = 0x7f0b01c4;
        public static final int wmui_errot_icon_margin_top = 0x7f0b01c5;
        public static final int wmui_info_text_size = 0x7f0b01c6;
        public static final int wmui_title_bar_size = 0x7f0b01c9;
        public static final int wmui_toast_min_width = 0x7f0b01ca;
        public static final int wmui_toast_text_size = 0x7f0b01cb;
    }

    /**
     * The wmui_ drawable ids run without gaps from 0x7f020600 to 0x7f02061a, 27 values in
     * declaration order. The two cover entries above them sit apart, at 0x7f020158 and 0x7f0205ad.
     */
    public static final class Drawable2 {
        public static final int cover_backgrounp = 0x7f020158;
        public static final int white_cover_backgrounp = 0x7f0205ad;
        public static final int wmui_dialog_bg_corner = 0x7f020600;
        public static final int wmui_dialog_border_bottom = 0x7f020601;
        public static final int wmui_dialog_left_button_selector = 0x7f020602;
        public static final int wmui_dialog_left_button_state_pressed = 0x7f020603;
        public static final int wmui_dialog_right_button_selector = 0x7f020604;
        public static final int wmui_dialog_right_button_state_pressed = 0x7f020605;
        public static final int wmui_error_btn_bg = 0x7f020606;
        public static final int wmui_error_default_bg = 0x7f020607;
        public static final int wmui_faild_load_0 = 0x7f020608;
        public static final int wmui_loading_background = 0x7f020609;
        public static final int wmui_net_toast_bg = 0x7f02060a;
        public static final int wmui_no_business_activity_0 = 0x7f02060b;
        public static final int wmui_no_card_0 = 0x7f02060c;
        public static final int wmui_no_collection_0 = 0x7f02060d;
        public static final int wmui_no_comment_0 = 0x7f02060e;
        public static final int wmui_no_message_0 = 0x7f02060f;
        public static final int wmui_no_orderlist_arrow = 0x7f020610;
        public static final int wmui_no_receipt_address_0 = 0x7f020611;
        public static final int wmui_no_search = 0x7f020612;
        public static final int wmui_no_transaction_records_0 = 0x7f020613;
        public static final int wmui_no_transaction_records_1 = 0x7f020614;
        public static final int wmui_no_vouchers_0 = 0x7f020615;
        public static final int wmui_not_get_location_0 = 0x7f020616;
        public static final int wmui_not_log_0 = 0x7f020617;
        public static final int wmui_pay_with_hold_err_pic = 0x7f020618;
        public static final int wmui_server_hung_up_0 = 0x7f020619;
        public static final int wmui_toast_bg = 0x7f02061a;
    }

    /**
     * View ids are not grouped by value. wmui_dialog_info_text, wmui_dialog_button_container and
     * wmui_dialog_button_split sit at 0x7f11013c to 0x7f11013f, while the other wmui_dialog ids
     * sit near 0x7f110e6d. Neighbouring names therefore say nothing about neighbouring values.
     */
    public static final class Id {
        public static final int loading_view = 0x7f110b6f;
        public static final int wmui_dialog_button_container = 0x7f11013d;
        public static final int wmui_dialog_button_left = 0x7f110e6f;
        public static final int wmui_dialog_button_right = 0x7f110e70;
        public static final int wmui_dialog_button_split = 0x7f11013f;
        public static final int wmui_dialog_content = 0x7f110e6e;
        public static final int wmui_dialog_info_text = 0x7f11013c;
        public static final int wmui_dialog_title = 0x7f110e6d;
        public static final int wmui_error_button = 0x7f110e74;
        public static final int wmui_error_extend = 0x7f110e75;
        public static final int wmui_error_icon = 0x7f110e72;
        public static final int wmui_error_order_list_layout = 0x7f110e76;
        public static final int wmui_error_root_layout = 0x7f110e71;
        public static final int wmui_error_text = 0x7f110e73;
        public static final int wmui_loading_layout = 0x7f110e78;
        public static final int wmui_net_toast_title = 0x7f110e7c;
        public static final int wmui_order_list_no_data_tip = 0x7f110e77;
        public static final int wmui_toast_content = 0x7f110e79;
        public static final int wmui_toast_icon = 0x7f110e7a;
        public static final int wmui_toast_title = 0x7f110e7b;
    }

    /**
     * Layout ids for the dialog, error, loading and toast layouts, consecutive from 0x7f040426 to
     * 0x7f04042a.
     */
    public static final class Layout {
        public static final int wmui_dialog_custom = 0x7f040426;
        public static final int wmui_error_layout = 0x7f040427;
        public static final int wmui_loading_view_layout = 0x7f040428;
        public static final int wmui_toast_custom = 0x7f040429;
        public static final int wmui_toast_net_tip = 0x7f04042a;
    }

    /**
     * Style ids, consecutive from 0x7f0c0299 to 0x7f0c029d in declaration order.
     */
    public static final class Style {
        public static final int wmui_CustomDialog = 0x7f0c0299;
        public static final int wmui_dialog_animation = 0x7f0c029a;
        public static final int wmui_dialog_view_animation = 0x7f0c029b;
        public static final int wmui_dialog_view_theme = 0x7f0c029c;
        public static final int wmui_popup_bottom_in_animation = 0x7f0c029d;
    }

    /**
     * String ids, consecutive from 0x7f0a01ee to 0x7f0a020f in declaration order, 34 entries in
     * all.
     */
    public static final class StringRes2 {
        public static final int wmui_app_name = 0x7f0a01ee;
        public static final int wmui_empty_anim_balance_trade_record = 0x7f0a01ef;
        public static final int wmui_empty_anim_btn_add_new_address = 0x7f0a01f0;
        public static final int wmui_empty_anim_btn_coupon_list = 0x7f0a01f1;
        public static final int wmui_empty_anim_btn_login_regist = 0x7f0a01f2;
        public static final int wmui_empty_anim_btn_no_network = 0x7f0a01f3;
        public static final int wmui_empty_anim_btn_no_shop_by_filter = 0x7f0a01f4;
        public static final int wmui_empty_anim_btn_open_shop = 0x7f0a01f5;
        public static final int wmui_empty_anim_btn_order_list = 0x7f0a01f6;
        public static final int wmui_empty_anim_meal_card = 0x7f0a01f7;
        public static final int wmui_empty_anim_no_address = 0x7f0a01f8;
        public static final int wmui_empty_anim_no_comment = 0x7f0a01f9;
        public static final int wmui_empty_anim_no_complain_order_list = 0x7f0a01fa;
        public static final int wmui_empty_anim_no_fav = 0x7f0a01fb;
        public static final int wmui_empty_anim_no_message = 0x7f0a01fc;
        public static final int wmui_empty_anim_no_message_classify = 0x7f0a01fd;
        public static final int wmui_empty_anim_no_network = 0x7f0a01fe;
        public static final int wmui_empty_anim_no_often_eat = 0x7f0a01ff;
        public static final int wmui_empty_anim_no_order_list = 0x7f0a0200;
        public static final int wmui_empty_anim_no_order_list_twelvemonth = 0x7f0a0201;
        public static final int wmui_empty_anim_no_paywithhold_record = 0x7f0a0202;
        public static final int wmui_empty_anim_no_refund_list = 0x7f0a0203;
        public static final int wmui_empty_anim_no_search_result = 0x7f0a0204;
        public static final int wmui_empty_anim_no_server = 0x7f0a0205;
        public static final int wmui_empty_anim_no_shop = 0x7f0a0206;
        public static final int wmui_empty_anim_no_shop_by_filter = 0x7f0a0207;
        public static final int wmui_empty_anim_no_shopcar_result = 0x7f0a0208;
        public static final int wmui_empty_anim_no_similar_shop = 0x7f0a0209;
        public static final int wmui_empty_anim_no_vouchers = 0x7f0a020a;
        public static final int wmui_empty_anim_not_login_in_eat_what = 0x7f0a020b;
        public static final int wmui_empty_anim_not_login_in_order_detail = 0x7f0a020c;
        public static final int wmui_empty_anim_request_fail = 0x7f0a020d;
        public static final int wmui_not_get_location_string = 0x7f0a020e;
        public static final int wmui_order_list_no_data = 0x7f0a020f;
    }

    /**
     * Each int[] lists Attr values in ascending order, and each int constant that follows is an
     * index into the array whose name it starts with. The element at that index equals the Attr
     * field named after the underscore. Inserting a value in the middle of an array shifts every
     * index after it.
     */
    public static final class Styleable {
        /**
         * Holds shapeImage, strokeImage, placeHolderImage and imageSize, which rise from
         * 0x7f010395 to 0x7f010398, so their indices are 0 to 3 in that order.
         */
        public static final int[] wmui_AnyShapeImageView = {0x7f010395, 0x7f010396, 0x7f010397, 0x7f010398};
        /**
         * Worked check: element 3 of wmui_AnyShapeImageView is 0x7f010398, the same value as
         * Attr.wmui_imageSize.
         */
        public static final int wmui_AnyShapeImageView_wmui_imageSize = 3;
        public static final int wmui_AnyShapeImageView_wmui_placeHolderImage = 2;
        public static final int wmui_AnyShapeImageView_wmui_shapeImage = 0;
        public static final int wmui_AnyShapeImageView_wmui_strokeImage = 1;
        /**
         * Eight values from 0x7f010399 to 0x7f0103a0 with no gaps. Their order follows the values,
         * so the alphabetical Attr listing does not give the index.
         */
        public static final int[] wmui_CurrencyTextView = {0x7f010399, 0x7f01039a, 0x7f01039b, 0x7f01039c, 0x7f01039d, 0x7f01039e, 0x7f01039f, 0x7f0103a0};
        public static final int wmui_CurrencyTextView_wmui_currencySymbolColor = 1;
        /**
         * Index 0, because 0x7f010399 (wmui_currencySymbolSize) is the smallest of the eight.
         * wmui_currencySymbolColor, 0x7f01039a, follows at index 1 even though it comes first
         * alphabetically.
         */
        public static final int wmui_CurrencyTextView_wmui_currencySymbolSize = 0;
        public static final int wmui_CurrencyTextView_wmui_decimalTextSize = 3;
        public static final int wmui_CurrencyTextView_wmui_isBoldSymbol = 2;
        public static final int wmui_CurrencyTextView_wmui_isNegative = 5;
        public static final int wmui_CurrencyTextView_wmui_prefixSuffixTextSize = 4;
        /**
         * Index 7 is the last slot, holding 0x7f0103a0. A new attribute with a larger value would
         * go at index 8 and leave the existing indices unchanged.
         */
        public static final int wmui_CurrencyTextView_wmui_replaceNullWithZero = 7;
        public static final int wmui_CurrencyTextView_wmui_strikeThrough = 6;
        /**
         * Three values from 0x7f0103a1 to 0x7f0103a3, in the order verticalSpacing,
         * horizontalSpacing, maxRows.
         */
        public static final int[] wmui_LineWrapLayout = {0x7f0103a1, 0x7f0103a2, 0x7f0103a3};
        public static final int wmui_LineWrapLayout_wmui_horizontalSpacing = 1;
        public static final int wmui_LineWrapLayout_wmui_maxRows = 2;
        /**
         * Index 0, because wmui_verticalSpacing's value 0x7f0103a1 is one below
         * wmui_horizontalSpacing's 0x7f0103a2. Swapping the two indices would make a reader get
         * one spacing value under the other's name.
         */
        public static final int wmui_LineWrapLayout_wmui_verticalSpacing = 0;
    }
}
