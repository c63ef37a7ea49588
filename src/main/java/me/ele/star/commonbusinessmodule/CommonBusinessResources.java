/*
 * Mirrors part of the host R class: each nested class groups one resource kind, and each field
 * copies the matching R value when the class is initialized. Module code can therefore write
 * CommonBusinessResources.id.x in the same shape as R.id.x. The lowercase nested class names
 * follow R's own naming.
 */
package me.ele.star.commonbusinessmodule;

import com.baidu.lbs.waimai.R;

/**
 * The resources of this module by kind, under the names that its code looks them up with; every
 * field is the id that aapt gives that resource in R.
 */
public final class CommonBusinessResources {

    /**
     * Background and icon drawables for the task card; the finished and the unfinish divide
     * backgrounds are two separate entries.
     */
    public static final class drawable {
        public static final int starcommonbusiness_user_task_item_divide_finished_bg = R.drawable.starcommonbusiness_user_task_item_divide_finished_bg;
        public static final int starcommonbusiness_user_task_item_divide_unfinish_bg = R.drawable.starcommonbusiness_user_task_item_divide_unfinish_bg;
        public static final int stathomepage_task_title_bg = R.drawable.stathomepage_task_title_bg;
        public static final int stathomepage_task_title_gift_icon = R.drawable.stathomepage_task_title_gift_icon;
    }

    /**
     * View ids inside the task layouts; a findViewById with one of these returns null if the
     * inflated layout has no view with that id.
     */
    public static final class id {
        public static final int starcommonbusiness_user_task_content_layout = R.id.starcommonbusiness_user_task_content_layout;
        public static final int starcommonbusiness_user_task_countdown_view = R.id.starcommonbusiness_user_task_countdown_view;
        /**
         * Has the same name as an entry in layout below, but an id and a layout live in separate R
         * classes, so the two fields are separate resources.
         */
        public static final int starcommonbusiness_user_task_item_divide_layout = R.id.starcommonbusiness_user_task_item_divide_layout;
        public static final int starcommonbusiness_user_task_item_reward_money_num = R.id.starcommonbusiness_user_task_item_reward_money_num;
        public static final int starcommonbusiness_user_task_item_reward_status_view = R.id.starcommonbusiness_user_task_item_reward_status_view;
        public static final int starcommonbusiness_user_task_item_reward_view = R.id.starcommonbusiness_user_task_item_reward_view;
        public static final int starcommonbusiness_user_task_main_layout = R.id.starcommonbusiness_user_task_main_layout;
        public static final int starcommonbusiness_user_task_reward_title_view = R.id.starcommonbusiness_user_task_reward_title_view;
        public static final int starcommonbusiness_user_task_rule_view = R.id.starcommonbusiness_user_task_rule_view;
        public static final int starcommonbusiness_user_task_title_bg = R.id.starcommonbusiness_user_task_title_bg;
        public static final int starcommonbusiness_user_task_title_icon_bg = R.id.starcommonbusiness_user_task_title_icon_bg;
        public static final int starcommonbusiness_user_task_title_layout = R.id.starcommonbusiness_user_task_title_layout;
        public static final int starcommonbusiness_user_task_title_view = R.id.starcommonbusiness_user_task_title_view;
    }

    /**
     * Layout resources, not view ids, so these go to an inflater rather than to findViewById.
     */
    public static final class layout {
        public static final int starcommonbusiness_user_task_item_divide_layout = R.layout.starcommonbusiness_user_task_item_divide_layout;
        public static final int starcommonbusiness_user_task_item_layout = R.layout.starcommonbusiness_user_task_item_layout;
        public static final int starcommonbusiness_user_task_layout = R.layout.starcommonbusiness_user_task_layout;
    }
}
