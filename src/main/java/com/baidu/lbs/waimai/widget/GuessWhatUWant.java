/*
 * A row of tag labels built from a fixed layout, each of which starts a search for its category
 * tag name when tapped. init inflates the layout into this view and records the children of
 * tag_linear in order as slots. setData then fills those slots from the guide list by index.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.searchFragment.MVPSearchFragment;
import com.baidu.lbs.waimai.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

public class GuessWhatUWant extends LinearLayout {
    public LinearLayout mTagLinear;
    public List<View> mTagList;

    public GuessWhatUWant(Context context) {
        super(context);
        InstantFixClassMap.get(5100, 33279);
        init(context);
    }

    public GuessWhatUWant(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5100, 33280);
        init(context);
    }

    public GuessWhatUWant(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InstantFixClassMap.get(5100, 33281);
        init(context);
    }

    private void init(Context context) {
        IncrementalChange change = InstantFixClassMap.get(5100, 33282);
        if (change != null) {
            change._access$dispatch(33282, this, context);
            return;
        }
        // inflate with this as root attaches the layout here and returns this view, so
        // findViewById searches the new children.
        this.mTagLinear = (LinearLayout) inflate(getContext(), R.layout.guess_u_want_eat, this).findViewById(R.id.tag_linear);
        // Slot count is fixed at inflation; setData never adds views.
        this.mTagList = new ArrayList<>(this.mTagLinear.getChildCount());
        for (int i = 0; i < this.mTagLinear.getChildCount(); i++) {
            this.mTagList.add(this.mTagLinear.getChildAt(i));
        }
    }

    public void setData(List<HomeModel.CateGuide> guideList) {
        IncrementalChange change = InstantFixClassMap.get(5100, 33283);
        if (change != null) {
            change._access$dispatch(33283, this, guideList);
            return;
        }
        for (int i = 0; i < this.mTagList.size(); i++) {
            View view = this.mTagList.get(i);
            // Every slot is hidden first, so slots beyond the list and any child that is not a
            // TextView stay gone. With 5 slots and 3 guides, slots 3 and 4 are hidden, and guides
            // past the fifth are ignored.
            view.setVisibility(View.GONE);
            if ((view instanceof TextView) && i < guideList.size()) {
                view.setVisibility(View.VISIBLE);
                // Final local captured by the listener, so each slot searches with its own guide.
                final HomeModel.CateGuide cateGuide = guideList.get(i);
                ((TextView) view).setText(cateGuide.getTagName());
                // Replaces any listener set by an earlier setData.
                view.setOnClickListener(new OnClickListener() {
                    {
                        InstantFixClassMap.get(5099, 33277);
                    }

                    @Override
                    public void onClick(View clicked) {
                        IncrementalChange change = InstantFixClassMap.get(5099, 33278);
                        if (change != null) {
                            change._access$dispatch(33278, this, clicked);
                            return;
                        }
                        // Passes the tag name with the constant label "GuessWhatUWant".
                        MVPSearchFragment.toSearch(clicked.getContext(), cateGuide.getTagName(), "GuessWhatUWant");
                    }
                });
            }
        }
    }
}
