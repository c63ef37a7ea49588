/*
 * Shows the About screen with a logo, a back button and a version label, each wired to a listener
 * that holds this activity. Long-pressing both the logo and the version label sets the two shared
 * flags that together open a web page.
 */
package com.baidu.lbs.waimai.setting;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.BaseFragmentActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;

public class AboutActivity extends BaseFragmentActivity {

    private ImageView logoView;
    private ImageButton backButton;
    private TextView versionView;

    /**
     * Set by the two long-press listeners and cleared by whichever one finds both set, so the two
     * presses can come in either order.
     */
    boolean logoLongPressed = false;
    boolean versionLongPressed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gw_setting_about);
        logoView = (ImageView) findViewById(R.id.about_logo);
        logoView.setOnLongClickListener(new AboutLogoLongClickListener(this));
        backButton = (ImageButton) findViewById(R.id.actionbar_left_back);
        backButton.setOnClickListener(new AboutBackClickListener(this));
        versionView = (TextView) findViewById(R.id.version);
        versionView.setOnLongClickListener(new AboutVersionLongClickListener(this));
        versionView.setText("示例应用Android版_v" + WMUtils.getVersionName(this));

    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
