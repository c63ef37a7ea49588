/*
 * Turns phone motion and scroll-view gestures into integer codes sent to one ShakeListener.
 * Accelerometer samples feed a ShakeDetector, orientation samples feed a TiltDetector that reports
 * to the scroll view, and the view's scroll-state and overscroll listeners add their own codes.
 * Callers get an instance from getInstance, then call init with a non-null view before anything
 * else. After that they pair stopSensors with resume and finish with release. The two overscroll
 * listeners share overScrollDistance: one records the peak offset, and the other reads it on the
 * 2-to-3 state change.
 */
package me.ele.star.waimaihostutils.homenavi;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.network.OverScrollDecor;
import app.network.OverScrollStateListener;
import app.network.OverScrollUpdateListener;

import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.SlidingItemHorizontalScrollView;

public class ShakeController {

	public static final boolean DEBUG = false;

	public static final int SHAKE_MIN_DELTA = 20;

	public static final float OVERSCROLL_THRESHOLD = 30;

	public static String pageType;

	public static volatile ShakeController homeInstance = null;
	public static volatile ShakeController otherInstance = null;

	public Context context;
	public SensorManager sensorManager;
	public TiltDetector tiltDetector;
	public ShakeDetector shakeDetector;

	public ShakeListener shakeListener;
	public SensorSlidingHorizontalScrollView scrollView;
	public float overScrollDistance = 0;

	private String instanceType;

	private ShakeController() {

	}

	/**
	 * Every call overwrites the static pageType and the returned instance's type, which startSensors passes to the tilt detector.
	 * "home" gets its own instance; every other type, including null, shares otherInstance.
	 */
	public static ShakeController getInstance(String type) {
		pageType = type;
		ShakeController controller;
		if ("home".equals(pageType)) {
			if (homeInstance == null) {
				synchronized (ShakeController.class) {
					if (homeInstance == null) {
						homeInstance = new ShakeController();
					}
				}
			}
			controller = homeInstance;
		} else {
			if (otherInstance == null) {
				synchronized (ShakeController.class) {
					if (otherInstance == null) {
						otherInstance = new ShakeController();
					}
				}
			}
			controller = otherInstance;
		}
		controller.instanceType = type;

		return controller;
	}

	public void init(Context context, SensorSlidingHorizontalScrollView scrollView) {
		// Only the application context is kept, since this object lives in a static field and
		// outlives any page that calls init.
		this.context = context.getApplicationContext();
		this.scrollView = scrollView;
		// The view must be assigned before this call, because startSensors hands this.scrollView
		// to the TiltDetector as its callback.
		startSensors(this.context);

		bindOverScrollListeners();
		bindScrollListener();
	}

	private void bindScrollListener() {
		scrollView.setStateChangeListener(new SlidingItemHorizontalScrollView.StateChangeListener() {
			@Override
			public void onStateChanged(int oldState, int newState) {
				if (scrollView == null)
					return;
				// Only the change from state 0 to state 2 notifies, and the result of
				// initOverScroll picks between code 4 and code 2.
				if (oldState == 0 && newState == 2) {
					if (scrollView.initOverScroll()) {
						notifyShake(4);
					} else {
						notifyShake(2);
					}
				}
			}
		});
	}

	private void bindOverScrollListeners() {
		OverScrollDecor decor = scrollView.getOverScrollDecor();
		if (decor != null) {
			decor.setStateListener(new OverScrollStateListener() {
				@Override
				public void onOverScrollStateChange(OverScrollDecor decor, int oldState,
						int newState) {
					if (oldState == 2 && newState == 3
							&& overScrollDistance > CommonUtils.dipToPx(context, OVERSCROLL_THRESHOLD)) {
						notifyShake(1);
					}
				}
			});
			decor.setUpdateListener(new OverScrollUpdateListener() {
				@Override
				public void onOverScrollUpdate(OverScrollDecor decor, int state, float offset) {
					// Keeps the largest absolute offset seen while in state 2; any other state
					// clears it, so each overscroll starts measuring from zero.
					if (state == 2) {
						if (Math.abs(offset) > overScrollDistance) {
							overScrollDistance = Math.abs(offset);
						}
					} else {
						overScrollDistance = 0;
					}
				}
			});
		}
	}

	/**
	 * The context and sensor manager are kept, so resume still re-registers sensors afterwards,
	 * but the new TiltDetector then has a null callback and its setTilted does nothing.
	 */
	public void release() {
		stopSensors();
		scrollView = null;
		shakeListener = null;
	}

	private void startSensors(Context context) {
		// The manager is fetched once and reused; if the system returns null, no detectors are
		// created and nothing is registered.
		if (sensorManager == null) {
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		}
		if (sensorManager != null) {
			// Each call builds fresh detectors, so shake counting and tilt state restart from zero
			// on every resume.
			shakeDetector = new ShakeDetector();
			shakeDetector.setCallbackWithThreshold(new ShakeDetector.ShakeCallback() {
				@Override
				public void onShake() {
					notifyShake(3);
				}
			}, SHAKE_MIN_DELTA);
			tiltDetector = new TiltDetector(this.context, scrollView, instanceType);
			// One listener receives both sensors at the UI delivery rate and routes each event by
			// its sensor type.
			sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_UI);
			sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
					SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void resume() {
		if (context != null) {
			startSensors(context);
		}
	}

	public void stopSensors() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		// Stops the ticker, and the view's tilt scrolling, that the tilt detector may have started.
		if (tiltDetector != null) {
			tiltDetector.setTilted(false);
		}
		// Nulling the detectors makes sensorListener ignore any event that still arrives after
		// unregistering.
		shakeDetector = null;
		tiltDetector = null;

		if (scrollView != null) {
			scrollView.init();
		}
	}

	public SensorEventListener sensorListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Every event goes to the tilt detector, which acts only on orientation, while only
			// accelerometer events reach the shake detector.
			if (tiltDetector != null) {
				tiltDetector.onSensorChanged(event);
			}
			if (shakeDetector != null) {
				if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
					shakeDetector.onSensorChanged(event);
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};

	public void setShakeListener(ShakeListener shakeListener) {
		this.shakeListener = shakeListener;
	}

	private void notifyShake(int type) {
		// Events are dropped when no listener is set, including after release.
		if (shakeListener != null) {
			shakeListener.onShake(type);
		}
	}
}
