/*
 * Activity that shows the comment-list layout, turns off page tracking and returns null from
 * getCurrentReference.
 */
package me.ele.star.shopmenu.comment;

import android.os.Bundle;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class CommentListActivity extends BaseFragmentActivity {

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopMenuResources.Layout.comment_list_activity);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

}
