/*
 * Checks which links the web launcher accepts. An https link returns true and starts the bridge
 * web view with the link as its data. An empty string or an ftp link returns false and starts
 * nothing. Each test gets a freshly set-up plain activity as the launching context.
 */
package com.baidu.lbs.waimai.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WebLauncherTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aWebLinkOpensTheBridgeWebView() {
        assertTrue(WebLauncher.canOpenUrl("https://h5.example/act?id=3", activity));

        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(BridgeWebView.class.getName(), intent.getComponent().getClassName());
        // The link is passed on unchanged as the intent's data string.
        assertEquals("https://h5.example/act?id=3", intent.getDataString());
    }

    @Test
    public void anEmptyOrUnknownLinkOpensNothing() {
        assertFalse(WebLauncher.canOpenUrl("", activity));
        assertFalse(WebLauncher.canOpenUrl("ftp://files.example/a", activity));
        // A null here shows that neither of the two refused calls recorded a start.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
