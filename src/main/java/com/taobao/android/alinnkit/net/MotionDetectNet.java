/*
 * Detects body keypoints in camera YUV frames and checks a caller-supplied set of motion
 * recognizers against them. prepareNet stores the recognizer list in static state and builds the
 * native posture network on an AsyncTask. That task hands back a MotionDetectNet whose constructor
 * replaces the shared static PosturePointsNet. Each matchWithDynamicTemplate call starts a task
 * that runs inference, turns the output into 14 scored points and evaluates the recognizers in
 * dependency order, reporting matches through the listener. Recognizer results and history live on
 * the shared recognizer objects, so prepareNet must succeed before frames are submitted.
 */
package com.taobao.android.alinnkit.net;

import android.content.Context;
import android.os.AsyncTask;

import com.taobao.android.alinnkit.core.AliNNFlipType;
import com.taobao.android.alinnkit.core.AliNNForwardType;
import com.taobao.android.alinnkit.core.AliNNRotateType;
import com.taobao.android.alinnkit.core.AliNNYuvFormat;
import com.taobao.android.alinnkit.exception.AliNNKitLibraryLoadException;
import com.taobao.android.alinnkit.intf.NetPreparedListener;
import com.taobao.android.alinnkit.posture.AliNNDetectResult;
import com.taobao.android.alinnkit.posture.AliNNHisData;
import com.taobao.android.alinnkit.posture.AliNNMotionRecognizer;
import com.taobao.android.alinnkit.posture.AliNNPostureOutputModel;
import com.taobao.android.alinnkit.posture.MatchWithDynamicTemplateListener;
import com.taobao.android.alinnkit.posture.NetPrepareFactory;
import com.taobao.android.alinnkit.utils.KeyPointsDrawer;

import java.util.ArrayList;
import java.util.List;

public class MotionDetectNet extends AliNNKitBaseNet
{
    /**
     * Static, so every MotionDetectNet instance and the static helpers share the network built by
     * the most recently constructed instance.
     */
    private static PosturePointsNet mMotionDetectNet;
    /**
     * Set by prepareNet and read on every frame; recognizers are changed in place (detectResult,
     * hisDatas), so their history carries over from frame to frame.
     */
    public  static List<AliNNMotionRecognizer> mAliNNMotionRecognizers;
    /// 骨骼点位置信息
    private static float[] estimateKeyPoints;
    private String TAG = "MotionDetectNet";
    /**
     * Reached only from PostureNetPrepareTask, which passes a non-zero native pointer.
     */
    MotionDetectNet(long netPtr) {
        super();
        MotionDetectNet.mMotionDetectNet = new PosturePointsNet(netPtr);
    }
    /**
     * 创建预测网络，必须是在主线程进行
     *
     * @param context        应用上下文
     * @param forwardType    推理方式
     */
    public static void prepareNet(Context context
            , AliNNForwardType forwardType
            , NetPreparedListener<MotionDetectNet> listener
            , List<AliNNMotionRecognizer> aliNNMotionRecognizer
    ) throws IllegalArgumentException
    {
        if (context == null || forwardType == null)
        {
            throw new IllegalArgumentException("parameters cannot be null!");
        }

        // When native code is unavailable the listener fails synchronously on the caller's thread,
        // and the recognizer list is not stored.
        if (PosturePointsNet.checkIfNativeUnavailable())
        {
            listener.onFailed(new AliNNKitLibraryLoadException());
            return;
        }
        MotionDetectNet.mAliNNMotionRecognizers = aliNNMotionRecognizer;

        //特征提取网络创建
        new PostureNetPrepareTask(context, forwardType, listener).execute();
    }
    /**
     * Carries one frame's parameters from the calling thread into background inference; the result
     * comes back on the main thread in onPostExecute.
     */
    public static class MatchWithDynamicTemplateTask extends AsyncTask<String, Integer, List<AliNNMotionRecognizer>> {

