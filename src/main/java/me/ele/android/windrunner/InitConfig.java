/*
 * Holds no data; Windrunner.init only stores the instance it receives.
 */
package me.ele.android.windrunner;

public class InitConfig {
}
