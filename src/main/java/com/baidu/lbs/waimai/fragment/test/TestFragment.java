/*
 * Builds a test screen in code, a button above a text view, and ties it to an MVP base where
 * createPresenter supplies a TestPresenter. A button click hands that presenter to a new
 * ButtonClickThread, so click work runs off the UI thread. refresh, the RefreshCallback entry
 * point, posts one shared RefreshTask back onto the UI thread through the host activity. onClick
 * casts presenter to TestPresenter, so createPresenter must keep returning that type.
 */
package com.baidu.lbs.waimai.fragment.test;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BasePresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPBaseFragment;

public class TestFragment extends MVPBaseFragment implements View.OnClickListener, RefreshCallback {
    /**
     * One RefreshTask built around this fragment is reused by every refresh call instead of
     * creating a runnable each time.
     */
    private Runnable refreshRunnable = new RefreshTask(this);
    private Button testButton;
    TextView textView;


    /**
     * 创建该Fragment的Presenter对象。
     *
     * @return 属于该Fragment的Presenter对象。
     */
    @Override
    protected BasePresenter createPresenter() {
        return new TestPresenter();
    }

    /**
     * 在UI线程中执行刷新任务。
     */
    @Override
    public final void refresh() {
        // Needs the fragment to be attached to an activity, since the runnable is posted through
        // getActivity().
        getActivity().runOnUiThread(refreshRunnable);
    }

    /**
     * 返回用于标明数据来源的Reference字符串。
     *
     * @return 这个Fragment用于结合Path的Reference，返回null表示不需要拼装Reference
     */
    @Override
    public String getCurrentReference() {
        // 不需要定义Reference的Fragment请在此返回null
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 在代码中创建用于显示在Fragment中的布局：一个按钮和一个TextView
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setBackgroundColor(getResources().getColor(R.color.black));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        testButton = new Button(getActivity());
        // Both children use MATCH_PARENT height with weight 1 in a vertical layout, so they split
        // the available height evenly.
        testButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        testButton.setText("test button");
        layout.addView(testButton);
        textView = new TextView(getActivity());
        textView.setText("TextView");
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        textView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        testButton.setOnClickListener(this);
        return layout;
    }

    @Override
    public void onClick(View view) {
        // 通过强制类型转换使用TestPresenter，并在新线程中处理点击
        TestPresenter testPresenter = (TestPresenter) presenter;
        // Each click starts its own thread, so rapid clicks can leave several handlers running at
        // once.
        new ButtonClickThread(testPresenter).start();
    }
}
