/*
 * Tests that the dispatcher keeps one running request per kind. When a second request is set as
 * primary, the first one's subscription ends, so its later answers no longer reach its callback.
 * EchoRequest answers from a PublishSubject that the test pushes values into, and Recorder notes
 * what its callback sees. Answers are pushed only after setPrimary, because a PublishSubject drops
 * values sent before anyone subscribes.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class RequestDispatcherImplTest {

    /** A request whose answers the test sends itself. */
    static class EchoRequest extends RetrofitService<Object> {
        /**
         * Calling onNext here is how the test answers the request, and only subscribers present at
         * that moment get the value.
         */
        final PublishSubject<String> answers = PublishSubject.create();

        EchoRequest() {
            // Null is passed to the parent constructor, and both request methods are overridden to
            // read from answers instead.
            super(null);
        }

        @Override
        public Observable doRequestObservable() {
            return answers;
        }

        @Override
        public Subscription doRequestData(ResponseCallback2 callback) {
            // The callback is wrapped in a CallbackSubscriber, so each value pushed to answers is
            // handed to that callback.
            return answers.subscribe(new CallbackSubscriber<String>(callback));
        }
    }

    static class Recorder implements ResponseCallback2<String> {
        final List<String> received = new ArrayList<>();
        boolean started;

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onSuccess(String model) {
            received.add(model);
        }

        @Override
        public void onFailure(Throwable error) {
        }

        @Override
        public void onFinish() {
        }
    }

    @Before
    public void setUp() {
        // The dispatcher is a singleton reached through getInstance, so it is reset before each
        // test to start without another test's running request.
        RequestDispatcherImpl.reset();
    }

    @Test
    public void aNewRequestOfTheSameKindReplacesTheRunningOne() {
        RequestDispatcherImpl dispatcher = RequestDispatcherImpl.getInstance();
        EchoRequest first = new EchoRequest();
        Recorder firstCallback = new Recorder();
        // The recorder passed here is the one the assertions below check for onStart and for the
        // first answer.
        dispatcher.setPrimary(first).removeCallback(firstCallback);
        first.answers.onNext("one");

        EchoRequest second = new EchoRequest();
        Recorder secondCallback = new Recorder();
        dispatcher.setPrimary(second).removeCallback(secondCallback);
        // This answer is sent after the second request replaced the first, and the assertion that
        // firstCallback holds only one shows it was not delivered.
        first.answers.onNext("late");
        second.answers.onNext("two");

        assertTrue(firstCallback.started);
        assertEquals(Arrays.asList("one"), firstCallback.received);
        assertEquals(Arrays.asList("two"), secondCallback.received);
        assertTrue(first.getTaskSubscription().isUnsubscribed());
        // The key the dispatcher derives for the second request is compared to a fixed string.
        assertEquals("i=1;j=1", dispatcher.getKey(second));
    }
}