        private MatchWithDynamicTemplateListener mListener;
        private AliNNYuvFormat         mYuvFormat = null;
        private byte[]          mYuv420sp;
        private int             mImageWidth;
        private int             mImageHeight;
        private AliNNRotateType mImageRotateType;
        private AliNNFlipType   mFlipType;
        private float           mTimestamp;
        public MatchWithDynamicTemplateTask(final AliNNYuvFormat format
                                             ,final byte[] yuv420sp
                                             ,final int imageWidth
                                             ,final int imageHeight
                                             ,final AliNNRotateType imageRotateType
                                             ,final AliNNFlipType flipType
                                             ,final float timestamp
                                             ,final MatchWithDynamicTemplateListener listener)
        {
            super();
            mListener = listener;

            mYuvFormat     = format;
            mYuv420sp      = yuv420sp;
            mImageWidth    = imageWidth;
            mImageHeight   = imageHeight;
            mImageRotateType = imageRotateType;
            mFlipType        = flipType;

            mTimestamp = timestamp;
        }
        @Override
        protected List<AliNNMotionRecognizer> doInBackground(String... params)
        {
            // On a null result the progress flag is reset to false. The failure is reported
            // only through onFailed in onPostExecute.
            mListener.onProgressUpdate(true);
            // 检测图像
            List<AliNNMotionRecognizer> aliNNMotionRecognizerList = new ArrayList<>();
            aliNNMotionRecognizerList = detectImageAndMatchRecognizers(mYuvFormat, mYuv420sp, mImageWidth, mImageHeight, mImageRotateType, mFlipType, mTimestamp);
            if (aliNNMotionRecognizerList == null)
            {
                mListener.onProgressUpdate(false);
                return null;
            }
            mListener.onProgressUpdate(false);
            return aliNNMotionRecognizerList;
        }

        @Override
        protected void onPostExecute(List<AliNNMotionRecognizer> aliNNMotionRecognizerList)
        {
            if (aliNNMotionRecognizerList == null)
            {
                mListener.onFailed(new NullPointerException("MatchWithDynamicTemplateTask error"));
                return;
            }
            // An empty list means the recognizers ran but none matched, and no callback is made.
            if (aliNNMotionRecognizerList.size() == 0)
            {
                return;
            }
            mListener.onSucceeded(aliNNMotionRecognizerList);
        }
    }
        /**
         * 预测网络创建任务
         */
        static class PostureNetPrepareTask extends AsyncTask<String, Integer, MotionDetectNet>
        {
            private final Context mContext;
            private final AliNNForwardType          mForwardType;
            private final NetPreparedListener<MotionDetectNet> mListener;

            public PostureNetPrepareTask(final Context context, final AliNNForwardType forwardType, final NetPreparedListener<MotionDetectNet> listener)
            {
                mContext = context;
                mForwardType = forwardType;
                mListener = listener;
            }

            @Override
            protected MotionDetectNet doInBackground(String... voids)
            {
                // 创建特征提取网络
                long FeatureGenerateNet = NetPrepareFactory.newPostureNativeNet(mContext,mForwardType);
                // A zero native pointer means creation failed; null then turns into onFailed in
                // onPostExecute.
                return FeatureGenerateNet == 0 ? null : new MotionDetectNet(FeatureGenerateNet);
            }

            @Override
            protected void onPostExecute(MotionDetectNet net)
            {
                if (net != null)
                {
                    mListener.onSucceeded(net);
                }
                else
                {
                    mListener.onFailed(new NullPointerException("MotionDetectNet created is null"));
                }
            }
        }
        final PosturePointsNet getPosturePointsNet()
        {
            return mMotionDetectNet;
        }

