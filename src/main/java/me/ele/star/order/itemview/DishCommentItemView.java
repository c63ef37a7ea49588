/*
 * Shows one dish in a comment list with a good toggle and a bad toggle, and stores the rating in
 * the model as 0 for none, 1 for good and 2 for bad. Binding clears both toggles and then redraws
 * the one that matches the stored status. Taps on either toggle layout go to a shared listener,
 * which rewrites the status and redraws. The listener reads mModel when clicked, so it acts on the
 * last bound model, and good and bad never show as chosen together.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.order.R;
import me.ele.star.order.model.DishCommentItemModel;

public class DishCommentItemView extends BaseListItemView<DishCommentItemModel> {

    public ImageView mGoodDishView;
    public ImageView mBadDishView;
    public TextView mDishNameView;
    public LinearLayout mGoodDishLayout;
    public LinearLayout mBadDishLayout;
    public Context mContext;
    public DishCommentItemModel mModel;

    public DishCommentItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        View view = inflate(this.mContext, R.layout.order_dish_comment_item, this);
        mDishNameView = (TextView) view.findViewById(R.id.dish_name);
        mGoodDishView = (ImageView) view.findViewById(R.id.good_status);
        mBadDishView = (ImageView) view.findViewById(R.id.bad_status);
        mGoodDishLayout = (LinearLayout) view.findViewById(R.id.good_status_layout);
        mBadDishLayout = (LinearLayout) view.findViewById(R.id.bad_status_layout);
    }

    @Override
    public void setItemModel(
            DishCommentItemModel itemModel, int position) {
        // Kept so the shared listener can read and change the status of the model that was bound
        // last.
        mModel = itemModel;
        mDishNameView.setText(itemModel.getDishName());
        // Both toggles are cleared first because the view may still show an earlier status. A
        // status other than 1 or 2 leaves both unchecked.
        uncheckGood();
        uncheckBad();
        if (itemModel.getStatus() == 1) {
            checkGood();
        } else if (itemModel.getStatus() == 2) {
            checkBad();
        }
        // One listener serves both layouts and tells them apart by view id.
        mGoodDishLayout.setOnClickListener(listener);
        mBadDishLayout.setOnClickListener(listener);
    }


    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int status = mModel.getStatus();
            if (v.getId() == R.id.good_status_layout) {
                // Choosing good clears bad first. Status 0 or 2 then becomes 1, and 1 goes back to
                // 0, so a second tap removes the rating.
                uncheckBad();
                // change good status
                if (status == 0) {
                    //好评
                    checkGood();
                    mModel.setStatus(1);
                } else if (status == 1) {
                    uncheckGood();
                    mModel.setStatus(0);
                } else if (status == 2) {
                    checkGood();
                    mModel.setStatus(1);
                }
            } else if (v.getId() == R.id.bad_status_layout) {
                // change bad status
                uncheckGood();
                // This mirrors the good branch, with good already cleared: 0 or 1 becomes 2, and 2
                // returns to 0.
                if (status == 0) {
                    //差评
                    checkBad();
                    mModel.setStatus(2);
                } else if (status == 2) {
                    uncheckBad();
                    mModel.setStatus(0);
                } else if (status == 1) {
                    checkBad();
                    mModel.setStatus(2);
                }
            }
        }
    };

    private void checkGood() {
        mGoodDishView.setImageResource(R.drawable.good_dish_selected);
        mGoodDishLayout.setBackgroundResource(R.drawable.add_comment_tag_dish_select_good_bg);
    }

    private void uncheckGood() {
        mGoodDishView.setImageResource(R.drawable.good_dish_normal);
        mGoodDishLayout.setBackgroundResource(R.drawable.add_comment_tag_dish_normal_bg);
    }

    /**
     * The bad state is drawn by the layout background alone, while the good state also swaps its
     * icon.
     */
    private void checkBad() {
        mBadDishLayout.setBackgroundResource(R.drawable.add_comment_tag_dish_select_bad_bg);
    }

    private void uncheckBad() {
        mBadDishLayout.setBackgroundResource(R.drawable.add_comment_tag_dish_normal_bg);
    }
}
