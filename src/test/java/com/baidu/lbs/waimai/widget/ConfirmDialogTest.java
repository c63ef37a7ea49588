/*
 * Checks ConfirmDialog on a Robolectric activity. A Bundle from createBundle is filled with keyed
 * texts and passed to the constructor, and the test then shows, queries and clicks the dialog
 * through its own getters. The first test drives a two-button dialog and its right listener. The
 * second expects a dialog with only a left text to hide the right button.
 */
package com.baidu.lbs.waimai.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void showsTheMessageAndRunsTheRightButtonsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = ConfirmDialog.createBundle();
        bundle.putString("infoText", "Clear the cart?");
        bundle.putString("leftText", "Cancel");
        bundle.putString("rightText", "Clear");
        bundle.putBoolean("rightRed", true);
        ConfirmDialog dialog = new ConfirmDialog(activity, bundle);
        // A one-element array lets the anonymous listener record the click, because a captured
        // local must be effectively final.
        final boolean[] cleared = {false};
        // Null for the left listener, since only the right button is exercised here.
        dialog.setButtonListeners(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleared[0] = true;
            }
        });
        dialog.showDialog();

        assertTrue(dialog.isShowing());
        assertEquals("Clear the cart?", dialog.getInfoTextView().getText().toString());
        dialog.getDialog().findViewById(R.id.dialog_button_right).performClick();
        assertTrue(cleared[0]);
    }

    @Test
    public void aSingleButtonDialogHidesTheOtherButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = ConfirmDialog.createBundle();
        bundle.putString("infoText", "Shop is closed");
        bundle.putString("leftText", "OK");
        ConfirmDialog dialog = new ConfirmDialog(activity, bundle);

        // The button is looked up without showDialog having been called, so the test expects the
        // constructor to have built the dialog's layout already.
        TextView right = (TextView) dialog.getDialog().findViewById(R.id.dialog_button_right);
        assertEquals(View.GONE, right.getVisibility());
        dialog.dismissDialog();
        assertFalse(dialog.isShowing());
    }
}
