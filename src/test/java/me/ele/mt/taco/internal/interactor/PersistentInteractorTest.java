/*
 * Checks that a PersistentInteractor holds back a call made before it has a session and passes it
 * to its delegate once setSession is called. The delegate turns each call into a line of text in a
 * blocking queue, so the test can wait a bounded time for a call and check its arguments. The
 * order the test needs is call first, then session.
 */
package me.ele.mt.taco.internal.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import me.ele.mt.taco.ITaco;
import me.ele.mt.taco.internal.Interactor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push set-up: calls made before the set-up hands over its session wait in the queue, then reach
 * the sending interactor with their arguments in place.
 */
@RunWith(RobolectricTestRunner.class)
public class PersistentInteractorTest {

    @Test
    public void queuedCallReachesTheDelegateOnceTheSessionArrives() throws Exception {
        RecordingInteractor delegate = new RecordingInteractor();
        PersistentInteractor interactor = new PersistentInteractor(delegate,
                RuntimeEnvironment.getApplication());

        interactor.updateDevice("device-1", "token-1", ITaco.Listener.DEFAULT);
        // Nothing recorded within 300 ms is taken to mean the call was held rather than sent
        // straight through.
        assertNull(delegate.calls.poll(300, TimeUnit.MILLISECONDS));

        // The token callback is null and the interactor callback returns the listener unchanged;
        // the test checks only that the queued call goes out, not what the callbacks do.
        interactor.setSession(new Interactor.Session() {
            @Override
            public Interactor.SignUpCallback createTokenCallback(ITaco.Listener listener) {
                return null;
            }

            @Override
            public ITaco.Listener createInteractorCallback(ITaco.Listener listener) {
                return listener;
            }
        });

        // Polls for up to 5 seconds; the recorded line must carry the device id and token that
        // were passed before the session existed.
        assertEquals("updateDevice device-1 token-1", delegate.calls.poll(5, TimeUnit.SECONDS));
    }

    /**
     * Delegate that does no work: each call becomes one text line naming the method and its string
     * or number arguments, with listeners and callbacks left out.
     */
    private static class RecordingInteractor implements Interactor {
        /**
         * A blocking queue lets the test wait, with a timeout, for a call made on any thread.
         */
        final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

        private Call record(String call) {
            calls.add(call);
            // The returned Call does nothing on cancel, so cancelling a recorded call leaves the
            // queue unchanged.
            return new Call() {
                @Override
                public void cancel() {
                }
            };
        }

        @Override
        public Call signUp(SignUpCallback callback) {
            return record("signUp");
        }

        @Override
        public Call updateDevice(String deviceId, String token, ITaco.Listener listener) {
            return record("updateDevice " + deviceId + " " + token);
        }

        @Override
        public Call bindAlias(String token, String alias, ITaco.Listener listener) {
            return record("bindAlias " + token + " " + alias);
        }

        @Override
        public Call unbindAlias(String token, ITaco.Listener listener) {
            return record("unbindAlias " + token);
        }

        @Override
        public Call bindChannel(String token, int channel, String channelToken, ITaco.Listener listener) {
            return record("bindChannel " + token + " " + channel + " " + channelToken);
        }

        @Override
        public Call reportSdkVersion(String token, String sdkVersion, ITaco.Listener listener) {
            return record("reportSdkVersion " + token + " " + sdkVersion);
        }

        @Override
        public Call setChannelOption(String token, int channelOption, ITaco.Listener listener) {
            return record("setChannelOption " + token + " " + channelOption);
        }

        @Override
        public Call setTags(String token, List<String> tags, ITaco.Listener listener) {
            // Tags are printed with List's toString, for example [a, b].
            return record("setTags " + token + " " + tags);
        }

        @Override
        public Call deleteTag(String token, String tag, ITaco.Listener listener) {
            return record("deleteTag " + token + " " + tag);
        }

        @Override
        public Call updateAppVersion(String token, String appVersion, ITaco.Listener listener) {
            return record("updateAppVersion " + token + " " + appVersion);
        }

        @Override
        public void updateCredentials(String appKey, String appSecret) {
        }
    }
}
