/*
 * Hosts Huawei's error-resolution flow. launchErrorResolution starts this activity with a result
 * code, and onCreate asks HuaweiApiAvailability to resolve it with request code 0. A RESULT_OK for
 * that request reconnects the Huawei channel; the activity then finishes.
 */
package me.ele.mt.taco;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.huawei.hms.api.HuaweiApiAvailability;

public class JumpActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int code = getIntent().getIntExtra("code", 0);

        // A missing extra reads as 0, so in that case the activity finishes at once.
        if (code != 0) {
            HuaweiApiAvailability.getInstance().resolveError(
                    this,
                    code, 0);

        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            HuaweiPushChannel.flushPending().connect();
        }
        finish();
    }

    public static void launchErrorResolution(Context context, int result) {
        Intent intent = new Intent(context, JumpActivity.class).putExtra("code", result);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
