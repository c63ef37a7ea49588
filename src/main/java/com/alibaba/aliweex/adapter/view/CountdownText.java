/*
 * Shows a days, hours, minutes and seconds countdown in a centered TextView it owns, ticking once
 * per second on a Handler bound to the main looper. Callers set the format, colors and starting
 * count, then call refresh. Each tick in run decrements the count, splits it with computeParts and
 * rebuilds styled text in updateText, until the count has been drawn below zero.
 * setRemainingSeconds only marks an update pending, so the next run restarts the schedule instead
 * of drawing, and cancel drops every queued tick.
 */
package com.alibaba.aliweex.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.widget.TextView;

import com.taobao.weex.h;
import com.taobao.weex.utils.WXResourceUtils;
import com.taobao.weex.utils.WXViewUtils;
import com.taobao.weex.utils.q;

public class CountdownText implements Runnable {
    /**
     * Bound to the main looper in init, so every tick and every text change runs on the UI thread.
     */
    private Handler handler;
    private TextView textView;
    /**
     * Decremented before each draw, so after setting 10 and calling refresh the first text shows
     * 9.
     */
    private long remainingSeconds;
    private long days;
    private long hours;
    private long minutes;
    private long seconds;
    private String format;
    private String digitColor;
    private String unitColor;
    private int primarySize;
    private int secondarySize;
    /**
     * Set by setRemainingSeconds and read by run, which then reposts itself instead of
     * decrementing.
     */
    private boolean updatePending;

    private int secondsPerDay = 24 * 3600;
    private int secondsPerHour = 3600;
    private int secondsPerMinute = 60;
    /**
     * Offset of each two-letter token in the format, or -1 when the token is absent; updateText
     * uses these offsets as span bounds.
     */
    private int dayIndex = -1;
    private int hourIndex = -1;
    private int minuteIndex = -1;
    private int secondIndex = -1;

    public CountdownText(Context context) {
        // Both sizes are in pixels, because every AbsoluteSizeSpan here is built with dip false or
        // with the one-argument form.
        primarySize = 22;
        secondarySize = 22;
        init(context);
    }

    public TextView getTextView() {
        return textView;
    }

    private void init(Context context) {
        handler = new Handler(Looper.getMainLooper());
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
    }

