/*
 * Tests the controller's paging guard with a subclass whose createHttpTask only counts calls and
 * returns null, so no request runs and loading never ends. Two loadNextPage calls must create one
 * task, because the first is still loading. reload must create another task anyway and reset the
 * next id to "1".
 */
package com.baidu.lbs.waimai.controller;

import android.os.Handler;
import android.os.Looper;

import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataSetControllerTest {

    /**
     * JUnit makes a new test object for each test, so the count starts at 0.
     */
    private int created;

    private DataSetController<DataSetJSONModel<BaseListItemModel>, BaseListItemModel> newController() {
        return new DataSetController<DataSetJSONModel<BaseListItemModel>, BaseListItemModel>(
                RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper())) {
            @Override
            public DataSetJSONHttpTask<DataSetJSONModel<BaseListItemModel>, BaseListItemModel> createHttpTask(
                    HttpCallBack callback) {
                created++;
                // Even with a null task, the controller counts as loading afterwards, as the
                // assertion below shows.
                return null;
            }
        };
    }

    @Test
    public void nextPageRequestedOnceWhileLoadingAndReloadStartsAtFirstPage() {
        DataSetController<DataSetJSONModel<BaseListItemModel>, BaseListItemModel> controller = newController();
        controller.loadNextPage();
        controller.loadNextPage();
        assertEquals(1, created);
        assertTrue(controller.isLoading());

        controller.reload();
        assertEquals(2, created);
        assertEquals("1", controller.getNextId());
    }
}
