package com.baidu.lbs.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.baidu.lbs.waimai.R;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Account management: changing the password and rebinding the phone of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void signIn() {
        PassportHelper.init(RuntimeEnvironment.getApplication());
        SapiAccount account = new SapiAccount();
        account.uid = "7";
        account.username = "13800000000";
        account.displayname = "bob";
        account.bduss = "bduss-7";
        SapiAccountManager.getInstance().validate(account);
    }

    @Test
    public void changingThePasswordSignsTheUserOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPwdActivity.class)
                .putExtra("EXTRA_BDUSS", PassportHelper.getBDUSS());
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup().get();

        ((SapiWebView) activity.findViewById(R.id.sapi_webview)).getPageBridge().changePwd();
        ShadowLooper.idleMainLooper();

        assertFalse(PassportHelper.isSapiLoggedIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rebindingToANumberThatHasAnAccountOpensLoginWithIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindWidgetActivity.class)
                .putExtra("EXTRA_BIND_WIDGET_ACTION", BindWidgetAction.REBIND_MOBILE)
                .putExtra("EXTRA_BDUSS", PassportHelper.getBDUSS());
        BindWidgetActivity activity = Robolectric.buildActivity(BindWidgetActivity.class, intent).setup().get();

        ((SapiWebView) activity.findViewById(R.id.sapi_webview)).getPageBridge().bind("13800000000");
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", SapiAccountManager.getInstance().getSapiConfiguration().presetPhoneNumber);
    }

    @Test
    public void rebindingToANewNumberReturnsOk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindWidgetActivity.class)
                .putExtra("EXTRA_BIND_WIDGET_ACTION", BindWidgetAction.REBIND_MOBILE)
                .putExtra("EXTRA_BDUSS", PassportHelper.getBDUSS());
        BindWidgetActivity activity = Robolectric.buildActivity(BindWidgetActivity.class, intent).setup().get();

        ((SapiWebView) activity.findViewById(R.id.sapi_webview)).getPageBridge().bind("13900000000");
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
