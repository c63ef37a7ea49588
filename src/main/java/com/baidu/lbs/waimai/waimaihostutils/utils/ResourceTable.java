/*
 * Holds fixed integer resource ids grouped by resource kind in nested classes, so utility code can
 * name attributes, strings, styles, animations, views, drawables and layouts by constant. The
 * values are literals that have to agree with the resources packaged with the app, and nothing
 * here checks them at runtime. Each nested class is its own namespace, and declaration order
 * carries no meaning.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

public class ResourceTable {
    public static final class styleable {
        /**
         * When this array is passed to obtainStyledAttributes, the returned TypedArray is indexed
         * by position in it, which is what the AnyShapeImageView_ constants give.
         */
        public static final int[] AnyShapeImageView = { 0x7f010000, 0x7f010001,
                0x7f010002, 0x7f010003 };

        public static final int AnyShapeImageView_shapeImage = 0;

        public static final int AnyShapeImageView_strokeImage = 1;

        /**
         * Index 2 picks the third entry, 0x7f010002, which is the same value as imageSize below;
         * all four index constants line up with their attribute ids this way, so moving an array
         * slot means changing both.
         */
        public static final int AnyShapeImageView_imageSize = 2;

        public static final int AnyShapeImageView_placeHolderImage = 3;

        /**
         * The bare attribute ids repeat the array entries, so an attribute can be named without
         * going through the array.
         */
        public static final int imageSize = 0x7f010002;

        public static final int placeHolderImage = 0x7f010003;

        public static final int shapeImage = 0x7f010000;

        public static final int strokeImage = 0x7f010001;
    }

    public static final class string {
        /**
         * Entries are listed by name, not by value: this one is 0x7f070001, while
         * empty_anim_meal_card further down is 0x7f070000.
         */
        public static final int empty_anim_balance_trade_record = 0x7f070001;

        public static final int empty_anim_btn_add_new_address = 0x7f07001b;

        public static final int empty_anim_btn_coupon_list = 0x7f070016;

        public static final int empty_anim_btn_login_regist = 0x7f070019;

        public static final int empty_anim_btn_no_network = 0x7f070017;

        public static final int empty_anim_btn_no_shop_by_filter = 0x7f07001a;

        public static final int empty_anim_btn_open_shop = 0x7f070018;

        public static final int empty_anim_btn_order_list = 0x7f070015;

        public static final int empty_anim_meal_card = 0x7f070000;

        public static final int empty_anim_no_address = 0x7f070006;

        public static final int empty_anim_no_comment = 0x7f070005;

        public static final int empty_anim_no_complain_order_list = 0x7f07001c;

        public static final int empty_anim_no_fav = 0x7f070004;

        public static final int empty_anim_no_message = 0x7f070007;

        public static final int empty_anim_no_message_classify = 0x7f070008;

        public static final int empty_anim_no_network = 0x7f07000a;

        public static final int empty_anim_no_often_eat = 0x7f07000e;

        public static final int empty_anim_no_order_list = 0x7f07000d;

        public static final int empty_anim_no_paywithhold_record = 0x7f070012;

        public static final int empty_anim_no_refund_list = 0x7f070014;

        public static final int empty_anim_no_search_result = 0x7f070010;

        public static final int empty_anim_no_server = 0x7f070009;

        public static final int empty_anim_no_shop = 0x7f07000c;

        public static final int empty_anim_no_shop_by_filter = 0x7f07000f;

        public static final int empty_anim_no_shopcar_result = 0x7f070011;

        public static final int empty_anim_no_vouchers = 0x7f070013;

        public static final int empty_anim_not_login_in_eat_what = 0x7f070003;

        public static final int empty_anim_not_login_in_order_detail = 0x7f070002;

        public static final int empty_anim_request_fail = 0x7f07000b;
    }

    public static final class style {
        public static final int CustomProgressDialog = 0x7f090000;
    }

    public static final class anim {
        public static final int loading_bear_anim = 0x7f040000;

        public static final int loading_tree_left = 0x7f040002;

        public static final int loading_tree_right = 0x7f040003;

        public static final int loading_wheel_anim = 0x7f040001;

        public static final int loading_wheel_anim_y = 0x7f040004;
    }

    public static final class id {
        /**
         * View ids for findViewById; loading_tree_left here (0x7f0f0004) and the anim of the same
         * name (0x7f040002) are distinct ids, so the class qualifier decides which one is meant.
         */
        public static final int loading_bear_iv = 0x7f0f0001;

        public static final int loading_layout = 0x7f0f0000;

        public static final int loading_tree_left = 0x7f0f0004;

        public static final int loading_tree_right = 0x7f0f0005;

        public static final int loading_wheel_left = 0x7f0f0002;

        public static final int loading_wheel_right = 0x7f0f0003;

        public static final int extend_zone = 0x7f0f0009;

        public static final int waimai_showtip_button = 0x7f0f0008;

        public static final int waimai_showtip_icon = 0x7f0f0006;

        public static final int waimai_showtip_text = 0x7f0f0007;

    }

    public static final class drawable {
        public static final int waimai_showtip_network = 0x7f020000;
    }

    public static final class layout {
        /**
         * Layout ids for inflation; a view id above is only found in a view inflated from a layout
         * that contains it.
         */
        public static final int loading_view_layout = 0x7f030000;

        public static final int error_layout = 0x7f030001;
    }
}
