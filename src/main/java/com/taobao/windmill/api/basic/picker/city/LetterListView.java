/*
 * Draws a vertical strip of letters and turns touches on it into letter picks. The view height is
 * split into equal slots, one per letter. A touch's y position picks a slot, and the listener
 * hears each new letter. Meanwhile, selectedIndex and touching drive the highlight and the
 * background that onDraw paints.
 */
package com.taobao.windmill.api.basic.picker.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * @Description 右侧字母视图
 */
public class LetterListView extends View {

    OnTouchingLetterChangedListener listener;
    String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z",};
    /**
     * -1 means no letter is highlighted.
     */
    int selectedIndex = -1;
    Paint paint = new Paint();
    boolean touching = false;

    public LetterListView(Context context) {
        super(context);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length > 0) {
            if (touching) {
                canvas.drawColor(Color.parseColor("#40000000"));
            }
            int height = getHeight();
            int width = getWidth();
            // This is integer division, so any leftover height stays blank at the bottom; for 520
            // px and 26 letters, each slot is 20 px.
            int singleHeight = height / letters.length;
            for (int i = 0; i < letters.length; i++) {
                paint.setColor(Color.RED);
                paint.setTextSize(width * 3 / 5);
                paint.setTypeface(Typeface.DEFAULT);
                paint.setAntiAlias(true);
                if (i == selectedIndex) {
                    paint.setColor(Color.parseColor("#3399ff"));
                    paint.setFakeBoldText(true);
                }
                float xPos = width / 2 - paint.measureText(letters[i]) / 2;
                // Each letter's baseline sits on the bottom of its slot, so with 20 px slots,
                // index 2 draws at y 60.
                float yPos = singleHeight * i + singleHeight;
                canvas.drawText(letters[i], xPos, yPos, paint);
                // Clears the colour and bold set for the selected letter, so the next letter
                // starts from defaults.
                paint.reset();
            }

        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = true;
        // With no letters there is nothing to pick, so touches get the default handling.
        if (letters.length <= 0) {
            result = super.dispatchTouchEvent(event);
            return result;
        }
        int action = event.getAction();
        float y = event.getY();
        int oldIndex = selectedIndex;
        OnTouchingLetterChangedListener l = listener;
        // Scales y into a slot index: y 130 on a 520 px view with 26 letters gives 6.5, which is
        // cut to 6. Values outside the strip are dropped by the range checks below.
        int newIndex = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                // Resetting to -1 lets the next press on the same letter fire the listener again.
                selectedIndex = -1;
                invalidate();
                break;

            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Firing only on a change means that sliding within one slot notifies just once.
                if (oldIndex != newIndex) {
                    if (l != null) {
                        if (newIndex >= 0 && newIndex < letters.length) {
                            l.onLetterChanged(letters[newIndex]);
                            selectedIndex = newIndex;
                            invalidate();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldIndex != newIndex) {
                    if (l != null) {
                        if (newIndex >= 0 && newIndex < letters.length) {
                            l.onLetterChanged(letters[newIndex]);
                            selectedIndex = newIndex;
                            invalidate();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for every event keeps the gesture coming to this view, so MOVE and UP
        // arrive; onTouchEvent is not reached from here.
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public void setLetters(String[] lettersArray) {
        this.letters = lettersArray;
        invalidate();
    }

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String s);
    }
}
