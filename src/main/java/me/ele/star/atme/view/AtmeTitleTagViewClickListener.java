/*
 * Click handler that passes each clicked view to onTagClick on the tag view it was given at
 * construction.
 */
package me.ele.star.atme.view;

import android.view.View;

public final class AtmeTitleTagViewClickListener implements View.OnClickListener {
    public final AtmeTitleTagView tagView;

    public AtmeTitleTagViewClickListener(AtmeTitleTagView tagView) {
        this.tagView = tagView;
    }

    @Override
    public void onClick(View view) {
        tagView.onTagClick(view);
    }
}
