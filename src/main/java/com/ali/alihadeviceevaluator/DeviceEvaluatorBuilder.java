/*
 * Collects setup values and starts both evaluation modules. The context and handler go into shared
 * EvaluatorGlobals fields, while the listener stays on the builder. start then wires the listener,
 * registers the level provider and lifecycle monitor, starts the AI evaluator and finally
 * initialises the outline score manager. Set the context before calling start.
 */
package com.ali.alihadeviceevaluator;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import deviceinfo.EvaluatorGlobals;

public class DeviceEvaluatorBuilder {

    private EvaluationListener listener;

    public DeviceEvaluatorBuilder setContext(Application context) {
        EvaluatorGlobals.application = context;
        return this;
    }

    public DeviceEvaluatorBuilder setHandler(Handler handler) {
        EvaluatorGlobals.handler = handler;
        return this;
    }

    public DeviceEvaluatorBuilder setListener(EvaluationListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // Without an application nothing is registered or started; the call only logs and returns.
        if (EvaluatorGlobals.application == null) {
            Log.e("DeviceEvaluator", "you must setContext before start!");
            return;
        }

        //ai score module
        AiDeviceEvaluator.getInstance().setListener(listener);
        DeviceLevelRegistry.register(new DeviceLevelProvider());

        // DeviceScoreManager.initWithHandler registers the monitor as well, but the monitor
        // ignores any repeat registration.
        ActivityLifecycleMonitor.register(EvaluatorGlobals.application);

        //start ai evaluation
        AiDeviceEvaluator.getInstance().start();

        //outline score module
        DeviceScoreManager.getInstance().initWithHandler(EvaluatorGlobals.application, EvaluatorGlobals.handler);
    }

    public interface EvaluationListener {
        void onEvaluated(int level, float aiScore);
    }
}
