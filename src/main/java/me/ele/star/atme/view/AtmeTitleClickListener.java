/*
 * Click handler that passes the text captured at construction, together with the clicked view, to
 * the title's openUrl method.
 */
package me.ele.star.atme.view;

import android.view.View;

public final class AtmeTitleClickListener implements View.OnClickListener {
    public final AtmeTitle title;
    public final String text;

    public AtmeTitleClickListener(AtmeTitle title, String text) {
        this.title = title;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        title.openUrl(text, view);
    }
}
