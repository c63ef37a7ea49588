/*
 * Serves as the status-event entry point: the constructor creates one SystemImpl and one
 * AudioPlayerImpl, and the getters return those same instances. After destory, both getters return
 * null.
 */
package com.baidu.duersdk.statusevent;

import android.content.Context;

import com.baidu.duersdk.statusevent.impl.AudioPlayerImpl;
import com.baidu.duersdk.statusevent.impl.SystemImpl;

public class NullStatusEventImpl implements StatusEventInterface {
	private static final String TAG = "NullStatusEventImpl";
	private Context mContext = null;
	private SystemInterface mSysteEvent = null;
	private AudioPlayerInterface mAudioPlayer = null;

	public NullStatusEventImpl(Context context) {
		mContext = context;

		if (mSysteEvent == null) {
			mSysteEvent = new SystemImpl(context);
		}
		if (mAudioPlayer == null) {
			mAudioPlayer = new AudioPlayerImpl();
		}
	}

	@Override
	public SystemInterface getSystem() {
		return mSysteEvent;
	}

	@Override
	public AudioPlayerInterface getAudioPlayer() {
		return mAudioPlayer;
	}

	@Override
	public void destory() {
		mSysteEvent = null;
		mAudioPlayer = null;
		mContext = null;
	}

	/**
	 * Returns true regardless of state, even after destory; SystemImpl.isAvailable, by contrast,
	 * returns false.
	 */
	@Override
	public boolean isAvailable() {
		return true;
	}
}
