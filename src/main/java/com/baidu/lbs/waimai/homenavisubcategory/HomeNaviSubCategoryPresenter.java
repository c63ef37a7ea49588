/*
 * Presenter for a subcategory navigation screen: it loads the subcategory list, and after that
 * load succeeds it asks for a default search word. On a successful load the view gets the model,
 * the loading dialog closes and the default-word request starts; on failure the loading dialog
 * closes and a failure error view is shown. setDefaultSearchWord keeps the current default word in
 * mDefaultSearchWord, and processSearchClick passes it on when it opens search. The two tracing
 * methods record clicks under this page's trace code.
 */
package com.baidu.lbs.waimai.homenavisubcategory;

import android.os.Build;
import android.view.View;

import com.baidu.lbs.waimai.fragment.searchFragment.MVPSearchFragment;
import com.baidu.lbs.waimai.model.DefaultSearchWordModel;
import com.baidu.lbs.waimai.net.http.task.json.DefaultSearchWordTask;
import com.baidu.lbs.waimai.net.http.task.json.HomeNaviSubCatetoryTask;
import com.baidu.lbs.waimai.util.CircularAnimUtil;

import app.network.HttpTask;
import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;

import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.model.StartUpModel.DefaultSearchWord;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.DATraceManager.PageCodeAndLevel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class HomeNaviSubCategoryPresenter extends BasePresenter2<HomeNaviSubCategoryInterface> {
    
    /**
     * The success callback reads the model from this field rather than from caller, so the field
     * must still refer to the task that completed.
     */
    public HomeNaviSubCatetoryTask homeNaviSubCatetoryTask;
    
    /**
     * traceTwoLevelStatic compares sourceType against these two codes; any other value records
     * nothing.
     */
    public static final String SOURCE_TYPE_JINGANG = "1";
    public static final String SOURCE_TYPE_OTHER = "2";
    
    /**
     * Null when there is no usable default word; otherwise it is handed to every search launch.
     */
    public DefaultSearchWord mDefaultSearchWord = null;

    public void requestSubCategoryInfo() {
        // Without an activity, no request is made and no view method is called.
        if (getActivity() != null) {
            homeNaviSubCatetoryTask = new HomeNaviSubCatetoryTask(getActivity().getApplicationContext(),
                new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask caller) {
                    }

                    @Override
                    public void onSuccess(HttpTask caller) {
                        // The view may be gone by the time the response arrives; in that case the
                        // default-word request is also never started.
                        if (getViewInterface() != null) {
                            getViewInterface().showShopCategoryInfo(homeNaviSubCatetoryTask.getModel());
                            getViewInterface().dismissLoadingDialog();
                            requestDefaultSearchWord();
                        }
                    }

                    @Override
                    public void onException(HttpTask caller, HttpCallBack.EXCEPTION_TYPE e, Exception exception) {
                        if (getViewInterface() != null) {
                            getViewInterface().dismissLoadingDialog();
                            getViewInterface().showErrorView(ErrorView.ErrorStaus.FAILURE_REQUEST);
                        }
                    }
            });
            
            homeNaviSubCatetoryTask.execute();
            
        }
    }
    
    public void requestDefaultSearchWord() {
        DefaultSearchWordTask task = new DefaultSearchWordTask(getActivity());
        RequestDispatcherImpl.getInstance().setPrimary(task).removeCallback(new ResponseCallback2<DefaultSearchWordModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(DefaultSearchWordModel model) {
                // The check is on the word, but the hint passed is show_text; if show_text is
                // empty, setDefaultSearchWord still clears the stored word.
                if (model.getDefault_searchword() != null && model.getDefault_searchword().getWord() != null) {
                    setDefaultSearchWord(model.getDefault_searchword().getShow_text(), model.getDefault_searchword());
                } else {
                    setDefaultSearchWord(null, null);
                    mDefaultSearchWord = null;
                }
                
            }

            @Override
            public void onFailure(Throwable error) {
                setDefaultSearchWord(null, null);
                mDefaultSearchWord = null;
            }
        });
    }
    
    /**
     * 点击搜索按钮事件
     * @param view 点击的view
     * @param position 点击的位置
     */
    public void processSearchClick(View view, int position) {
        // The trace code is the page code plus "-2-1", so a page code "P" gives "P-2-1".
        DATraceManager.getInstance().addTraceItem(PageCodeAndLevel.HOME_NAVI_SUBCATEGORY.mLevel, PageCodeAndLevel.HOME_NAVI_SUBCATEGORY.mCode + "-2-1", "", "");
        StatReporter2.sendEventSimple("AllCategories.search", "click");
        // The last argument selects the transition: on Lollipop or later with ANIM_OPEN set,
        // position 0 uses the circle animation (2) if that flag is on, other positions use the
        // shared-element animation (1) if that flag is on, and otherwise the plain launch (0) is
        // used. Example: SDK 21, position 3, shared-element flag off gives the plain launch with
        // 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && CircularAnimUtil.ANIM_OPEN) {
            if (CircularAnimUtil.SEARCH_ACTIVITY_CIRCLE_ANIM_OPEN && position == 0) {
                MVPSearchFragment.toSearchWithCircleAnimation(getActivity(), "subCategory", view, mDefaultSearchWord, 2);
            } else if (CircularAnimUtil.SEARCH_ACTIVITY_SHARED_ELEMENT_ANIM_OPEN && position != 0) {
                MVPSearchFragment.toSearchWithAnimation(getActivity(), "subCategory", view, mDefaultSearchWord, 1);
            } else {
               
                MVPSearchFragment.toSearchFromHome(getActivity(), "subCategory", true, mDefaultSearchWord, 0);
            }
        } else {
            
            MVPSearchFragment.toSearchFromHome(getActivity(), "subCategory", true, mDefaultSearchWord, 0);
        }
        
    }
    
    /**
     * 设置默认关键字
     * @param hintString 关键字明文串
     */
    public void setDefaultSearchWord(String hintString, DefaultSearchWord defaultSearchWord) {
        // The view is always given both arguments, even when they are null, so it can clear its
        // hint.
        if (getViewInterface() != null) {
            getViewInterface().setSearchWord(hintString, defaultSearchWord);
        }
        // The word is kept only when both the text and the object are present; for example ("",
        // word) stores null, so later searches open without a default word.
        if (CommonUtils.isStringEmpty(hintString) || defaultSearchWord == null) {
            mDefaultSearchWord = null;
        } else {
            mDefaultSearchWord = defaultSearchWord;
        }
    }
    
    /**
     * 二级页面的数据打点
     * @param sourceType 入口来源类型：
     *                    1：金刚位  
     *                    2：其他
     * @param position 点击的位置
     * @param name 名称
     */
    public void traceTwoLevelStatic(String sourceType, int position, String name) {
        String positionString = String.valueOf(position);
        // For source "1" the code ends "-1-" plus position; for source "2" it ends "-3-" plus
        // position and also carries the name.
        if (SOURCE_TYPE_JINGANG.equals(sourceType)) {
            DATraceManager.getInstance().addTraceItem(PageCodeAndLevel.HOME_NAVI_SUBCATEGORY.mLevel, PageCodeAndLevel.HOME_NAVI_SUBCATEGORY.mCode + "-1-" + positionString, "", "");
            StatReporter2.sendEventSimple("recommendtu", "click");
        } else if (SOURCE_TYPE_OTHER.equals(sourceType)) {
            DATraceManager.getInstance().addTraceItem(PageCodeAndLevel.HOME_NAVI_SUBCATEGORY.mLevel, PageCodeAndLevel.HOME_NAVI_SUBCATEGORY.mCode + "-3-" + positionString, "", name);
            // For example, name "A" and position 4 send the event "AllCategories.classify.A_no4".
            StatReporter2.sendEventSimple(String.format("AllCategories.classify.%s_no%s", name, Integer.valueOf(position)), "click");
        }
    }

}
