/*
 * Shows a list of festival greeting texts and, when one is tapped, hands that text to the owning
 * greeting card dialog, dismisses the dialog and sends a click statistic. The host must call
 * setData before the view is created, because onCreateView builds the list from the texts and
 * dialog stored there. Without them the list gets no adapter and taps do nothing. The click
 * listener reads the same festivalBlessings list the adapter shows, so a tapped position indexes
 * straight into it.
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

public class GreetingFestivalFragment extends BaseFragment {
    public ListView listView;
    public GreetingCardAdapter adapter;
    public ArrayList<String> festivalBlessings;
    public GreetingCardDialogFragment dialog;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Clears the background of the whole host activity window, not only this fragment's view.
        getActivity().getWindow().getDecorView().setBackground(null);
        View view = inflater.inflate(R.layout.order_greetingcard_festivalblessing, container, false);
        bindListView(view);

        return view;
    }

    private void bindListView(View view) {
        listView = (ListView) view.findViewById(R.id.festivalBlessing_list_view);
        // A null or empty list leaves the ListView with no adapter and no click listener.
        if (festivalBlessings != null && festivalBlessings.size() > 0) {
            adapter = new GreetingCardAdapter(getContext(), festivalBlessings);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.setPendingWish(festivalBlessings.get(position));
                    dialog.dismiss();
                    reportSelection(position);
                }
            });
        }
    }

    public void setData(ConfirmGreetingCardModel confirmGreetingCardModel, GreetingCardDialogFragment dialogFragment) {
        // Stores the list and dialog only when the model has at least one festival text; otherwise
        // both fields keep their earlier values.
        if (confirmGreetingCardModel.getFestivalBlessingList() != null
                && confirmGreetingCardModel.getFestivalBlessingList().size() > 0) {
            GreetingFestivalFragment.this.festivalBlessings = confirmGreetingCardModel.getFestivalBlessingList();
            GreetingFestivalFragment.this.dialog = dialogFragment;
        }
    }

    private void reportSelection(int rank) {
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject commonJsonObject = new JSONObject();
            // Ranks are one-based, so tapping position 0 reports rank 1.
            commonJsonObject.put("rank", rank + 1);
            jsonObject.put("common", commonJsonObject);

            // Formatting with 3 gives the event name "cardpg.selectedword.no3". Any exception
            // while building or sending the report is swallowed, so the tap handling still
            // finishes.
            StatReporter2.sendEvent(String.format("cardpg.selectedword.no%s", 3),
                    getLastReference(),
                    "click",
                    jsonObject.toString());
        } catch (Exception e) {
        }
    }
}
