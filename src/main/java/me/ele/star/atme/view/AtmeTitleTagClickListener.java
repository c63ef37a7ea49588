/*
 * Click handler that passes each clicked view to onLabelClick on the tag view it was given at
 * construction.
 */
package me.ele.star.atme.view;

import android.view.View;

public final class AtmeTitleTagClickListener implements View.OnClickListener {
    public final AtmeTitleTagView tagView;

    public AtmeTitleTagClickListener(AtmeTitleTagView tagView) {
        this.tagView = tagView;
    }

    @Override
    public void onClick(View view) {
        tagView.onLabelClick(view);
    }
}
