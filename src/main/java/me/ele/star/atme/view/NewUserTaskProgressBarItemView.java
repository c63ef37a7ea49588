/*
 * Draws one step of a new-user task progress bar: a title and two thin bar segments whose sizing
 * and corner shapes depend on a state value (STATE_FIRST, STATE_BOTH, STATE_SECOND).
 * setProgressBarItemState gives the chosen segments a zero-width, weight-1, 4dp-high layout and
 * then calls setProgressBarItemBackground. That method paints the first segment in ACTIVE_COLOR
 * and the second in INACTIVE_COLOR through setRoundedBackground. Every constructor inflates the
 * layout and stores the context before any setter can run, and the setters need that context for
 * the dp conversion.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.atme.AtmeResource;
import me.ele.star.waimaihostutils.utils.Utils;

public class NewUserTaskProgressBarItemView extends LinearLayout {

    public TextView titleView;
    public Context context;
    public View firstItemView;
    public View secondItemView;
    public int state;
    public int position;
    public static final String ACTIVE_COLOR = "#FFF0142d";
    public static final String INACTIVE_COLOR = "#FFFFFFFF";
    public static final int STATE_FIRST = 0;
    public static final int STATE_BOTH = 1;
    public static final int STATE_SECOND = 2;

    public NewUserTaskProgressBarItemView(Context context) {
        super(context);
        InstantFixClassMap.get(1698, 10419);
        this.initView(context);
        // initView works from its parameter, so storing the field afterwards is enough; it must be
        // set before setProgressBarItemState, which converts 4dp through it.
        this.context = context;
    }

    /**
     * Stores state and position but lays nothing out; setProgressBarItemState must still be called
     * to size and colour the segments.
     */
    public NewUserTaskProgressBarItemView(Context context, int state, int position) {
        super(context);
        InstantFixClassMap.get(1698, 10420);
        this.initView(context);
        this.context = context;
        this.state = state;
        this.position = position;
    }

    public NewUserTaskProgressBarItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(1698, 10421);
        this.initView(context);
        this.context = context;
    }

    public NewUserTaskProgressBarItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InstantFixClassMap.get(1698, 10422);
        this.initView(context);
        this.context = context;
    }

    private void initView(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1698, 10423);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10423, this, context);
        } else {
            inflate(context, AtmeResource.layout.atme_new_user_task_progress_bar_item_view, this);
            this.titleView = (TextView) this.findViewById(AtmeResource.id.progress_bar_title);
            this.firstItemView = this.findViewById(AtmeResource.id.progress_bar_first_item);
            this.secondItemView = this.findViewById(AtmeResource.id.progress_bar_second_item);
        }
    }

    public void setProgressBarTitle(String title) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1698, 10424);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10424, this, title);
        } else {
            this.titleView.setText(title);
        }
    }

    public void setProgressBarItemState(int state) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1698, 10425);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10425, this, state);
        } else {
            // One params object is shared by whichever segments get it: width 0 with weight 1 lets
            // the LinearLayout split free width by weight, and the height is 4dp converted to
            // pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Utils.dpToPx(this.context, 4.0F), 1.0F);
            // Segments not matched keep the params from the inflated layout; a state outside the
            // three constants changes no params but still repaints both backgrounds below.
            switch (state) {
                case STATE_FIRST:
                    this.firstItemView.setLayoutParams(params);
                    break;
                case STATE_BOTH:
                    this.firstItemView.setLayoutParams(params);
                    this.secondItemView.setLayoutParams(params);
                    break;
                case STATE_SECOND:
                    this.secondItemView.setLayoutParams(params);
            }

            this.setProgressBarItemBackground(state);
        }
    }

    public void setProgressBarItemBackground(int state) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1698, 10426);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10426, this, state);
        } else {
            // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left; for
            // STATE_BOTH the first segment keeps only its left corners and the second only its
            // right corners.
            if (state == STATE_BOTH) {
                // both segments shown side by side: round only the outer ends
                this.setRoundedBackground(this.firstItemView, new float[]{100.0F, 100.0F, 0.0F, 0.0F, 0.0F, 0.0F, 100.0F, 100.0F}, Color.parseColor(ACTIVE_COLOR));
                this.setRoundedBackground(this.secondItemView, new float[]{0.0F, 0.0F, 100.0F, 100.0F, 100.0F, 100.0F, 0.0F, 0.0F}, Color.parseColor(INACTIVE_COLOR));
            } else {
                // Every other state, including STATE_FIRST and STATE_SECOND, rounds all four
                // corners of both segments, and both get a background even when only one was
                // sized.
                this.setRoundedBackground(this.firstItemView, new float[]{100.0F, 100.0F, 100.0F, 100.0F, 100.0F, 100.0F, 100.0F, 100.0F}, Color.parseColor(ACTIVE_COLOR));
                this.setRoundedBackground(this.secondItemView, new float[]{100.0F, 100.0F, 100.0F, 100.0F, 100.0F, 100.0F, 100.0F, 100.0F}, Color.parseColor(INACTIVE_COLOR));
            }

        }
    }

    private void setRoundedBackground(View view, float[] radius, int color) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1698, 10427);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10427, this, view, radius, color);
        } else {
            // A new GradientDrawable per call gives each segment its own background; with a null
            // radius array the rectangle keeps square corners.
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setColor(color);
            if (radius != null) {
                background.setCornerRadii(radius);
            }

            view.setBackground(background);
        }
    }
}
