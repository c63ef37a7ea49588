/*
 * Static entry point that creates one PatchController on the first init call and forwards later
 * update requests to it. debugMode is set before construction because the controller reads it
 * while initialising.
 */
package me.ele.instantfix;

import android.content.Context;
import android.content.Intent;

public class InstantFix {

  public static final String TAG = InstantFix.class.getSimpleName();

  private static volatile PatchController instance;

  private static boolean debugMode = false;

  public static void init(Context context, boolean isDebug, String configAppId) {
    debugMode = isDebug;
    if (instance == null) {
      instance = new PatchController(context.getApplicationContext(), configAppId);
    }
  }

  public static void updatePatch() {
    // Does nothing until init has run.
    if (instance != null) {
      instance.updatePatch();
    }
  }

  public static void startPatchTestActivity(Context c) {
    if (c != null) {
      Intent intent = new Intent(c, PatchTestActivity.class);
      // NEW_TASK lets a non-activity context, such as the application, start the screen.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      c.startActivity(intent);
    }
  }

  public static boolean isDebugMode() {
    return debugMode;
  }
}
