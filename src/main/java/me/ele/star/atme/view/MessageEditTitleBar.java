/*
 * Provides a title bar with two modes: a normal mode with a back button and an edit icon, and an
 * edit mode with a select-all toggle and a cancel label. The right button flips the edit flag and
 * the left button flips the select-all flag, each through its setter. A setter only redraws and
 * notifies its listener when the value really changes. Init does not apply either mode, so until
 * the first change the bar looks however the inflated layout looks.
 */
package me.ele.star.atme.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;

import me.ele.star.atme.AtmeResource;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class MessageEditTitleBar extends FrameLayout {

    /**
     * Kept so that updateEditState can load the edit icon drawable.
     */
    public Context context;
    public ImageButton backButton;
    public TextView titleView;
    public TextView editButton;
    public TextView selectAllButton;

    public OnEditedChangeListener editedListener;
    public OnAllSelectedChangeListener allSelectedListener;

    /**
     * Starts false without any redraw, so calling setEdited(false) first triggers no update and no
     * callback.
     */
    public boolean edited = false;
    public boolean allSelected = false;

    public interface OnEditedChangeListener {
        void onEditedChanged(boolean edited);
    }

    public interface OnAllSelectedChangeListener {
        void onAllSelectedChanged(boolean selected);
    }

    public MessageEditTitleBar(Context context) {
        super(context);
        init(context);
    }

    public MessageEditTitleBar(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public MessageEditTitleBar(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        View view = inflate(context, AtmeResource.layout.atme_message_layout_edit_title_bar, this);

        backButton = (ImageButton) view.findViewById(AtmeResource.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickThrottle.isFastClick(view)) {
                    // The back button closes the screen only when the view's context is an
                    // Activity; for any other context a tap does nothing.
                    Context c = getContext();
                    if (c instanceof Activity) {
                        CommonUtils.finishActivity((Activity)c);
                    }
                }
            }
        });

        editButton = (TextView) view.findViewById(AtmeResource.id.right);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickThrottle.isFastClick(view)) {
                    // Going through setEdited means the listener is told about the new mode after
                    // the buttons have been redrawn.
                    setEdited(!edited);
                }
            }
        });

        // Adds press feedback on top of the click handling; the touch listener is separate from
        // the click listener above.
        editButton.setOnTouchListener(new PressAlphaTouchListener());

        selectAllButton = (TextView) view.findViewById(AtmeResource.id.left);
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickThrottle.isFastClick(view)) {
                    setAllSelected(!allSelected);
                }
            }
        });

        selectAllButton.setOnTouchListener(new PressAlphaTouchListener());

        titleView = (TextView) view.findViewById(AtmeResource.id.title);
    }

    private void updateEditState() {
        /*
         *  out of edit mode:
         *  title bar: left -> back   title     right -> edit icon
         *
         *  in edit mode:
         *  title bar: left -> select all    title    right -> cancel
         */
        if (edited) {
            editButton.setText(AtmeResource.string.cancel);
            // Clearing the compound drawables removes the edit icon, so in edit mode only the
            // cancel text shows.
            editButton.setCompoundDrawables(null, null, null, null);

            selectAllButton.setVisibility(VISIBLE);
            backButton.setVisibility(GONE);
        } else {
            editButton.setText("");
            Drawable drawable = context.getResources().getDrawable(AtmeResource.drawable.message_edit_icon);
            // setCompoundDrawables draws nothing for a drawable without bounds, so they are sized
            // here from its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            editButton.setCompoundDrawables(null, null, drawable, null);

            selectAllButton.setVisibility(GONE);
            backButton.setVisibility(VISIBLE);
        }
        // The listener is called on every real mode change, including changes made through
        // setEdited by outside code, not just on taps.
        if (editedListener != null) {
            editedListener.onEditedChanged(edited);
        }
    }

    private void updateSelectAllState() {
        // The label offers the opposite action: while everything is selected it shows the
        // select-none text.
        if (allSelected) {
            selectAllButton.setText(AtmeResource.string.select_none);
        } else {
            selectAllButton.setText(AtmeResource.string.select_all);
        }
        if (allSelectedListener != null) {
            allSelectedListener.onAllSelectedChanged(allSelected);
        }
    }

    public void setName(String name) {
        titleView.setText(name);
    }

    public boolean isEdited() {
        return edited;
    }

    /**
     * The equality check keeps repeated calls with the same value from redrawing or calling the
     * listener again.
     */
    public void setEdited(boolean edited) {
        if (this.edited != edited) {
            this.edited = edited;
            updateEditState();
        }
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Outside code can set the selection state, for example after the user selects items one by
     * one, and the listener still fires.
     */
    public void setAllSelected(boolean allSelected) {
        if (this.allSelected != allSelected) {
            this.allSelected = allSelected;
            updateSelectAllState();
        }
    }

    public void setOnAllSelectedChangeListener(OnAllSelectedChangeListener listener) {
        allSelectedListener = listener;
    }

    public void setOnEditedChangeListener(OnEditedChangeListener listener) {
        editedListener = listener;
    }
}
