/*
 * Maps the app's five data binding layouts to their generated binding classes and turns BR ids
 * back into names. The library first resolves a root view's tag to a layout id with getLayoutId,
 * then passes that id and the view to getDataBinder. convertBrIdToString reflects over BR on each
 * call. The class keeps no state, so its methods can run in any order.
 */
package android.databinding;

import android.view.View;

import com.baidu.lbs.waimai.BR;
import com.baidu.lbs.waimai.R;

import java.lang.reflect.Field;

import app.network.CommentDishContainerBinding;
import app.network.CommentItemBinding;
import app.network.QueryCommentFragmentBinding;
import app.network.QueryCommentRiderContainerBinding;
import app.network.ShopReplyContainerBinding;

/**
 * Tells the data binding library which binding class goes with each data binding layout of the
 * app, and the names of the BR variable ids.
 */
class DataBinderMapper {

    static final int TARGET_MIN_SDK = 14;

    public DataBinderMapper() {
    }

    /**
     * The layout id is compared with each of the five layouts in turn, and an id outside them
     * yields null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.order_query_comment_fragment) {
            return QueryCommentFragmentBinding.bind(view, component);
        } else if (layoutId == R.layout.order_query_comment_dish_container) {
            return CommentDishContainerBinding.bind(view, component);
        } else if (layoutId == R.layout.order_query_comment_rider_container) {
            return QueryCommentRiderContainerBinding.bind(view, component);
        } else if (layoutId == R.layout.order_query_comment_shop_reply_container) {
            return ShopReplyContainerBinding.bind(view, component);
        } else if (layoutId == R.layout.shop_detail_comment_item) {
            return CommentItemBinding.bind(view, component);
        }
        return null;
    }

    /**
     * This form is for layouts with several root views, and it returns null for every layout id.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /** The layout of a root tag such as "layout/order_query_comment_fragment_0", 0 if none. */
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        // Cutting at the last underscore drops the numeric suffix, so
        // "layout/shop_detail_comment_item_0" gives "shop_detail_comment_item". Any name outside
        // the five cases falls to 0.
        String name = tag.substring("layout/".length(), tag.lastIndexOf('_'));
        switch (name) {
            case "order_query_comment_fragment":
                return R.layout.order_query_comment_fragment;
            case "order_query_comment_dish_container":
                return R.layout.order_query_comment_dish_container;
            case "order_query_comment_rider_container":
                return R.layout.order_query_comment_rider_container;
            case "order_query_comment_shop_reply_container":
                return R.layout.order_query_comment_shop_reply_container;
            case "shop_detail_comment_item":
                return R.layout.shop_detail_comment_item;
            default:
                return 0;
        }
    }

    public String convertBrIdToString(int id) {
        // Each public field of BR is read as a static int, and the first one whose value equals id
        // gives the name. An IllegalAccessException ends the scan with null, and an id that
        // matches no field also gives null.
        for (Field field : BR.class.getFields()) {
            try {
                if (field.getInt(null) == id) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
