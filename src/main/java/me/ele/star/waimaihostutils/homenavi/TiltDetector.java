/*
 * Turns the orientation sensor's third value into a signed tilt amount. While the device is
 * tilted, it runs a frame ticker whose every frame passes that amount and the milliseconds since
 * the last frame to the callback. The ticker starts and stops only when the tilted state changes.
 */
package me.ele.star.waimaihostutils.homenavi;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;

public class TiltDetector implements SensorEventListener {

	public static final String TAG = TiltDetector.class.getSimpleName();
	public static final boolean DEBUG = false;

	public ScrollSensorListener callback;

	public FrameTicker sensorTrigger;

	public long lastTickTime;

	/**
	 * the min angle to check
	 */
	public float minAngle = 15;

	/**
	 * the max angle to judge
	 */
	public float maxAngle = 45;

	/**
	 * normalized tilt amount passed to the callback
	 */
	public float tiltAngle;

	/**
	 * last state is tilt?
	 */
	public boolean tilted = false;

	public TiltDetector(Context context, ScrollSensorListener l, String type) {
		this.callback = l;
		sensorTrigger = TickerFactory.create(context, type);
	}

	public FrameListener ticker = new FrameListener() {
		@Override
		public void onFrame() {
			// lastTickTime is zero on the first frame after a start, because setTilted(false)
			// resets it, so that frame reports a dt of 0.
			if (lastTickTime == 0) {
				lastTickTime = SystemClock.uptimeMillis();
			}
			int dt = (int) (SystemClock.uptimeMillis() - lastTickTime);
			lastTickTime = SystemClock.uptimeMillis();
			if (callback != null) {
				callback.onTilt(tiltAngle, dt);
			}
		}
	};

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			handleOrientation(event);
			break;
		default:
			break;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	private void handleOrientation(SensorEvent event) {
		final float rotation = event.values[2];
		// A rotation of exactly 15 degrees or less counts as not tilted.
		if (Math.abs(rotation) > minAngle) {
			float d = rotation;
			if (d > maxAngle) {
				d = maxAngle;
			} else if (d < -maxAngle) {
				d = -maxAngle;
			}
			// Maps the clamped angle onto 0 to 1 and adds 0.2: 30 degrees gives (30 − 15) / 30 =
			// 0.5, which becomes 0.7, and −60 degrees clamps to −45 and gives −1.2.
			tiltAngle = (1.0f / (maxAngle - minAngle)) * (Math.abs(d) - minAngle);
			// add an offset and keep the sign of the rotation
			tiltAngle = d > 0 ? tiltAngle + 0.2f : -(tiltAngle + 0.2f);
			setTilted(true);
		} else {
			setTilted(false);
		}
	}

	void setTilted(boolean tilted) {
		// With a null callback, the state never changes and the ticker is never started.
		if (callback != null) {
			if (tilted) {
				// Only a change of state starts or stops the ticker, so repeated tilted samples
				// keep one ticker running.
				if (!this.tilted) {
					this.tilted = true;
					callback.onSensingChanged(true);
					sensorTrigger.start(ticker);
				}
			} else {
				if (this.tilted) {
					this.tilted = false;
					callback.onSensingChanged(false);
					sensorTrigger.stop();
					lastTickTime = 0;
				}
			}
		}
	}
}
