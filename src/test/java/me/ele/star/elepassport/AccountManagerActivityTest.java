/*
 * Checks phone-number masking and the rebind entry. A mobile number is set on the LoginUser
 * singleton, and two Robolectric screens then read it: the rebind check screen and the account
 * management screen, each masking the middle digits in its own format. Clicking the rebind row
 * must start an intent that resolves to BridgeWebView and carries a title extra. Login state lives
 * on a process-wide singleton, so it is cleared after each test.
 */
package me.ele.star.elepassport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import me.ele.signin.R;
import me.ele.signin.model.LoginUser;
import me.ele.signin.ui.info.RebindMobileValidationActivity;
import me.ele.signin.widget.EasyEditText;
import me.ele.star.router.web.BridgeWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Account management: the screen shows the user's phone number with its middle four digits hidden, as
 * does the rebinding's check screen; its rebind row opens the rebind page on the host's web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {

    @After
    public void forgetUser() {
        // Logging out matters because the mobile set below stays on the singleton and would
        // otherwise reach later tests.
        LoginUser.getInstance().logout();
    }

    @Test
    public void phoneNumberIsMaskedAndTheRebindRowOpensTheWebScreen() {
        LoginUser.getInstance().setMobile("13812345678");

        ActivityController<RebindMobileValidationActivity> check = Robolectric.buildActivity(RebindMobileValidationActivity.class).setup();
        EasyEditText phone = (EasyEditText) check.get().findViewById(R.id.phone_edit_text);
        // The check screen spaces the groups, 138 **** 5678, while the account screen below prints
        // 138****5678 with no spaces. Both keep the first three and last four digits of
        // 13812345678.
        assertEquals("138 **** 5678", phone.getEditText().getText().toString());

        ActivityController<AccountManagerActivity> controller = Robolectric.buildActivity(AccountManagerActivity.class).setup();
        AccountManagerActivity screen = controller.get();

        assertEquals("138****5678", screen.phoneNum.getText().toString());

        screen.bindPhoneContainer.performClick();
        Intent rebind = shadowOf(screen).getNextStartedActivity();
        // Resolving through the package manager checks which activity the intent actually reaches,
        // not just that some intent was started.
        assertEquals(BridgeWebView.class.getName(),
                screen.getPackageManager().resolveActivity(rebind, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        assertEquals("换绑手机", rebind.getStringExtra("title"));
        // Both controllers are torn down so neither activity outlives the test.
        check.pause().stop().destroy();
        controller.pause().stop().destroy();
    }
}
