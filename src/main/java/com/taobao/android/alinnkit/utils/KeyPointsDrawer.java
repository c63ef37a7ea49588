/*
 * Draws pose key points onto a SurfaceHolder through one shared instance. initPaint must run
 * before drawPoint, since it supplies the target and preview sizes, the surface and the handler.
 * Each drawPoint starts a thread that posts to that handler a task on a copy of the array. The
 * task scales the copy's x and y from preview to target size, refreshes the reused BodyPart list
 * with one entry per x, y, score triple, and redraws the surface with a label and a circle for
 * each part scoring above 0.01.
 */
package com.taobao.android.alinnkit.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.taobao.android.alinnkit.help.KLog;

import java.util.ArrayList;
import java.util.List;

public class KeyPointsDrawer {
    private Context mContext;
    /**
     * Static, so every drawing shares one paint, set to green fill and 46-pixel text in the
     * constructor.
     */
    private static Paint mKeyPaint = new Paint();
    private Handler mHandler;
    private int mWidth;
    private int mHeight;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private SurfaceHolder mDrawSurfaceHolder;
    private float[] mResult;
    /**
     * Reused across frames; only the posted task touches it, so it is read and changed on the
     * handler's thread alone.
     */
    private List<BodyPart> mBodyPartList = new ArrayList<>();
    private static KeyPointsDrawer instance = new KeyPointsDrawer();

    private KeyPointsDrawer() {
        mKeyPaint.setColor(Color.GREEN);
        mKeyPaint.setStyle(Paint.Style.FILL);
        mKeyPaint.setTextSize(46);
    }

    public static KeyPointsDrawer getInstance() {
        return instance;
    }

    public void initPaint(Context context, int width, int height, int previewWidth, int previewHeight, SurfaceHolder holder, Handler handler) {
        mWidth = width;
        mHeight = height;
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
        mContext = context != null ? context.getApplicationContext() : null;
        mDrawSurfaceHolder = holder;
        mHandler = handler;
    }

    /**
     * Each call draws its own copy of the array; the copy is scaled in place on the handler's thread.
     */
    public void drawPoint(float[] result) {
        mResult = result;
        new postThread(result != null ? result.clone() : null).start();

    }

    /**
     * Multiplies x by newWidth/preWidth and y by newHeight/preHeight for each triple and leaves
     * the scores as they are. With 52 floats, num is (52-1)/3 = 17 triples.
     */
    public static void scalePoints(float[] points, float newWidth,float newHeight, float preWidth, float preHeight) {
        float scaleWidth = newWidth / preWidth;
        float scaleHeight = newHeight / preHeight;
        int num = (points.length - 1) / 3;
        for (int i = 0; i < num; i++) {
            points[i  * 3] = points[i  * 3] * scaleWidth;
            points[i  * 3 + 1] = points[i  * 3 + 1] * scaleHeight;
        }
    }

    public void drawKeyPoints(final List<BodyPart> bodyParts,final String category) {
        Canvas canvas = null;
        try {
            // lockCanvas returns null when the surface cannot be locked, and the frame is then
            // skipped.
            canvas = mDrawSurfaceHolder.lockCanvas();
            if (canvas == null) {
                return;
            }
            // Clears the previous frame to transparent, so only the points of this frame stay
            // visible.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawText(category, 50, 240, mKeyPaint);

            if(bodyParts != null) {
                for (int i = 0; i < bodyParts.size(); i++) {
                    BodyPart bodyPart = bodyParts.get(i);
                    // Parts scoring 0.01 or less are skipped; the others are drawn as circles of
                    // radius 20.
                    if(bodyPart.score> 0.01f)
                        canvas.drawCircle(bodyPart.x, bodyPart.y, 20, mKeyPaint);

                }
            }
        } catch (Throwable t) {
            KLog.e("AliNNJava", "Draw result error:" + t);
        } finally {
            // Only a canvas that was actually locked is posted, so each lock gets exactly one
            // unlock.
            if (canvas != null) {
                mDrawSurfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * The thread only posts work, so scaling, list updates and drawing run on the handler's
     * thread, in the order the tasks were posted.
     */
    class postThread extends Thread {
        private final float[] mPoints;

        postThread(float[] points) {
            mPoints = points;
        }

        @Override
        public void run() {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPoints != null) {
                        scalePoints(mPoints, mWidth, mHeight, mPreviewWidth, mPreviewHeight);
                        splitIntoList(mPoints, mBodyPartList);
                    } else {
                        // A null result empties the list, and the redraw then shows only the
                        // label.
                        mBodyPartList.clear();
                    }

                    drawKeyPoints(mBodyPartList,"keypoint");
                }
            });
        }
    }

    /**
     * The list is rebuilt with fresh parts when it holds fewer than points_count entries or when
     * points[42] is not positive. points[42] is the x of the fifteenth triple (14*3 = 42), so the
     * array must hold at least 43 floats.
     */
    public static void splitIntoList(float[] points, List<BodyPart> bodyPartList) {
        int points_count = points.length / 3;

        if ((bodyPartList.size() < points_count || points[42] <=0)) {
            bodyPartList.clear();
            for(int i=0;i<points_count;i++){
                bodyPartList.add(new BodyPart());
            }
        }

        for (int i = 0; i < points_count; i++) {
            BodyPart bodyPart = bodyPartList.get(i);
            // A null entry is replaced in place, so update always has a part to write into.
            if(bodyPart == null){
                bodyPart = new BodyPart();
                bodyPartList.set(i,bodyPart);
            }
            bodyPart.update(points[i *3], points[i * 3 + 1], points[i * 3 + 2]);
        }

    }
}
