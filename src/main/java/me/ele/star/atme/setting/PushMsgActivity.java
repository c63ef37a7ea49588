/*
 * Hosts the push-message list as a fragment declared in the layout and forwards new intents to it.
 * onCreate inflates the layout and looks up the fragment by id. onNewIntent, which Android calls
 * when it reuses this activity, stores the intent and hands it to that fragment. Page tracking is
 * turned off for this screen.
 */
package me.ele.star.atme.setting;

import android.content.Intent;
import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.atme.R;
import me.ele.star.atme.fragment.PushMessageFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class PushMsgActivity extends BaseFragmentActivity {
    public PushMessageFragment messageFragment;

    public PushMsgActivity() {
        super();
        InstantFixClassMap.get(1557, 9800);
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange change = InstantFixClassMap.get(1557, 9801);
        if (change != null) {
            return (String) change._access$dispatch(9801, this);
        }

        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        IncrementalChange change = InstantFixClassMap.get(1557, 9802);
        if (change != null) {
            change._access$dispatch(9802, this, intent);
            return;
        }

        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // started the activity.
        setIntent(intent);
        // messageFragment is assigned only in onCreate, so this forwarding depends on onCreate
        // having found the fragment in the layout.
        messageFragment.onNewIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(1557, 9803);
        if (change != null) {
            change._access$dispatch(9803, this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.atme_activity_push_msg);
        // Because the fragment is declared in the layout, it exists once setContentView returns
        // and is found by id rather than added with a transaction.
        messageFragment = (PushMessageFragment) getSupportFragmentManager().findFragmentById(R.id.push_msg_fragment);
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange change = InstantFixClassMap.get(1557, 9804);
        if (change != null) {
            return ((Boolean) change._access$dispatch(9804, this)).booleanValue();
        }

        // Reports false, opting this screen out of page tracking, unlike ServiceReservedActivity.
        return false;
    }
}
