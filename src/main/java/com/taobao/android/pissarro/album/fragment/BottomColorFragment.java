/*
 * Bottom panel for graffiti drawing, with a color selector, an undo button and cancel and confirm
 * buttons. Color choices and undo go to ColorCallback, while cancel and confirm go to
 * OnBottomClickListener. Either callback may be unset, in which case that event is dropped. Undo
 * starts dimmed, and the host changes its look through setUndoAlpha.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.view.ColorSelectorView;

public class BottomColorFragment extends BaseFragment implements View.OnClickListener, ColorSelectorView
    .OnColorCheckedListener {

    private ColorSelectorView mColorSelectorView;
    private ColorCallback mCallback;
    private View mUndoView;
    private OnBottomClickListener mOnBottomClickListener;
    /**
     * Alpha levels for the undo button: full when enabled, 0.3 when disabled. The button stays
     * clickable at either level.
     */
    public static final float DEFAULT_ENABLED_ALPHA = 1f;
    public static final float DEFAULT_UNABLED_ALPHA = 0.3f;

    public void setColorCallback(ColorCallback callback) {
        mCallback = callback;
    }

    public void setOnBottomClickListener(OnBottomClickListener listener) {
        mOnBottomClickListener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_bottom_color_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUndoView = view.findViewById(R.id.undo);
        // Undo starts dimmed, since nothing has been drawn yet.
        setUndoAlpha(DEFAULT_UNABLED_ALPHA);
        mUndoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onGraffitiUndo();
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);
        mColorSelectorView = (ColorSelectorView) view.findViewById(R.id.color_selector);
        mColorSelectorView.setOnColorCheckedListener(this);
    }

    public interface ColorCallback {
        void onColorSelected(int color);

        void onGraffitiUndo();
    }

    /**
     * Forwarded from ColorSelectorView each time a color is checked.
     */
    @Override
    public void onColorChecked(int color) {
        if (mCallback != null) {
            mCallback.onColorSelected(color);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            if (mOnBottomClickListener != null) {
                mOnBottomClickListener.onClickCancel();
            }
        } else if (id == R.id.confirm) {
            if (mOnBottomClickListener != null) {
                mOnBottomClickListener.onClickOk();
            }
        }
    }

    /**
     * Changes only the appearance. It must be called after onViewCreated, because mUndoView is
     * null before then.
     */
    public void setUndoAlpha(float alpha) {
        ViewCompat.setAlpha(mUndoView, alpha);
    }

    public interface OnBottomClickListener {
        void onClickCancel();

        void onClickOk();
    }
}
