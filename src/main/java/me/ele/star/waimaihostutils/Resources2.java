/*
 * Mirrors resource ids from the imported R class into nested classes named by kind, so callers
 * reach them as, for example, Resources2.Id.list or Resources2.String.network_fail. Each field
 * only copies a value from R; nothing here loads or checks a resource. Some ids appear in two
 * classes with equal values.
 */
package me.ele.star.waimaihostutils;

import com.baidu.lbs.waimai.R;

/**
 * The resources of this module by kind, under the names that its code looks them up with; every
 * field is the id that aapt gives that resource in R.
 */
public final class Resources2 {

    /**
     * These animation ids can be used wherever an R.anim id is taken, such as
     * AnimationUtils.loadAnimation.
     */
    public static final class Anim {
        public static final int all_share_alpha_visible = R.anim.all_share_alpha_visible;
        public static final int all_share_cancel_bottom_in = R.anim.all_share_cancel_bottom_in;
        public static final int all_share_gridview_gone = R.anim.all_share_gridview_gone;
    }

    /**
     * The field is a resource id, not an ARGB value; resolve it through the context's resources
     * before using it as a color.
     */
    public static final class Color {
        public static final int white = R.color.white;
    }

    public static final class DrawableRes2 {
        public static final int image_dialog_cancel_bg = R.drawable.image_dialog_cancel_bg;
        public static final int image_dialog_ok_bg = R.drawable.image_dialog_ok_bg;
        public static final int main_marketing_label_border = R.drawable.main_marketing_label_border;
        public static final int order_status_net_error = R.drawable.order_status_net_error;
        public static final int shop_label = R.drawable.shop_label;
        public static final int shoplist_item_crunchies_label_bg = R.drawable.shoplist_item_crunchies_label_bg;
        public static final int shoplist_item_recommend_tag_bg = R.drawable.shoplist_item_recommend_tag_bg;
        public static final int shoplist_item_recommend_tag_bg_a = R.drawable.shoplist_item_recommend_tag_bg_a;
        public static final int tip_toast_bg = R.drawable.tip_toast_bg;
        public static final int waimai_pic_default_bg = R.drawable.waimai_pic_default_bg;
    }

    /**
     * These view ids are passed to findViewById; an id identifies a view only within the hierarchy
     * it is searched in.
     */
    public static final class Id {
        public static final int button_divider = R.id.button_divider;
        public static final int close = R.id.close;
        public static final int grid_share_container = R.id.grid_share_container;
        public static final int image_dialog_cancel = R.id.image_dialog_cancel;
        public static final int image_dialog_content_text = R.id.image_dialog_content_text;
        public static final int image_dialog_img = R.id.image_dialog_img;
        public static final int image_dialog_ok = R.id.image_dialog_ok;
        public static final int image_dialog_text = R.id.image_dialog_text;
        public static final int list = R.id.list;
        public static final int loading_more_tips = R.id.loading_more_tips;
        public static final int progress = R.id.progress;
        public static final int rl_share = R.id.rl_share;
        public static final int text = R.id.text;
        public static final int title_bar = R.id.title_bar;
    }

    /**
     * These layout ids are for LayoutInflater.inflate or setContentView.
     */
    public static final class Layout {
        public static final int global_image_dialog = R.layout.global_image_dialog;
        public static final int loading_more = R.layout.loading_more;
        public static final int pulltorefresh_exp_fragment = R.layout.pulltorefresh_exp_fragment;
        public static final int pulltorefresh_fragment = R.layout.pulltorefresh_fragment;
        public static final int share_popup_window = R.layout.share_popup_window;
        public static final int shoplist_item_tag_layout = R.layout.shoplist_item_tag_layout;
    }

    /**
     * Inside Resources2 the simple name String means this class, not java.lang.String, so code
     * added to this file must write java.lang.String for text.
     */
    public static final class String {
        public static final int loading_more_fail_tips = R.string.loading_more_fail_tips;
        public static final int loading_more_tips = R.string.loading_more_tips;
        /**
         * netork_no_conn and network_fail also appear in the lowercase string class, with the same
         * R ids.
         */
        public static final int netork_no_conn = R.string.netork_no_conn;
        public static final int network_fail = R.string.network_fail;
    }

    public static final class StringRes {
        public static final int waimai_showtips_refresh = R.string.waimai_showtips_refresh;
    }

    /**
     * Style ids, passed where Android takes a style or theme resource.
     */
    public static final class Style {
        public static final int AllShareFullScreenDialog = R.style.AllShareFullScreenDialog;
        public static final int ImageDialog = R.style.ImageDialog;
        public static final int dialog_view_animation = R.style.dialog_view_animation;
        public static final int tip_toast_animation = R.style.tip_toast_animation;
    }

    /**
     * These are for reading custom attributes: each int[] goes to obtainStyledAttributes, and each
     * int is the position of one attribute in the TypedArray that call returns.
     */
    public static final class StyleableRes {
        /**
         * Refers to the same array object as R.styleable.HomeShadowLayout, so writing into it
         * changes it for every reader of either name.
         */
        public static final int[] HomeShadowLayout = R.styleable.HomeShadowLayout;
        public static final int HomeShadowLayout_backgrounColor = R.styleable.HomeShadowLayout_backgrounColor;
        public static final int HomeShadowLayout_borderColor = R.styleable.HomeShadowLayout_borderColor;
        public static final int HomeShadowLayout_borderSize = R.styleable.HomeShadowLayout_borderSize;
        public static final int HomeShadowLayout_dx = R.styleable.HomeShadowLayout_dx;
        public static final int HomeShadowLayout_dy = R.styleable.HomeShadowLayout_dy;
        public static final int HomeShadowLayout_radius = R.styleable.HomeShadowLayout_radius;
        public static final int HomeShadowLayout_shadowColor = R.styleable.HomeShadowLayout_shadowColor;
        public static final int HomeShadowLayout_shadowRadius = R.styleable.HomeShadowLayout_shadowRadius;
        /**
         * RowLayout_horizontalSpacing and RowLayout_verticalSpacing are valid only against this
         * array, not against HomeShadowLayout's.
         */
        public static final int[] RowLayout = R.styleable.RowLayout;
        public static final int RowLayout_horizontalSpacing = R.styleable.RowLayout_horizontalSpacing;
        public static final int RowLayout_verticalSpacing = R.styleable.RowLayout_verticalSpacing;
    }

    /**
     * In Java the lowercase layout and string are classes distinct from Layout and String, each
     * with its own fields, so callers must use the exact case.
     */
    public static final class layout {
        public static final int shop_menu_count_down_view = R.layout.shop_menu_count_down_view;
    }

    public static final class string {
        public static final int netork_no_conn = R.string.netork_no_conn;
        public static final int network_fail = R.string.network_fail;
        /**
         * These two ids exist only in this lowercase class, not in String.
         */
        public static final int waimai_shopmenu_shop_open_soon = R.string.waimai_shopmenu_shop_open_soon;
        public static final int waimai_shopmenu_shop_rest_soon = R.string.waimai_shopmenu_shop_rest_soon;
    }
}
