package me.ele.signin.ui.login;

import static me.ele.star.order.fragment.OrderScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.fragment.WaimaiFragment;
import com.orhanobut.hawk.Hawk;

import app.network.UserSession;
import backend.SignInEndpoints;
import backend.WaimaiBackend;
import me.ele.foundation.domain.HostSwitcher;
import me.ele.signin.R;
import me.ele.signin.model.LoginUser;
import me.ele.signin.ui.info.RebindMobileActivity;
import me.ele.signin.ui.info.RebindMobileValidationActivity;
import me.ele.signin.ui.info.UpdatePasswordActivity;
import me.ele.signin.widget.EasyEditText;
import me.ele.signin.widget.VerificationCodeButton;
import me.ele.star.atme.fragment.AtmeFragment;
import me.ele.star.elepassport.AccountManagerActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in: the "my" tab's log-in button opens the sign-in screen. There the sign-in service texts
 * a code to the phone, a wrong code is refused and the sent one signs the user in; or its password
 * entry signs in with the account's password. The screens close once the log-in is announced. The
 * account screen changes the password with a texted code, and the phone's rebinding starts with a code
 * texted to the user's phone and binds the new phone with a code texted to it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {
    private static WaimaiBackend backend;
    /** The sign-in host the run set (surefire's), given back at the end for the tests after these. */
    private static String host;
    private ActivityController<WaimaiActivity> home;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
        host = System.getProperty(HostSwitcher.PROPERTY);
        System.setProperty(HostSwitcher.PROPERTY, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        if (host == null) {
            System.clearProperty(HostSwitcher.PROPERTY);
        } else {
            System.setProperty(HostSwitcher.PROPERTY, host);
        }
        backend.stop();
    }

    @Before
    public void signOut() {
        LoginUser.getInstance().logout();
    }

    @After
    public void close() {
        home.pause().stop().destroy();
        LoginUser.getInstance().logout();
        // the sign-in screen fills in the last phone signed in
        Hawk.delete("last_login_phone");
    }

    /** Opens home, taps the "my" tab and its log-in button, and answers the screen that opens. */
    private <T extends Activity> ActivityController<T> openSignIn(Class<T> screen) throws Exception {
        home = Robolectric.buildActivity(WaimaiActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        WaimaiFragment tabs = home.get().getWaimaiFragment();
        tabs.mAtMeTabItem.performClick();
        AtmeFragment page = (AtmeFragment) tabs.mAtMeFragment;
        View login = await(() -> page.header != null
                && page.header.title.loginBtnLayout.getVisibility() == View.VISIBLE ? page.header.title.loginBtnLayout : null);
        login.performClick();
        return started(home.get(), screen);
    }

    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) throws Exception {
        Intent intent = await(() -> shadowOf(from).peekNextStartedActivity());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static void type(Activity screen, int field, String text) {
        ((EasyEditText) screen.findViewById(field)).getEditText().setText(text);
    }

    /** The text of the sign-in screens' last toast, or null. */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void sentCodeSignsInAndAWrongOneIsRefused() throws Exception {
        ActivityController<LoginActivity> screen = openSignIn(LoginActivity.class);
        LoginActivity activity = screen.get();
        VerificationCodeButton codeButton = (VerificationCodeButton) activity.findViewById(R.id.verification_code_button);

        // a number typed key by key is spaced as it grows; a short one is refused
        EditText phone = ((EasyEditText) activity.findViewById(R.id.phone_edit_text)).getEditText();
        for (char key : "1391234567".toCharArray()) {
            phone.append(String.valueOf(key));
        }
        assertEquals("139 1234 567", phone.getText().toString());
        codeButton.performClick();
        assertEquals("请输入正确手机号", toastText());
        ShadowToast.reset();

        type(activity, R.id.phone_edit_text, "13912345678");
        codeButton.performClick();
        String code = await(() -> SignInEndpoints.sentCode("13912345678"));
        assertNotNull(code);
        // the screen keeps the code's token once the button shows the code as sent
        assertNotNull(await(() -> codeButton.getState() == VerificationCodeButton.State.SENT ? code : null));

        type(activity, R.id.verification_code_edit_text, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.login).performClick();
        assertEquals("Wrong verification code", await(SignInScreensTest::toastText));
        assertFalse(LoginUser.getInstance().isLogined());
        assertFalse(activity.isFinishing());

        type(activity, R.id.verification_code_edit_text, code);
        activity.findViewById(R.id.login).performClick();
        assertNotNull(await(() -> activity.isFinishing() ? activity : null));
        assertTrue(UserSession.isLogin());
        assertEquals("13912345678", LoginUser.getInstance().getMobile());
        screen.pause().stop().destroy();
    }

    @Test
    public void passwordEntrySignsInAndTheAccountScreenChangesThePassword() throws Exception {
        SignInEndpoints.setPassword("13787654321", "noodles42");
        ActivityController<LoginActivity> screen = openSignIn(LoginActivity.class);
        screen.get().findViewById(R.id.action_container).performClick();
        ActivityController<LoginByPasswordActivity> byPassword = started(screen.get(), LoginByPasswordActivity.class);
        LoginByPasswordActivity activity = byPassword.get();

        type(activity, R.id.phone_edit_text, "13787654321");
        type(activity, R.id.password_edit_text, "noodles42");
        activity.findViewById(R.id.login).performClick();
        assertNotNull(await(() -> activity.isFinishing() && screen.get().isFinishing() ? activity : null));
        assertTrue(UserSession.isLogin());
        assertEquals("13787654321", LoginUser.getInstance().getMobile());
        byPassword.pause().stop().destroy();
        screen.pause().stop().destroy();

        // the account screen's row: a code texted to the phone and a new password, kept for the next log-in
        ActivityController<AccountManagerActivity> account = Robolectric.buildActivity(AccountManagerActivity.class).setup();
        account.get().changePasswordContainer.performClick();
        ActivityController<UpdatePasswordActivity> change = started(account.get(), UpdatePasswordActivity.class);
        VerificationCodeButton codeButton = (VerificationCodeButton) change.get().findViewById(R.id.verification_code_button);
        String code = await(() -> codeButton.getState() == VerificationCodeButton.State.SENT ? SignInEndpoints.sentCode("13787654321") : null);
        type(change.get(), R.id.verification_code_edittext, code);
        type(change.get(), R.id.new_password, "dumplings7");
        change.get().findViewById(R.id.submit).performClick();
        assertEquals("修改密码成功", await(() -> change.get().isFinishing() ? toastText() : null));
        change.pause().stop().destroy();
        account.pause().stop().destroy();

        LoginUser.getInstance().logout();
        ActivityController<LoginByPasswordActivity> again = Robolectric.buildActivity(LoginByPasswordActivity.class).setup();
        type(again.get(), R.id.phone_edit_text, "13787654321");
        type(again.get(), R.id.password_edit_text, "dumplings7");
        again.get().findViewById(R.id.login).performClick();
        assertNotNull(await(() -> UserSession.isLogin() ? again : null));
        again.pause().stop().destroy();
    }

    @Test
    public void rebindingChecksTheCodeTextedToTheUsersPhone() throws Exception {
        SignInEndpoints.setPassword("13755556666", "rice8");
        home = Robolectric.buildActivity(WaimaiActivity.class).setup();
        ActivityController<LoginByPasswordActivity> signIn = Robolectric.buildActivity(LoginByPasswordActivity.class).setup();
        type(signIn.get(), R.id.phone_edit_text, "13755556666");
        type(signIn.get(), R.id.password_edit_text, "rice8");
        signIn.get().findViewById(R.id.login).performClick();
        assertNotNull(await(() -> UserSession.isLogin() ? signIn : null));
        signIn.pause().stop().destroy();
        ShadowToast.reset();

        // a phone must be bound: the screen checks the user's phone first
        UserSession.bindPhone(home.get());
        ActivityController<RebindMobileValidationActivity> screen = started(home.get(), RebindMobileValidationActivity.class);
        RebindMobileValidationActivity activity = screen.get();
        VerificationCodeButton codeButton = (VerificationCodeButton) activity.findViewById(R.id.verification_code_button);
        codeButton.performClick();
        String code = await(() -> codeButton.getState() == VerificationCodeButton.State.SENT ? SignInEndpoints.sentCode("13755556666") : null);

        type(activity, R.id.verification_code_edittext, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.submit).performClick();
        assertEquals("Wrong verification code", await(SignInScreensTest::toastText));
        assertNull(shadowOf(activity).peekNextStartedActivity());

        type(activity, R.id.verification_code_edittext, code);
        activity.findViewById(R.id.submit).performClick();
        ActivityController<RebindMobileActivity> rebind = started(activity, RebindMobileActivity.class);
        VerificationCodeButton newCodeButton = (VerificationCodeButton) rebind.get().findViewById(R.id.verification_code_button);
        type(rebind.get(), R.id.phone_edit_text, "13755550000");
        newCodeButton.performClick();
        String newCode = await(() -> newCodeButton.getState() == VerificationCodeButton.State.SENT ? SignInEndpoints.sentCode("13755550000") : null);
        type(rebind.get(), R.id.verification_code_edittext, newCode);
        rebind.get().findViewById(R.id.submit).performClick();
        // both rebind screens close and the account takes the new phone
        assertNotNull(await(() -> rebind.get().isFinishing() && activity.isFinishing() ? activity : null));
        assertEquals("13755550000", LoginUser.getInstance().getMobile());
        assertEquals(LoginUser.getInstance().getUserId(), SignInEndpoints.account("13755550000"));
        rebind.pause().stop().destroy();
        screen.pause().stop().destroy();
    }
}
