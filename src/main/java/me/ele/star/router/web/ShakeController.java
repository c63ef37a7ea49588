/*
 * Connects a ShakeDetector to the accelerometer through SensorManager and owns a MediaPlayer
 * alongside it. The constructor stores the context and builds everything in init. startListening
 * replaces the detector's listener and registers it at SENSOR_DELAY_UI, stopListening unregisters
 * it, and release tears everything down and nulls the fields. After release, startListening and
 * stopListening do nothing because their null checks fail. Each method forwards to a registered
 * IncrementalChange when one is present.
 */
package me.ele.star.router.web;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class ShakeController {
    public SensorManager sensorManager;
    public ShakeDetector shakeDetector;
    public MediaPlayer mediaPlayer;
    public Context context;
    /**
     * The context must be stored before init runs, since init reads SENSOR_SERVICE from it.
     */
    public ShakeController(Context context) {
        InstantFixClassMap.get(2990, 19448);

        this.context = context;

        init();
    }

    private void init() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2990, 19449);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19449, this);
            return;
        }

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shakeDetector = new ShakeDetector();
        // This default listener only routes shakes to this controller's onShake, and
        // startListening replaces it with whatever listener it is given.
        shakeDetector.setListener(new ShakeDetector.OnShakeListener() {
            {
                InstantFixClassMap.get(2989, 19446);
            }

            @Override
            public void onShake() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2989, 19447);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(19447, this);
                    return;
                }

                ShakeController.this.onShake();
            }
        });

        mediaPlayer = new MediaPlayer();
    }

    /**
     * Overwrites the default listener set in init, so this class's onShake is not called while
     * listening with another listener.
     */
    public void startListening(ShakeDetector.OnShakeListener listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2990, 19450);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19450, this, listener);
            return;
        }

        if (sensorManager != null && shakeDetector != null) {
            shakeDetector.setListener(listener);
            sensorManager.registerListener(shakeDetector,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stopListening() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2990, 19451);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19451, this);
            return;
        }

        if (sensorManager != null && shakeDetector != null) {
            sensorManager.unregisterListener(shakeDetector);
        }
    }

    /**
     * Has no body beyond the dispatch check; it is the target of the default listener installed in
     * init.
     */
    public void onShake() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2990, 19452);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19452, this);
            return;
        }
    }

    /**
     * Unregisters from the sensor first so no further events reach the detector, then releases the
     * player and clears the detector's listener before dropping the references.
     */
    public void release() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2990, 19453);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19453, this);
            return;
        }

        stopListening();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (shakeDetector != null) {
            shakeDetector.setListener(null);
            shakeDetector = null;
        }

        if (sensorManager != null) {
            sensorManager = null;
        }
    }
}
