package app.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.facebook.drawee.backends.pipeline.Fresco;

import me.ele.star.shopmenu.model.ShopCommentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentItemBindingTest {

    @Test
    public void commentRowShowsTheCommentsNameDayScoresAndBadges() {
        Context context = RuntimeEnvironment.getApplication();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
        CommentItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.shop_detail_comment_item, null, false);

        ShopCommentModel.ShopcommentList comment = new ShopCommentModel.ShopcommentList();
        comment.pass_name = "Li";
        comment.create_time = "2017-05-01 12:30:00";
        comment.score = "4.5";
        comment.service_score = "3";
        comment.is_top = "1";
        comment.is_vip = "0";
        comment.content = "";
        binding.setComment(comment);
        binding.executePendingBindings();

        assertEquals("Li", binding.nameText.getText().toString());
        assertEquals("2017-05-01 ", binding.timeText.getText().toString());
        assertEquals(4.5f, binding.scoreRating.getRating(), 0.01f);
        assertEquals(3f, binding.serviceRating.getRating(), 0.01f);
        assertEquals(View.VISIBLE, binding.topBadge.getVisibility());
        assertEquals(View.GONE, binding.vipBadge.getVisibility());
        assertEquals(View.GONE, binding.contentText.getVisibility());
    }

    @Test
    public void commentRowWithoutAServiceScoreStillShowsTheComment() {
        Context context = RuntimeEnvironment.getApplication();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
        CommentItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.shop_detail_comment_item, null, false);

        ShopCommentModel.ShopcommentList comment = new ShopCommentModel.ShopcommentList();
        comment.pass_name = "Li";
        comment.create_time = "2017-05-01 12:30:00";
        comment.score = "4.5";
        binding.setComment(comment);
        binding.executePendingBindings();

        assertEquals("Li", binding.nameText.getText().toString());
        assertEquals(4.5f, binding.scoreRating.getRating(), 0.01f);
        assertEquals(0f, binding.serviceRating.getRating(), 0.01f);
    }
}
