/*
 * Keeps one manager for the home symbol and one for every other symbol, and wires a registered
 * horizontal scroll view to device sensors and scroll state. regisiterScrollView stores the
 * application context, registers one listener for the accelerometer and orientation sensors, and
 * hooks the view's over-scroll decor and drag state. Accelerometer events feed a ShakeDetector and
 * orientation events feed the tilt scroller. Shakes, starts of a drag and far-enough over-scroll
 * releases are reported through sendShakeMessage to one HomeNaviShakeListener with a type code.
 * stopSensorEvent tears down the sensor side and startSensorEvent rebuilds it.
 */
package com.baidu.lbs.waimai.waimaihostutils.homenavi;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.SlidingItemHorizontalScrollView;

import app.network.OverScrollDecor;
import app.network.OverScrollStateListener;
import app.network.OverScrollUpdateListener;
import me.ele.star.waimaihostutils.homenavi.ShakeDetector;

/**
 * 横向滚动视图的传感器滚动、摇一摇及拖动事件管理，按symbol区分首页与其他页面的实例
 */
public class ScrollViewScrollManager {

	private static volatile ScrollViewScrollManager homeNaviViewScrollManager = null;

	private static volatile ScrollViewScrollManager atmeTitleTagViewScrollManager = null;

	SensorSlidingHorizontalScrollView mItemHorizontalScrollView;
	
	private static final float END_DRAG_OFFSET = 30;

	/**
	 * Passed to ShakeDetector as the minimum force for a shake.
	 */
	private static final int SHAKE_SENSOR_MIN_FORCE = 20;
	
	/**
	 * Static and overwritten by every getInstance call, so both instances use the symbol of the
	 * latest call when initSensor builds the tilt listener.
	 */
	private static String mSymbol;
	
	private Context mContext;
	
	private ShakeDetector mShakeEventListener;
	
	private ScrollSensorEventListener mScrollSensorEventListener;
	
	static final boolean logFlag = false;

	HomeNaviShakeListener mHomeNaviShakeListener;

	SensorManager mSensorManager;

	/**
	 * Largest absolute over-scroll offset seen while the decor reports state 2; it is reset to 0
	 * on any other state.
	 */
	float maxEndSideOffset = 0;

	private ScrollViewScrollManager() {
	}

	/**
	 * The symbol is stored before the instance is chosen; any value other than "home", null
	 * included, returns the second instance.
	 */
	public static ScrollViewScrollManager getInstance(String symbol){
		mSymbol = symbol;
		if ("home".equals(symbol)) {
			if(homeNaviViewScrollManager == null){
				synchronized(ScrollViewScrollManager.class) {
					if(homeNaviViewScrollManager == null){
						homeNaviViewScrollManager = new ScrollViewScrollManager();
					}
				}
			}
			return homeNaviViewScrollManager;
		} else {
			if(atmeTitleTagViewScrollManager == null){
				synchronized(ScrollViewScrollManager.class) {
					if(atmeTitleTagViewScrollManager == null){
						atmeTitleTagViewScrollManager = new ScrollViewScrollManager();
					}
				}
			}
			return atmeTitleTagViewScrollManager;
		}
	}

    /**
     * The view and context must be set before initSensor because the tilt listener captures the
     * view when it is created, and the view must be non-null since initOverScroll and
     * initDragState call it directly.
     */
    public void regisiterScrollView(Context context, SensorSlidingHorizontalScrollView scrollView) {
        mContext = context.getApplicationContext();
		mItemHorizontalScrollView = scrollView;

        initSensor(mContext);

		initOverScroll();

		initDragState();
    }

	private void initDragState() {
		mItemHorizontalScrollView.setStateChangeListener(new SlidingItemHorizontalScrollView.StateChangeListener() {

			@Override
			public void onStateChange(int oldState, int newState) {
				if(mItemHorizontalScrollView != null) {
					// Only a change from state 0 to state 2 is reported, with the sensor-scroll
					// type when tilt scrolling is enabled on the view at that moment.
					if (oldState == 0 && newState == 2) {
						if (mItemHorizontalScrollView.isSensorScrollEnable()) {
							sendShakeMessage(HomeNaviShakeListener.SHAKE_TYPE_SENSOR_SCROLL);
						} else {
							sendShakeMessage(HomeNaviShakeListener.SHAKE_TYPE_SCROLL);
						}
					}
				}
			}
		});
	}

