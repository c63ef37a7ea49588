/*
 * Converts, resizes and saves Android Bitmaps. It encodes bitmaps to PNG or JPEG bytes under size
 * or quality limits, decodes files and content URIs with sampling, writes JPEGs to disk, and draws
 * cropped, rounded, circular, pixelated, darkened or text-stamped copies. Every method first calls
 * InstantFixClassMap.get; when that returns an IncrementalChange, the boxed arguments go to
 * _access$dispatch and its result replaces the method body. Several methods build on others:
 * decodeSampledFile feeds decodeAndCompress, bitmapFileToBase64 and compressFileToCacheDir, and
 * compressToMaxBytes finishes decodeFileCompressed. createPressedSelector relies on
 * createDarkenedDrawable, which relies on adjustBrightness. The static paint, rects and canvas are
 * shared state that centerCropResize uses under a class-level lock.
 */
package me.ele.star.waimaihostutils.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.UserSession;
import me.ele.star.waimaihostutils.HeapMonitor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    public BitmapUtils() {

        // The constructor only performs the lookup and discards its result, because all members
        // are static.
        InstantFixClassMap.get(3522, 22672);
    }

    /**
     * Pixel budget for decodeFileToWidth: a sample scale is accepted only when width*height <=
     * MAX_PIXELS*scale*scale, so the sampled image holds at most about one million pixels.
     */
    public static final int MAX_PIXELS = 1000000;
    /**
     * paint, dstRect, srcRect and canvas are reused by every centerCropResize call instead of
     * being allocated per call, so settings from an earlier call (dither, filter flags, target
     * bitmap) persist until overwritten.
     */
    public static final Paint paint = new Paint();
    public static final Rect dstRect = new Rect();
    public static final Rect srcRect = new Rect();
    public static Canvas canvas = new Canvas();

    public static byte[] compressToPng(Bitmap bitmap, boolean recycle) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22673);
        if (incrementalChange != null) {
            return (byte[]) incrementalChange._access$dispatch(22673, bitmap, new Boolean(recycle));
        }
        // Compression runs before the optional recycle, so the encoded bytes are already in the
        // stream when the bitmap is released.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        if (recycle) {
            bitmap.recycle();
        }

        // The array is taken before close; closing a ByteArrayOutputStream has no effect on it, so
        // the catch branch returns the same bytes.
        byte[] bytes = outputStream.toByteArray();
        try {
            outputStream.close();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            return bytes;
        }
    }

    public static byte[] compressToLimitKb(Bitmap src, int limitKB, boolean shouldRecycle) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22674);
        if (incrementalChange != null) {
            return (byte[]) incrementalChange._access$dispatch(22674,
                    src, new Integer(limitKB), new Boolean(shouldRecycle));
        }
        // Fixed ratio of one half: each round halves both sides, so the pixel count drops to a
        // quarter per pass.
        return compressScaledToLimitKb(src, limitKB, shouldRecycle, 1f / 2f);
    }

    public static byte[] compressScaledToLimitKb(Bitmap src, int limitKB, boolean shouldRecycle, float changeRatio) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22675);
        if (incrementalChange != null) {
            return (byte[]) incrementalChange._access$dispatch(22675,
                    src, new Integer(limitKB), new Boolean(shouldRecycle), new Float(changeRatio));
        }
        // 复制一份原图
        Bitmap scaled = Bitmap.createScaledBitmap(src, src.getWidth(), src.getHeight(), true);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Only the dimensions shrink and JPEG quality stays at 100. Dividing by 1024f keeps
        // fractions, so 200.5 KB still counts as over a 200 KB limit. With changeRatio 0.5, a
        // 2000x1500 image goes to 1000x750, then 500x375, and so on until the encoding fits.
        while (baos.toByteArray().length / 1024f > limitKB) {  //循环判断如果压缩后图片是否大于limitKB,大于继续缩小
            baos.reset();//重置baos即清空baos
            scaled = Bitmap.createScaledBitmap(scaled,
                    (int) (scaled.getWidth() * changeRatio),
                    (int) (scaled.getHeight() * changeRatio), true);
            scaled.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        // Only the caller's bitmap is recycled, and only after the last encoding, because the
        // first scaled copy was drawn from it.
        if (shouldRecycle) {
            src.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            return bytes;
        }
    }

    /**
     * 压缩到限定的大小
     */
    public static byte[] compressToJpegWithLimit(Bitmap bitmap, int quality, int limitSize) {
        // Makes one retry at most. It assumes encoded size grows roughly in proportion to quality
        // and aims for two thirds of limitSize, using left-to-right integer arithmetic. Example:
        // limitSize 100000, quality 90, first result 300000 bytes gives 200000/3 = 66666, times 90
        // = 5999940, divided by 300000 = quality 19. The second result is returned even if it is
        // still over the limit.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22676);
        if (incrementalChange != null) {
            return (byte[]) incrementalChange._access$dispatch(22676,
                    bitmap, new Integer(quality), new Integer(limitSize));
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();
        if (bytes.length > limitSize) {
            int newQuality = 2 * limitSize / 3 * quality / bytes.length;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, newQuality, baos);
            bytes = baos.toByteArray();
        }
        return bytes;
    }

    public static byte[] compressToJpeg(Bitmap bitmap, int quality) {
        // A single encoding pass with no size control. compressFileInPlace uses it at quality 70.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22677);
        if (incrementalChange != null) {
            return (byte[]) incrementalChange._access$dispatch(22677,
                    bitmap, new Integer(quality));
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }

    /**
     * 缩放Bitmap成指定宽高的Drawable。
     */
    public static Drawable toScaledDrawable(Context context, Bitmap target, int width, int height) {
        // Scales x and y independently, so the aspect ratio is not kept. For example, 200x100 to
        // 50x50 uses factors 0.25 and 0.5. A null target gives null, and context only supplies
        // Resources for the drawable.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22678);
        if (incrementalChange != null) {
            return (Drawable) incrementalChange._access$dispatch(22678,
                    context, target, new Integer(width), new Integer(height));
        }
        if (target == null) {
            return null;
        }

        int bitmapWidth = target.getWidth();
        int bitmapHeight = target.getHeight();
        Matrix m = new Matrix();
        m.postScale((float) width / bitmapWidth, (float) height / bitmapHeight);
        Bitmap bitmap = Bitmap.createBitmap(target, 0, 0, target.getWidth(), target.getHeight(), m, true);
        return new BitmapDrawable(context.getResources(), bitmap);
    }


    /**
     * 压缩图片到指定大小(KB)
     */
    public static Bitmap compressBitmapToSize(Bitmap image, int maxlength) {
        // Quality steps from 100 down by 10 and stops at 10 even if the result is still too large.
        // Integer KB division truncates, so with maxlength 100 an encoding of 102900 bytes counts
        // as 100 KB and passes. The decoded result keeps the original dimensions; only JPEG detail
        // is lost.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22679);
        if (incrementalChange != null) {
            return (Bitmap) incrementalChange._access$dispatch(22679,
                    image, new Integer(maxlength));
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > maxlength) {
            if (options == 10) {
                break;
            }
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
    }

    /**
     * 缩放图片最大边
     */
    public static Bitmap scaleToMaxSide(Bitmap bitmap, int maxEdge) {
        // Maps the longer side to maxEdge and keeps the aspect ratio, enlarging when the image is
        // smaller. Example: 4000x3000 with maxEdge 600 gives factor 0.15, so 600x450. A square
        // image takes the height branch, which gives the same factor.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22680);
        if (incrementalChange != null) {
            return (Bitmap) incrementalChange._access$dispatch(22680,
                    bitmap, new Integer(maxEdge));
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 计算缩放比例
        float scaleWidth = 1;
        float scaleHeight = 1;
        if (width > height) {
            scaleWidth = ((float) maxEdge) / width;
            scaleHeight = scaleWidth;
        } else {
            scaleHeight = ((float) maxEdge) / height;
            scaleWidth = scaleHeight;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public synchronized static Bitmap centerCropResize(Bitmap bitmap, int destWidth, int destHeight) {
        // Crops the centre to the destination aspect ratio, then scales. The ratios are compared
        // by cross-multiplication, so no float math is needed. Example: 400x300 to 100x100 gives
        // 40000 > 30000, so dx = (400 - 300)/2 = 50 and the source rect is (50,0,350,300). If
        // exactly one destination side is zero, the branch taken divides only by the nonzero side.
        // Non-positive sizes then return the input unchanged.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22681);
        if (incrementalChange != null) {
            return (Bitmap) incrementalChange._access$dispatch(22681,
                    bitmap, new Integer(destWidth), new Integer(destHeight));
        }
        if (bitmap == null) {
            return null;
        }
        int dx = 0;
        int dy = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width * destHeight > height * destWidth) {
            // image too wide
            dx = (width - ((height * destWidth) / destHeight)) / 2;
        } else if (width * destHeight < height * destWidth) {
            // image too tall
            dy = (height - ((width * destHeight) / destWidth)) / 2;
        }

        if (destWidth > 0 && destHeight > 0) {
            //dst bitmap with new args.
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            Bitmap dst = null;
            try {
                dst = Bitmap.createBitmap(destWidth, destHeight, config);
                // Retargets the shared canvas to the new bitmap. The canvas keeps that reference
                // after returning, until the next call replaces it.
                canvas.setBitmap(dst);
                paint.setDither(false);
                paint.setFilterBitmap(true);
                dstRect.set(0, 0, destWidth, destHeight);
                srcRect.set(dx, dy, width - dx, height - dy);
                canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
            } catch (OutOfMemoryError error) {
                dst = null;
                HeapMonitor.forceGc();
            } catch (Throwable t) {
                dst = bitmap;
                t.printStackTrace();
            }
            return dst;
        }
        return bitmap;
    }

    /**
     * 对图片进行大小限制，若图片大于size，则进行压缩
     */
    public static String saveJpegWithSizeLimit(Bitmap bitmap, String filePath, long toSize) {
        // A null or recycled bitmap gives null. Otherwise the file is written at quality 100 and
        // rewritten at most once with a lower quality when it exceeds toSize bytes.
        // FileNotFoundException gives null, while other IOExceptions still return filePath.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22682);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22682,
                    bitmap, filePath, new Long(toSize));
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        try {
            File saveDir = new File(filePath);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }

            File newFile = new File(filePath);
            if (newFile.exists()) {
                newFile.delete();
            }

            // When createNewFile reports false, nothing is written at this step.
            if (newFile.createNewFile()) {
                FileOutputStream fos = new FileOutputStream(newFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }

            long len = newFile.length();
            if (len > toSize) {
                newFile.delete();
                // Long arithmetic keeps 80L*toSize from overflowing int. Example: toSize 200000
                // and a first file of 800000 bytes give quality 80*200000/800000 = 20. A file
                // still over toSize after this pass is kept as is.
                int quality = (int) (80L * toSize / len);
                if (newFile.createNewFile()) {
                    FileOutputStream fos = new FileOutputStream(newFile);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePath;
    }

    public static String saveJpegToFile(Bitmap bitmap, String filePath) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22683);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22683,
                    bitmap, filePath);
        }
        // A null or recycled bitmap yields null. FileNotFoundException and other I/O errors also
        // give null.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        try {
            File saveDir = new File(filePath);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }

            // Any existing file is deleted before createNewFile. If creation still returns false,
            // nothing is written but filePath is returned.
            File newFile = new File(filePath);
            if (newFile.exists()) {
                newFile.delete();
            }

            if (newFile.createNewFile()) {
                FileOutputStream fos = new FileOutputStream(newFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return filePath;
    }

    public static long saveJpegAndGetSize(Bitmap bitmap, String saveDir, String saveName) {
        // Returns the written file's length in bytes. It returns 0 for a null bitmap, when
        // createNewFile fails, or after a logged I/O error. Because directory and name are
        // separate, mkdirs creates only the parent directory.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22684);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(22684,
                    bitmap, saveDir, saveName)).longValue();
        }
        try {
            if (bitmap != null) {
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File file = new File(saveDir, saveName);
                if (file.exists()) {
                    file.delete();
                }

                if (file.createNewFile()) {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    return file.length();
                }
            }

        } catch (FileNotFoundException e) {
            Log.w("BitMapUtils", "", e);
        } catch (IOException e) {
            Log.w("BitMapUtils", "", e);
        }
        return 0L;
    }

    public static Bitmap decodeUriScaled(Context context, Uri uri, int max_px) {
        // Decodes in two passes on one file descriptor. The first pass reads bounds only; the
        // second decodes with inSampleSize set to longer side / max_px. The decoder then rounds
        // the sample down to a power of two. Example: 3000x2000 with max_px 1000 gives sample 3,
        // decoded at 2 as 1500x1000, then ratio 0.667 scales it to 1000x667. max_px must be
        // positive, since a zero divides by zero in the sample step.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22685);
        if (incrementalChange != null) {
            return (Bitmap) incrementalChange._access$dispatch(22685,
                    context, uri, new Integer(max_px));
        }
        ContentResolver cr = context.getContentResolver();
        Bitmap b = null;
        if (uri != null) {
            ParcelFileDescriptor parcelFD = null;
            try {
                parcelFD = cr.openFileDescriptor(uri, "r");

                final BitmapFactory.Options servletImageOptions = new BitmapFactory.Options();
                servletImageOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                servletImageOptions.inDither = false; //停止抖动

                servletImageOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(
                        parcelFD.getFileDescriptor(), null, servletImageOptions);
                // Integer division gives 0 when the image is already within max_px, and the
                // decoder treats that as no sampling.
                if (servletImageOptions.outWidth > servletImageOptions.outHeight) {
                    servletImageOptions.inSampleSize = servletImageOptions.outWidth
                            / max_px;
                } else {
                    servletImageOptions.inSampleSize = servletImageOptions.outHeight
                            / max_px;
                }
                servletImageOptions.inJustDecodeBounds = false;
                b = BitmapFactory.decodeFileDescriptor(
                        parcelFD.getFileDescriptor(), null, servletImageOptions);
                if (b == null) return null;

                // Capping the ratio at 1 stops small images from being enlarged. Math.max(1, ...)
                // keeps each side at least one pixel after rounding.
                float ratio = Math.min(1f, (float) max_px
                        / Math.max(b.getWidth(), b.getHeight()));
                final Bitmap scaledBitmap = Bitmap.createScaledBitmap(b,
                        Math.max(1, Math.round(b.getWidth() * ratio)),
                        Math.max(1, Math.round(b.getHeight() * ratio)), true);
                // createScaledBitmap may hand back the same object when no resize is needed, so
                // only a distinct intermediate is recycled.
                if (scaledBitmap != b) b.recycle();
                return scaledBitmap;
            } catch (FileNotFoundException e) {

            } finally {
                if (parcelFD != null)
                    try {
                        parcelFD.close();
                    } catch (IOException e) {

                    }
            }
        }
        return null;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22686);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22686,
                    bitmap);
            return;
        }
        // Ignores null and already-recycled bitmaps, so calling it twice on the same bitmap has no
        // further effect.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 读取输入文件，压缩后保存回原文件
     */
    public static File compressFileInPlace(String path, int sizeLimit) throws IOException, FileNotFoundException {
        // Overwrites the file only when its size in whole KB (from available() on a fresh stream)
        // is at least sizeLimit; otherwise the file is returned unchanged.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22687);
        if (incrementalChange != null) {
            return (File) incrementalChange._access$dispatch(22687,
                    path, new Integer(sizeLimit));
        }
        File file = new File(path);
        InputStream is = new FileInputStream(file);
        int size;
        try {
            size = is.available();
        } finally {
            is.close();
        }
        int kbSize = size / 1024;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        if (kbSize >= sizeLimit) {
            //获得缩放比
            double scale = Math.ceil(Math.sqrt((double) kbSize / sizeLimit));
            opt.inSampleSize = (int) scale;
            Bitmap photoBitmap = BitmapFactory.decodeFile(path, opt);
            // A decoded bitmap has its longer side scaled to 600 pixels, is encoded as JPEG at
            // quality 70, and replaces the file. A failed decode leaves the file as it was.
            if (kbSize >= sizeLimit && photoBitmap != null) {
                photoBitmap = BitmapUtils.scaleToMaxSide(photoBitmap, 600);
            }
            if (photoBitmap == null) {
                is.close();
            } else {
                //开始压缩
                byte[] result = compressToJpeg(photoBitmap, 70);
                if (result != null && result.length > 0) {
                    file.delete();
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(result);
                    fos.close();
                    is.close();
                }
            }
        }
        is.close();
        return file;
    }

    public static Bitmap decodeScaledFile(String path, int out_size, int failcount) {
        // Returns a bitmap exactly out_size wide with the source aspect ratio, or null. The file
        // at path is deleted when it looks corrupt or fails to decode, so failcount is the
        // caller's retry counter.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22688);
        if (incrementalChange != null) {
            return (Bitmap) incrementalChange._access$dispatch(22688,
                    path, new Integer(out_size), new Integer(failcount));
        }
        Bitmap bitmap = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(path, opt);
        } catch (OutOfMemoryError e) {
            return null;
        }

        // A bounds decode that yields no positive size means the file is not a readable image.
        if (opt.outWidth <= 0 || opt.outHeight <= 0) {
            //bitmap is not correct.
            Log.d("test", "createBitmapByFilePath-jdoe- out size = 0| path=" + path);
            return null;
        }
        int outWidth = out_size;
        // Integer arithmetic: a 4000x3000 source with out_size 500 gives outHeight 500*3000/4000 =
        // 375.
        int outHeight = outWidth * opt.outHeight / opt.outWidth;
        // Images under 100 pixels count as corrupt. While failcount is below 3 the file is deleted
        // at once; from 3 on, one decode is attempted and the file is deleted afterwards.
        boolean isCorrupt = opt.outHeight * opt.outWidth < 100;

        if (isCorrupt) {
            //try two times. then delete this file.
            if (failcount < 3) {
                File file = new File(path);
                file.delete();
                return null;
            }
        }

        // Doubles the sample scale until the sampled width is at most twice out_size. Example:
        // width 4000 with out_size 500 passes 4000 and 2000 and accepts scale 4 at 1000.
        for (int scale = 1; scale > 0; scale <<= 1) {
            int val = opt.outWidth / scale;
            if (val > 2 * out_size) {
                continue;
            }
            opt = new BitmapFactory.Options();
            opt.outWidth = outWidth;
            opt.outHeight = outHeight;
            opt.inJustDecodeBounds = false;
            opt.inSampleSize = scale;
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try {
                Bitmap smallBitmap = BitmapFactory.decodeFile(path, opt);
                if (isCorrupt) {
                    File file = new File(path);
                    file.delete();
                }

                if (smallBitmap == null) {
                    File file = new File(path);
                    file.delete();
                    return null;
                }

                bitmap = Bitmap.createScaledBitmap(smallBitmap, outWidth, outHeight, true);
                smallBitmap.recycle();
                if (bitmap == null) {
                    File file = new File(path);
                    file.delete();
                }
                return bitmap;
            } catch (OutOfMemoryError e) {
                return bitmap;
            }
        }
        return null;
    }

    //复原宽度到指定的大小，保持长宽比不变
    public static Bitmap decodeFileToWidth(String path, int outWidth) {
        // Searches power-of-two scales for the first one meeting both the MAX_PIXELS budget and a
        // width no more than 2*outWidth*scale. The requested width is honoured only at scale 1;
        // any larger scale produces the sampled size instead.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22689);
        if (incrementalChange != null) {
            return (Bitmap) incrementalChange._access$dispatch(22689,
                    path, new Integer(outWidth));
        }
        Bitmap bitmap = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(path, opt);
        } catch (OutOfMemoryError e) {
            Log.e("BitmapUtil", "OOM", e);
            return null;
        }
        if (opt.outWidth <= 0 || opt.outHeight <= 0) {
            return null;
        }

        for (int scale = 1; scale > 0; scale <<= 1) {
            // Example: 4000x3000 with outWidth 500 skips scale 1 (12M > 1M pixels) and scale 2
            // (12M > 4M). At scale 4, 12M <= 16M and 4000 <= 4000, so it is accepted and produces
            // 1000x750. An 800x600 source with outWidth 500 passes at scale 1 and gives 500x375.
            if (opt.outWidth * opt.outHeight > MAX_PIXELS * scale * scale || opt.outWidth > 2 * outWidth * scale) {
                continue;
            }
            if (scale != 1) {
                outWidth = opt.outWidth / scale;
            }
            int outHeight = opt.outHeight * outWidth / opt.outWidth;
            opt = new BitmapFactory.Options();
            opt.outHeight = outHeight;
            opt.outWidth = outWidth;
            opt.inJustDecodeBounds = false;
            opt.inSampleSize = scale;
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap smallBitmap = null;
            try {
                smallBitmap = BitmapFactory.decodeFile(path, opt);
                if (smallBitmap == null) {
                    return null;
                }
                bitmap = Bitmap.createScaledBitmap(smallBitmap, outWidth, outHeight, true);
                if (bitmap != smallBitmap) {
                    smallBitmap.recycle();
                }
            } catch (OutOfMemoryError e) {
                if (smallBitmap != null) {
                    return smallBitmap;
                } else {
                    Log.e("BitmapUtil", "OOM", e);
                    return bitmap;
                }
            }
            return bitmap;
        }
        return null;
    }

    public static Bitmap decodeFileCompressed(String picPath, int size) {
        // Samples the file against 480 (landscape) or 800 (portrait) pixels, then lowers JPEG
        // quality with compressToMaxBytes until the encoding fits size bytes. A missing file gives
        // null.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22705);
        if (incrementalChange != null) {
            return (Bitmap) incrementalChange._access$dispatch(22705,
                    picPath, new Integer(size));
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Only bounds are read here, so bitmap is null until the stream decode below.
        Bitmap bitmap = BitmapFactory.decodeFile(picPath, opts);

        opts.inJustDecodeBounds = false;
        float reqHeight = 800f;
        float reqWidth = 480f;
        int be = 1;
        // Landscape images are sampled against 480 and portrait ones against 800. For example,
        // 1920x1080 gives 4 and 1080x1920 gives 2. A square image is sampled against 480.
        if (opts.outWidth >= opts.outHeight && opts.outWidth > reqWidth) {
            be = (int) (opts.outWidth / reqWidth);
        } else if (opts.outWidth < opts.outHeight && opts.outHeight > reqHeight) {
            be = (int) (opts.outHeight / reqHeight);
        }
        opts.inSampleSize = (be > 0 ? be : 1);// 设置压缩比例
        try {
            InputStream is = new FileInputStream(new File(picPath));
            try {
                bitmap = BitmapFactory.decodeStream(is, null, opts);
            } finally {
                is.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }


        bitmap = BitmapUtils.compressToMaxBytes(bitmap, size);
        return bitmap;
    }

    public static Bitmap pixelate(Bitmap image, int pixel) {
        // Fills each pixel-by-pixel block with the colour of its top-left pixel. Blocks at the
        // right and bottom edges are clipped to the image. Example: width 10 and pixel 4 give
        // blocks starting at columns 0, 4 and 8, and the last covers columns 8 and 9. pixel must
        // be positive. The RGB_565 output has no alpha channel.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22690);
        if (incrementalChange != null) {
            return (Bitmap) incrementalChange._access$dispatch(22690,
                    image, new Integer(pixel));
        }
        int width = image.getWidth();
        int height = image.getHeight();
        Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        int[] intArray = new int[width * height];
        image.getPixels(intArray, 0, width, 0, 0, width, height);

        // The +1 bound covers a partial last row or column of blocks. When the size divides
        // evenly, the break skips that extra step.
        for (int y = 0; y < height / pixel + 1; y++) {
            if (y * pixel >= height) {
                break;
            }
            for (int x = 0; x < width / pixel + 1; x++) {
                if (x * pixel >= width) {
                    break;
                }
                int pixelColor = intArray[(y * pixel) * width + (x * pixel)];
                for (int j = y * pixel; j < y * pixel + pixel && j < height; j++) {
                    for (int k = x * pixel; k < x * pixel + pixel && k < width; k++) {
                        intArray[j * width + k] = pixelColor;
                    }
                }
            }
        }

        mBitmap.setPixels(intArray, 0, width, 0, 0, width, height);
        return mBitmap;
    }

    public static Bitmap makeRoundedCorners(Bitmap bitmap, int size, int radius) {
        // Returns a size x size bitmap: a square taken from the source is fitted to it and clipped
        // to a rounded rectangle. Landscape sources use their centred square; portrait and square
        // ones use the top square. Example: 300x200 uses (50,0,250,200), while 200x300 uses
        // (0,0,200,200).
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22691);
        if (incrementalChange != null) {
            return (Bitmap) incrementalChange._access$dispatch(22691,
                    bitmap, new Integer(size), new Integer(radius));
        }
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, size, size);
        final RectF rectF = new RectF(rect);
        final float roundPx = radius;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Rect r = null;
        if (w > h) {
            r = new Rect((w - h) / 2, 0, (w + h) / 2, h);
        } else {
            r = new Rect(0, 0, w, w);
        }

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);//You can set any color.

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the source pixels only where the mask was drawn, weighted by the mask's
        // alpha, so the anti-aliased rounded edges blend smoothly.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, r, rect, paint);

        return output;
    }

    public static Bitmap makeCircleOfRadius(Bitmap image, int radius) {
        // Stretches the whole image into a 2*radius square before masking it to a circle, so
        // non-square inputs are distorted. On OutOfMemoryError the result is null if allocation
        // failed, or the partly drawn output otherwise.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22692);
        if (incrementalChange != null) {
            return (Bitmap) incrementalChange._access$dispatch(22692,
                    image, new Integer(radius));
        }
        Bitmap output = null;
        try {
            int scaleSize = radius * 2;
            output = Bitmap.createBitmap(scaleSize, scaleSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Rect src = new Rect(0, 0, image.getWidth(), image.getHeight());
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, scaleSize, scaleSize);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xFF424242);//You can set any color.

            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(image, src, rect, paint);
            return output;
        } catch (OutOfMemoryError e) {
            return output;
        }
    }


    public static Bitmap toCircle(Bitmap image) {
        // Keeps the original size and does not scale the source. The circle is centred with a
        // radius of half the shorter side, and everything outside it is left transparent. A
        // 300x200 image gives a radius of 100.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22693);
        if (incrementalChange != null) {
            return (Bitmap) incrementalChange._access$dispatch(22693,
                    image);
        }
        Bitmap output = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, image.getWidth(), image.getHeight());
        int radius = rect.height() > rect.width() ? rect.width() / 2 : rect.height() / 2;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);//You can set any color.

        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(image, rect, rect, paint);
        return output;
    }

    public static BitmapDrawable drawTextDrawable(Context ctx, int bitmap_id, String text) {
        // Decoded resources can be immutable, so a mutable ARGB_8888 copy is made before a Canvas
        // draws into it. The text is drawn black at 20 px from x 0, with its baseline at half the
        // height.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22694);
        if (incrementalChange != null) {
            return (BitmapDrawable) incrementalChange._access$dispatch(22694,
                    ctx, new Integer(bitmap_id), text);
        }
        Bitmap originBitmap = BitmapFactory.decodeResource(ctx.getResources(), bitmap_id);
        Bitmap bitmap = originBitmap.copy(Bitmap.Config.ARGB_8888, true);
        //背景图
        Canvas canvas = new Canvas(bitmap);
        //画字笔
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(20);
        //画布上画字
        canvas.drawText(text, 0, bitmap.getHeight() / 2, paint);
        //生成bitmap
        return new BitmapDrawable(ctx.getResources(), bitmap);
    }

    public static StateListDrawable createPressedSelector(Context ctx, Drawable drawable) {
        // StateListDrawable uses the first state set that matches in the order added. The empty
        // set matches everything, so it must come last, or pressed and focused would never show
        // the darker image. Both states share one darkened instance.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22695);
        if (incrementalChange != null) {
            return (StateListDrawable) incrementalChange._access$dispatch(22695,
                    ctx, drawable);
        }
        StateListDrawable selector = new StateListDrawable();
        Drawable darkDrawable = createDarkenedDrawable(ctx, drawable);
        selector.addState(new int[]{android.R.attr.state_pressed}, darkDrawable);
        selector.addState(new int[]{android.R.attr.state_focused}, darkDrawable);
        selector.addState(new int[]{}, drawable);
        return selector;

    }

    public static Drawable createDarkenedDrawable(Context ctx, Drawable drawable) {
        // The drawable must be a BitmapDrawable, because the cast throws otherwise. Its bitmap is
        // darkened by 50 per channel. If adjustBrightness returns null, the original drawable
        // comes back unchanged.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22696);
        if (incrementalChange != null) {
            return (Drawable) incrementalChange._access$dispatch(22696,
                    ctx, drawable);
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        bitmap = adjustBrightness(bitmap, -50);
        if (bitmap != null) {
            drawable = new BitmapDrawable(ctx.getResources(), bitmap);
        }
        return drawable;
    }

    public static Bitmap adjustBrightness(Bitmap mBitmap, int value) {
        // Returns a new ARGB_8888 bitmap with value added to each RGB channel, clamped to 0..255;
        // alpha is kept. Example: A255 R120 G40 B200 with value -50 becomes R70, G0 (from -10) and
        // B150. A null input or a failed allocation gives null.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22697);
        if (incrementalChange != null) {
            return (Bitmap) incrementalChange._access$dispatch(22697,
                    mBitmap, new Integer(value));
        }
        if (mBitmap == null) {
            return null;
        }
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        Bitmap mEnhancedBitmap = null;
        try {
            mEnhancedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int pixesl = mBitmap.getPixel(i, j);

                // Pixels equal to 0 (fully transparent black) are skipped. They stay 0 in the new
                // bitmap, which starts out transparent.
                if (pixesl == 0) {
                    continue;
                }

                int A = Color.alpha(pixesl);
                int R = Color.red(pixesl);
                int G = Color.green(pixesl);
                int B = Color.blue(pixesl);

                R = R + value;
                G = G + value;
                B = B + value;

                if (R > 255) R = 255;
                else if (R < 0) R = 0;

                if (G > 255) G = 255;
                else if (G < 0) G = 0;

                if (B > 255) B = 255;
                else if (B < 0) B = 0;

                int pixesl_new = Color.argb(A, R, G, B);
                mEnhancedBitmap.setPixel(i, j, pixesl_new);
            }
        }

        return mEnhancedBitmap;
    }

    public static String bitmapFileToBase64(String picPath) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22698);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22698,
                    picPath);
        }
        // The file must decode, because a null bitmap would fail at compress. The sampled image is
        // encoded at JPEG quality 60, and Base64.DEFAULT inserts line breaks in the output.
        Bitmap bitmap = decodeSampledFile(picPath);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * 根据图片参数和显示需要的宽高计算缩放系数
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Rounds the height and width ratios and keeps the smaller one. Example: 4000x3000 against
        // 720x1280 gives widthRatio round(5.56) = 6 and heightRatio round(2.34) = 2, so the result
        // is 2. One ratio can round to 0, as with 300x2000 against 720x1280, and the decoder
        // treats 0 as 1.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22699);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(22699,
                    options, new Integer(reqWidth), new Integer(reqHeight))).intValue();
        }
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 压缩图片尺寸
     */
    public static Bitmap decodeSampledFile(String picPath) {
        // Reads bounds first and then decodes sampled for a 720x1280 target. It returns null when
        // BitmapFactory cannot decode the file.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22700);
        if (incrementalChange != null) {
            return (Bitmap) incrementalChange._access$dispatch(22700,
                    picPath);
        }
        // 首先得到图片的尺寸信息
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, options);

        // 设置目标的宽和高
        options.inSampleSize = calculateInSampleSize(options, 720, 1280);
        options.inJustDecodeBounds = false;

        Bitmap oldBitmap = BitmapFactory.decodeFile(picPath, options);
        Bitmap newBitmap = oldBitmap;

        return newBitmap;
    }

    /**
     * 压缩文件尺寸和大小：按720 * 1280采样, 最大到maxBytes
     */
    public static Bitmap decodeAndCompress(String picPath, int maxBytes) {
        // maxBytes limits the JPEG encoding that the result is decoded from. The decoded bitmap
        // has the sampled dimensions, not a smaller memory size.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22701);
        if (incrementalChange != null) {
            return (Bitmap) incrementalChange._access$dispatch(22701,
                    picPath, new Integer(maxBytes));
        }
        Bitmap oldBitmap = decodeSampledFile(picPath);
        Bitmap newBitmap = compressToMaxBytes(oldBitmap, maxBytes);

        return newBitmap;
    }

    /**
     * 降低图片质量, 直到不超过maxBytes
     */
    public static Bitmap compressToMaxBytes(Bitmap bitmap, int maxBytes) {
        // Tries qualities 100, 80, 60, 40, 20 and 0, then decodes the last attempt. The returned
        // bitmap has the same dimensions as the input but carries the JPEG quality loss.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22702);
        if (incrementalChange != null) {
            return (Bitmap) incrementalChange._access$dispatch(22702,
                    bitmap, new Integer(maxBytes));
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Quality drops in steps of 20 from 100 until the JPEG fits maxBytes or quality reaches 0.
        while (baos.toByteArray().length > maxBytes && options > 0) {
            baos.reset();
            options -= 20;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }

    /**
     * 压缩大图到小图，并保存在缓存目录
     *
     * @param compressBytesKb 目标大小
     */
    public static String compressFileToCacheDir(File srcImageFile, int compressBytesKb) {
        // Samples the source, lowers JPEG quality in steps of 20 until the encoding's length in
        // bytes is within compressBytesKb, and writes it as "small_" plus the source name. No
        // target file gives ""; FileNotFoundException gives null; other IOExceptions still return
        // the target path.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22703);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22703,
                    srcImageFile, new Integer(compressBytesKb));
        }
        Bitmap oldBitmap = decodeSampledFile(srcImageFile.getAbsolutePath());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        oldBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length > compressBytesKb && options > 0) {
            baos.reset();
            options -= 20;
            oldBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        Context context = UserSession.getContext();
        String savePath = "";
        if (context != null) {
            savePath = null != context.getExternalCacheDir() ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
        }
        // The name depends only on the source file name, so a later call for the same name
        // overwrites the earlier output.
        File mSmallImageFile = getSmallImageFile(srcImageFile.getName());
        FileOutputStream fileOutputStream = null;
        try {
            // 保存图片到sd卡
            if (null != mSmallImageFile) {
                if (mSmallImageFile.exists()) {
                    mSmallImageFile.delete();
                }
                if (mSmallImageFile.createNewFile()) {
                    fileOutputStream = new FileOutputStream(mSmallImageFile.getAbsoluteFile());
                    try {
                        fileOutputStream.write(baos.toByteArray());
                        fileOutputStream.flush();
                    } finally {
                        fileOutputStream.close();
                    }
                    baos.close();
                    // The decoded source is recycled only after the bytes have been written to the
                    // new file.
                    oldBitmap.recycle();
                }
            } else {
                return "";
            }
        } catch (
                FileNotFoundException e
                )

        {
            e.printStackTrace();
            return null;
        } catch (
                IOException e
                )

        {
            e.printStackTrace();
        }

        return mSmallImageFile.getAbsolutePath();
    }

    /**
     * 创建图片存放路径,会根据权限选择路径
     */
    private static File getSmallImageFile(String name) {
        // When UserSession.isPermissionManager() is true, the file goes in the app's external
        // cache, or the internal cache if there is none; a null context yields null. Otherwise it
        // goes in the public DCIM directory.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3522, 22704);
        if (incrementalChange != null) {
            return (File) incrementalChange._access$dispatch(22704,
                    name);
        }
        File file = null;
        if (UserSession.isPermissionManager()) {
            Context context = UserSession.getContext();
            if (context != null) {
                String mFilePath = null;
                if (null != context.getExternalCacheDir()) {
                    mFilePath = context.getExternalCacheDir().getPath();
                } else {
                    mFilePath = context.getCacheDir().getPath();
                }
                file = new File(mFilePath, "small_" + name);
            }
        } else {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "small_" + name);
        }
        return file;
    }
}
