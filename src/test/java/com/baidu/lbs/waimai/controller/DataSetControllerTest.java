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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataSetControllerTest {

    private int created;

    private DataSetController<DataSetJSONModel<BaseListItemModel>, BaseListItemModel> newController() {
        return new DataSetController<DataSetJSONModel<BaseListItemModel>, BaseListItemModel>(
                RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper())) {
            @Override
            public DataSetJSONHttpTask<DataSetJSONModel<BaseListItemModel>, BaseListItemModel> createHttpTask(
                    HttpCallBack callback) {
                created++;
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

    @Test
    public void earlierReloadThatSucceedsLateAppliesItsOwnItems() {
        final List<DataSetJSONHttpTask<DataSetJSONModel<BaseListItemModel>, BaseListItemModel>> tasks = new ArrayList<>();
        final HttpCallBack[] callBack = new HttpCallBack[1];
        final BaseListItemModel item = new BaseListItemModel();
        DataSetController<DataSetJSONModel<BaseListItemModel>, BaseListItemModel> controller =
                new DataSetController<DataSetJSONModel<BaseListItemModel>, BaseListItemModel>(
                        RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper())) {
            @Override
            public DataSetJSONHttpTask<DataSetJSONModel<BaseListItemModel>, BaseListItemModel> createHttpTask(
                    final HttpCallBack callback) {
                final List<BaseListItemModel> items = tasks.isEmpty()
                        ? Collections.singletonList(item) : null;
                DataSetJSONHttpTask<DataSetJSONModel<BaseListItemModel>, BaseListItemModel> task =
                        new DataSetJSONHttpTask<DataSetJSONModel<BaseListItemModel>, BaseListItemModel>(
                                RuntimeEnvironment.getApplication(), callback, "", "1", 20) {
                            @Override
                            public List<BaseListItemModel> getDataSet() {
                                return items;
                            }

                            @Override
                            public void execute() {
                            }
                        };
                tasks.add(task);
                callBack[0] = callback;
                return task;
            }
        };
        controller.reload();
        controller.reload();
        // The first reload answers while the second is still pending.
        callBack[0].onSuccess(tasks.get(0));

        assertEquals(1, controller.getItems().size());
        assertSame(item, controller.getItems().get(0));
    }
}