	private void initOverScroll() {
		OverScrollDecor decor = mItemHorizontalScrollView.getScrollDecor();

		if (decor != null) {
			OverScrollStateListener stateListener = new OverScrollStateListener() {

				@Override
				public void onOverScrollStateChange(OverScrollDecor decor, int oldState, int newState) {
					// On the change from state 2 to 3 a drag message is sent only if the peak
					// offset passed 30 dp in pixels; if dip2px gives 60 px for 30 dp, a peak of 50
					// px is ignored.
					if (oldState == 2 && newState == 3) {
						if (maxEndSideOffset > WMUtils.dip2px(mContext, END_DRAG_OFFSET)) {
							sendShakeMessage(HomeNaviShakeListener.SHAKE_TYPE_DRAG);
						}
					}
				}
			};
			decor.setStateListener(stateListener);

			OverScrollUpdateListener updateListener = new OverScrollUpdateListener() {

				@Override
				public void onOverScrollUpdate(OverScrollDecor decor, int state, float offset) {
					// 当满足OverScroll的条件的时候才监听
					if (state == 2) {
						if (Math.abs(offset) > maxEndSideOffset) {
							maxEndSideOffset = Math.abs(offset);
						}
					} else {
						maxEndSideOffset = 0;
					}
				}
			};

			decor.setUpdateListener(updateListener);

		}
	}

	public void unRegisiterScrollView() {
        // Stopping runs before the view is cleared so that resetAllState still reaches it.
        stopSensorEvent();

		mItemHorizontalScrollView = null;
    }
    
	/**
	 * One listener serves both sensors: every event goes to the tilt listener, which acts only on
	 * orientation events, and only accelerometer events reach the shake detector.
	 */
	private SensorEventListener mSensorEventListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (mScrollSensorEventListener != null){
				mScrollSensorEventListener.onSensorChanged(event);
			}
			if (mShakeEventListener != null && event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
				mShakeEventListener.onSensorChanged(event);
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};

    /**
     * Creates a new ShakeDetector and tilt listener on each call and registers both sensors at the
     * UI rate; with no SensorManager no listeners exist, and startSensorEvent retries on each
     * call.
     */
    private void initSensor(Context context) {
        if (mSensorManager == null){
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if(mSensorManager != null){
            mShakeEventListener = new ShakeDetector();

            mShakeEventListener.setCallbackWithThreshold(new ShakeDetector.ShakeCallback() {

                @Override
                public void onShake() {
                	sendShakeMessage(HomeNaviShakeListener.SHAKE_TYPE_SHAKE);
                }
            }, SHAKE_SENSOR_MIN_FORCE);
            mScrollSensorEventListener = new ScrollSensorEventListener(mContext, mItemHorizontalScrollView, mSymbol);

            // 激活监听器
            mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
            mSensorManager.registerListener(mSensorEventListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * 开启传感器
     */
    public void startSensorEvent() {
        // Does nothing until regisiterScrollView has set the context, or while the tilt listener is still active.
        if (mContext != null && mScrollSensorEventListener == null) {
            initSensor(mContext);
        }
    }

    /**
     * 停止传感器
     */
    public void stopSensorEvent() {
        // 取消监听器
        if (mSensorManager != null) {
            // Unregistering first keeps new events from reaching the listeners while they are
            // disabled and dropped.
            mSensorManager.unregisterListener(mSensorEventListener);
        }
        // Stops the engine, and the view's tilt scrolling, that the tilt listener may have started.
        if (mScrollSensorEventListener != null) {
            mScrollSensorEventListener.enableEngine(false);
        }

        // Nulling both makes the next startSensorEvent rebuild them through initSensor.
        mShakeEventListener = null;
        mScrollSensorEventListener = null;

		if (mItemHorizontalScrollView != null){
			mItemHorizontalScrollView.resetAllState();
		}
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops all messages.
     */
    public void registerHomeNaviShakeListener(HomeNaviShakeListener listener){
        mHomeNaviShakeListener = listener;
    }

    private void sendShakeMessage(int shakeType){
        if (mHomeNaviShakeListener != null){
            mHomeNaviShakeListener.onShake(shakeType);
        }
    }

}
