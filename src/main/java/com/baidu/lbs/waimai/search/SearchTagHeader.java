/*
 * Shows search-result tags in a horizontal RecyclerView and lets the user select at most one of
 * them as a filter. setTagData creates the adapter over the given list and a click handler:
 * tapping the selected tag clears it and reports "", while tapping another tag clears every flag,
 * reports that tag's text, marks it and logs a click event. The handler calls mTagClickListener
 * without a null check, so setmTagClickListener must be called before the first tap.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultTagModel;
import com.baidu.lbs.waimai.widget.HorizontalListView;

import java.util.List;

import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchTagHeader extends LinearLayout {

    public Context mContext;
    public HorizontalListView listView;
    public RecyclerView recyclerView;
    public SearchTagAdapter adapter;
    public SearchTagRecyclerAdapter recyclerAdapter;
    public TagClickListener mTagClickListener;

    public SearchTagHeader(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SearchTagHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Only the RecyclerView is looked up from the inflated layout.
     */
    private void init() {
        inflate(mContext, R.layout.search_tag_header_view, this);
        recyclerView = (RecyclerView) findViewById(R.id.search_tag_recyclerview);

    }

    /**
     * Each call builds a new adapter and layout manager over the given tags; origin_query is kept
     * only for the click statistics.
     */
    public void setTagData(final List<SearchResultTagModel> tags, final String origin_query) {
        recyclerAdapter = new SearchTagRecyclerAdapter(getContext(), tags);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false));
        ItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // Selection is read through the adapter's data list, and
                        // notifyDataSetChanged redraws every row so that highlights follow the
                        // flags.
                        if(recyclerAdapter.getData().get(position).isSelected()) {
                            // An empty string tells the listener that no tag is selected.
                            mTagClickListener.onTagClick("");
                            recyclerAdapter.getData().get(position).setSelected(false);
                            recyclerAdapter.notifyDataSetChanged();
                        } else {
                            // Flags are cleared on the list passed to setTagData before the new
                            // selection is set, which keeps the selection to one tag.
                            for(int i = 0; i < tags.size(); i ++) {
                                //先将所有tag置为false
                                tags.get(i).setSelected(false);
                            }
                            // The reported text comes from the clicked row's view holder, not from
                            // the model.
                            mTagClickListener.onTagClick(((SearchTagRecyclerAdapter.RecyclerViewHolder)recyclerView.getChildViewHolder(v)).getmTagText());
                            recyclerAdapter.getData().get(position).setSelected(true);
                            recyclerAdapter.notifyDataSetChanged();
                            //点击tag
                            try {
                                // Payload:
                                // {"common":{"commandtag":value,"index":position,"origin_query":query}},
                                // where position is zero-based. common is attached before it is
                                // filled, and the later puts still appear because the same object
                                // is held.
                                JSONObject json = new JSONObject();
                                JSONObject common = new JSONObject();
                                json.put("common", common);
                                common.put("commandtag", recyclerAdapter.getData().get(position).getValue());
                                common.put("index", position);
                                common.put("origin_query", origin_query);
                                // The event is attributed to the previous page name from
                                // PageNameManager.
                                StatReporter2.sendEvent("dasearchresultpg.commandtag", PageNameManager.getInstance().getPreviousPageName(), "click", json.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public SearchTagAdapter getAdapter() {
        return adapter;
    }

    /**
     * Must be set before any tag is tapped.
     */
    public void setmTagClickListener(TagClickListener mTagClickListener) {
        this.mTagClickListener = mTagClickListener;
    }

    /**
     * Receives the selected tag's text, or "" when a selection is cleared.
     */
    public interface TagClickListener {
        void onTagClick(String text);
    }

}
