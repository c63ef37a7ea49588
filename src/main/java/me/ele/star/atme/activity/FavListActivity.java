/*
 * Shows the atme_fav_list_activity layout with page tracking disabled and a null current
 * reference; any list behaviour comes from what that layout inflates.
 */
package me.ele.star.atme.activity;

import android.os.Bundle;

import me.ele.star.atme.AtmeResource;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class FavListActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AtmeResource.layout.atme_fav_list_activity);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
