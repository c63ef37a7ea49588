/*
 * Gives this module's code one place to look up resource ids, in nested classes named after the
 * resource kinds of R, so that a lookup such as ResourceIds.layout.rn_debug_activity reads like
 * one on R. Each field is a static final copy of the matching field of the app's generated R
 * class, so the value always equals the id that aapt assigned to that resource.
 */
package me.ele.star.router;

import com.baidu.lbs.waimai.R;

/**
 * The resources of this module by kind, under the names that its code looks them up with; every
 * field is the id that aapt gives that resource in R.
 */
public final class ResourceIds {

    /**
     * The lower-case nested class names match R's own kind names, so changing a lookup from R to
     * ResourceIds only changes the outer class name.
     */
    public static final class anim {
        public static final int dialog_view_in_anim = R.anim.dialog_view_in_anim;
        public static final int dialog_view_out_anim = R.anim.dialog_view_out_anim;
    }

    public static final class color {
        public static final int custom_title = R.color.custom_title;
        public static final int custom_white = R.color.custom_white;
        public static final int webtitle_bg = R.color.webtitle_bg;
        public static final int wmui_white = R.color.wmui_white;
    }

    public static final class drawable {
        public static final int back_black = R.drawable.back_black;
        public static final int global_actionbar_left_arrow_selector = R.drawable.global_actionbar_left_arrow_selector;
        public static final int webview_float_back_white = R.drawable.webview_float_back_white;
        public static final int webview_float_titlebar_arrow_circle_selector = R.drawable.webview_float_titlebar_arrow_circle_selector;
        public static final int webview_float_titlebar_arrow_selector = R.drawable.webview_float_titlebar_arrow_selector;
    }

    public static final class id {
        public static final int back = R.id.back;
        public static final int cancel = R.id.cancel;
        public static final int control_layout = R.id.control_layout;
        public static final int left = R.id.left;
        public static final int pick_pic = R.id.pick_pic;
        public static final int remind_message = R.id.remind_message;
        public static final int rn_debug_component_name = R.id.rn_debug_component_name;
        public static final int rn_debug_enter = R.id.rn_debug_enter;
        public static final int rn_debug_module_name = R.id.rn_debug_module_name;
        public static final int take_pic = R.id.take_pic;
        public static final int title = R.id.title;
        public static final int title_container = R.id.title_container;
        public static final int title_icon = R.id.title_icon;
        public static final int webview = R.id.webview;
    }

    public static final class layout {
        /**
         * The field name and the resource name differ here: code that asks for
         * bridge_webview_actionbar gets the id of the router_webview_actionbar layout.
         */
        public static final int bridge_webview_actionbar = R.layout.router_webview_actionbar;
        public static final int layout_photo_choose_list = R.layout.layout_photo_choose_list;
        public static final int rn_debug_activity = R.layout.rn_debug_activity;
    }

    public static final class string {
        public static final int wm_permissions_camera_description = R.string.wm_permissions_camera_description;
        public static final int wm_permissions_camera_title = R.string.wm_permissions_camera_title;
        public static final int wm_permissions_storage_description = R.string.wm_permissions_storage_description;
        public static final int wm_permissions_storage_title = R.string.wm_permissions_storage_title;
    }
}
