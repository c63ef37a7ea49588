/*
 * Reports a device level by trying the AI score first. When that score maps to -2 or -3, it falls
 * back to the level of the outline score. Config updates are passed on to the AI evaluator.
 */
package com.ali.alihadeviceevaluator;

import android.util.Log;

import java.util.HashMap;

class DeviceLevelProvider {

    @SuppressWarnings("unused")
    public int getDeviceLevel() {
        //call ai score at first
        float aiScore = AiDeviceEvaluator.getInstance().getAiScore();
        int aiLevel = AiDeviceEvaluator.toLevel(aiScore);

        //if error (-2 or -3), use outline solution instead
        if (aiLevel == -2 || aiLevel == -3) {
            aiLevel = DeviceScoreManager.getInstance().getDeviceScore().getLevel();
            Log.d("DeviceEvaluator", "get device level using outline, level = " + aiLevel);
        } else {
            Log.d("DeviceEvaluator", "get device level using ai, level = " + aiLevel);
        }
        return aiLevel;
    }

    @SuppressWarnings("unused")
    public void onConfigUpdate(HashMap<String, String> config) {
        // config must be non-null, because keySet is read before it is forwarded.
        Log.d("DeviceEvaluator", "onConfigUpdate: " + config.keySet());
        AiDeviceEvaluator.getInstance().updateConfig(config);
    }
}
