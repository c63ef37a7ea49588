/*
 * Shows one dish-name suggestion with the typed keyword in red, and reports it when shown and when
 * tapped. setItemModel keeps the model in mModel, fills the text through setHighlight, and
 * registers exposure tracking plus a click handler. The click handler sends several statistics and
 * then posts a MessageEvent carrying the dish name on the default EventBus, leaving the search
 * itself to whichever subscriber receives it.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchSugShopDishModel;

import de.greenrobot.event.EventBus;

import app.network.PressAlphaTouchListener;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.SpmViewTracker;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;

import org.json.JSONObject;

public class SearchSugDishItemView extends
		BaseListItemView<SearchSugShopDishModel.SearchSugDishModel> {

	public Context mContext;
	public TextView mSugDish;
	public SearchSugShopDishModel.SearchSugDishModel mModel;

	public SearchSugDishItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SearchSugDishItemView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		inflate(context, R.layout.search_sug_dish_item_view, this);
		mSugDish = (TextView) findViewById(R.id.search_sug_dish);
	}

	@Override
	public void setItemModel(SearchSugShopDishModel.SearchSugDishModel model, int pos) {
		mModel = model;
		// Sets the plain name first; setHighlight then replaces it with the highlighted text.
		mSugDish.setText(mModel.getName());
		setHighlight();
		final String positionString = pos + 1 + "";
		Map<String, String> params = new HashMap<String, String>();
		params.put("index", positionString);
		SpmViewTracker.expose(SearchSugDishItemView.this, "Module-Show_AssociativeWords", params, new SpmTracker.SpmSource() {
			@Override
			public String getSpmc() {
				return "Module-Show_AssociativeWords";
			}

			@Override
			public String getSpmd() {
				return positionString;
			}
		});
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads mModel when the click happens, so it sees the most recently bound model;
				// the statistic and the trace use the model's own getPosition, not pos.
				JSONObject common = StatReporter2.putJsonValue(new JSONObject(), "query", mModel.getName());
				StatReporter2.putJsonValue(common, "index", mModel.getPosition());
				StatReporter2.putJsonValue(common, "search_word", mModel.getKeyword());
				JSONObject dcsData = StatReporter2.putJsonValue(new JSONObject(), "common", common);

				// The trace code is the SEARCH_PAGE code, then "-3-", then the model's position.
				DATraceManager.getInstance().addTraceItem(
						DATraceManager.PageCodeAndLevel.SEARCH_PAGE.mLevel,
						DATraceManager.PageCodeAndLevel.SEARCH_PAGE.mCode + "-3-" + mModel.getPosition(), "", mModel.getName());

				StatReporter2.sendStatisticRequest("searchsugpg.sugwordbtn", "click", dcsData.toString());

				Map<String, String> params = new HashMap<String, String>();
				params.put("index", positionString);
				SpmEventHelper.trackViewWithPre(v, "Page_Search", "Module-Click_AssociativeWords", params, new SpmTracker.SpmSource() {
					@Override
					public String getSpmc() {
						return "Module-Click_AssociativeWords";
					}

					@Override
					public String getSpmd() {
						return positionString;
					}
				});
				// Posted last, after all statistics, with the dish name as the payload of
				// SEARCH_DISH_SUG_ITEM_CLICK.
				EventBus.getDefault().post(
						new MessageEvent("", MessageEvent.Type.SEARCH_DISH_SUG_ITEM_CLICK, mModel.getName()));

			}
		});

		setOnTouchListener(new PressAlphaTouchListener());
	}

	/**
	 * Colors only the first occurrence of the keyword. "宫保鸡丁" with keyword "鸡丁" gives start 2 and
	 * end 4. An absent keyword gives start -1, so no span is added and the name shows plain.
	 */
	private void setHighlight() {
		String keyword = mModel.getKeyword();
		if (keyword == null) {
			mSugDish.setText(mModel.getName());
		} else {
			SpannableStringBuilder spanny = new SpannableStringBuilder(mModel.getName());
			int start = mModel.getName().indexOf(keyword);
			int end = mModel.getName().indexOf(keyword) + keyword.length();
			// Opaque red in ARGB form.
			int color = 0xFFFF0000;
			if (start >= 0 && end >= 0 && start <= end) {
				spanny.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			mSugDish.setText(spanny);
		}
	}
}
