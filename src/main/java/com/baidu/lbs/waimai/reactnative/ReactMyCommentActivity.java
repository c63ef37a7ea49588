/*
 * Screen that hosts the React Native list of the user's own reviews, with a static helper that
 * opens it and records an analytics event.
 */
package com.baidu.lbs.waimai.reactnative;

import android.content.Context;
import android.content.Intent;

import com.baidu.lbs.waimai.util.Utils;

/**
 * 我的评价列表页
 */
public class ReactMyCommentActivity extends BaseReactActivity {

    @Override
    protected String getMainComponentName() {
        // This string must match the component name registered on the script side, or the screen
        // renders nothing.
        return "myEvaluate";
    }

    /**
     * Starts the activity from the given context, then logs the rnComment/enterSuccess event.
     */
    public static void toReactAboutApp(Context context) {
        context.startActivity(new Intent(context, ReactMyCommentActivity.class));
        //统计
        Utils.trackEvent(context, "rnComment", "enterSuccess");
    }
}
