package com.baidu.lbs.waimai.waimaihostutils;

/**
 * Connection kinds, from no network through cellular generations to Wi-Fi.
 */
public enum NetworkStatus {
	
	NotReachable,
	
	TwoG,
	
	ThreeG,
	
	FourG,
	
	Wifi;
}
