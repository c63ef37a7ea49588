/*
 * Shows the birthday wishes as one page of the greeting-card dialog and passes a tapped wish back
 * to that dialog. The dialog must call bindWishes before the view is created, because initListView
 * reads the wishes and dialog fields that bindWishes sets. A tap stores the wish on the dialog,
 * dismisses it, and then sends a click statistic with the one-based row rank.
 */
package com.rallavik.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.rallavik.order.R;
import com.rallavik.order.adapter.WishListAdapter;
import com.rallavik.order.model.ConfirmGreetingCardModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class GreetingBirthdayFragment extends BaseFragment {
    private ListView listView;
    private WishListAdapter adapter;
    private ArrayList<String> wishes;
    private GreetingCardDialogFragment dialog;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().getWindow().getDecorView().setBackground(null);

        View rootView = inflater.inflate(R.layout.order_greetingcard_birthdaywish, container, false);
        initListView(rootView);
        return rootView;
    }

    private void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.birthdayWish_list_view);

        // Without a non-empty list, no adapter or click listener is attached, so the list stays
        // empty and taps do nothing; the unset dialog field is then never touched.
        if (wishes != null && wishes.size() > 0) {
            adapter = new WishListAdapter(getContext(), wishes);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.setSelectedWish(wishes.get(position));
                    dialog.dismiss();
                    reportSelection(position);
                }
            });
        }
    }

    public void bindWishes(ConfirmGreetingCardModel model, GreetingCardDialogFragment dialog) {
        // A null or empty list leaves both fields unset, so the dialog reference is kept only when
        // there is something to pick.
        if (model.getBirthdayWishList() != null && model.getBirthdayWishList().size() > 0) {
            this.wishes = model.getBirthdayWishList();
            this.dialog = dialog;
        }
    }

    private void reportSelection(int position) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject commonObject = new JSONObject();

            // Rank is one-based: tapping the first row (position 0) reports rank 1.
            commonObject.put("rank", position + 1);
            jsonObject.put("common", commonObject);

            // The format yields the key "cardpg.selectedword.no2", which marks this tab, the
            // second page of the dialog's pager. Any failure while building or sending the
            // statistic is swallowed, so the selection already made still stands.
            StatUtils.sendNewStatistic(String.format("cardpg.selectedword.no%s", 2), getLastReference(), "click", jsonObject.toString());
        } catch (Exception e) {
        }
    }
}
