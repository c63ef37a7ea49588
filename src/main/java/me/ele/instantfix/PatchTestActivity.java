/*
 * Debug screen that shows app details and the cached patch state, and lets a tester choose the
 * patch service environment and a test patch ID. Both choices are written to PatchPrefs, where
 * PatchController's requestRemotePatch reads them. Pressing the test button saves the ID and calls
 * InstantFix.updatePatch to request a patch at once. Tapping the patch info text re-reads
 * PatchPrefs, so the view can show a download that finished while the screen was open.
 */
package me.ele.instantfix;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import me.ele.foundation.Application;
import me.ele.patch.manager.PatchTestEnv;

public class PatchTestActivity extends AppCompatActivity {
    private TextView patchInfoView;
    private TextView appInfoView;
    private Switch newestSwitch;
    private EditText patchIdInput;
    private Button testButton;

    /**
     * These accessors only delegate to PatchPrefs; the activity keeps no copy of its own.
     */
    public PatchTestEnv getEnv() {
        return PatchPrefs.getInstance().getTestPatchEnv();
    }

    public void setEnv(PatchTestEnv env) {
        PatchPrefs.getInstance().setTestPatchEnv(env);
    }

    public String getTestPatchId() {
        return PatchPrefs.getInstance().getTestPatchId();
    }

    public void setTestPatchId(String testPatchId) {
       PatchPrefs.getInstance().setTestPatchId(testPatchId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_patch_test);

        patchInfoView = (TextView) findViewById(R.id.patch_info_tv);
        appInfoView = (TextView) findViewById(R.id.patch_app_info_tv);
        testButton = (Button) findViewById(R.id.btn_test_patch_id);
        patchIdInput = (EditText) findViewById(R.id.et_test_patch_id);

        newestSwitch = (Switch) findViewById(R.id.btn_test_newest_patch_id);
        // Patch info changes only when tapped; it is not refreshed automatically.
        patchInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPatchInfo();
            }
        });

        // App details are built once here; only the patch info is refreshed later.
        StringBuffer buffer = new StringBuffer();
        buffer.append("APP信息: ").append("\n");
        buffer.append("name: ").append(InstantFixUtils.getPackageName(Application.getApplicationContext())).append("\n");
        buffer.append("version: ").append(InstantFixUtils.getVersionName(Application.getApplicationContext())).append("\n");
        buffer.append("verCode: ").append(InstantFixUtils.getVersionCode(Application.getApplicationContext())).append("\n");
        buffer.append("sdkVersion: ").append("1.0.14").append("\n");
        appInfoView.setText(buffer.toString());

        refreshPatchInfo();
        // Checked means PRODUCTION, so any other stored environment, including BETA, shows as
        // unchecked; toggling writes PRODUCTION or BETA.
        newestSwitch.setChecked(getEnv() == PatchTestEnv.PRODUCTION);
        newestSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Toast.makeText(PatchTestActivity.this, "设置环境: " + (b ? "生产环境" : "测试环境"), Toast.LENGTH_LONG).show();
                PatchPrefs.getInstance().setTestPatchEnv(b ? PatchTestEnv.PRODUCTION : PatchTestEnv.BETA);
            }
        });

        // Pre-fills the last saved test ID.
        patchIdInput.setText(getTestPatchId());
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String testPatchId = patchIdInput.getText().toString();
                String toastMsg = "下载对应补丁, 补丁ID: " + testPatchId;
                // An empty ID only changes the toast text: it is still saved, replacing any
                // earlier test ID, before the request is made.
                toastMsg = TextUtils.isEmpty(testPatchId) ? "输入的补丁ID为空, 使用Grand默认补丁" : toastMsg;
                Logger2.debug(InstantFix.TAG, "set patch id: " + testPatchId);
                Toast.makeText(PatchTestActivity.this, toastMsg, Toast.LENGTH_LONG).show();
                setTestPatchId(testPatchId);
                // Has no effect until InstantFix.init has created the controller.
                InstantFix.updatePatch();
            }
        });
    }

    /**
     * Rebuilds the text from PatchPrefs: the patch version, the app version code it was saved for
     * and its update time. It adds the current time, passed as a millisecond string so it goes
     * through the same formatter.
     */
    private void refreshPatchInfo() {
        StringBuffer patchInfoBuffer = new StringBuffer();
        patchInfoBuffer.append("已缓存补丁信息: ").append("\n");
        patchInfoBuffer.append("version: ").append(PatchPrefs.getInstance().getPatchVersion()).append("\n");
        patchInfoBuffer.append("生效verCode: ").append(PatchPrefs.getInstance().getAppVersionCode()).append("\n");
        patchInfoBuffer.append("更新时间: ").append(InstantFixUtils.formatTime(PatchPrefs.getInstance().getPatchUpdateTime())).append("\n");
        patchInfoBuffer.append("\n");
        patchInfoBuffer.append("当前时间: ").append(InstantFixUtils.formatTime(String.valueOf(System.currentTimeMillis()))).append("\n");
        patchInfoView.setText(patchInfoBuffer.toString());
    }

}
