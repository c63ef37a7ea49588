/*
 * Feeds SelfLogisticsCommentView a reason model through setTag, with one list of labels for the
 * first star score. The test then taps the first star and the reason tags, and reads back the
 * score and the comma-joined ids of the chosen reasons.
 */
package com.baidu.lbs.waimai.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.order.model.TagCommentReasonModel;
import me.ele.star.order.model.TagCommentReasonModel.ResultBean.LogisticsLabelsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelfLogisticsCommentViewTest {

    /**
     * Builds a label with only its id and shown text set.
     */
    private static LogisticsLabelsBean.LabelsBean label(String id, String content) {
        LogisticsLabelsBean.LabelsBean label = new LogisticsLabelsBean.LabelsBean();
        label.setLabel_id(id);
        label.setContent(content);
        return label;
    }

    @Test
    public void aScoreShowsItsReasonsAndTheTappedOnesAreSubmitted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelfLogisticsCommentView view = new SelfLogisticsCommentView(activity);

        List<LogisticsLabelsBean.LabelsBean> labels = new ArrayList<>();
        labels.add(label("11", "late"));
        labels.add(label("12", "cold food"));
        LogisticsLabelsBean oneStar = new LogisticsLabelsBean();
        oneStar.setLabels(labels);
        List<LogisticsLabelsBean> byStar = new ArrayList<>();
        // Only one star level has labels; the list at index 0 is the one shown for the first star.
        byStar.add(oneStar);
        TagCommentReasonModel.ResultBean result = new TagCommentReasonModel.ResultBean();
        result.setLogistics_labels(byStar);
        view.setTag(result);

        ViewGroup stars = (ViewGroup) view.findViewById(R.id.self_send_score);
        // Tapping the first star picks score "1" and fills the tag container with its two labels,
        // none of them chosen yet.
        stars.getChildAt(0).performClick();
        ViewGroup tags = (ViewGroup) view.findViewById(R.id.comment_tag_container);
        assertEquals("1", view.getLogisticsScore());
        assertEquals(2, tags.getChildCount());
        assertEquals("", view.getLogisticsReasons());

        tags.getChildAt(1).performClick();
        // The tags are tapped in reverse order yet reported as "11,12", so the reasons follow tag
        // order, not tap order.
        tags.getChildAt(0).performClick();
        assertEquals("11,12", view.getLogisticsReasons());

        // A second tap on a chosen tag unpicks it, leaving only "11".
        tags.getChildAt(1).performClick();
        assertEquals("11", view.getLogisticsReasons());
    }
}
