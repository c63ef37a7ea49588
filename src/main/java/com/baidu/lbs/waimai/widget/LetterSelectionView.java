/*
 * Draws a vertical A–Z index bar and turns touches on it into letter choices. Construction fills
 * the layout with 26 equally weighted TextViews, and onMeasure derives the per-letter height that
 * dispatchTouchEvent uses to map a touch's y to a letter. Each newly touched letter is highlighted
 * and shown enlarged, either in a supplied popup view or in a PopupWindow built on first use. The
 * letter is reported to the listener only if it is in the existing-letter list. On lift or cancel,
 * reset restores the colours and posts a delayed dismissal through the shared handler, and a new
 * touch cancels that dismissal.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.utils.AppUtils;

public class LetterSelectionView extends LinearLayout {
    /**
     * The bar holds these 26 letters in this order; touch indexes, mIndexTextViewList and the
     * popup text all index into this array.
     */
    public static final String[] mIndexArray = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Holds the letter TextViews in the same order as mIndexArray, so position i here is letter i.
     */
    public ArrayList<TextView> mIndexTextViewList = new ArrayList<TextView>();
    /**
     * When set, this view is used in place of the built-in PopupWindow; it must be a TextView
     * because showPopup casts it.
     */
    public View mPopView = null;
    public OnIndexItemClickListener mOnIndexItemClickListener;
    public TextView mPopupText;
    public PopupWindow mPopupWindow;
    public Handler handler = new Handler();
    /**
     * Index of the letter highlighted by the current touch, or -1 when there is none; reset
     * returns it to -1, so the next ACTION_DOWN always counts as a new choice.
     */
    public int choose = -1;
    public Paint mPaint;
    public int singleIndexHeight = 0;
    /**
     * Set on ACTION_DOWN so that ACTION_UP or ACTION_CANCEL run reset only for a gesture that
     * began with a down on this view.
     */
    public boolean doReset = false;

    public PointF mCircleXY;
    public float mCircleRadius = 20;
    public boolean mDrawCircle = false;

    public int selectItemTextColor = getResources().getColor(R.color.waimai_citylist_letter);
    public int notExistPopupTextColor = Color.parseColor("#80FFFFFF");
    public int normalTextColor = Color.LTGRAY;
    public int existItemTextColor = Color.BLACK;

    /**
     * Letters that have content: they are drawn darker and are the only ones reported to the
     * listener. setExistIndexArray keeps this list non-null.
     */
    public ArrayList<String> existedIndexArray = new ArrayList<String>();

    public void setPopView(View popView) {
        this.mPopView = popView;
    }

    public void setOnIndexItemClickListener(OnIndexItemClickListener onIndexItemClickListener) {
        this.mOnIndexItemClickListener = onIndexItemClickListener;
    }

    public LetterSelectionView(Context context) {
        super(context);
        InitIndexBar();
    }

    public LetterSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitIndexBar();
    }

    public void InitIndexBar() {

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.custom_pottery_red));

        mCircleXY = new PointF();

        // Clearing the views and the list first keeps a second call from doubling the 26 entries.
        removeAllViews();
        mIndexTextViewList.clear();
        this.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels; onMeasure and dispatchTouchEvent subtract it so that letter 0
        // starts below the top padding.
        this.setPadding(0, 10, 0, 10);
        // Weight 1 with WRAP_CONTENT shares the bar's height equally among the letters.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < mIndexArray.length; i++) {
            TextView indexTextView = new TextView(getContext());
            indexTextView.setGravity(Gravity.CENTER);
            indexTextView.setLayoutParams(param);
            indexTextView.setTextColor(normalTextColor);
            indexTextView.setText(mIndexArray[i]);
            indexTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            addView(indexTextView);
            mIndexTextViewList.add(indexTextView);
        }
    }

    /**
     * The list is stored by reference, not copied; null or empty input is replaced by a new empty
     * list, so later contains calls never meet null.
     */
    public void setExistIndexArray(ArrayList<String> existIndexArray) {
        this.existedIndexArray = existIndexArray;
        if (this.existedIndexArray == null || this.existedIndexArray.size() == 0) {
            this.existedIndexArray = new ArrayList<String>();
        }
        processExistIndexArray();
    }

    /**
     * Recolours every letter, using existItemTextColor for existing letters and normalTextColor
     * for the rest, and clears the bold set on touch-down; with no existing letters, all letters
     * turn normal.
     */
    private void processExistIndexArray() {
        if (existedIndexArray == null || existedIndexArray.size() <= 0) {
            int size = mIndexTextViewList.size();
            for (int i = 0; i < size; i++) {
                TextView indexTextView = mIndexTextViewList.get(i);
                indexTextView.setTextColor(normalTextColor);
                indexTextView.setTypeface(null, Typeface.NORMAL);
            }
            return;
        }
        int size = mIndexTextViewList.size();
        for (int i = 0; i < size; i++) {
            TextView indexTextView = mIndexTextViewList.get(i);
            indexTextView.setTypeface(null, Typeface.NORMAL);
            if (existedIndexArray.contains(indexTextView.getText().toString())) {
                indexTextView.setTextColor(existItemTextColor);
            } else {
                indexTextView.setTextColor(normalTextColor);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
    }

    private void drawCircle(Canvas canvas) {
        // The circle is drawn over the children only while mDrawCircle is true, centred at
        // mCircleXY with the radius set in onMeasure.
        if(mDrawCircle){
            canvas.drawCircle(mCircleXY.x, mCircleXY.y, mCircleRadius, mPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // x is the horizontal centre of the area inside the left and right padding.
        mCircleXY.x = (getMeasuredWidth()-getPaddingLeft()-getPaddingRight())/2f;

        // Integer division, so leftover pixels are ignored. Example: measured height 540 less the
        // 10px top and bottom padding is 520, / 26 = 20, radius 10.
        singleIndexHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / mIndexArray.length;
        mCircleRadius = (float) singleIndexHeight / 2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        float y = ev.getY();
        int oldChoose = choose;
        // Maps touch y to a letter index, clamped to 0..25. Example: singleIndexHeight 20, top
        // padding 10 and y 55 give index 2 ("C"). If singleIndexHeight is still 0, the float
        // division gives Infinity or NaN, and the cast plus clamp still yield 25 or 0.
        int c = (int) ((y - getPaddingTop()) / singleIndexHeight);
        if (c < 0) {
            c = 0;
        } else if (c >= mIndexArray.length) {
            c = mIndexArray.length - 1;
        }
        // Clamps the circle's centre so that a circle of mCircleRadius stays inside the padded
        // area; for example, radius 10 and top padding 10 give a minimum y of 20.
        float yy = y;
        if (yy < mCircleRadius+getPaddingTop()) {
            yy = mCircleRadius+getPaddingTop();
        } else if (yy > getHeight() - mCircleRadius - getPaddingBottom()) {
            yy = getHeight() - mCircleRadius - getPaddingBottom();
        }
        mCircleXY.y = yy;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                doReset = true;
                // Bolds every letter and resets its colour before the chosen letter is
                // highlighted.
                processTouchdownStyle();
                // oldChoose is -1 after reset, so on a normal touch-down this holds even when the
                // same letter as last time is touched.
                if (oldChoose != c) {
                    mIndexTextViewList.get(c).setTextColor(selectItemTextColor);
                    performItemClicked(c);
                    choose = c;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c) {
                    // Restores the letter being left: existing letters go back to black, which
                    // matches existItemTextColor's default, and others go to normalTextColor.
                    if (oldChoose >= 0) {
                        TextView preIndextextView = mIndexTextViewList.get(oldChoose);
                        if (existedIndexArray.contains(preIndextextView.getText().toString())) {
                            preIndextextView.setTextColor(Color.BLACK);
                        } else {
                            preIndextextView.setTextColor(normalTextColor);
                        }
                    }
                    mIndexTextViewList.get(c).setTextColor(selectItemTextColor);
                    performItemClicked(c);
                    choose = c;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Both actions end the gesture; the missing break only falls through into default.
            case MotionEvent.ACTION_UP:
                if (doReset) {
                    reset();
                }
            default:
                break;
        }
        return true;
    }

    private void processTouchdownStyle() {
        // With no existing letters the method returns early, so the letters are not bolded.
        if (existedIndexArray == null || existedIndexArray.size() == 0) {
            return;
        }
        for (TextView indexTextView : mIndexTextViewList) {
            if (existedIndexArray.contains(indexTextView.getText().toString())) {
                indexTextView.setTextColor(Color.BLACK);
            } else {
                indexTextView.setTextColor(normalTextColor);
            }
            indexTextView.setTypeface(null, Typeface.BOLD);
        }
    }

    private void showPopup(int index) {
        if (mPopView != null) {
            // Cancelling dismissRunnable first keeps a dismissal posted by an earlier lift from
            // hiding the popup that is about to show the new letter.
            handler.removeCallbacks(dismissRunnable);
            // Stops any fade still running from dismissRunnable, then makes the view visible
            // again.
            mPopView.clearAnimation();
            mPopView.setVisibility(View.VISIBLE);
            TextView indexTextView = (TextView) mPopView;
            // Existing letters are shown in white and others in notExistPopupTextColor; the
            // PopupWindow branch below applies the same rule.
            if (existedIndexArray.contains(mIndexArray[index])) {
                indexTextView.setTextColor(Color.WHITE);
            } else {
                indexTextView.setTextColor(notExistPopupTextColor);
            }
            indexTextView.setText(mIndexArray[index]);
            return;
        }
        handler.removeCallbacks(dismissRunnable);
        // Built once and then reused as an 80dp square, centred on the root view.
        if (mPopupWindow == null) {
            mPopupText = new TextView(getContext());
            mPopupText.setBackgroundResource(R.drawable.globe_toast_bg);
            mPopupText.setTextColor(Color.WHITE);
            mPopupText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
            mPopupText.setGravity(Gravity.CENTER);
            mPopupText.setTypeface(null, Typeface.BOLD);
            int popUpTextLenth = AppUtils.dip2px(getContext(), 80f);
            mPopupWindow = new PopupWindow(mPopupText, popUpTextLenth, popUpTextLenth);
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Toast);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        }

        mPopupText.setText(mIndexArray[index]);
        if (existedIndexArray.contains(mIndexArray[index])) {
            mPopupText.setTextColor(Color.WHITE);
        } else {
            mPopupText.setTextColor(notExistPopupTextColor);
        }
        // A window that is already showing is only updated, so fast moves between letters just
        // change its text.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.update();
        } else {
            mPopupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    private void dismissPopup() {
        // The 800 ms delay keeps the letter visible briefly after lift; any showPopup call within
        // that time removes this pending dismissal.
        handler.postDelayed(dismissRunnable, 800);
    }

    /**
     * The popup appears for every letter, but the listener receives the letter's position in
     * existedIndexArray, not in the alphabet. Example: with existing letters B and D, touching D
     * calls onItemClick(1, "D"), and touching C calls nothing.
     */
    private void performItemClicked(int index) {
        showPopup(index);
        if (mOnIndexItemClickListener != null && existedIndexArray.contains(mIndexArray[index])) {
            mOnIndexItemClickListener.onItemClick(existedIndexArray.indexOf(mIndexArray[index]),
                    mIndexArray[index]);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending dismissal and dismisses the PopupWindow, so nothing runs or stays on
        // screen after the view is gone.
        handler.removeCallbacksAndMessages(null);
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * An external popup view fades out over 350 ms and is then made INVISIBLE, so it keeps its
     * layout space; the PopupWindow is simply dismissed.
     */
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPopView != null) {
                Animation animation = new AlphaAnimation(1, 0);
                animation.setDuration(350);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mPopView.setVisibility(View.INVISIBLE);
                    }
                });
                mPopView.startAnimation(animation);
            } else if (null != mPopupWindow) {
                mPopupWindow.dismiss();
            }
        }
    };

    public interface OnIndexItemClickListener {
        void onItemClick(int index, String text);
    }

    /**
     * Called on lift or cancel: it recolours the letters from existedIndexArray, clears the choice
     * and schedules the popup's dismissal.
     */
    public void reset() {
        mDrawCircle = false;
        processExistIndexArray();
        choose = -1;
        dismissPopup();
        doReset = false;
    }
}
