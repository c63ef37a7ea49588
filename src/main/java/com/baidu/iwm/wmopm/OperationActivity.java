/*
 * Hosts the operations pages. On create it shows OMMainFragment in fragment_content, swaps pages
 * through switchFragment and records the visible page in OMPresenter, which clickToBack later
 * reads to choose between leaving the activity and returning to the main page. toOperationActivity
 * is the entry point; it stores the caller's pipeline in OmDatas before starting the activity. A
 * FloatingView over the content copies the current page text to the clipboard through OMPresenter.
 */
package com.baidu.iwm.wmopm;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.iwm.wmopm.fragment.OMMainFragment;
import com.baidu.iwm.wmopm.model.IOMPipeline;
import com.baidu.iwm.wmopm.model.OmDatas;
import com.baidu.iwm.wmopm.presenter.OMPresenter;
import com.baidu.iwm.wmopm.utils.Utils;
import com.baidu.iwm.wmopm.widget.FloatingView;

/**
 * 文件描述：运维平台主页面
 */
public class OperationActivity extends Activity {

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private OMMainFragment mainFragment;
    private FrameLayout frameLayout;
    private FloatingView floatingBtn;

    public OperationActivity() {
        fragmentManager = null;
        transaction = null;
        mainFragment = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);
        initMainFragment();
    }

    private void initMainFragment() {
        // Reuses an existing main fragment, so going back returns to the same instance that is
        // already added.
        if (mainFragment == null) {
            mainFragment = new OMMainFragment();
        }
        initFragment(mainFragment);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToBack();
            }
        });
        floatingBtn = (FloatingView) findViewById(R.id.float_view);
        //设置FloatingView的容器为 fragment_content
        floatingBtn.setContainerView(findViewById(R.id.fragment_content));
        floatingBtn.setCopyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from the copy is printed and the toast is skipped, so the toast
                // appears only after a successful copy.
                try {
                    OMPresenter.getInstance().copyCurrentContentToClipBoard(getApplicationContext());
                    Toast.makeText(getApplicationContext(),"已复制到粘贴版", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化Fragment，进入入口时
     *
     * @param toFragment
     */
    public void initFragment(Fragment toFragment) {
        switchFragment(null, toFragment);
    }

    /**
     * fragmentManager切换函数
     *
     * @param fromFragment
     * @param toFragment
     */
    public void switchFragment(Fragment fromFragment, Fragment toFragment) {

        // Each switch opens a new transaction and pushes it on the back stack; fromFragment is
        // null on the call from initFragment, so nothing is hidden then.
        transaction = getFragmentManager().beginTransaction();
        toFragment = Utils.checkNotNull(toFragment, "Fragment cannot be null!");
        if (fromFragment != null) {
            transaction.hide(fromFragment);
        }
        // An already added fragment is shown again rather than added a second time, keeping one
        // instance in fragment_content.
        if (!toFragment.isAdded()) {
            //Fragment不在backStack里，add
            transaction.add(R.id.fragment_content, toFragment).addToBackStack(null).commit();
        } else {
            transaction.show(toFragment).addToBackStack(null).commit();
        }
        // clickToBack relies on this value to know which page is on screen.
        OMPresenter.getInstance().setCurrentFragment(toFragment);
    }

    public static void toOperationActivity(Context context, IOMPipeline omPipeline) {
        OmDatas.getInstance().setOmPipeline(omPipeline);
        Intent intent = new Intent();
        intent.setClass(context, OperationActivity.class);
        context.startActivity(intent);
    }

    private void clickToBack() {
        //如果当前是 main Fragment 则退出页面，否则返回 main Fragment
        if (OMPresenter.getInstance().getCurrentFragment() != null
                        && OMPresenter.getInstance().getCurrentFragment() instanceof OMMainFragment) {
            Utils.backWithAnim(this);
        } else {
            switchFragment(OMPresenter.getInstance().getCurrentFragment(), mainFragment);
            floatingBtn.hideChildView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press (repeat count 0) is handled, so holding the key
        // does not trigger repeated switches; false is returned and the superclass is not called
        // for any key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            clickToBack();
        }
        return false;
    }
}
