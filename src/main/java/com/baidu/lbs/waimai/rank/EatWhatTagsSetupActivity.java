/*
 * Lets the user pick food tags in a grid and save the choice. On start it loads the tag list from
 * the server behind a loading dialog, keeps it in mTagList and hands it to the grid adapter. Item
 * views flip each tag's selected flag on the model objects. The done button reads those flags back
 * from mTagList, joins the selected ids and sends them in a second request. When the save succeeds
 * it posts a refresh-tags event on the default EventBus and closes the screen.
 */
package com.baidu.lbs.waimai.rank;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.EatWhatTagsListModel;
import com.baidu.lbs.waimai.net.http.task.json.EatWhatTagsListTask;
import com.baidu.lbs.waimai.net.http.task.json.EatWhatTagsSetupTask;

import app.network.HttpTask;
import app.network.PressAlphaTouchListener;

import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;
import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class EatWhatTagsSetupActivity extends BaseActivity {

    private ImageView mCloseView;
    private GridViewWithHeaderAndFooter mTagsSetupContent;
    private TextView mTagsSetupDone;
    private EatWhatTagsSetupAdapter mAdapter;
    private ErrorView mErrorView;
    private EatWhatTagsListTask mTagsListTask;
    private EatWhatTagsSetupTask mTagsSetupTask;
    /**
     * Null until the list request succeeds with error number "0", and while it is null the done
     * button does nothing. It is the same list reference given to the adapter, and its selected
     * flags are read when saving.
     */
    private List<EatWhatTagsListModel.EatWhatTagsItemModel> mTagList;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eat_what_activtiy_tags_setup);
        mContext = this;
        // initView must run after setContentView because it looks up views in that layout, and it
        // also starts the first network request.
        initView();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private void initView() {
        mTagsSetupContent = (GridViewWithHeaderAndFooter) findViewById(R.id.tags_setup_content);

        mTagsSetupDone = (TextView) findViewById(R.id.tags_setup_done);
        mTagsSetupDone.setOnTouchListener(new PressAlphaTouchListener());
        mTagsSetupDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTagList != null) {
                    StringBuilder selectTags = new StringBuilder();
                    for (EatWhatTagsListModel.EatWhatTagsItemModel tagInfo : mTagList) {
                        // Only the exact string "1" counts as selected, and any other value is
                        // skipped.
                        if ("1".equals(tagInfo.getSelected())) {
                            selectTags.append(tagInfo.getTag_id()).append(",");
                        }
                    }
                    // Drops the trailing comma, so ids 3 and 7 selected give "3,7," trimmed to
                    // "3,7". With nothing selected the string stays empty and is still sent.
                    if (selectTags.length() > 0) {
                        selectTags.deleteCharAt(selectTags.length() - 1);
                    }
                    tagsSetupTask(selectTags.toString());
                }
            }
        });

        mAdapter = new EatWhatTagsSetupAdapter(this);
        mTagsSetupContent.setAdapter(mAdapter);

        mCloseView = (ImageView) findViewById(R.id.tags_setup_close);
        mCloseView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mErrorView = (ErrorView) findViewById(R.id.error_view);
        mErrorView.setBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The error view button has no action.
            }
        });

        getTagsList();
    }

    private void getTagsList() {
        // The callbacks read the result through the mTagsListTask field, so the task is stored
        // there before execute is called.
        mTagsListTask = new EatWhatTagsListTask(mContext, new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // Any other error number leaves mTagList untouched and the grid empty with no
                // message. A null or empty data set also leaves the grid empty, but an empty list
                // is still stored, so done then sends an empty string.
                if (mTagsListTask.getModel().getErrorNo().equals("0")) {
                    mTagList = mTagsListTask.getModel().getDataSet();
                    if (mTagList != null) {
                        if (mTagList.size() > 0) {
                            mAdapter.setData(mTagList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE etype, Exception e) {
                dismissLoadingDialog();
                new CustomToast(mContext, "当前网络不可用，请稍后重试").show();
            }
        });
        // The dialog shown here is dismissed in both onSuccess and onException.
        showLoadingDialog();
        mTagsListTask.execute();
    }

    private void tagsSetupTask(String selectTags) {
        mTagsSetupTask = new EatWhatTagsSetupTask(mContext, new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                if (mTagsSetupTask.getModel().getErrorNo().equals("0")) {
                    // Posts on the default EventBus so any subscriber to the refresh-tags type can
                    // reload. The event's text part is empty and only its type carries meaning.
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.EAT_WHAT_REFRESH_TAGS));
                    finish();
                } else {
                    // On a server-side error the screen stays open and shows the server's message,
                    // so the user can tap done again.
                    new CustomToast(mContext, mTagsSetupTask.getModel().getErrorMsg()).show();
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE etype, Exception e) {
                dismissLoadingDialog();
                new CustomToast(mContext, "当前网络不可用，请稍后重试").show();
            }
        }, selectTags);
        showLoadingDialog();
        mTagsSetupTask.execute();
    }

    /**
     * Static entry point whose intent carries no extras, since the screen loads its own data.
     */
    public static void toEatWhatTagsSetup(Context context) {
        Intent intent = new Intent(context, EatWhatTagsSetupActivity.class);
        context.startActivity(intent);
    }

}