    /**
     * 锁机制，匹配动态模板
     * @param format       图像格式
     * @param yuv420sp     图像数据
     * @param imageWidth   图像宽度
     * @param imageHeight  图像高度
     * @param imageRotateType 图像旋转角度
     * @param flipType 翻转类型
     * @param timestamp  帧时间
     * @param listener   匹配结果回调
     */
    public synchronized void matchWithDynamicTemplate(final AliNNYuvFormat format
                                                       ,final byte[] yuv420sp
                                                       ,final int imageWidth ,final int imageHeight
                                                       ,final AliNNRotateType imageRotateType
                                                       ,final AliNNFlipType flipType
                                                       ,final float timestamp
                                                       ,final MatchWithDynamicTemplateListener listener)
    {
        // The lock covers only creating the task; inference and matching run later on the
        // AsyncTask background thread.
        new MatchWithDynamicTemplateTask(format, yuv420sp, imageWidth, imageHeight,
                imageRotateType, flipType, timestamp, listener).execute();
    }
    /**
     * 静态动作判断
     */
    private static synchronized boolean checkMotionRecognizer(
            final AliNNMotionRecognizer recognizer
            , List<AliNNPostureOutputModel> keyPointsList
            , final float timestamp
    )
    {
        // bodyMap's index selects one of the 14 points built in detectImageAndMatchRecognizers. A
        // point with score at or below 0, including points zeroed for lying outside the image,
        // fails the recognizer without adding history.
        AliNNPostureOutputModel currPostureResult = keyPointsList.get(recognizer.bodyMap.getIndex());
        if (currPostureResult.getScore() <= 0.0){
            recognizer.detectResult = AliNNDetectResult.AliNNDetectResultFail;
            return false;
        }
        if (recognizer.hisDatas == null)
        {
            recognizer.hisDatas = new ArrayList<AliNNHisData>();
        }
        AliNNHisData data = new AliNNHisData();

        data.model = currPostureResult;
        data.timestamp = timestamp;

        recognizer.hisDatas.add(data);
        int toDeleteIdx = 0;
        // With duration 0 only the last two samples survive trimming; with a single sample the
        // index is -1 and nothing is removed.
        if (recognizer.duration == 0)
        {
            toDeleteIdx = recognizer.hisDatas.size() - 2;
        }
        else
        {
           float deadLimit = timestamp - recognizer.duration;
            // Counts leading samples older than the window and stops at the first newer one, which
            // relies on hisDatas staying in append (time) order.
            for(AliNNHisData aliNNHisData : recognizer.hisDatas)
            {
                if (aliNNHisData.timestamp < deadLimit)
                {
                    toDeleteIdx++;
                }
                else
                {
                    break;
                }
            }

        }
        // Caps history at 100 samples: for example 130 entries with toDeleteIdx 10 becomes 30,
        // leaving 100.
        if (recognizer.hisDatas.size() > 100 && toDeleteIdx < recognizer.hisDatas.size() - 100)
        {
            toDeleteIdx = recognizer.hisDatas.size() - 100;
        }
        if (toDeleteIdx > 0)
        {
            for(int k = 0; k < toDeleteIdx; k++)
            {
                recognizer.hisDatas.remove(0);
            }
        }

        // At least two samples are needed to measure a displacement.
        if (recognizer.hisDatas.size() <= 1)
        {
            return false;
        }
        int lastIdx = recognizer.hisDatas.size() - 1;
        // Displacement from the oldest kept sample to the newest, e.g. x 120 then 150 gives 30.
        float x = recognizer.hisDatas.get(lastIdx).model.getX()
                - recognizer.hisDatas.get(0).model.getX();
        float y = recognizer.hisDatas.get(lastIdx).model.getY()
                - recognizer.hisDatas.get(0).model.getY();

        // The ranges are half-open: with xRange min 20 and max 40, a displacement of 30 passes and
        // 40 fails.
        if (
                x >= recognizer.xRange.min && x < recognizer.xRange.max &&
                        y >= recognizer.yRange.min && y < recognizer.yRange.max
        )
        {
            return true;
        }

        return false;
    }
    /**
     * 动作识别器
     */
    private static List<AliNNMotionRecognizer> RunRecognizers(
            List<AliNNPostureOutputModel> keyPointsList
            , final float timestamp
    )
    {
        // An empty keypoint list or empty recognizer list yields null, which the task reports
        // through onFailed.
        if (keyPointsList.size() == 0
                ||  mAliNNMotionRecognizers.size() == 0 )
        {
            return null;
        }
        List<AliNNMotionRecognizer>  rtn = new ArrayList<AliNNMotionRecognizer>();

        // Resetting every recognizer to Unknown stops the previous frame's outcomes from
        // satisfying this frame's preconditions.
        for (int i = 0; i < mAliNNMotionRecognizers.size(); i++)
        {
            AliNNMotionRecognizer recognizer = mAliNNMotionRecognizers.get(i);
            recognizer.detectResult = AliNNDetectResult.AliNNDetectResultUnknow;
        }

        // Runs at most one pass per recognizer, and each pass decides only recognizers whose
        // preconditions are already decided. Example: B depends on A but is listed first, so pass
        // 1 defers B and decides A, and pass 2 decides B. The loop stops early once a pass leaves
        // nothing Unknown.
        for (int i = 0; i < mAliNNMotionRecognizers.size(); i++)
        {
            boolean unknowExist = false;
            for (final AliNNMotionRecognizer recognizer : mAliNNMotionRecognizers) {
                if (recognizer.detectResult != AliNNDetectResult.AliNNDetectResultUnknow) {
                    continue;
                }

                recognizer.detectResult = AliNNDetectResult.AliNNDetectResultReady;

                for (final AliNNMotionRecognizer.AliNNRecognizerPrecondition pre : recognizer.preconditions) {
                    // Breaking here leaves this recognizer Unknown so a later pass retries it.
                    if (pre.recognizer.detectResult ==  AliNNDetectResult.AliNNDetectResultUnknow) {
                        recognizer.detectResult = AliNNDetectResult.AliNNDetectResultUnknow;
                        unknowExist = true;
                        break;
                    }

                    // The XOR fails the recognizer when the prerequisite's outcome does not match
                    // the requirement: requireSuccessed true with a prerequisite that did not
                    // succeed, or false with one that did. A later Unknown precondition still
                    // resets it to Unknown.
                    if (pre.requireSuccessed ^
                            ( pre.recognizer.detectResult == AliNNDetectResult.AliNNDetectResultSuccess))
                    {
                        recognizer.detectResult = AliNNDetectResult.AliNNDetectResultFail;
                    }
                }

                if (recognizer.detectResult != AliNNDetectResult.AliNNDetectResultReady) {
                    continue;
                }
                // A checked recognizer is marked Fail before its check, and a match changes
                // that mark to Success. A match is also added to the returned list.
                recognizer.detectResult = AliNNDetectResult.AliNNDetectResultFail;


                boolean succ = false;
                if (recognizer instanceof AliNNMotionRecognizer)
                {
                    AliNNMotionRecognizer motionRecognizer = recognizer;
                    succ = checkMotionRecognizer(motionRecognizer, keyPointsList, timestamp);

                }

                if (succ)
                {
                    recognizer.detectResult = AliNNDetectResult.AliNNDetectResultSuccess;
                    rtn.add(recognizer);
                }
            }

            if (!unknowExist)
            {
                break;
            }
        }
        return rtn;
    }

