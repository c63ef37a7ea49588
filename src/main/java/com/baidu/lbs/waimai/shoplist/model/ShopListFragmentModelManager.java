/*
 * Fetches shop lists over HTTP for shop list fragments through one shared instance, and keeps the
 * most recent successful result. getShopListModelWithHeaderID builds and starts a ShopListTask,
 * and its callback hands a success to processSuccess. processSuccess links child filter categories
 * to their parents, records the model with its time and task identification, then passes it to the
 * listener. needRequest reads that recorded state, so a matching task can take the cached model
 * instead of going to the network.
 */
package com.baidu.lbs.waimai.shoplist.model;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.net.http.task.json.ShopListTask;
import com.baidu.lbs.waimai.shoplist.ShopListFragment;
import com.baidu.lbs.waimai.shoplist.ShopListSingleFragment;

import app.network.HttpTask;

import java.util.List;

import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.ViewUtils;

public class ShopListFragmentModelManager {

    /**
     * Identification, time in milliseconds since the epoch, and model of the last successful
     * response; processSuccess writes all three together and needRequest reads them.
     */
    public String lastModelIdentification;
    public long lastModelTime;
    public ShopListModel lastModel;

    public interface OnGetModelListener {
        void onGetModel(ShopListModel shopListModel);

        /**
         * Receives the ordinal of the task's exception type, not a message string or resource.
         */
        void onError(int errorMsg);
    }

    /**
     * Created eagerly when the class loads, so every caller of getInstance shares the same cached
     * model state.
     */
    public static ShopListFragmentModelManager sShopListFragmentModelManager = new ShopListFragmentModelManager();

    public static ShopListFragmentModelManager getInstance() {
        return sShopListFragmentModelManager;
    }

    private ShopListFragmentModelManager() {
    }

    /**
     * Same as getShopListModelWithHeaderID with an empty header ID, so no header ID is added to
     * the task.
     */
    public void getShopListModel(final Fragment fragment,
                                 ShopListParams shopListParams,
                                 OnGetModelListener onGetModelListener,
                                 String taskIdentification) {
        getShopListModelWithHeaderID(fragment, shopListParams, onGetModelListener, taskIdentification, "");
    }

    /**
     * Builds and starts one ShopListTask, passing the fragment's activity as its context. The
     * result arrives later through the listener, which may be null, in which case results and
     * errors are dropped after the cache update.
     */
    public void getShopListModelWithHeaderID(final Fragment fragment,
                                 ShopListParams shopListParams,
                                 OnGetModelListener onGetModelListener,
                                 String taskIdentification,
                                 String headId) {
        final OnGetModelListener listener = onGetModelListener;
        // onStart is empty; a success reaches onGetModel and an exception reaches onError.
        ShopListTask task = new ShopListTask(fragment.getActivity(),
                new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask response) {
                    }

                    @Override
                    public void onSuccess(HttpTask response) {
                        processSuccess(response, listener);

                    }

                    @Override
                    public void onException(HttpTask response, EXCEPTION_TYPE exception_type, final Exception e) {
                        if (listener != null) {
                            listener.onError(exception_type.ordinal());
                        }
                    }
                }
                , "1", 20, shopListParams, taskIdentification, "");

        // Tags the task with the calling fragment's class, and needRequest uses this tag to decide
        // on reuse; any other fragment type leaves the tag unset.
        if(fragment instanceof ShopListFragment) {
            task.setFrom(ShopListFragment.class);
        }else if(fragment instanceof ShopListSingleFragment) {
            task.setFrom(ShopListSingleFragment.class);
        }
        // A null or empty headId adds nothing.
        if (!TextUtils.isEmpty(headId)) {
            task.addHeaderId(headId);
        }
        task.execute();
    }

    /**
     * Casts the response to ShopListTask, so only ShopListTask instances may reach this callback.
     * The cache fields are updated before the listener runs, so a needRequest call made from
     * onGetModel already sees this result. A null response updates nothing and notifies no one.
     */
    private void processSuccess(HttpTask response, OnGetModelListener listener) {
        if (response != null) {
            ShopListModel shopListModel = ((ShopListTask)response).getModel();
            processShopListModel(shopListModel);

            lastModelTime = System.currentTimeMillis();
            lastModel = shopListModel;
            lastModelIdentification = ((ShopListTask)response).getTaskIdentification();

            if (listener != null) {
                listener.onGetModel(shopListModel);
            }
        }
    }

    /**
     * Null models, filters, lists and entries are skipped. Only top-level entries and their direct
     * children are walked, so deeper levels get no parent set here.
     */
    private void processShopListModel(ShopListModel shopListModel) {
        if (shopListModel != null) {
            ShopListModel.ShopFilter shopFilter = shopListModel.getShopFilter();
            if (shopFilter != null) {
                // link each child classify back to its parent
                List<ShopFilterModel.Classify> classifies = shopFilter.getClassify();
                if (!ViewUtils.isEmpty(classifies)) {
                    for (ShopFilterModel.Classify classify : classifies) {
                        if (classify != null) {
                            List<ShopFilterModel.Classify> childClassifies = classify.getChildClassify();
                            if (!ViewUtils.isEmpty(childClassifies)) {
                                for (ShopFilterModel.Classify childClassify : childClassifies) {
                                    if (childClassify != null) {
                                        childClassify.setParent(classify);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false and puts the cached model on the task when it may be reused, otherwise true.
     * Example: a ShopListSingleFragment task whose identification equals the cached one, 400 ms
     * after the last success, gets lastModel and returns false; at 1000 ms or later it returns
     * true. Tasks tagged ShopListFragment always get true.
     */
    public boolean needRequest(ShopListTask task) {
        boolean isRequest = true;

        // reuse the last model for an identical request made within one second
        if (task.getFrom() == null || !ShopListFragment.class.getName().equals(task.getFrom().getName())) {
            if (System.currentTimeMillis() - lastModelTime < 1000) {
                String taskIndentification = task.getTaskIdentification();
                if (lastModelIdentification.equals(taskIndentification)) {
                    task.setModle(lastModel);
                    isRequest = false;
                }
            }
        }
        return isRequest;
    }

}
