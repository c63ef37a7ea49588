package com.baidu.lbs.waimai.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.duersdk.voice.VoiceInterface;
import com.baidu.lbs.waimai.DuerVoiceActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.baidu.lbs.waimai.widget.voice.VoiceWhiteRecommendBubble;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Voice assistant: the screen that toDuerVoice opens shows the home's recommendations once a
 * second spoken request is not understood.
 */
@RunWith(RobolectricTestRunner.class)
public class DuerVoiceFragmentTest {

    @Test
    public void secondUnrecognizedRequestShowsTheRecommendedShops() {
        HomeHotModel.IndexSugPosition position = new HomeHotModel.IndexSugPosition();
        position.title = "Lunch nearby";
        position.shops = new ArrayList<>();
        for (String name : new String[] {"Noodle House", "Dumpling Bar", "Rice Corner"}) {
            HomeHotModel.Shops shop = new HomeHotModel.Shops();
            shop.shop_name = name;
            position.shops.add(shop);
        }
        ArrayList<HomeHotModel.IndexSugPosition> recommend = new ArrayList<>();
        recommend.add(position);
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        DuerVoiceActivity.toDuerVoice(home.get(), recommend);
        Intent next = shadowOf(home.get()).getNextStartedActivity();

        ActivityController<DuerVoiceActivity> controller = Robolectric.buildActivity(DuerVoiceActivity.class, next).setup();
        DuerVoiceFragment fragment = (DuerVoiceFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.duer_voice_content);
        // the engine's answers: twice a text that the assistant does not understand
        for (int i = 0; i < 2; i++) {
            VoiceInterface.VoiceResult result = new VoiceInterface.VoiceResult();
            result.setStatus(VoiceInterface.VoiceState.FINISH);
            result.setSpeakText("something to eat");
            fragment.voiceEventListener.onVoiceEvent(result);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        ViewGroup bubbles = (ViewGroup) controller.get().findViewById(R.id.voice_bubble_content);
        VoiceWhiteRecommendBubble bubble = (VoiceWhiteRecommendBubble) bubbles.getChildAt(bubbles.getChildCount() - 1);
        ViewGroup shops = (ViewGroup) bubble.findViewById(R.id.recommend_shop_content_layout);
        assertEquals(3, shops.getChildCount());
        assertEquals("Dumpling Bar", ((TextView) shops.getChildAt(1).findViewById(R.id.recommend_shop_name)).getText().toString());
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void anAnswerStillPendingWhenTheScreenClosesIsDropped() {
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        DuerVoiceActivity.toDuerVoice(home.get(), new ArrayList<HomeHotModel.IndexSugPosition>());
        ActivityController<DuerVoiceActivity> controller = Robolectric.buildActivity(DuerVoiceActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        DuerVoiceFragment fragment = (DuerVoiceFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.duer_voice_content);
        View micText = controller.get().findViewById(R.id.voice_mic_text);
        VoiceInterface.VoiceResult result = new VoiceInterface.VoiceResult();
        result.setStatus(VoiceInterface.VoiceState.REC_END);
        fragment.voiceEventListener.onVoiceEvent(result);
        result.setStatus(VoiceInterface.VoiceState.FINISH);
        result.setSpeakText("something to eat");
        fragment.voiceEventListener.onVoiceEvent(result);
        // the user closes the screen before the answer is handled, 500 ms on
        controller.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, micText.getVisibility());
        home.pause().stop().destroy();
    }
}
