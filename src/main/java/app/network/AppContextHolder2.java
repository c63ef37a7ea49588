/*
 * Holds a static Context set by callers, falling back to Application.getApplicationContext()
 * whenever none has been set.
 */
package app.network;

import android.content.Context;

import me.ele.foundation.Application;

public class AppContextHolder2 {

  private static Context context = null;

  public static void setContext(Context newContext) {
    context = newContext;
  }

  public static Context getContext(){
    if (context != null){
      return context;
    }
    return Application.getApplicationContext();
  }
}
