/*
 * Builds the push client. Empty credentials yield NoopTaco.INSTANCE; otherwise TacoImpl is created
 * with a push channel chosen from the detected ROM and the push classes loadable at runtime.
 * resolvePushChannel checks in a fixed order and takes the first match: NoChannel when push is
 * paused, then MiPushChannel, MeizuPushChannel, HuaweiPushChannel, OPushManager and VPushManager.
 * GetuiPushChannel is the fallback.
 */
package app.network;

import android.app.Application;
import android.text.TextUtils;

import me.ele.mt.taco.GetuiPushChannel;
import me.ele.mt.taco.HuaweiPushChannel;
import me.ele.mt.taco.ITaco;
import me.ele.mt.taco.MeizuPushChannel;
import me.ele.mt.taco.MiPushChannel;
import me.ele.mt.taco.Taco;
import me.ele.mt.taco.opush.OPushManager;
import me.ele.mt.taco.push.NoChannel;
import me.ele.mt.taco.push.PushChannel;
import me.ele.mt.taco.push.PushManager2;
import me.ele.mt.taco.vpush.VPushManager;

public class TacoFactory {
    private static final String TAG = Taco.class.getSimpleName();

    public ITaco createTaco(Application application, String appKey, String appSecret) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            LogHelper.info(TAG, "empty appKey or appSecret, init taco failed");
            return NoopTaco.INSTANCE;
        }

        PushChannel channel = resolvePushChannel();
        return TacoImpl.create(application, appKey, appSecret, channel);
    }

    private static PushChannel resolvePushChannel() {
        if (PushManager2.isPaused()) {
            return NoChannel.getInstance();
        }
        if (RomDetector.isMiui() && hasMiPushClass()) {
            return MiPushChannel.flushPending();
        }
        if (RomDetector.isFlyme() && hasMeizuPushClass()) {
            return MeizuPushChannel.flushPending();
        }
        if (RomDetector.isEmui() && hasHuaweiPushClass()) {
            return HuaweiPushChannel.flushPending();
        }
        // The class check runs before isOpushReady, which calls into OPushManager, and && stops at
        // the first false, so readiness is queried only when the class loads.
        if (RomDetector.isOppo() && hasOpushClass() && isOpushReady()) {
            return OPushManager.flushPending();
        }
        if (RomDetector.isVivo() && hasVpushClass() && isVpushReady()) {
            return VPushManager.getInstance();
        }
        // Reached when push is not paused and no ROM-specific channel matched or was available.
        return GetuiPushChannel.flushPending();
    }

    /**
     * Referencing the class throws NoClassDefFoundError when that push library is absent at
     * runtime; catching Throwable turns this into false. The three other has*Class methods follow
     * the same pattern.
     */
    private static boolean hasMiPushClass() {
        try {
            MiPushChannel.class.getName();
        } catch (Throwable throwable) {
            return false;
        }
        return true;
    }

    private static boolean hasMeizuPushClass() {
        try {
            MeizuPushChannel.class.getName();
        } catch (Throwable throwable) {
            return false;
        }
        return true;
    }

    private static boolean hasHuaweiPushClass() {
        try {
            HuaweiPushChannel.class.getName();
        } catch (Throwable throwable) {
            return false;
        }
        return true;
    }

    private static boolean isOpushReady() {
        return OPushManager.flushPending().isConfiguredAndSupported();
    }

    private static boolean hasOpushClass() {
        try {
            OPushManager.class.getName();
        } catch (Throwable throwable) {
            return false;
        }
        return true;
    }

    private static boolean isVpushReady() {
        return VPushManager.getInstance().isSupported();
    }

    private static boolean hasVpushClass() {
        try {
            VPushManager.class.getName();
        } catch (Throwable throwable) {
            return false;
        }
        return true;
    }
}
