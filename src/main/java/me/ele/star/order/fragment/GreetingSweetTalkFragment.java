/*
 * Shows a list of sweet-talk greeting texts and, when one is tapped, passes that text to the
 * owning greeting card dialog, dismisses it and reports the choice. setData has to run before
 * onCreateView, since bindListView only builds the adapter and click handling from the stored
 * texts and dialog. The adapter and the click listener share the sweetTalks list, so a list
 * position maps directly to the text handed over. The listener field is declared here, but no
 * method in this class reads or sets it.
 */
package me.ele.star.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import me.ele.star.order.R;
import me.ele.star.order.adapter.GreetingCardAdapter;
import me.ele.star.order.model.ConfirmGreetingCardModel;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.stat.StatReporter2;

import org.json.JSONObject;

public class GreetingSweetTalkFragment extends BaseFragment {
    public ListView listView;
    public GreetingCardAdapter adapter;
    public ArrayList<String> sweetTalks;
    public GreetingCardDialogFragment dialog;
    public GreetingCardDialogFragment.OnWishSelectedListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Removes the background of the host activity's entire window, which goes beyond this
        // fragment's own layout.
        getActivity().getWindow().getDecorView().setBackground(null);
        View view = inflater.inflate(R.layout.order_greetingcard_sweettalk, container, false);
        bindListView(view);

        return view;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private void bindListView(View view) {
        listView = (ListView) view.findViewById(R.id.sweetTalk_list_view);

        // With a null or empty list the ListView stays without an adapter, so nothing is shown and
        // no taps are handled.
        if (sweetTalks != null && sweetTalks.size() > 0) {
            adapter = new GreetingCardAdapter(getContext(), sweetTalks);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.setPendingWish(sweetTalks.get(position));
                    dialog.dismiss();
                    reportSelection(position);
                }
            });
        }
    }

    public void setData(ConfirmGreetingCardModel confirmGreetingCardModel, GreetingCardDialogFragment dialogFragment) {
        // Only a non-empty sweet-talk list replaces the stored list and dialog; an empty or null
        // one leaves both untouched.
        if (confirmGreetingCardModel.getSweetTalkList() != null
                && confirmGreetingCardModel.getSweetTalkList().size() > 0) {
            GreetingSweetTalkFragment.this.sweetTalks = confirmGreetingCardModel.getSweetTalkList();
            GreetingSweetTalkFragment.this.dialog = dialogFragment;
        }
    }

    private void reportSelection(int rank) {
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject commonJsonObject = new JSONObject();
            // Position is zero-based, so the third row (position 2) is reported as rank 3.
            commonJsonObject.put("rank", rank + 1);
            jsonObject.put("common", commonJsonObject);

            // Formatting with 1 yields "cardpg.selectedword.no1". Failures in building or sending
            // the statistic are caught and ignored.
            StatReporter2.sendEvent(String.format("cardpg.selectedword.no%s", 1),
                    getLastReference(),
                    "click",
                    jsonObject.toString());
        } catch (Exception e) {
        }
    }
}
