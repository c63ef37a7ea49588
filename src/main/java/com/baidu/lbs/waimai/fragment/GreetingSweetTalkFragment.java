/*
 * Lists the greeting card's suggested lines and, when one is tapped, hands it to the owning
 * dialog, closes that dialog and logs the choice. setData must run before the view is created,
 * because it stores both the lines and the dialog that the click handler later uses, and
 * setupListView builds the adapter only if lines were stored.
 */
package com.baidu.lbs.waimai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmGreetingCardModel;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import me.ele.star.order.adapter.GreetingCardAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

public class GreetingSweetTalkFragment extends BaseFragment {

    private ListView listView;
    private GreetingCardAdapter sweetTalkAdapter;
    private ArrayList<String> sweetTalks;
    private GreetingCardDialogFragment greetingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.greetingcard_viewpager_sweettalk, container, false);
        setupListView(view);
        return view;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }


    /**
     * Without stored lines no adapter or click listener is attached, so the list stays empty and
     * cannot be tapped.
     */
    private void setupListView(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.sweetTalk_list_view);

        if (sweetTalks != null && sweetTalks.size() > 0) {
            sweetTalkAdapter = new GreetingCardAdapter(getContext(), sweetTalks);
            listView.setAdapter(sweetTalkAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes sweetTalks directly, which lines up with the rows because
                    // the adapter was built from the same list.
                    greetingDialog.setSelectContent(sweetTalks.get(position));
                    greetingDialog.dismiss();
                    sendSelectStat(position);
                }
            });
        }
    }


    /**
     * A null or empty list is ignored entirely, which leaves the earlier lines and the earlier
     * dialog in place.
     */
    public void setData(ConfirmGreetingCardModel confirmGreetingCardModel, GreetingCardDialogFragment dialog) {
        if (confirmGreetingCardModel.getSweetTalkList() != null
                && confirmGreetingCardModel.getSweetTalkList().size() > 0) {
            sweetTalks = confirmGreetingCardModel.getSweetTalkList();
            this.greetingDialog = dialog;
        }
    }

    /**
     * [贺卡弹层][精选台词页] 选择一条台词
     */
    private void sendSelectStat(int position) {
        try {
            JSONObject jsonParam = new JSONObject();

            JSONObject common = new JSONObject();
            // rank is one-based: tapping the first row (position 0) logs rank 1.
            common.put("rank", position + 1);

            jsonParam.put("common", common);

            // The format always fills in 1, so every row logs the event name
            // cardpg.selectedword.no1. Any exception while building or sending the stat is caught
            // and dropped.
            StatUtils.sendNewStatistic(
                    String.format("cardpg.selectedword.no%s", 1),
                    getLastReference(),
                    "click",
                    jsonParam.toString());

        } catch (Exception e) {
        }
    }


}
