/*
 * Regroups R resource ids under the names the routers use: the tab page container id and the page
 * transition animations.
 */
package com.taobao.windmill.container;

/**
 * The container's page transitions and its page holder, grouped as the routers name them.
 */
public final class anim {

    /**
     * Id of the view that holds tab pages.
     */
    public static final class ContainerIds {
        public static final int wml_tab_page_container = R.id.wml_tab_page_container;
    }

    /**
     * Each constant repeats the R.anim id of the same name, so a renamed animation resource must
     * be renamed here too.
     */
    public static final class AnimRes {
        public static final int wml_pri_enter_scale = R.anim.wml_pri_enter_scale;
        public static final int wml_pri_enter_up_in = R.anim.wml_pri_enter_up_in;
        public static final int wml_pri_exit_down_out = R.anim.wml_pri_exit_down_out;
        public static final int wml_pri_exit_scale = R.anim.wml_pri_exit_scale;
        public static final int wml_push_left_in = R.anim.wml_push_left_in;
        public static final int wml_push_left_out = R.anim.wml_push_left_out;
        public static final int wml_push_right_in = R.anim.wml_push_right_in;
        public static final int wml_push_right_out = R.anim.wml_push_right_out;
        public static final int wml_sf_pop_enter = R.anim.wml_sf_pop_enter;
        public static final int wml_sf_pop_exit = R.anim.wml_sf_pop_exit;
        public static final int wml_sf_push_enter = R.anim.wml_sf_push_enter;
        public static final int wml_sf_push_exit = R.anim.wml_sf_push_exit;
    }
}
