/*
 * Developer settings screen that shows and edits network flags kept in the default shared
 * preferences. The flags are: HTTP for all traffic, HTTPS capture, the server environment with an
 * optional self-defined address, HTTP DNS and a pre-release environment switch. onCreate only
 * looks up views. onResume reads each stored value, puts the matching controls and labels into
 * that state, then attaches listeners that write every change straight back under the same key.
 * Values are re-read on each resume rather than cached, so returning to the screen reflects what
 * is stored.
 */
package me.ele.star.atme.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import app.network.SharedPrefsUtil2;

import me.ele.star.atme.R;

import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

public class TestConfigActivity extends BaseActivity {

    public Button backButton;

    public RadioGroup httpOrHttpsGroup;
    public RadioButton httpButton;
    public RadioButton httpsButton;
    /**
     * Refreshed from preferences on each resume; true means HTTP was chosen, which hides the HTTPS
     * capture row.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public boolean httpAllSwitch;
    public LinearLayout httpsLayout;
    public TextView httpsTextView;
    public Switch httpsSwitch;

    public RadioGroup netEnvGroup;
    public RadioButton onlineButton;
    public RadioButton altbButton;
    public RadioButton ppeButton;
    public RadioButton selfButton;
    /**
     * Last environment code read from preferences; the listeners below do not read it.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public int serverEnvType;
    public LinearLayout selfInputLayout;
    public EditText selfInputView;
    public Button selfInputEnsureButton;

    public TextView httpDnsTextView;
    public Switch httpDnsSwitch;

    public TextView preReleaseEnvTextView;
    public Switch preReleaseEnvSwitch;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only view lookups happen here; state and listeners are applied in onResume so they are
        // refreshed whenever the screen returns to the foreground.
        setContentView(R.layout.activity_test_config_layout);
        backButton = (Button) findViewById(R.id.back);
        httpOrHttpsGroup = (RadioGroup) findViewById(R.id.http_or_https_layout);
        httpButton = (RadioButton) findViewById(R.id.http_button_view);
        httpsButton = (RadioButton) findViewById(R.id.https_button_view);
        httpsLayout = (LinearLayout) findViewById(R.id.open_https_layout);
        httpsTextView = (TextView) findViewById(R.id.open_https_tv);
        httpsSwitch = (Switch) findViewById(R.id.open_https_button);
        netEnvGroup = (RadioGroup) findViewById(R.id.net_env_layout);
        onlineButton = (RadioButton) findViewById(R.id.online_button_view);
        altbButton = (RadioButton) findViewById(R.id.altb_button_view);
        ppeButton = (RadioButton) findViewById(R.id.ppe_button_view);
        selfButton = (RadioButton) findViewById(R.id.self_button_view);
        selfInputLayout = (LinearLayout) findViewById(R.id.self_input_layout);
        selfInputView = (EditText) findViewById(R.id.self_input_view);
        selfInputEnsureButton = (Button) findViewById(R.id.self_input_ensure_view);
        httpDnsTextView = (TextView) findViewById(R.id.httpdns_switch_tv);
        httpDnsSwitch = (Switch) findViewById(R.id.httpdns_switch_button);
        preReleaseEnvTextView = (TextView) findViewById(R.id.ali_env_switch_tv);
        preReleaseEnvSwitch = (Switch) findViewById(R.id.ali_env_switch_button);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Taps that ClickThrottle reports as too fast are ignored instead of finishing the
        // activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick(v)) {
                    finish();
                }
            }
        });
        // Defaults to false, so with no stored value the capture switch starts off and shows the
        // disabled label.
        boolean isAllHttpsEnabled = SharedPrefsUtil2.getBoolean(SharedPrefsUtil2.getDefaultPrefs(this), "key_allow_capture_package", false);
        httpsSwitch.setChecked(isAllHttpsEnabled);
        // Label and switch text mirror the stored value; the listener below repeats the same
        // branch for later toggles.
        if (isAllHttpsEnabled) {
            httpsTextView.setText("Https抓包功能已开启");
            httpsSwitch.setTextOn("on");
        } else {
            httpsTextView.setText("Https抓包功能已关闭");
            httpsSwitch.setTextOff("off");
        }
        // Attached after setChecked above, so on the first resume the restored value does not pass
        // through it. After that, each toggle is persisted immediately.
        httpsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    httpsTextView.setText("Https抓包功能已开启");
                    httpsSwitch.setTextOn("on");
                } else {
                    httpsTextView.setText("Https抓包功能已关闭");
                    httpsSwitch.setTextOff("off");
                }
                SharedPrefsUtil2.putBoolean(SharedPrefsUtil2.getDefaultPrefs(TestConfigActivity.this), "key_allow_capture_package", isChecked);
            }
        });
        // true checks the HTTP button and hides the capture row with INVISIBLE, which keeps its
        // space in the layout. false or an absent value checks HTTPS and shows the row.
        httpAllSwitch = SharedPrefsUtil2.getBoolean(SharedPrefsUtil2.getDefaultPrefs(this), "key_all_switch_http_package", false);
        if (httpAllSwitch) {
            httpButton.setChecked(true);
            httpsButton.setChecked(false);
            httpsLayout.setVisibility(View.INVISIBLE);
        } else {
            httpButton.setChecked(false);
            httpsButton.setChecked(true);
            httpsLayout.setVisibility(View.VISIBLE);
        }
        httpOrHttpsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stays false for any other checked id, for example -1 when the group is cleared,
                // so such a change stores the HTTPS choice.
                boolean isHttp = false;
                if (R.id.http_button_view == checkedId) {
                    httpsLayout.setVisibility(View.INVISIBLE);
                    isHttp = true;
                } else if (R.id.https_button_view == checkedId) {
                    httpsLayout.setVisibility(View.VISIBLE);
                    isHttp = false;
                }
                SharedPrefsUtil2.putBoolean(SharedPrefsUtil2.getDefaultPrefs(TestConfigActivity.this), "key_all_switch_http_package", isHttp);
            }
        });
        // Server environment: 0 online, 1 altb, 2 ppe, 3 self-defined address
        serverEnvType = SharedPrefsUtil2.getInt(SharedPrefsUtil2.getDefaultPrefs(this), "key_server_env_switch", 0);
        // Exactly one of the four buttons ends up checked. Any stored code other than 0, 1 or 2,
        // such as 3 or -1, reaches the last branch and shows the self-defined option with its
        // input row.
        if (serverEnvType == 0) {
            onlineButton.setChecked(true);
            altbButton.setChecked(false);
            ppeButton.setChecked(false);
            selfButton.setChecked(false);
            selfInputLayout.setVisibility(View.INVISIBLE);
        } else if (1 == serverEnvType) {
            onlineButton.setChecked(false);
            altbButton.setChecked(true);
            ppeButton.setChecked(false);
            selfButton.setChecked(false);
            selfInputLayout.setVisibility(View.INVISIBLE);
        } else if (2 == serverEnvType) {
            onlineButton.setChecked(false);
            altbButton.setChecked(false);
            ppeButton.setChecked(true);
            selfButton.setChecked(false);
            selfInputLayout.setVisibility(View.INVISIBLE);
        } else {
            onlineButton.setChecked(false);
            altbButton.setChecked(false);
            ppeButton.setChecked(false);
            selfButton.setChecked(true);
            selfInputLayout.setVisibility(View.VISIBLE);
        }
        netEnvGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stays -1 if the checked id matches none of the four buttons; on the next resume
                // a stored -1 is shown as the self-defined option.
                int type = -1;
                if (R.id.online_button_view == checkedId) {
                    selfInputLayout.setVisibility(View.INVISIBLE);
                    type = 0;
                } else if (R.id.altb_button_view == checkedId) {
                    selfInputLayout.setVisibility(View.INVISIBLE);
                    type = 1;
                } else if (R.id.ppe_button_view == checkedId) {
                    selfInputLayout.setVisibility(View.INVISIBLE);
                    type = 2;
                } else if (R.id.self_button_view == checkedId) {
                    // Only the self-defined option reveals the address input; the address itself
                    // is saved by the confirm button, not here.
                    selfInputLayout.setVisibility(View.VISIBLE);
                    type = 3;
                }
                SharedPrefsUtil2.putInt(SharedPrefsUtil2.getDefaultPrefs(TestConfigActivity.this), "key_server_env_switch", type);
            }
        });
        selfInputEnsureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick(v)) {
                    // The address is saved only when the self-defined option is checked and the
                    // field is non-empty. An empty field leaves any earlier saved address
                    // unchanged.
                    if (selfButton.isChecked()) {
                        String ipString = selfInputView.getText().toString();
                        if (!TextUtils.isEmpty(ipString)) {
                            SharedPrefsUtil2.putString(SharedPrefsUtil2.getDefaultPrefs(TestConfigActivity.this), "key_server_env_self_ip", ipString);
                        }
                    }
                }
            }
        });
        // Same pattern as the capture switch: default off, label and switch text restored first,
        // then a listener that persists every toggle under its own key.
        boolean isAllHttpdnsEnabled = SharedPrefsUtil2.getBoolean(SharedPrefsUtil2.getDefaultPrefs(this), "key_http_dns_switch", false);
        httpDnsSwitch.setChecked(isAllHttpdnsEnabled);
        if (isAllHttpdnsEnabled) {
            httpDnsTextView.setText("Http Dns功能已开启");
            httpDnsSwitch.setTextOn("on");
        } else {
            httpDnsTextView.setText("Http Dns功能已关闭");
            httpDnsSwitch.setTextOff("off");
        }
        httpDnsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    httpDnsTextView.setText("Http Dns功能已开启");
                    httpDnsSwitch.setTextOn("on");
                } else {
                    httpDnsTextView.setText("Http Dns功能已关闭");
                    httpDnsSwitch.setTextOff("off");
                }
                SharedPrefsUtil2.putBoolean(SharedPrefsUtil2.getDefaultPrefs(TestConfigActivity.this), "key_http_dns_switch", isChecked);
            }
        });
        // Defaults to false. Checked shows the pre-release label and unchecked shows the online
        // one, and each later toggle is stored under this key.
        boolean isPreReleaseEnvEnabled = SharedPrefsUtil2.getBoolean(SharedPrefsUtil2.getDefaultPrefs(this), "key_ali_env_switch", false);
        preReleaseEnvTextView = (TextView) findViewById(R.id.ali_env_switch_tv);
        preReleaseEnvSwitch.setChecked(isPreReleaseEnvEnabled);
        if (isPreReleaseEnvEnabled) {
            preReleaseEnvTextView.setText("已处于示例预发环境");
            preReleaseEnvSwitch.setTextOn("on");
        } else {
            preReleaseEnvTextView.setText("已处于示例线上环境");
            preReleaseEnvSwitch.setTextOff("off");
        }
        preReleaseEnvSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    preReleaseEnvTextView.setText("已处于示例预发环境");
                    preReleaseEnvSwitch.setTextOn("on");
                } else {
                    preReleaseEnvTextView.setText("已处于示例线上环境");
                    preReleaseEnvSwitch.setTextOff("off");
                }
                SharedPrefsUtil2.putBoolean(SharedPrefsUtil2.getDefaultPrefs(TestConfigActivity.this), "key_ali_env_switch", isChecked);
            }
        });
    }
}
