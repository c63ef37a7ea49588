package com.baidu.lbs.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.sapi2.SapiAccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Sign-in: the login screen's page signs the user in, or fails and leaves them signed out. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void signOut() {
        PassportHelper.init(RuntimeEnvironment.getApplication());
        SapiAccountManager.getInstance().logout();
    }

    @Test
    public void signingInOnTheLoginPageStartsASession() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.smsWebView.getPageBridge().login("alice");
        ShadowLooper.idleMainLooper();

        assertTrue(PassportHelper.isSapiLoggedIn());
        assertEquals("alice", PassportHelper.getDisplayName());
        assertEquals(SapiAccountManager.getInstance().getSession("bduss"), PassportHelper.getBDUSS());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedSignInLeavesTheUserSignedOut() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.smsWebView.getPageBridge().login("");
        ShadowLooper.idleMainLooper();

        assertFalse(PassportHelper.isSapiLoggedIn());
        assertEquals("NA", PassportHelper.getBDUSS());
        assertTrue(activity.isFinishing());
    }
}
