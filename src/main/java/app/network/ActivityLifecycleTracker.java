/*
 * Tracks which activity is current by listening to activity lifecycle callbacks, once registered
 * with the application. The reference is set when an activity is created or resumed. It is cleared
 * only when that same activity is destroyed. Every other callback only writes a debug log line.
 */
package app.network;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import me.ele.star.waimaihostutils.common.logging.Log;

public class ActivityLifecycleTracker
  implements Application.ActivityLifecycleCallbacks
{
  public static final String TAG = "ActivityLifecycle";
  /**
   * Holds the last activity passed to onActivityCreated or onActivityResumed. It is null before
   * any such callback and after that activity is destroyed, so callers of getCurrentActivity must
   * handle null.
   */
  public Activity currentActivity = null;
  
  public Activity getCurrentActivity()
  {
    return this.currentActivity;
  }
  
  @Override
  public void onActivityCreated(Activity activity, Bundle bundle)
  {
    // Falls back to 0 only for the log text, so a null activity does not throw here.
    int hashCode = activity != null ? activity.hashCode() : 0;
    Log.d("ActivityLifecycle", "[onActivityCreated] activity = " + activity + ", bundle = " + bundle + ", hashCode = " + hashCode);
    this.currentActivity = activity;
  }
  
  @Override
  public void onActivityDestroyed(Activity activity)
  {
    Log.d("ActivityLifecycle", "[onActivityDestroyed] activity = " + activity);
    // The equality check stops an older activity's destruction from clearing a newer one. For
    // example, if A is resumed, then B is created and resumed, then A is destroyed, B stays
    // current.
    if ((this.currentActivity != null) && (this.currentActivity.equals(activity)))
    {
      Log.d("ActivityLifecycle", "[onActivityDestroyed] mActivity = null");
      this.currentActivity = null;
    }
  }
  
  @Override
  public void onActivityPaused(Activity activity)
  {
    Log.d("ActivityLifecycle", "[onActivityPaused] activity = " + activity);
  }
  
  @Override
  public void onActivityResumed(Activity activity)
  {
    Log.d("ActivityLifecycle", "[onActivityResumed] activity = " + activity);
    this.currentActivity = activity;
  }
  
  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
  {
    Log.d("ActivityLifecycle", "[onActivitySaveInstanceState] activity = " + activity);
  }
  
  @Override
  public void onActivityStarted(Activity activity)
  {
    Log.d("ActivityLifecycle", "[onActivityStarted] activity = " + activity);
  }
  
  @Override
  public void onActivityStopped(Activity activity)
  {
    Log.d("ActivityLifecycle", "[onActivityStopped] activity = " + activity);
  }
}
