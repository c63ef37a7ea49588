/*
 * Shows the birthday wishes from a ConfirmGreetingCardModel as a list inside
 * GreetingCardDialogFragment and hands the tapped wish back to that dialog. setData must run
 * before the view is created, because initViews only builds the adapter once wishes has been
 * filled. Tapping a row stores the wish on the dialog, dismisses the dialog so its listener
 * receives the wish, and sends a statistics event.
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

public class GreetingBirthdayFragment extends BaseFragment {

    public GreetingCardAdapter wishAdapter;
    public ListView wishListView;
    public ArrayList<String> wishes;
    public GreetingCardDialogFragment dialog;

    public GreetingBirthdayFragment() {
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().getWindow().getDecorView().setBackground(null);
        View view = inflater.inflate(R.layout.order_greetingcard_birthdaywish, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        wishListView = (ListView) view.findViewById(R.id.birthdayWish_list_view);
        // With a null or empty list, no adapter or click listener is set, so the list stays blank.
        if (wishes != null && wishes.size() > 0) {
            wishAdapter = new GreetingCardAdapter(getContext(), wishes);
            wishListView.setAdapter(wishAdapter);
            wishListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The wish must be pending before dismiss, because dismiss passes pendingWish
                    // to the listener and then clears it.
                    dialog.setPendingWish(wishes.get(position));
                    dialog.dismiss();
                    reportSelection(position);
                }
            });
        }
    }

    /**
     * Only a non-empty wish list is kept; otherwise both wishes and the dialog reference stay
     * unset.
     */
    public void setData(ConfirmGreetingCardModel model, GreetingCardDialogFragment dialog) {
        if (model.getBirthdayWishList() != null && model.getBirthdayWishList().size() > 0) {
            wishes = model.getBirthdayWishList();
            this.dialog = dialog;
        }
    }

    private void reportSelection(int index){
        try {
            JSONObject attrs = new JSONObject();
            JSONObject common = new JSONObject();
            // Rank is one-based: the first row, at position 0, is sent as rank 1.
            common.put("rank", index + 1);
            attrs.put("common", common);
            // The format argument is fixed, so the event key always resolves to
            // cardpg.selectedword.no2.
            StatReporter2.sendEvent(String.format("cardpg.selectedword.no%s", 2), getLastReference(), "click", attrs.toString());
        } catch (Exception e) {
            // statistics failures are ignored
        }
    }
}
