/*
 * A title bar that switches between a normal mode (back button plus an edit icon) and an edit mode
 * (cancel text plus a select-all toggle). Taps on the right and left views flip the edited and
 * allSelected flags through setEdited and setAllSelected. Those setters act only on a real change:
 * they refresh the views, then notify the optional listener. The two flags are independent, so
 * allSelected keeps its value when edit mode is left and entered again.
 */
package com.baidu.lbs.waimai.usercenter.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.CommonUtils;

import gpt.TouchFeedbackListener;

/**
 * 消息编辑状态栏
 */
public class MessageEditTitleBar extends FrameLayout {
    /**
     * Kept for the resource lookup of the edit icon in updateEditState.
     */
    private Context context;

    private ImageButton backButton;
    private TextView rightButton;
    private TextView leftButton;
    private TextView titleView;

    /**
     * Both flags start false and change only through their setters, which keep the views and
     * listeners in step.
     */
    private boolean edited = false;
    private boolean allSelected = false;

    private EditedListener editedListener;
    private AllSelectedListener allSelectedListener;

    public MessageEditTitleBar(Context context) {
        super(context);
        init(context);
    }

    public MessageEditTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageEditTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // The layout is attached to this frame, so the ids looked up below must exist in it for
        // the casts and listener calls to succeed.
        View rootView = inflate(context, R.layout.message_layout_edit_title_bar, this);
        backButton = (ImageButton) rootView.findViewById(R.id.back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard and closes the screen, only when hosted directly in an Activity.
                Context context = getContext();
                if (context instanceof Activity) {
                    CommonUtils.hideKeyboard((Activity) context);
                    ((Activity) context).finish();
                }
            }
        });
        rightButton = (TextView) rootView.findViewById(R.id.right);
        rightButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Goes through setEdited rather than the field, so the views refresh and the
                // listener is told.
                setEdited(!edited);
            }
        });
        rightButton.setOnTouchListener(new TouchFeedbackListener());
        leftButton = (TextView) rootView.findViewById(R.id.left);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllSelected(!allSelected);
            }
        });
        leftButton.setOnTouchListener(new TouchFeedbackListener());
        titleView = (TextView) rootView.findViewById(R.id.title);
    }

    /**
     * Edit mode shows cancel text with no icon, reveals the left toggle and hides back. Normal
     * mode clears the text, puts the edit icon on the right and restores back.
     */
    private void updateEditState() {
        if (edited) {
            rightButton.setText(R.string.cancel);
            rightButton.setCompoundDrawables(null, null, null, null);

            leftButton.setVisibility(VISIBLE);
            backButton.setVisibility(GONE);
        } else {
            rightButton.setText("");
            Drawable drawable = context.getResources().getDrawable(R.drawable.message_edit_icon);
            // setCompoundDrawables does not size the drawable itself, so without bounds the icon
            // would draw at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rightButton.setCompoundDrawables(null, null, drawable, null);

            leftButton.setVisibility(GONE);
            backButton.setVisibility(VISIBLE);
        }
        // Called after the views are updated, so a listener reading them sees the new mode.
        if (editedListener != null) {
            editedListener.onEditedChanged(edited);
        }
    }

    private void updateSelectAllText() {
        // The label names the next action: when everything is selected it offers select none.
        if (allSelected) {
            leftButton.setText(R.string.select_none);
        } else {
            leftButton.setText(R.string.select_all);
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

    public void setEdited(boolean enable) {
        // Repeating the current value is a no-op with no callback, so a listener attached later is
        // not told the current state.
        if (edited != enable) {
            edited = enable;
            updateEditState();
        }
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean enable) {
        if (allSelected != enable) {
            allSelected = enable;
            updateSelectAllText();
        }
    }

    public interface AllSelectedListener {
        void onAllSelectedChanged(boolean isAllSelected);
    }

    public interface EditedListener {
        void onEditedChanged(boolean isEdited);
    }

    /**
     * One listener per kind; a new call replaces the old one, and null stops notifications.
     */
    public void setOnAllSelectedChangeListener(AllSelectedListener listener) {
        this.allSelectedListener = listener;
    }

    public void setOnEditedChangeListener(EditedListener listener) {
        this.editedListener = listener;
    }
}
