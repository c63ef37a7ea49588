/*
 * Base class for patch handlers: subclasses name the patch type they accept and receive new patch
 * info, and the environment defaults to production or beta following EnvManager.isProduction.
 */
package me.ele.patch;

import android.support.annotation.NonNull;

import app.network.PatchInfo;

import me.ele.foundation.EnvManager;
import me.ele.patch.exposed.PatchType;
import me.ele.patch.manager.PatchEnv;

public abstract class PatchHandler {

    /**
     * @return 补丁的类型
     */
    public abstract PatchType getPatchType();

    /**
     * 处理补丁
     *
     * @param info 远端返回的补丁信息
     */
    public abstract void onNewPatch(@NonNull PatchInfo info);

    /**
     * 补丁的环境
     *
     * @return 补丁环境
     */
    public PatchEnv getEnv() {
        return EnvManager.isProduction() ? PatchEnv.PRODUCTION : PatchEnv.BETA;
    }
}
