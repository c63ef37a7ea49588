/*
 * Presents a screen made only from the atme_withdrawal_activity layout, which onCreate installs as
 * the content view. Page tracking is switched off and the current reference is null. Before
 * running its own code, each method asks InstantFixClassMap for a replacement and, when one
 * exists, returns through it instead.
 */
package me.ele.star.atme.activity;

import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.atme.AtmeResource;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class WithdrawalActivity extends BaseFragmentActivity {
    public WithdrawalActivity() {
        InstantFixClassMap.get(1249, 7995);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1249, 7996);
        // If a replacement is present it handles the saved state itself, and the base onCreate and
        // the layout are skipped.
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(7996, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(AtmeResource.layout.atme_withdrawal_activity);
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1249, 7997);
        // Defaults to false, so the page is not tracked.
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(7997, this)).booleanValue() : false;
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1249, 7998);
        // Yields null when no replacement supplies a reference.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(7998, this) : null;
    }
}
