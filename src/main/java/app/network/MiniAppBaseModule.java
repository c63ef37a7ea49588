/*
 * Subclass of InitConfig whose no-argument constructor only delegates to the parent constructor.
 */
package app.network;

import me.ele.android.windrunner.InitConfig;

public class MiniAppBaseModule extends InitConfig {
  public MiniAppBaseModule() {
    super();
  }
}
