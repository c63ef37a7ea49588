package me.ele.star.shopmenu.shoptopic;

import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicBoolean;

import app.network.HttpTask;

import backend.WaimaiBackend;

import me.ele.star.shopmenu.ShopScreens;
import me.ele.star.shopmenu.net.task.ShopTopicTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Shop topic page (a shop menu's poster): leaving it before the topic has loaded. */
@RunWith(RobolectricTestRunner.class)
public class ShopTopicTest {

    @Test
    public void topicArrivingAfterThePageIsLeftIsIgnored() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
            ShopTopicActivity.start(caller.get(), "1001", "p2", "5", "");
            ActivityController<ShopTopicActivity> screen = Robolectric.buildActivity(ShopTopicActivity.class,
                    shadowOf(caller.get()).getNextStartedActivity()).create();
            caller.destroy();
            ShopTopicTask topic = screen.get().presenter.shopTopicTask;
            // the page's start-up tasks run (the loading dialog is asked for), the topic's answer is not handed over yet
            AtomicBoolean started = new AtomicBoolean();
            new Handler(Looper.getMainLooper()).post(() -> started.set(true));
            while (!started.get()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            screen.destroy();

            // the answer's handler catches what it throws and prints it
            System.setErr(new PrintStream(printed, true));
            assertTrue(waitFor(() -> topic.getModel() != null && HttpTask.dispatcher.runningCallsCount() == 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(printed.toString(), printed.toString().contains("ShopTopicPresenter"));
        } finally {
            System.setErr(err);
            backend.stop();
        }
    }
}
