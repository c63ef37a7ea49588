/*
 * Carries three integer battery readings (level, status and voltage), each exposed through a
 * getter and setter pair. Every accessor checks InstantFixClassMap first. When an
 * IncrementalChange comes back, a getter returns the dispatched result and a setter just returns;
 * neither touches the field.
 */
package me.ele.star.waimaihostutils.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class BatteryInfo {
	public int batteryLevel;
	
	public int batteryStatus;

	/**
	 * Starts at -1 while level and status start at 0, so an object whose voltage was never set
	 * reads -1 from getBatteryVoltage.
	 */
	public int batteryVoltage = -1;

	public BatteryInfo() {
		// The returned IncrementalChange is ignored, so construction never diverts and the field
		// defaults above always apply.
		InstantFixClassMap.get(3360, 21716);
	}

	public int getBatteryLevel() {
		IncrementalChange localIncrementalChange = InstantFixClassMap.get(3360, 21717);
		// The dispatched value comes back boxed, so it is cast to Number and unboxed with
		// intValue(); the other two getters do the same.
		if (localIncrementalChange != null)
			return ((Number) localIncrementalChange._access$dispatch(21717, new Object[]{ this })).intValue();
		return batteryLevel;
	}

	public void setBatteryLevel(int batteryLevel) {
		IncrementalChange localIncrementalChange = InstantFixClassMap.get(3360, 21718);
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch(21718, new Object[]{ this, batteryLevel });
			return;
		}
		this.batteryLevel = batteryLevel;
	}

	public int getBatteryStatus() {
		IncrementalChange localIncrementalChange = InstantFixClassMap.get(3360, 21719);
		if (localIncrementalChange != null)
			return ((Number) localIncrementalChange._access$dispatch(21719, new Object[]{ this })).intValue();
		return batteryStatus;
	}

	public void setBatteryStatus(int batteryStatus) {
		IncrementalChange localIncrementalChange = InstantFixClassMap.get(3360, 21720);
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch(21720, new Object[]{ this, batteryStatus });
			return;
		}
		this.batteryStatus = batteryStatus;
	}

	public int getBatteryVoltage() {
		IncrementalChange localIncrementalChange = InstantFixClassMap.get(3360, 21721);
		if (localIncrementalChange != null)
			return ((Number) localIncrementalChange._access$dispatch(21721, new Object[]{ this })).intValue();
		return batteryVoltage;
	}

	public void setBatteryVoltage(int batteryVoltage) {
		IncrementalChange localIncrementalChange = InstantFixClassMap.get(3360, 21722);
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch(21722, new Object[]{ this, batteryVoltage });
			return;
		}
		this.batteryVoltage = batteryVoltage;
	}

}
