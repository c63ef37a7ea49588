/*
 * Adapts host-application services to the ApplicationInterface contract. Each method forwards to
 * one app-wide helper, so the context, the BDUSS value, both statistic calls and the toast all
 * come from the process-wide WaimaiApplication and helper classes rather than from state held
 * here.
 */
package app.dialog;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.publicinterface.ApplicationInterface;
import com.baidu.lbs.waimai.widget.MessageToast;

public final class AppInterfaceImpl implements ApplicationInterface {
    @Override
    public final Context getApplicationContext() {
        return WaimaiApplication.getInstance().getApplicationContext();
    }

    @Override
    public final String getBDUSS() {
        return PassportHelper.getBDUSS();
    }

    @Override
    public final void sendNewStatistic(String entryId, String page, String label, String value) {
        Utils.sendNewStatistic(entryId, page, label, value);
    }

    @Override
    public final void sendStatistic(String key, String value) {
        Utils.sendStatistic(key, value);
    }

    @Override
    public final void showCusomtToast(String message) {
        // The toast is built on the application context, so callers need no activity.
        new MessageToast(WaimaiApplication.getInstance().getApplicationContext(), message).show();
    }
}
