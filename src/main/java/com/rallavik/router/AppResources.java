/*
 * Gathers this module's layout, view id, color, dimension and drawable resource ids into nested
 * classes named like R's own. Code can then write AppResources.layout.bridge_webview where it
 * would write R.layout.bridge_webview. Each field copies its value from the app's R, so both name
 * the same resource.
 */
package com.rallavik.router;

import com.baidu.lbs.waimai.R;

/**
 * The resources of this module by kind, under the names that its code looks them up with; every
 * field is the id that aapt gives that resource in R.
 */
public final class AppResources {

    /**
     * Id and id both hold back, error, progress_bar and title_bar with the same R values, so a
     * lookup under either class name finds the same view.
     */
    public static final class Id {
        public static final int back = R.id.back;
        public static final int error = R.id.error;
        public static final int progress_bar = R.id.progress_bar;
        public static final int title_bar = R.id.title_bar;
    }

    /**
     * These are color resource ids, not colors; turning one into a color value still takes a
     * Context or Resources.
     */
    public static final class color {
        public static final int custom_title = R.color.custom_title;
        public static final int custom_white = R.color.custom_white;
        public static final int wmui_white = R.color.wmui_white;
    }

    /**
     * A dimension resource id; the size in pixels comes from Resources for the current screen
     * density.
     */
    public static final class dimen {
        public static final int hybrid_titlebar_height = R.dimen.hybrid_titlebar_height;
    }

    public static final class drawable {
        public static final int close_pop_up = R.drawable.close_pop_up;
        public static final int global_actionbar_left_arrow_selector = R.drawable.global_actionbar_left_arrow_selector;
        public static final int webview_float_back_white = R.drawable.webview_float_back_white;
        public static final int webview_float_titlebar_arrow_circle_selector = R.drawable.webview_float_titlebar_arrow_circle_selector;
        public static final int webview_float_titlebar_arrow_selector = R.drawable.webview_float_titlebar_arrow_selector;
    }

    public static final class id {
        public static final int back = R.id.back;
        public static final int console_switch = R.id.console_switch;
        public static final int control_layout = R.id.control_layout;
        public static final int debug_text = R.id.debug_text;
        public static final int error = R.id.error;
        public static final int float_title_bar = R.id.float_title_bar;
        public static final int left = R.id.left;
        public static final int only_back = R.id.only_back;
        public static final int progress_bar = R.id.progress_bar;
        public static final int ptr_webview = R.id.ptr_webview;
        public static final int rn_debug_component_name = R.id.rn_debug_component_name;
        public static final int rn_debug_enter = R.id.rn_debug_enter;
        public static final int rn_debug_module_name = R.id.rn_debug_module_name;
        public static final int title = R.id.title;
        public static final int title_bar = R.id.title_bar;
        public static final int title_container = R.id.title_container;
        public static final int title_icon = R.id.title_icon;
        public static final int webview_container = R.id.webview_container;
        public static final int webview_dialog_close = R.id.webview_dialog_close;
    }

    /**
     * Each field is an R.layout id, for use wherever a layout resource id is expected.
     */
    public static final class layout {
        public static final int bridge_debug_dialog_content = R.layout.bridge_debug_dialog_content;
        public static final int bridge_webview = R.layout.bridge_webview;
        public static final int bridge_webview_actionbar = R.layout.bridge_webview_actionbar;
        public static final int rn_debug_activity = R.layout.rn_debug_activity;
    }
}
