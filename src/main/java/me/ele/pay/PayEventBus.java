package me.ele.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import me.ele.pay.model.PayMethod;
import me.ele.pay.model.PayMethodOption;
import me.ele.pay.model.PayResultCodes;

/**
 * Static bus that queues PayEvents until a PayCallback is registered, then delivers them in order
 * on the main thread.
 */
public class PayEventBus {
    private static PayEventBus instance = new PayEventBus();

    // hold pending events to be delivered
    private List<PayEvent> pendingEvents = new ArrayList<PayEvent>();

    private Activity activity;

    // dispatch to this listener.
    private PayCallback callback;

    // grantee all operations run on Main Thread.
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    // true means transacting which needs potential cancelation.
    private boolean transacting = false;

    // counts payment results and cancels, so a late markTransacting post does not re-arm the flag.
    private volatile int resultCount = 0;

    public static void payThirdParty(PayMethodOption payMethodOption) {
        postEventWithData(PayEvent.Type.PAY_THIRDPARTY, payMethodOption);
    }

    public static Activity getActivity() {
        return getInstance().activity;
    }

    /**
     * Drops the callback, activity, queue and transacting flag. Runnables already posted call
     * getInstance() when they run, so they act on the new instance.
     */
    public static void resetInstance() {
        instance = new PayEventBus();

    }

    private PayEventBus() {
    }

    static PayEventBus getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier callback and activity, then flushes queued events on the main thread.
     */
    public static void register(Activity activity, PayCallback callback) {
        getInstance().callback = callback;
        getInstance().activity = activity;
        flushPending();
    }

    public static void postEvent(final PayEvent.Type type) {
        PayEvent payEvent = new PayEvent(type);
        dispatchEvent(payEvent);
    }

    public static void postEventWithData(final PayEvent.Type type, final Object data) {
        PayEvent payEvent = new PayEvent(type, data);
        dispatchEvent(payEvent);
    }

    // dispatch the event On Main Thread.
    private static void dispatchEvent(final PayEvent payEvent) {
        // Off the main thread the event is posted, so it can arrive after events sent later from
        // the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            enqueueEvent(payEvent);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    enqueueEvent(payEvent);
                }
            });
        }
    }

    // enqueue the event(only On Main Thread)
    private static void enqueueEvent(PayEvent payEvent) {
        getInstance().pendingEvents.add(payEvent);

        // With no callback the event waits in the queue until register().
        if (getInstance().callback != null) {
            getInstance().dispatchPending();
        }
    }

    public static void markTransacting() {
        // Set through a post, so it becomes true only after runnables already queued on the main
        // handler have run, and only if no result or cancel has arrived since this call.
        final int seq = getInstance().resultCount;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getInstance().resultCount == seq) {
                    getInstance().transacting = true;
                }
            }
        });
    }

    public static void cancelTransact() {
        // Cleared at once on the calling thread, not through the handler.
        getInstance().resultCount++;
        getInstance().transacting = false;
        postEvent(PayEvent.Type.TRANSACT_CANCEL);
    }

    public static void payFail(PayResultCodes payResultCodes) {
        getInstance().resultCount++;
        getInstance().transacting = false;
        postEventWithData(PayEvent.Type.PAY_FAIL, payResultCodes);
    }

    public static void payCancel() {
        getInstance().resultCount++;
        getInstance().transacting = false;
        postEvent(PayEvent.Type.PAY_CANCEL);
    }

    public static void paySucceed(PayMethod payMethod) {
        getInstance().resultCount++;
        getInstance().transacting = false;
        postEventWithData(PayEvent.Type.SUCCEED, payMethod);
    }

    private static void flushPending() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getInstance().dispatchPending();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getInstance().dispatchPending();
                }
            });
        }
    }

    // Must call on Main Thread
    public void dispatchPending() {
        if (callback == null) {
            return;
        }

        // If still transacting when delivery happens, the callback gets onPayCancel and every
        // queued event, including the newest, is dropped.
        if (transacting) {
            transacting = false;
            callback.onPayCancel();
            pendingEvents.clear();// Right now, no need to resume old events
        } else {
            // Swap lists before iterating, so an event posted from inside a callback lands in the
            // new list and is delivered re-entrantly, and the list being iterated is not modified.
            List<PayEvent> cache = pendingEvents;

            pendingEvents = new ArrayList<>();

            for (PayEvent payEvent : cache) {
                payEvent.dispatch(callback);
            }
        }
    }
}
