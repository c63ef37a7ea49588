package me.ele.star.elepassport;

import com.baidu.lbs.waimai.R;

/**
 * The resource ids that the account screen uses, by kind; each is the id that aapt gives the
 * resource of the same name.
 */
public final class ResourceIds {
    public static final class Drawable {
        public static final int no_vip_user_photo = R.drawable.no_vip_user_photo;
    }

    public static final class Id {
        public static final int account_title = R.id.account_title;
        public static final int bind_phone_container = R.id.bind_phone_container;
        public static final int bind_phone_tip = R.id.bind_phone_tip;
        public static final int change_password_container = R.id.change_password_container;
        public static final int content_text = R.id.content_text;
        public static final int delete_account = R.id.delete_account;
        public static final int phone_num = R.id.phone_num;
        public static final int user_icon = R.id.user_icon;
        public static final int user_icon_container = R.id.user_icon_container;
        public static final int user_name = R.id.user_name;
    }

    public static final class Layout {
        public static final int activity_account_manager = R.layout.activity_account_manager;
    }
}
