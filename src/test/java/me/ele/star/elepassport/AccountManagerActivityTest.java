package me.ele.star.elepassport;

import static org.junit.Assert.assertEquals;

import me.ele.signin.model.LoginUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Account management: the screen shows the user's phone number with its middle four digits hidden. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {

    @After
    public void forgetUser() {
        LoginUser.getInstance().logout();
    }

    @Test
    public void phoneNumberIsMasked() {
        LoginUser.getInstance().setMobile("13812345678");

        AccountManagerActivity screen = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();

        assertEquals("138****5678", screen.phoneNum.getText().toString());
    }
}
