/*
 * Wraps a native posture keypoint network held through a pointer. The static initializer loads the
 * native library only on armeabi-v7a devices; if it is not loaded, inference returns null and
 * matchTemplate returns 0. The constructor reads the required input size and the runtime forward
 * type from native code once. inference converts a YUV frame into an input tensor of that size,
 * runs native inference into a reused float buffer and can record timing to the monitor. release
 * frees the native net and zeroes the pointer, after which calls return null or 0.
 */
package com.taobao.android.alinnkit.net;

import com.taobao.android.alinnkit.core.AliNNFlipType;
import com.taobao.android.alinnkit.core.AliNNForwardType;
import com.taobao.android.alinnkit.core.AliNNRotateType;
import com.taobao.android.alinnkit.core.AliNNTensor;
import com.taobao.android.alinnkit.core.AliNNYuvFormat;
import com.taobao.android.alinnkit.help.AliNNMonitor;
import com.taobao.android.alinnkit.help.KLog;

import java.nio.ByteBuffer;

/**
 * PosturePoints 网络
 */
public final class PosturePointsNet extends AliNNKitBaseNet
{
    /**
     * Zero means released; inference and matchTemplate check for zero before any native call.
     */
    private long mNativeNetPtr;

    /// native 模型要求的输入尺寸与运行时推理类型
    private final int mRequiredInt;
    private final int mRuntimeForwardType;

    /// native 响应结果
    private final float[] mOutKeyPoints;
    /**
     * Stays false when the ABI is unsupported or loading throws, so checkIfNativeUnavailable
     * reports true.
     */
    private static boolean sDBPKLibAvailable = false;
    static boolean checkIfNativeUnavailable()
    {
        return (!sDBPKLibAvailable)||(!isNativeLibAvailable());
    }
    static
    {
        try {
            if (isCpuAbiSupported("armeabi-v7a")) {
                System.loadLibrary("dbpk-v7a");
                sDBPKLibAvailable = true;
            }
        } catch (Throwable throwable) {
            KLog.e("AliNNJava", "load libdbpk-v7a.so exception=%s",
                    throwable);
        }
    }
    PosturePointsNet(final long netPtr)
    {
        super();

        mNativeNetPtr = netPtr;
        // The value packs two input dimensions, high 16 bits and low 16 bits, which are passed as
        // the tensor's target size; for example 0x01000080 gives 256 and 128.
        mRequiredInt = nativeGetRequiredInt();

        final int forwardType = nativeGetRuntimeForwardType(mNativeNetPtr);
        mRuntimeForwardType = forwardType;

        // Allocated once and returned directly from inference, so callers share and overwrite one
        // array.
        mOutKeyPoints = new float[43];
    }

    /**
     * 基于yuv数据的推理，这里进行性能统计
     * @param format          输入数据的格式
     * @param yuv420spData    yuv数据
     * @param width         需要转换的图片的宽度
     * @param height        需要转换的图片的高度
     * @param rotateType      图片需要旋转的角度
     * @param FlipType  原图-翻转类型
     * @return                float[] 图片对应的特征点数组
     *
     */
    synchronized float[] inference(final AliNNYuvFormat format
            , final byte[] yuv420spData
            , final int width, final int height
            , final AliNNRotateType rotateType
            , final AliNNFlipType FlipType){
         // Uses the same rotation for both rotation arguments.
         return inference(format,yuv420spData,width,height,rotateType,rotateType,FlipType);
    }
    synchronized float[] inference(final AliNNYuvFormat format
            , final byte[] yuv420spData
            , final int width, final int height
            , final AliNNRotateType rotateType
            , final AliNNRotateType secondRotateType
            , final AliNNFlipType FlipType)
    {

        if (checkIfNativeUnavailable()) {
            return null;
        }
        if (mNativeNetPtr == 0)
            return null;
        // The buffer must hold a full YUV420SP frame of width*height*3/2 bytes, e.g. 640x480 needs
        // 460800.
        if (yuv420spData == null || yuv420spData.length <= 0
                || width <= 0 || height <= 0 || yuv420spData.length < width * height * 3 / 2)
        {
            throw new RuntimeException("yuv420sp buffer or image width/height parameters invalid!");
        }

        // 新建AliNNTensor，需要做图片旋转，裁剪后复制数据到AliNNTensor中
        final AliNNTensor inputTensor = AliNNTensor.nativeCreateFromYUV420SPWithClipScaleAngle(format.ordinal()
                , yuv420spData, width, height, width, height
                , (mRequiredInt >> 16) ,(mRequiredInt & 0xFFFF), rotateType.type);
        if (inputTensor == null)
        {
            return null;
        }
        // Timing covers only the native inference call, not tensor creation.
        final long start = System.currentTimeMillis();
        final boolean success = nativeInference(mNativeNetPtr, inputTensor.getNativePtr(), mOutKeyPoints,width,height, rotateType.type, secondRotateType.type, FlipType.type) == 0;

        final long duration = System.currentTimeMillis() - start;

        // The tensor is released whether inference succeeded or not.
        inputTensor.release();

        if (AliNNMonitor.InferenceRecords.enableThisTime())
        {
            final AliNNMonitor.InferenceRecords records = new AliNNMonitor.InferenceRecords();
            records.inferenceCostTime = duration;

            final String modelName = "PosturePointsNet";
            final String errorCode = success ? "0" : "10001";
            final float succRate = success ? 1.0f : 0.0f;
            final float failRate = success ? 0.0f : 1.0f;
            records.commit(modelName, "0", mModelFiles, errorCode, succRate, failRate, mRuntimeForwardType == AliNNForwardType.FORWARD_OPENCL.type);
        }

        // A non-zero native result gives null; on success the shared buffer is returned, not a
        // copy.
        return success ? mOutKeyPoints : null;
    }

    /**
     * 与模板进行匹配
     */
    synchronized int matchTemplate(final float[] current
            , final float[] template) {
        if (checkIfNativeUnavailable()) {
            return 0;
        }
        if (mNativeNetPtr == 0)
            return 0;
        return nativeMatchTemplate(mNativeNetPtr, current,template);
    }

    /**
     * 释放native资源
     */
    @Override
    public synchronized void release()
    {
        // Zeroing the pointer makes a repeated release a no-op.
        if (mNativeNetPtr != 0)
        {
            nativeRelease(mNativeNetPtr);
            mNativeNetPtr = 0;
        }
    }



    private static native int nativeGetRequiredInt();

    private static native int nativeGetRuntimeForwardType(final long netPtr);

    private static native void nativeRelease(final long netPtr);

    /**
     * Returns 0 on success, as inference tests; keyPoints is filled in place.
     */
    private static native int nativeInference(final long netPtr, final long inputTensorPtr, final float[] keyPoints
    ,final int origWidth,final int origHeight,int rotateType, int secondRotateType, final int FlipType);

    private static native int nativeMatchTemplate(final long netPtr, final float[] current, final float[] template      );

    /**
     * 创建网络
     * @param forwardType 前端计算类型
     * @param model 模型填充
     * @param config 配置文件
     */
    public static native long nativeCreateFrom(final int forwardType,
                                               ByteBuffer model,ByteBuffer config);

}
