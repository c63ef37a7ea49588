/*
 * Builds a ConfirmDialog from a createBundle bundle that holds only an info text and a left button
 * text, then shows it on a live activity. The test checks the info text, that the right button is
 * hidden, and that clicking the left button reaches the listener set with setButtonListener.
 */
package com.baidu.waimai.comuilib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.waimai.comuilib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void aOneButtonDialogShowsItsTextAndHidesTheOtherButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = ConfirmDialog.createBundle();
        params.putString("infoText", "Delete the address?");
        // No rightText is put, and this is the case in which the right button must be GONE.
        params.putString("leftText", "OK");
        ConfirmDialog dialog = new ConfirmDialog(activity, params);
        // A one-element array lets the anonymous listener record the click.
        final boolean[] clicked = {false};
        dialog.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        });
        dialog.showDialog();

        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Delete the address?", dialog.getInfoTextView().getText().toString());
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.wmui_dialog_button_right).getVisibility());
        dialog.getDialog().findViewById(R.id.wmui_dialog_button_left).performClick();
        assertTrue(clicked[0]);
    }
}
