/*
 * Bottom bar of the edit page with filter, sticker and edit buttons. Each button's visibility
 * depends on the global Pissarro config and on FlowUtils. A click logs a statistic under
 * Page_TaoAlbumEdit with the biz code and reports the matching TYPE_ constant to the listener.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.android.pissarro.Pissarro;
import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.util.FlowUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BottomAdsorbFragment extends BaseFragment implements View.OnClickListener {

    private OnBottomClickListener mOnBottomClickListener;

    public void setOnBottomClickListener(OnBottomClickListener listener) {
        mOnBottomClickListener = listener;
    }

    public static final int TYPE_FILTER = 0x01;
    public static final int TYPE_STICKER = 0x02;
    public static final int TYPE_EDIT = 0x03;

    @IntDef({TYPE_FILTER, TYPE_STICKER, TYPE_EDIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Read once, when the fragment object is built.
     */
    private Config mConfig = Pissarro.instance().getConfig();

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_bottom_adsorb_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Visibility is only ever set to VISIBLE here, so when a flag is off the layout's initial
        // visibility decides whether the button shows.
        View filterView = view.findViewById(R.id.bottom_filter);
        filterView.setOnClickListener(this);
        if (mConfig.isEnableFilter()) {
            filterView.setVisibility(View.VISIBLE);
        }

        View stickerView = view.findViewById(R.id.bottom_sticker);
        stickerView.setOnClickListener(this);
        if (mConfig.isEnableSticker()) {
            stickerView.setVisibility(View.VISIBLE);
        }

        View editView = view.findViewById(R.id.bottom_edit);
        editView.setOnClickListener(this);

        // Edit shows in multi-select mode when multiple editing is available. Otherwise, including
        // multi-select mode without multiple editing, it shows when single editing is available.
        if (mConfig.isMultiple() && FlowUtils.hasMultipleEdit()) {
            editView.setVisibility(View.VISIBLE);
        } else if (FlowUtils.hasUnityEdit()) {
            editView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks are ignored and no statistic is logged.
        if (mOnBottomClickListener != null) {
            String biz = "bizid=" + Pissarro.instance().getConfig().getBizCode();
            int id = view.getId();
            if (id == R.id.bottom_filter) {
                Pissarro.instance()
                    .getStatistic()
                    .buttonClicked("Page_TaoAlbumEdit", "Filter",biz);
                mOnBottomClickListener.onBottomClick(TYPE_FILTER);
            } else if (id == R.id.bottom_sticker) {
                Pissarro.instance()
                    .getStatistic()
                    .buttonClicked("Page_TaoAlbumEdit", "Sticker",biz);
                mOnBottomClickListener.onBottomClick(TYPE_STICKER);
            } else if (id == R.id.bottom_edit) {
                Pissarro.instance()
                    .getStatistic()
                    .buttonClicked("Page_TaoAlbumEdit", "Edit", biz);
                mOnBottomClickListener.onBottomClick(TYPE_EDIT);
            }

        }

    }

    public interface OnBottomClickListener {
        void onBottomClick(@Type int type);
    }
}
