/*
 * Calling shareUniversal on the window from getInstance(host) starts AllStarSharePopupActivity.
 * The test builds that activity from the exact started intent, so it receives the share data. The
 * activity shows a dialog with a grid of six channels. Clicking the copy-link item must put the
 * link on the clipboard, call onShareSuccess with that item's index, and finish the popup
 * activity.
 */
package com.baidu.lbs.waimai.widget.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.baidu.lbs.waimai.AllStarSharePopupActivity;
import com.baidu.lbs.waimai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sharing: the share panel copies the link on the copy-link channel and reports that channel's success. */
@RunWith(RobolectricTestRunner.class)
public class AllStarSharePopupWindowTest {

    @Test
    public void copyLinkCopiesTheLinkAndReportsSuccess() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener write to it; -1 means onShareSuccess was
        // never called.
        final int[] succeeded = {-1};
        AllStarSharePopupWindow window = AllStarSharePopupWindow.getInstance(host);
        window.setActionListener(new AllStarSharePopupWindow.ActionListener() {
            public void onChannelClick(int index) {
            }

            public void onShareCancel(int index) {
            }

            public void onShareSuccess(int index) {
                succeeded[0] = index;
            }

            public void onShareFailed(int index) {
            }
        });
        // The fourth argument is the text that the copy-link channel puts on the clipboard; the
        // last argument is passed as null.
        window.shareUniversal("Noodles", "http://127.0.0.1:8080/i.png", "Shop", "http://127.0.0.1:8080/s/1", null);

        Intent started = shadowOf(host).getNextStartedActivity();
        // Robolectric only records the started intent and does not launch it, so the popup
        // activity is built here from that intent.
        AllStarSharePopupActivity popup = Robolectric.buildActivity(AllStarSharePopupActivity.class, started).setup().get();
        Dialog panel = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) panel.findViewById(R.id.grid_share_container);
        assertEquals(6, grid.getAdapter().getCount());
        // The channel's index is used both as the grid position to click and as the value expected
        // in onShareSuccess.
        int copyLink = AllStarSharePopupWindow.CHANNELNAME.复制链接.getIndex();
        grid.performItemClick(grid.getAdapter().getView(copyLink, null, grid), copyLink, copyLink);

        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:8080/s/1", clipboard.getText().toString());
        assertEquals(copyLink, succeeded[0]);
        assertTrue(popup.isFinishing());
    }
}
