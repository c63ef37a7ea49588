package me.ele.star.waimaihostutils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.lbs.waimai.R;

import de.greenrobot.event.EventBus;

import app.network.UserSession;

import me.ele.star.waimaihostutils.event.MessageEvent;

/**
 * Asks the user to log in again after the session was refused. Logging in or cancelling both
 * close it and post ON_GOTOLOGIN_CANCEL, with key "1" when the user cancelled and "0" otherwise.
 */
public class GotoLoginDialogActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goto_login_dialog);
        setFinishOnTouchOutside(false);
        findViewById(R.id.goto_login_confirm).setOnClickListener(this);
        findViewById(R.id.goto_login_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goto_login_confirm) {
            UserSession.login(this);
            close(false);
        } else {
            close(true);
        }
    }

    @Override
    public void onBackPressed() {
        close(true);
    }

    private void close(boolean cancelled) {
        EventBus.getDefault().post(new MessageEvent(cancelled ? "1" : "0", MessageEvent.Type.ON_GOTOLOGIN_CANCEL));
        finish();
    }
}