    public void setRemainingSeconds(String remainingSeconds) {
        // The flag is set even when parsing fails; in that case the previous count is kept and
        // only the stack trace is printed.
        updatePending = true;
        try {
            this.remainingSeconds = Long.parseLong(remainingSeconds);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void setFormat(String format) {
        this.format = format;
        // Offsets are taken from the format, not the rendered text, so they line up only while
        // every value renders as exactly two characters; a day count of 100 renders as three and
        // shifts the later spans.
        dayIndex = format.indexOf("dd");
        hourIndex = format.indexOf("hh");
        minuteIndex = format.indexOf("mm");
        secondIndex = format.indexOf("ss");
    }

    public void refresh() {
        // Clearing the flag first makes run take the decrement-and-draw branch at once instead of
        // reposting.
        updatePending = false;
        run();
    }

    @Override
    public void run() {
        if (updatePending) {
            // A new count arrived, so queued ticks are dropped and this runnable is posted with no
            // delay; the next pass then decrements and draws from the new value.
            handler.removeCallbacksAndMessages(null);
            updatePending = false;
            handler.post(this);
        } else {
            handler.removeCallbacksAndMessages(null);
            remainingSeconds--;
            // While WXViewUtils.a returns false for the view, the count still drops each second
            // but nothing is drawn.
            if (!WXViewUtils.a(textView)) {
                handler.postDelayed(this, 1000);
                if (h.g()) {
                    q.a("countdown stop");
                }

            } else {
                computeParts();
                updateText();
                // The count is drawn once after reaching -1, where computeParts gives zeros and a
                // seconds value of -1 that updateText prints as 00, and then no further tick is
                // queued.
                if (remainingSeconds >= 0) {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    }

    private void updateText() {
        if (!TextUtils.isEmpty(format)) {
            String content = new String(format);
            // Each value is zero-padded when it is 0 to 9, printed as is when it is 10 or more,
            // and shown as 00 when negative; for example 7 becomes 07 and 123 stays 123.
            String day = (days >= 0 && days < 10 ? "0" + days : days >= 10 ? String.valueOf(days) : "00");
            String hour = (hours >= 0 && hours < 10 ? "0" + hours : hours >= 10 ? String.valueOf(hours) : "00");
            String minute = (minutes >= 0 && minutes < 10 ? "0" + minutes : minutes >= 10 ? String.valueOf(minutes) : "00");
            String second = (seconds >= 0 && seconds < 10 ? "0" + seconds : seconds >= 10 ? String.valueOf(seconds) : "00");
            content = content.replace("dd", day).replace("hh", hour).replace("mm", minute).replace("ss", second);

            // Each substituted number gets the unit color, bold and secondarySize, while the
            // literal text before and between the numbers gets the digit color and primarySize.
            // The ranges need hh, mm and ss present in that order after any dd.
            SpannableString spannableString = new SpannableString(content);
            //set span for the day part.
            if (dayIndex > -1) {
                spannableString.setSpan(new ForegroundColorSpan(getDigitColor()), 0, dayIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(primarySize, false), dayIndex, dayIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(getUnitColor()), dayIndex, dayIndex + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), dayIndex, dayIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(secondarySize, false), dayIndex, dayIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Literal text between the day number and the hour number.
                spannableString.setSpan(new ForegroundColorSpan(getDigitColor()), dayIndex + 2, hourIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(primarySize, false), dayIndex + 2, hourIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // With no day token, everything before the hour number is treated as literal text.
                spannableString.setSpan(new ForegroundColorSpan(getDigitColor()), 0, hourIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(primarySize, false), hourIndex, hourIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //set span for the hour part.
            spannableString.setSpan(new ForegroundColorSpan(getUnitColor()), hourIndex, hourIndex + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), hourIndex, hourIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(secondarySize), hourIndex, hourIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(getDigitColor()), hourIndex + 2, minuteIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(primarySize, false), hourIndex + 2, minuteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //set span for the minute part.
            spannableString.setSpan(new ForegroundColorSpan(getUnitColor()), minuteIndex, minuteIndex + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), minuteIndex, minuteIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(secondarySize), minuteIndex, minuteIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(getDigitColor()), minuteIndex + 2, secondIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(primarySize, false), minuteIndex + 2, secondIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //set span for the second part.
            spannableString.setSpan(new ForegroundColorSpan(getUnitColor()), secondIndex, secondIndex + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), secondIndex, secondIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(secondarySize, false), secondIndex, secondIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //set span for the other.
            spannableString.setSpan(new ForegroundColorSpan(getDigitColor()), secondIndex + 2, format.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(primarySize, false), secondIndex + 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }

    private void computeParts() {
        // Splits the count by successive subtraction; for example 90061 gives 1 day (86400), then
        // 1 hour from the remaining 3661, then 1 minute from 61, leaving 1 second.
        days = remainingSeconds / (secondsPerDay);
        hours = (remainingSeconds - (days * secondsPerDay)) / secondsPerHour;
        minutes = (remainingSeconds - ((days * secondsPerDay) + (hours * secondsPerHour))) / (secondsPerMinute);
        seconds = (remainingSeconds - ((days * secondsPerDay) + (hours * secondsPerHour) + (minutes * secondsPerMinute))) % 60;
    }

    public void setUnitColor(String unitColor) {
        this.unitColor = unitColor;
    }

    public void setDigitColor(String digitColor) {
        this.digitColor = digitColor;
    }

    /**
     * Returns transparent unless unitColor starts with #; a value of Integer.MIN_VALUE from
     * WXResourceUtils.a is also replaced with transparent.
     */
    public int getUnitColor() {
        int color = Color.TRANSPARENT;
        if (!TextUtils.isEmpty(unitColor) && unitColor.startsWith("#")) {
            color = WXResourceUtils.a(unitColor);
            color = color == Integer.MIN_VALUE ? Color.TRANSPARENT : color;
        }
        return color;
    }

    /**
     * Same rule as getUnitColor, applied to digitColor.
     */
    public int getDigitColor() {
        int color = Color.TRANSPARENT;
        if (!TextUtils.isEmpty(digitColor) && digitColor.startsWith("#")) {
            color = WXResourceUtils.a(digitColor);
            color = color == Integer.MIN_VALUE ? Color.TRANSPARENT : color;
        }
        return color;
    }

    /**
     * Only the size is stored; index is not read.
     */
    public void setDigitSize(int index, int digitSize) {
        this.primarySize = digitSize;
    }

    public void setUnitSize(int index, int unitSize) {
        this.secondarySize = unitSize;
    }

    /**
     * Removes every queued tick, which stops the countdown until refresh or run is called again.
     */
    public void cancel() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(null);
        }
    }
}
