/*
 * Shows complaint reasons as a selectable list and lets a caller preselect a reason by its id.
 */
package me.ele.star.order.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.SelectableListAdapter;

import java.util.List;

import me.ele.star.order.itemview.FeedbackItemView;
import me.ele.star.order.model.ComplainReasonModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class FeedbackReasonAdapter extends SelectableListAdapter<FeedbackItemView, ComplainReasonModel.Reasons> {

    public FeedbackReasonAdapter(Context context) {
        super(context);
        InstantFixClassMap.get(81, 479);
    }

    /**
     * A null or empty id returns without touching the selection. Every row is compared, and each
     * match calls setSelectPos, so if two reasons share an id the later row ends up selected. With
     * no match the previous selection stays. The comparison is id.equals(...), so a reason whose
     * own id is null never matches.
     */
    public void selectReasonById(String id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(81, 480);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(480, this, id);
        } else {
            if (TextUtils.isEmpty(id)) {
                return;
            }
            final List<ComplainReasonModel.Reasons> data = getData();
            if (CommonUtils.isListNotEmpty(data)) {
                for (int i = 0; i < data.size(); i++) {
                    if (id.equals(data.get(i).getId())) {
                        setSelectPos(i);
                    }
                }
            }
        }
    }
}