    /**
     * 一体化识别器
     */
        private static List<AliNNMotionRecognizer> detectImageAndMatchRecognizers(
                AliNNYuvFormat format
                , byte[]        yuv420sp
                , int           imageWidth
                , int           imageHeight
                , AliNNRotateType imageRotateType
                , AliNNFlipType flipType
                , float timestamp)
        {
            List<AliNNMotionRecognizer> rtnlist = new ArrayList<>();
            if (mAliNNMotionRecognizers == null
                    || mAliNNMotionRecognizers.size() == 0
            )
            {
                return null;
            }

            // The second rotation is fixed to Rotate0. The returned array is PosturePointsNet's
            // reused buffer, so the next inference overwrites estimateKeyPoints.
            estimateKeyPoints = mMotionDetectNet.inference(format, yuv420sp, imageWidth, imageHeight,
                    imageRotateType, AliNNRotateType.Rotate0,flipType);
            KeyPointsDrawer.getInstance().drawPoint(estimateKeyPoints);
            // 推理失败时没有关键点
            if (estimateKeyPoints == null)
            {
                return null;
            }
            List<AliNNPostureOutputModel> listInputModel = new ArrayList<>();
            // Reads x, y, score triples: point k uses indices 3k, 3k+1 and 3k+2, so 14 points use
            // the first 42 floats.
            for (int k = 0; k < 14; k++){
                AliNNPostureOutputModel aliNNPostureOutputModel = new AliNNPostureOutputModel();
                aliNNPostureOutputModel.setX(estimateKeyPoints[k*3]);
                aliNNPostureOutputModel.setY(estimateKeyPoints[k*3+1]);
                // Points beyond the image width or height get score 0, which makes
                // checkMotionRecognizer fail any recognizer that uses them; only the upper bounds
                // are tested.
                if (aliNNPostureOutputModel.getX() > imageWidth || aliNNPostureOutputModel.getY() > imageHeight){
                    aliNNPostureOutputModel.setScore(0f);
                }else{
                    aliNNPostureOutputModel.setScore(estimateKeyPoints[k*3+2]);
                }
                listInputModel.add(aliNNPostureOutputModel);
            }
            rtnlist = RunRecognizers(listInputModel,timestamp);

            return rtnlist;
        }

    @Override
    public void release() {
        // Frees the shared static network, which every MotionDetectNet instance uses.
        mMotionDetectNet.release();
    }
}
