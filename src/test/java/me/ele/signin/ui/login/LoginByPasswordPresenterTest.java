/*
 * Calls the password log-in presenter with bad input and checks which message its LoginException
 * carries, which shows the order of its checks.
 */
package me.ele.signin.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import me.ele.signin.util.Constants2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Password log-in checks its input before it sends anything: phone first, then password, then the
 * phone's form.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginByPasswordPresenterTest {

    private LoginByPasswordPresenter presenter;

    private String loginError(String mobile, String password) {
        try {
            presenter.login(mobile, password);
            // fail throws an AssertionError, which the catch below does not take, so a login that
            // returns normally fails the test; the return statement is there only to satisfy the
            // compiler.
            fail("expected a LoginException");
            return null;
        } catch (LoginException e) {
            return e.getMessage();
        }
    }

    @Test
    public void rejectsMissingOrMalformedInputInOrder() {
        ActivityController<LoginByPasswordActivity> screen = Robolectric.buildActivity(LoginByPasswordActivity.class).setup();
        presenter = new LoginByPasswordPresenter(screen.get());
        assertEquals(Constants2.PHONE_EMPTY_MSG, loginError("", ""));
        assertEquals(Constants2.PASSWORD_EMPTY_MSG, loginError("13812345678", ""));
        // Both numbers have ten digits: one starting with 2 and one starting with 1 are refused
        // alike, while the eleven-digit 13812345678 passed the phone checks on the line above.
        assertEquals(Constants2.PHONE_INVALID_MSG, loginError("2381234567", "secret"));
        assertEquals(Constants2.PHONE_INVALID_MSG, loginError("1381234567", "secret"));
        presenter.unregister();
        screen.pause().stop().destroy();
    }
}
