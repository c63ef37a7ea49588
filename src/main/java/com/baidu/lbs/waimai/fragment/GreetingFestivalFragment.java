/*
 * One page of the greeting-card dialog, listing festival blessings. The dialog calls setData
 * before this page's view is built, and onCreateView fills the ListView only when the blessing
 * list was non-empty. Tapping a blessing stores its text in the dialog and dismisses the dialog,
 * which passes the text to the dismiss listener; then a rank statistic is sent.
 */
package com.baidu.lbs.waimai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class GreetingFestivalFragment extends BaseFragment {
    private GreetingCardDialogFragment dialog;
    private ListView listView;
    private GreetingCardAdapter adapter;
    private ArrayList<String> festivalBlessings;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.greetingcard_viewpager_festivalblessing, container,false);
        initListView(view);
        return view;
    }

    /**
     * With no blessings, the list gets no adapter and no click listener, so it stays empty.
     */
    private void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.festivalBlessing_list_view);
        if (festivalBlessings != null && festivalBlessings.size() > 0) {
            adapter = new GreetingCardAdapter(getContext(), festivalBlessings);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The content must be set before dismiss, because dismiss delivers the stored
                    // text to the listener and then clears it.
                    dialog.setSelectContent(festivalBlessings.get(position));
                    dialog.dismiss();
                    sendRankStatistic(position);
                }
            });
        }
    }

    /**
     * Keeps the blessing list and the dialog only when the model has at least one blessing;
     * otherwise both stay null and initListView skips the listener that would use the dialog.
     */
    public void setData(ConfirmGreetingCardModel confirmGreetingCardModel, GreetingCardDialogFragment dialog) {
        if (confirmGreetingCardModel.getFestivalBlessingList() != null && confirmGreetingCardModel.getFestivalBlessingList().size() > 0) {
            festivalBlessings = confirmGreetingCardModel.getFestivalBlessingList();
            this.dialog = dialog;
        }
    }

    /**
     * Rank is 1-based (position 0 is sent as rank 1), and the event name ends in "no3" for this
     * page; any exception while building or sending the event is swallowed.
     */
    private void sendRankStatistic(int position) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            json.put("rank", position + 1);
            jsonObject.put("common", json);
            StatUtils.sendNewStatistic(
                    String.format("cardpg.selectedword.no%s", 3),
                    getLastReference(),
                    "click",
                    jsonObject.toString()
            );
        } catch (Exception e) {

        }
    }
}
