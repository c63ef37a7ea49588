/*
 * Click listener that dismisses the ScoreDialog it was given, whatever view was clicked.
 */
package app.dialog;

import android.view.View;

final class ScoreCloseListener implements View.OnClickListener {
    private ScoreDialog dialog;

    ScoreCloseListener(ScoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
