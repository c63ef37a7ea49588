/*
 * Turns accelerometer and magnetic field readings into a compass heading in degrees. Each sensor
 * event replaces the stored array for its sensor type. When a callback is set, each event from
 * either sensor recomputes the heading from both arrays and passes it on.
 */
package com.taobao.windmill.api.basic.compass;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class DirectionSensorListener implements SensorEventListener {
    private static final String TAG = "DirectionSensorEventLis";
    private float[] accelerometerValues = new float[3];
    private float[] magneticValues = new float[3];
    private DirectionCallback callback;

    interface DirectionCallback {
        void onDirectionChanged(float f);
    }

    public DirectionSensorListener() {
    }

    public void setCallback(DirectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The event's own array is kept by reference, not copied; until both sensors have
            // reported, the other array still holds its initial zeros.
            accelerometerValues = event.values;
        }

        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticValues = event.values;
        }

        if (callback != null) {
            float azimuth = computeAzimuth(accelerometerValues, magneticValues);
            callback.onDirectionChanged(azimuth);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private float computeAzimuth(float[] accelerometerValues, float[] magneticValues) {
        float azimuth = 0;
        float r[] = new float[9];
        // The rotation matrix built from gravity and the geomagnetic vector is what getOrientation
        // reads the azimuth from.
        SensorManager.getRotationMatrix(r, null, accelerometerValues, magneticValues);
        float values[] = new float[3];
        SensorManager.getOrientation(r, values);

        // values[0] is the azimuth in radians.
        azimuth = (float) Math.toDegrees(values[0]);//[-180,180]
        //对结果进行转换，保证输出结果在[0,360]
        azimuth = -azimuth;
        azimuth += 360;
        azimuth = azimuth % 360;
        azimuth = 360 - azimuth;
        return azimuth;
    }
}
