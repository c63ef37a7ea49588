/*
 * Builds a native posture network and returns the long handle that
 * PosturePointsNet.nativeCreateFrom gives back. Two packaged resources are each read whole into a
 * direct ByteBuffer and passed to that call together with the forward type's code.
 */
package com.taobao.android.alinnkit.posture;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.util.TypedValue;

import com.taobao.android.alinnkit.core.AliNNForwardType;
import com.taobao.android.alinnkit.help.KLog;
import com.taobao.android.alinnkit.net.PosturePointsNet;
import com.taobao.android.posturekit.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class NetPrepareFactory {

    /**
     * Copies the resource's packaged file into a direct buffer sized from the descriptor length,
     * reading 4096 bytes at a time. If opening the descriptor or stream throws IOException, the
     * method returns null, because the buffer is only allocated after both open.
     */
    private static ByteBuffer genByteBufferFromResId(Resources r, int resId) {
        ByteBuffer byteBuffer = null;
        TypedValue typedValue = new TypedValue();
        // Passing true follows resource references, so typedValue.string holds the file path and
        // assetCookie holds the package that openNonAssetFd needs.
        r.getValue(resId, typedValue, true);
        try (AssetFileDescriptor fileDescriptor = r.getAssets().openNonAssetFd(typedValue.assetCookie, typedValue.string.toString());
             InputStream inputStream = fileDescriptor.createInputStream()) {
            byteBuffer = ByteBuffer.allocateDirect((int)fileDescriptor.getLength());
            byte[] temp = new byte[4096];
            int n ;
            while ((n = inputStream.read(temp)) != -1) {
                byteBuffer.put(temp,0,n);
            }
            ((Buffer) byteBuffer).position(0);
        } catch (IOException e) {
            KLog.w("AliNNJava", "assets openNonAssetFd error=%s", e);
        }
        return byteBuffer;
    }

    public static long newPostureNativeNet(Context context, AliNNForwardType forwardType) {
        Resources resources = context.getResources();
        ByteBuffer zlogModelBuffer = genByteBufferFromResId(resources, R.drawable.abc_ic_launcher_logo);
        ByteBuffer faceRegModelBuffer = genByteBufferFromResId(resources, R.drawable.abc_ic_launcher_faco);
        // Either buffer can be null when its resource failed to open, and it is passed on without
        // a check.
        return PosturePointsNet.nativeCreateFrom(forwardType.type, zlogModelBuffer, faceRegModelBuffer);
    }

}
