/*
 * Detects a shake as a quick burst of accelerometer samples. A sample counts when the sum of its
 * three axes differs by more than the threshold from the last counted sample, or from zero after a
 * reset. Three counted samples, each less than 200 ms after the previous one and all within 400 ms
 * of the first, fire the callback once.
 */
package me.ele.star.waimaihostutils.homenavi;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeDetector implements SensorEventListener {

	// 设置摇一摇的阈值,根据具体情况调整,值越大越不容易摇动
    public static int shakeThreshold = 10;
    
    // 两次摇动之间的最大间隔/ms
    public static final int SHAKE_INTERVAL_MS = 200;
    // 摇一摇最小次数
    public static final int REQUIRED_SHAKE_COUNT = 3;
    // 摇一摇最大时间
    public static final int SHAKE_WINDOW_MS = 400;
    
    // 第一次摇动的时间
    public long firstShakeTime = 0;
    // 第一次摇动后的摇动次数
    public int shakeCount = 0;
    // 上一次摇动的时间
    public long lastShakeTime;
    
    // 上次检测时x坐标值
    public float lastX = 0.0f;
    // 上次检测时y坐标值
    public float lastY = 0.0f;
    // 上次检测是z坐标值
    public float lastZ = 0.0f;
    
    public ShakeCallback callback;

    /**
     * Copies the static default at construction; setCallbackWithThreshold replaces it, and
     * ShakeController passes 20.
     */
    private int threshold = shakeThreshold;
	
	public ShakeDetector() {

	}
	
	public void setCallback(ShakeCallback callback) {
		this.callback = callback;
	}
    
	public void setCallbackWithThreshold(ShakeCallback callback, int threshold) {
		this.callback = callback;
		this.threshold = threshold;
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		//从加速度传感器中取得x,y,z三个坐标轴上的值
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		
        // 三轴值之和的变化大于一定阈值就认为是摇晃
        if (Math.abs(x + y + z - lastX - lastY - lastZ) > threshold) {
        	long currentShakeTime = System.currentTimeMillis();
            // 第一次摇一摇就初始化第一次摇动的时间
            if (firstShakeTime == 0) {
                firstShakeTime = currentShakeTime;
                lastShakeTime = currentShakeTime;
            }
            // 如果两次摇一摇的间隔时间符合条件,就继续计数
            if ((currentShakeTime - lastShakeTime) < SHAKE_INTERVAL_MS) {
            	lastShakeTime = currentShakeTime;
                shakeCount++;

                // 保持当前的坐标值
                lastX = x;
                lastY = y;
                lastZ = z;

                // 如果两次摇动间隔已经激活,并且摇动时间没有超过最大摇动时间,就认为是有效的摇动
                if (shakeCount >= REQUIRED_SHAKE_COUNT && currentShakeTime - firstShakeTime < SHAKE_WINDOW_MS) {
                	// A callback must have been set before three samples are counted in time.
                	callback.onShake();
                	reset();
                }
            } else {
            	reset();
            }
        }
	}

	//初始化各种值
    private void reset() {
    	// Zeroing firstShakeTime makes the next qualifying sample start a new burst, and zeroing
    	// the axes makes the next sample compare against zero.
    	firstShakeTime = 0;
        shakeCount = 0;
    	lastShakeTime = 0;
        lastX = 0.0f;
        lastY = 0.0f;
        lastZ = 0.0f;
    }

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	public interface ShakeCallback {
		
		void onShake();
		
	}

}
