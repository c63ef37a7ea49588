/*
 * Full-screen, title-less host for DuerVoiceFragment, which its layout declares. toDuerVoice is
 * the entry point: it refuses to launch without a connection or recommendation data, otherwise it
 * starts this activity with the list under "recommend_data".
 */
package com.baidu.lbs.waimai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.lbs.waimai.fragment.DuerVoiceFragment;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.widget.MessageToast;

import java.util.ArrayList;

/**
 * 小度语音
 */
public class DuerVoiceActivity extends BaseFragmentActivity {
    private DuerVoiceFragment voiceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口样式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, so the window is configured here,
        // ahead of inflating the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.duer_voice_activity);
        // The fragment comes from the layout, so it can only be found after setContentView; the
        // result is null if the layout lacks that id.
        voiceFragment = (DuerVoiceFragment) getSupportFragmentManager().findFragmentById(R.id.duer_voice_content);
    }

    @Override
    public String getCurrentReference() {
        // Returning null means the base onResume stores null as both last and current reference.
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        //关闭动画
        overridePendingTransition(0, 0);
    }

    /**
     * 启动语音搜索
     */
    public static void toDuerVoice(Context context, ArrayList<HomeHotModel.IndexSugPosition> recommendData) {
        //检查网络，无推荐数据时同样提示
        if (NetworkStatsUtil.checkNetStatus(context) == 0 || recommendData == null) {
            // A status of 0 is treated as no connection; a null list shows the same toast and
            // nothing launches.
            new MessageToast(context, "当前网络无法连接").show();
            return;
        }

        Intent intent = new Intent(context, DuerVoiceActivity.class);
        // Stored through the Serializable overload of putExtra, since ArrayList is Serializable.
        intent.putExtra("recommend_data", recommendData);
        context.startActivity(intent);
    }
}
