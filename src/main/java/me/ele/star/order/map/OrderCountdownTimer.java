/*
 * Runs the order countdown shown under the controller's current marker. Each tick stores the
 * remaining whole seconds in the order's last feed entry and sets the subtitle, but only while the
 * current marker is the user or shop marker. On expiry it posts an ORDER_OPERATE message on the
 * default EventBus and has the controller cancel the timer. It reads the controller's public
 * fields directly, so it depends on bindOrder having set orderDetail and currentMarker.
 */
package me.ele.star.order.map;

import android.os.CountDownTimer;

import app.network.ColoredTextBuilder;

import me.ele.star.waimaihostutils.event.MessageEvent;

final class OrderCountdownTimer extends CountDownTimer {
    private final OrderMapController controller;

    OrderCountdownTimer(final OrderMapController controller, final long millisInFuture,
                        final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.controller = controller;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        try {
            // Integer division stores whole seconds, so 59,900 ms left becomes 59; the subtitle is
            // 剩余 followed by the mm:ss text from formatTime.
            if (millisUntilFinished > 0 && controller.currentMarker != null &&
                    (controller.currentMarker == controller.userMarker ||
                            controller.currentMarker == controller.shopMarker)) {
                controller.orderDetail.getOrder_feed_last()
                        .setCountdown_seconds((int) (millisUntilFinished / 1000));
                String js = String
                        .format("剩余 %s", controller.formatTime(millisUntilFinished));
                controller.currentMarker.setSubTitle(ColoredTextBuilder.buildColoredText(js));
            }
        } catch (Exception ignored) {
            controller.currentMarker.setSubTitle(null);
        }
    }

    @Override
    public void onFinish() {
        // The message carries "0" as its payload; cancelCountdown then stops the timer through the
        // controller.
        de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("0", MessageEvent.Type.ORDER_OPERATE));
        controller.cancelCountdown();
    }
}
