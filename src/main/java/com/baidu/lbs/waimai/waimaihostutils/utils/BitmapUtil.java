/*
 * Static helpers that decode images from files, URIs and resources, shrink them by sampling,
 * scaling or lowering JPEG quality, and return the result as bytes, Base64 text, files or
 * drawables. Most decoders read bounds first with inJustDecodeBounds and then pick an inSampleSize
 * before the real decode. Size limits are checked in a loop that shrinks the image step by step.
 * Other helpers crop, round, pixelate or brighten bitmaps by drawing onto a new Canvas with a
 * PorterDuff SRC_IN paint or by rewriting pixels. The static Paint, Canvas and Rect fields are
 * shared state, used only by createBitmapThumbnail, which is synchronized for that reason.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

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

import me.ele.star.waimaihostutils.HeapMonitor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * bitmap工具类
 */
public class BitmapUtil {

	/**
	 * Reused by createBitmapThumbnail on every call; the synchronized modifier there keeps two
	 * threads from drawing through this state at once.
	 */
	private static final Paint sPaint = new Paint();
	private final static Rect sBounds = new Rect();
	private static final Rect sOldBounds = new Rect();
	private static Canvas sCanvas = new Canvas();

	public static byte[] bmpToByteArray(final Bitmap bitmap,
			final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling is safe at this point because the compressed bytes already sit in the stream.
		if (needRecycle) {
			bitmap.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same as the four-argument form with each shrink step halving both sides.
	 */
	public static byte[] bitmap2Bytes(Bitmap bitmap, int maxSize,
			boolean needRecycle) {
		return bitmap2Bytes(bitmap, maxSize, needRecycle, 0.5f);
	}

	public static byte[] bitmap2Bytes(Bitmap bitmap, int maxSize,
			boolean needRecycle, float scale) {
		// Works on a scaled copy so the loop below can keep replacing localBitmap.
		Bitmap localBitmap = Bitmap.createScaledBitmap(bitmap,
				bitmap.getWidth(), bitmap.getHeight(), true);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
		// maxSize is in kilobytes here; each pass multiplies both sides by scale, so with 0.5 the
		// pixel count drops to a quarter per pass, while JPEG quality stays at 100.
		while ((float) output.toByteArray().length / 1024 > maxSize) {
			output.reset();
			localBitmap = Bitmap.createScaledBitmap(localBitmap, (int) (localBitmap.getWidth() *scale), (int) (localBitmap.getHeight() * scale), true);
			localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
		}
		// Only the caller's bitmap is recycled; the scaled copies are left to the garbage
		// collector.
		if (needRecycle) {
			bitmap.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static byte[] bitmap2Bytes(final Bitmap bitmap, final int quality,
			final int maxSize) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
		byte[] data = output.toByteArray();
		// Here maxSize is in bytes, unlike the other overload, and only one retry is made.
		if (data.length > maxSize) {
			output.reset();
			// The quality is scaled down in proportion to the overshoot with a two-thirds margin,
			// evaluated left to right in integers: maxSize 30000, quality 90, 100000 bytes gives
			// 30000*2/3 = 20000, times 90 = 1800000, divided by 100000 = 18.
			bitmap.compress(Bitmap.CompressFormat.JPEG, maxSize * 2 / 3 * quality
					/ data.length, output);
			data = output.toByteArray();
		}
		return output.toByteArray();
	}

	public static byte[] bitmap2Bytes(final Bitmap bitmap, final int quality) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
		return output.toByteArray();
	}

	public static Drawable resizeImage(final Context context,
			final Bitmap bitmap, final int width, final int height) {
		if (bitmap == null) {
			return null;
		}
		int originWidth = bitmap.getWidth();
		int originHeight = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Each axis gets its own factor, so the aspect ratio is not kept: 200x100 resized to 50x50
		// scales by 0.25 and 0.5.
		matrix.postScale((float) width / originWidth,
				(float) height / originHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, originWidth,
				originHeight, matrix, true);
		return new BitmapDrawable(context.getResources(), resizedBitmap);
	}

	public static Bitmap compressBitmap(Bitmap bitmap, int maxSize) {
		int options = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// maxSize is in kilobytes with integer division; quality drops 100, 90, and so on down to
		// 10 and stops there even if the data is still too large.
		while (baos.toByteArray().length / 1024 > maxSize) {
			if (options == 10) {
				break;
			}
			baos.reset();
			options -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		byte[] bitmapByte = baos.toByteArray();
		// Decoding the bytes back yields a bitmap with the JPEG loss applied, but its in-memory
		// size depends only on its dimensions.
		return BitmapFactory.decodeByteArray(bitmapByte, 0,
				bitmapByte.length);
	}

	public static Bitmap resizeBitmap(Bitmap oldBitmap, int size) {
		int width = oldBitmap.getWidth();
		int height = oldBitmap.getHeight();

		float finalSize = (float) size;
		float ratio = 0;
		// The longer side is scaled to exactly size, which can also enlarge small images: 1200x800
		// with size 600 gives ratio 0.5 and a 600x400 result.
		if (width > height) {
			ratio = finalSize / width;
		} else {
			ratio = finalSize / height;
		}

		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		Bitmap bitmap = Bitmap.createBitmap(oldBitmap, 0, 0, width, height,
				matrix, true);

		return bitmap;
	}

	public static synchronized Bitmap createBitmapThumbnail(Bitmap bitmap,
			final int width, final int height) {
		if (bitmap == null)
			return null;

		final int sourceWidth = bitmap.getWidth();
		final int sourceHeight = bitmap.getHeight();

		int x = 0;
		int y = 0;
		// Cross-multiplication compares aspect ratios without division, then trims the wider
		// dimension evenly on both sides; a 400x200 source into 100x100 gives x = (400 -
		// 200*100/100)/2 = 100, so the source rect is 100..300 by 0..200.
		if (sourceWidth * height > sourceHeight * width) {
			x = (sourceWidth - sourceHeight * width / height) / 2;
		} else if (sourceWidth * height < sourceHeight * width) {
			y = (sourceHeight - sourceWidth * height / width) / 2;
		}
		// A non-positive target size returns the input unchanged.
		if (width <= 0 || height <= 0)
			return bitmap;
		try {
			// Theoretically in rare cases OutOfMemoryError can occur.
			// But we are ready to this rare cases
			Bitmap ret = null;
			final Bitmap.Config config = Bitmap.Config.ARGB_8888;
			ret = Bitmap.createBitmap(width, height, config);
			final Canvas canvas = sCanvas;
			final Paint paint = sPaint;
			// Binds the shared canvas to the new bitmap; the shared state makes the synchronized
			// modifier necessary.
			canvas.setBitmap(ret);
			paint.setDither(false);
			// Bilinear filtering smooths the downscale from sOldBounds to sBounds.
			paint.setFilterBitmap(true);
			sBounds.set(0, 0, width, height);
			sOldBounds.set(x, y, sourceWidth - x, sourceHeight - y);
			canvas.drawBitmap(bitmap, sOldBounds, sBounds, paint);
			bitmap = ret;
		} catch (final OutOfMemoryError e) {
			// On out-of-memory the method returns null after asking the heap monitor to collect;
			// other errors return the original bitmap.
			HeapMonitor.forceGc();
			bitmap = null;
		} catch (final Throwable e) {
			e.printStackTrace();
		}
		return bitmap;

	}

	/**
	 * maxSize is in bytes and is compared against the written file length.
	 */
	public static String writeToFile(Bitmap bitmap, String fileName,
			long maxSize) {
		FileOutputStream fos;
		String path = null;
		if (bitmap != null && !bitmap.isRecycled()) {
			path = fileName;
			try {
				File targetFile = new File(fileName);
				if(!targetFile.exists()){
					targetFile.mkdirs();
				}
				File file = new File(fileName);
				if (file.exists()) {
					file.delete();
				}
				if (file.createNewFile()) {
					fos = new FileOutputStream(file);
					try {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
					} finally {
						fos.close();
					}
				}
				long bitmapSize = file.length();
				if (bitmapSize > maxSize) {
					file.delete();
					if (file.createNewFile()) {
						fos = new FileOutputStream(file);
						// Quality is set in proportion to the overshoot from a base of 80: maxSize
						// 200000 and a 500000-byte first write give 200000*80/500000 = 32.
						int bitmapQuality = (int) ((maxSize * 80) / bitmapSize);
						try {
							bitmap.compress(Bitmap.CompressFormat.JPEG,
									bitmapQuality, fos);
							fos.flush();
						} finally {
							fos.close();
						}
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				path = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	public static String writeToFile(Bitmap bitmap, String fileName) {
		FileOutputStream fos;
		String path = null;
		if (bitmap != null && !bitmap.isRecycled()) {
			path = fileName;
			try {
				File targetFile = new File(fileName);
				if(!targetFile.exists()){
					targetFile.mkdirs();
				}
				File file = new File(fileName);
				if (file.exists()) {
					file.delete();
				}
				if (file.createNewFile()) {
					fos = new FileOutputStream(file);
					try {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
					} finally {
						fos.close();
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				path = null;
			} catch (IOException e) {
				e.printStackTrace();
				path = null;
			}
		}
		return path;
	}

	/**
	 * Returns the number of bytes written, or 0 when the bitmap is null, the file cannot be
	 * created or any I/O error occurs.
	 */
	public static long writeToFile(Bitmap bitmap, String dir, String name) {
		FileOutputStream fos = null;
		long fileSize = 0;
		try {
			if (bitmap != null) {
				File targetDir = new File(dir);
				if (!targetDir.exists()) {
					targetDir.mkdirs();
				}
				File file = new File(dir, name);
				if (file.exists()) {
					file.delete();
				}
				if (file.createNewFile()) {
					fos = new FileOutputStream(file);
					try {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
					} finally {
						fos.close();
					}
					fileSize = file.length();
				}

			}
		} catch (FileNotFoundException e) {
			Log.w("BitMapUtils", "", e);
		} catch (IOException e) {
			Log.w("BitMapUtils", "", e);
		}
		return fileSize;
	}

	/**
	 * Uri转bitmap
	 * 
	 * @param context
	 * @param uri
	 * @param maxSize
	 *            较大最终缩小到固定尺寸
	 * @return
	 */
	public static Bitmap createBitmap(Context context, Uri uri, int maxSize) {
		ContentResolver cr = context.getContentResolver();
		if (uri != null) {
			ParcelFileDescriptor fileDescriptor = null;
			try {
				fileDescriptor = cr.openFileDescriptor(uri, "r");
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inDither = false;
				options.inJustDecodeBounds = true;
				// The first pass decodes only bounds, filling outWidth and outHeight without
				// allocating pixels.
				BitmapFactory.decodeFileDescriptor(
						fileDescriptor.getFileDescriptor(), null, options);

				// The longer side divided by maxSize gives the sample factor: 4000x3000 with
				// maxSize 1000 gives 4; the decoder treats values below 1 as 1.
				if (options.outWidth > options.outHeight) {
					options.inSampleSize = options.outWidth / maxSize;
				} else {
					options.inSampleSize = options.outHeight / maxSize;
				}
				options.inJustDecodeBounds = false;

				Bitmap srcBitmap = BitmapFactory.decodeFileDescriptor(
						fileDescriptor.getFileDescriptor(), null, options);
				if (srcBitmap != null) {
					// Math.min with 1 keeps the final scale from enlarging the image, and
					// Math.max(1, ...) keeps each side at least one pixel.
					float ratio = Math.min(1f, (float) maxSize
							/ Math.max(srcBitmap.getWidth(), srcBitmap.getHeight()));
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(srcBitmap,
							Math.max(1, Math.round(srcBitmap.getWidth() * ratio)),
							Math.max(1, Math.round(srcBitmap.getHeight() * ratio)), true);
					// createScaledBitmap can return its input, so the source is recycled only when
					// a new bitmap was made.
					if (scaledBitmap != srcBitmap) {
						srcBitmap.recycle();
					}
					return scaledBitmap;
				}
				return srcBitmap;
			} catch (FileNotFoundException e) {

			} finally {
				try {
					if (fileDescriptor != null) {
						fileDescriptor.close();
					}
				} catch (IOException e) {

				}
			}
		}
		return null;
	}

	public static void clean(final Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Rewrites the file in place when it is at least limit kilobytes, and returns the same File
	 * either way.
	 */
	public static File filterFileImage(String path, int limit)
			throws IOException, FileNotFoundException {
		File file = new File(path);
		InputStream input = new FileInputStream(file);
		int length;
		try {
			// available() on a FileInputStream is taken as the file size; integer division gives
			// whole kilobytes.
			length = input.available() / 1024;
		} finally {
			input.close();
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (length >= limit) {
			// Pixel count grows with the square of the sample factor, hence the square root: 900
			// KB with limit 100 gives ceil(sqrt(9)) = 3.
			options.inSampleSize = (int) Math.ceil(Math.sqrt(length / (double) limit));
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			if (length >= limit && bitmap != null) {
				// The sampled image is then capped so its longer side is 600 pixels before
				// re-encoding at JPEG quality 70.
				bitmap = resizeBitmap(bitmap, 600);
			}
			if (bitmap == null) {
				input.close();
				return file;
			}
			byte[] resize = bitmap2Bytes(bitmap, 70);
			if (resize != null && resize.length > 0) {
				file.delete();
				file.createNewFile();
				FileOutputStream output = new FileOutputStream(file);
				output.write(resize);
				output.close();
				input.close();
				return file;

			}
		}
		input.close();
		return file;
	}
	
	
	/**
	 * 根据本地路径直接创建bitmap
	 * @param path 本地路由图片地址
	 * @param width 图片创建扩大的基准宽度
	 * @return
	 */
	public static Bitmap createBitmapByFilePath(String path, int width,
			int tryTimes) {
		BitmapFactory.Options factory = new BitmapFactory.Options();
		factory.inJustDecodeBounds = true;
		boolean deletePath = false;
		Bitmap rst = null;
		try {
			BitmapFactory.decodeFile(path, factory);
		} catch (OutOfMemoryError e2) {
			return rst;
		}
		if ((factory.outWidth <= 0) || (factory.outHeight <= 0)) {
			Log.d("test",
					"createBitmapByFilePath-dev- out size = 0| path=" + path);
			return null;
		}
		// Target height that keeps the source aspect ratio for the requested width.
		int h = width * factory.outHeight / factory.outWidth;
		// tiny images are treated as broken: deleted now, or after decoding once enough tries were made
		if (factory.outHeight * factory.outWidth < 100) {
			// Images under 100 pixels in area are deleted right away on the first three tries;
			// from the third try on they are decoded once and then deleted.
			if (tryTimes < 3) {
				File file = new File(path);
				file.delete();
				return null;
			}
			deletePath = true;
		}

		int scale = 1;
		// Doubles the sample factor until the sampled width is at most twice the requested width:
		// 3000 wide with width 400 goes 3000, 1500, 750, giving 4; if the shift overflows to a
		// negative value the loop ends and null is returned.
		do {
			if (factory.outWidth / scale <= width * 2) {
				break;
			}
			scale <<= 1;
		} while (scale > 0);
		if (scale <= 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();

		// outWidth and outHeight are decoder outputs; the exact width by h size comes from
		// createScaledBitmap below.
		options.outWidth = width;
		options.outHeight = h;
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		Bitmap bitmap = null;
		Bitmap src = null;
		try {
			bitmap = BitmapFactory.decodeFile(path, options);
			if (deletePath) {
				File file = new File(path);
				file.delete();
			}
			// A file that cannot be decoded is deleted so later calls do not retry it.
			if (bitmap == null) {
				File file = new File(path);
				file.delete();
				return null;
			}
			src = Bitmap.createScaledBitmap(bitmap, width, h, true);

			if (src != bitmap) {
				bitmap.recycle();
			}
			if (src == null) {
				File file = new File(path);
				file.delete();
			}

		} catch (OutOfMemoryError e) {
		}
		return src;
	}

	/**
	 * Pixel budget for one decoded bitmap, checked against the sampled area in the loop below.
	 */
	private static final int MAX_PIX = 1000000;
	/**
	 * 根据本地路径直接创建bitmap
	 * @param path 本地路由图片地址
	 * @param width 图片创建扩大的基准宽度
	 * @return
	 */
	public static Bitmap createBitmapByFilePath(String path, int width) {
		BitmapFactory.Options factory = new BitmapFactory.Options();
		factory.inJustDecodeBounds = true;
		Bitmap rst = null;
		try {
			BitmapFactory.decodeFile(path, factory);
		} catch (OutOfMemoryError e2) {
			Log.e("BitmapUtil", "OOM", e2);
			return rst;
		}
		if ((factory.outWidth <= 0) || (factory.outHeight <= 0)) {
			return null;
		}
		

		int scale = 1;
		do {
			// Both limits must hold for the current factor: 4000x3000 with width 500 fails at 1
			// and 2 (12M pixels over 1M and 4M) and passes at 4, where 12M is within 16M and 4000
			// is within 4000.
			if (factory.outWidth * factory.outHeight <= MAX_PIX * scale * scale
					&& factory.outWidth <= width * 2 * scale) {
				break;
			}
			scale <<= 1;
		} while (scale > 0);
		if (scale <= 0) {
			return null;
		}
		// Once sampling is needed the output width becomes the sampled width, so 4000/4 gives 1000
		// and h = 1000*3000/4000 = 750; with scale 1 the requested width is kept, which can
		// enlarge the image.
		if(scale!=1){
			width = factory.outWidth / scale;
		}
		int h = width * factory.outHeight / factory.outWidth;
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.outHeight = h;
		options.outWidth = width;
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		Bitmap bitmap = null;
		Bitmap src = null;
		try {
			bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap == null) {
				return null;
			}
			src = Bitmap.createScaledBitmap(bitmap, width, h, true);
			if (src != bitmap) {
				bitmap.recycle();
			}
		} catch (OutOfMemoryError e) {
			if (bitmap == null) {
				Log.e("BitmapUtil", "OOM", e);
			}
		} finally {
			// If scaling ran out of memory, the unscaled decoded bitmap is returned instead of
			// null.
			if (src == null) {
				rst = bitmap;
			} else {
				rst = src;
			}
		}
		return rst;
	}

	public static Bitmap mosaic(Bitmap src, int size)
	        // src为原图像，size为马赛克小块的大小
	{
	    int h = src.getHeight();
	    int w = src.getWidth();
	 
	    // RGB_565 has no alpha channel, so transparency in src is lost.
	    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
	 
	    int[] arrayColors = new int[w * h];
	 
	    src.getPixels(arrayColors, 0, w, 0, 0, w, h);
	 
	    // The +1 covers a partial last block, and the bounds checks skip it when the size divides
	    // evenly: width 10 with size 4 gives blocks starting at 0, 4 and 8, the last spanning
	    // 8..9.
	    for (int i = 0; i < h / size + 1; i++) {
	        if (i * size < h)// 防止越界
	        {
	            for (int j = 0; j < w / size + 1; j++) {
	                if (j * size < w) {// 防止越界
	                    // Each block takes the colour of its top-left pixel; blocks are filled in
	                    // place, and that pixel is read before its own block is overwritten.
	                    int color = arrayColors[i * size * w + j * size];// 获取第一个像素颜色值
	                    for (int k = j * size; k < j * size + size && k < w; k++) {
	                        for (int l = i * size; l < i * size + size && l < h; l++) {
	                            arrayColors[k + l * w] = color;
	                        }
	                    }
	                }
	            }
	        }
	    }
	 
	    bitmap.setPixels(arrayColors, 0, w, 0, 0, w, h);
	    return bitmap;
	}

	public static Bitmap toRoundCorner(Bitmap src, int size,
			int radius) {
		// ARGB_4444 keeps an alpha channel for the transparent corners with 4 bits per channel.
		Bitmap output = Bitmap.createBitmap(size, size,
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect widthRect = new Rect(0, 0, size, size);
		final RectF rectF = new RectF(widthRect);
		final int cornerRadius = radius;
		final Rect bitmapRect;

		int bitmapWidth = src.getWidth();
		int bitmapHeight = src.getHeight();
		// A wide source is cropped to its centred square; a tall source uses the square from the
		// top edge.
		if (bitmapWidth > bitmapHeight) {
			bitmapRect = new Rect((bitmapWidth - bitmapHeight) / 2, 0,
					(bitmapWidth + bitmapHeight) / 2, bitmapHeight);
		} else {
			bitmapRect = new Rect(0, 0, bitmapWidth, bitmapWidth);
		}
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);

		paint.setColor(0xff424242);
		// The opaque rounded rect acts as a mask; its colour never shows because SRC_IN below
		// keeps only bitmap pixels where the mask is drawn.
		canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, bitmapRect, widthRect, paint);
		return output;
	}

	public static Bitmap drawRound(final Bitmap src, final int orignRadius) {
		final int diameter = orignRadius * 2;
		Bitmap output = null;
		try {
			output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			// The whole source is stretched into the diameter square, so a non-square source is
			// distorted rather than cropped.
			Rect src_rect = new Rect(0, 0, src.getWidth(), src.getHeight());

			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, diameter, diameter);
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);

			paint.setColor(0xff424242);
			canvas.drawCircle(rect.centerX(), rect.centerY(), orignRadius,
					paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(src, src_rect, rect, paint);
		} catch (final OutOfMemoryError e) {

		}

		return output;
	}

	public static Bitmap drawRound(final Bitmap src) {
		final Bitmap output = Bitmap.createBitmap(src.getWidth(),
				src.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
		// The circle's radius is half the shorter side and it is centred, so a 200x100 source
		// becomes a 100-pixel-wide disc with transparent areas on both sides.
		int radius = rect.height() > rect.width() ? rect.width() / 2 : rect
				.height() / 2;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);

		paint.setColor(0xff424242);
		canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, rect, rect, paint);
		return output;
	}

	public static BitmapDrawable writeOnDrawable(Context context, int drawableId, String text) {
	    // copy with mutable true gives a bitmap the Canvas can draw on.
	    Bitmap bm = BitmapFactory.decodeResource(context.getResources(), drawableId).copy(Bitmap.Config.ARGB_8888, true);

	    Paint paint = new Paint();
	    paint.setStyle(Paint.Style.FILL);  
	    paint.setColor(Color.BLACK); 
	    paint.setTextSize(20); 

	    Canvas canvas = new Canvas(bm);
	    // Text starts at the left edge with its baseline at half the height, in 20-pixel black
	    // type.
	    canvas.drawText(text, 0, bm.getHeight()/2, paint);

	    return new BitmapDrawable(context.getResources(), bm);

	} 
	
	public static StateListDrawable createSelector(Context context, Drawable d) {
		StateListDrawable sld = new StateListDrawable();
		Drawable p = createPressedDrawable(context, d);
		// Pressed and focused share the darkened copy; the empty state set goes last because a
		// StateListDrawable uses the first state that matches, and an empty set matches every
		// state.
		sld.addState(new int[]{android.R.attr.state_pressed}, p);
		sld.addState(new int[]{android.R.attr.state_focused}, p);
		sld.addState(new int[] {}, d);
		return sld;
	}
	
	public static Drawable createPressedDrawable(Context context, Drawable d) {
		// Assumes d is a BitmapDrawable; -50 is subtracted from each RGB channel, and the original
		// is used if the adjusted bitmap is null.
		Bitmap ad = adjustBrightness(((BitmapDrawable)d).getBitmap(), -50);
		if(ad == null){
			return d;
		}else {
			return new BitmapDrawable(context.getResources(), ad);
		}
	}
	
	/**
	 * Adds val to each RGB channel while keeping alpha, writing into a new ARGB_8888 bitmap;
	 * returns null when src is null or allocation throws an Exception.
	 */
	public static Bitmap adjustBrightness(Bitmap src, int val)
	{
		Bitmap bmp = null; 
		if (src != null) {
	        int width=src.getWidth(); 
	        int height=src.getHeight(); 
	        int color=0; 
	        int r, g, b,val_r,val_g,val_b; 
	        int a;
	        try {
	            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        }
	        catch (Exception e) {
	            return bmp;
	        }
	            for (int i = 0; i < width; i++) 
	            { 
	            for (int k = 0; k < height; k++) 
	            { 
	            color= src.getPixel(i, k); 
	            // Fully transparent black pixels are skipped and stay at the new bitmap's initial
	            // value of zero.
	            if(color==0){
	            	continue;
	            }
	            a = Color.alpha(color); //获取像素的ARGB值 
	            r = Color.red(color); 
	            g = Color.green(color); 
	            b = Color.blue(color); 
	            //根据val改变 RGB 值，并限制在0~255
	            
	            val_r=r+val;             
	            // Each channel is clamped to 0..255: red 30 with val -50 gives -20, stored as 0.
	            if(val_r>255){ val_r=255;} else if(val_r<0){ val_r = 0;}
	            val_g=g+val;
	            if(val_g>255){ val_g=255;} else if(val_g<0){ val_g = 0;}
	            val_b=b+val;
	            if(val_b>255){ val_b=255;} else if(val_b<0){ val_b = 0;}
				bmp.setPixel(i, k, Color.argb(a,val_r,val_g,val_b));	
	            } 
	            }
			}
		return bmp;
	} 
	
	/** 
     * 把图片变成Base64 
     * @param filePath 
     * @return 
     */  
    public static String bitmapToString(String filePath) {  
  
        // The file is sampled down by getSmallBitmap and then encoded as JPEG quality 60;
        // Base64.DEFAULT output contains line breaks.
        Bitmap bm = getSmallBitmap(filePath);  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);  
        byte[] b = baos.toByteArray();  
  
        return Base64.encodeToString(b, Base64.DEFAULT);  
  
    }  

    public static int calculateInSampleSize(BitmapFactory.Options options,  
            int reqWidth, int reqHeight) {  
        final int height = options.outHeight;  
        final int width = options.outWidth;  
        int inSampleSize = 1;  
        // The smaller of the two rounded ratios is taken so neither side drops far below its
        // request: 3000x4000 against 720x1280 gives height round(3.125) = 3 and width round(4.17)
        // = 4, so 3.
        if (height > reqHeight || width > reqWidth) {  
            final int heightRatio = Math.round((float) height/ (float) reqHeight);  
            final int widthRatio = Math.round((float) width / (float) reqWidth);  
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;  
        }  
        return inSampleSize;  
    }  

    public static Bitmap getSmallBitmap(String filePath) {  
        final BitmapFactory.Options options = new BitmapFactory.Options();  
        options.inJustDecodeBounds = true;  
        BitmapFactory.decodeFile(filePath, options);  
        // Arguments are reqWidth 720 and reqHeight 1280, so portrait images fit that box most
        // closely.
        options.inSampleSize = calculateInSampleSize(options, 720,1280);
        options.inJustDecodeBounds = false;  

        return BitmapFactory.decodeFile(filePath, options);  
    }  

    public static Bitmap compressImage(String filePath, int maxSize) {  
    		
    	return compressImage(getSmallBitmap(filePath), maxSize);
    }
    public static Bitmap compressImage(Bitmap bitmap, int maxSize) { 
        int options = 100;  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
        // maxSize is in bytes; quality falls by 20 per pass through 80, 60, 40, 20 and 0, then the
        // loop stops whatever the size.
        while (baos.toByteArray().length > maxSize && options > 0) {  
        	baos.reset();  
            options -= 20;
            
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            
         
             
        }  
        ByteArrayInputStream isBm = new ByteArrayInputStream(  
                baos.toByteArray());  
        // Decoding back gives a bitmap carrying the JPEG loss, with the same dimensions as the
        // input.
        Bitmap compressed = BitmapFactory.decodeStream(isBm, null, null);  
        
        return compressed;    
        
    }  

    public static String compressImage(File file, int maxSize) {
        Bitmap bitmap = getSmallBitmap(file.getAbsolutePath());
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
      
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Same quality steps as compressImage(Bitmap, int), but the encoded bytes are kept and
        // written out instead of decoded.
        while (baos.toByteArray().length > maxSize && options > 0) {
            baos.reset();
            options -= 20;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
           
        }
       
        FileOutputStream fileOutputStream = null;  
        // The copy goes to the public DCIM directory named "small_" plus the source file name,
        // replacing any earlier copy.
        File tempFile = new File(Environment.getExternalStoragePublicDirectory(  
                Environment.DIRECTORY_DCIM), "small_"+file.getName()); 
        try {  

            if(tempFile.exists()) {  
                tempFile.delete();  
            }  
  
            if (tempFile.createNewFile()) {  
                fileOutputStream = new FileOutputStream(tempFile.getAbsoluteFile());  
                try {
                    fileOutputStream.write(baos.toByteArray());  
                    fileOutputStream.flush();  
                } finally {
                    fileOutputStream.close(); 
                }
                baos.close();
                // The sampled bitmap is recycled only after the file was created and written.
                bitmap.recycle();
            }  
  
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
            // A missing file gives null, while other I/O errors still return the path.
            return null;  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
  
        return tempFile.getAbsolutePath();  
    }
    
    /**
     * 限制压缩图片大小
     * @param picPath
     * @param maxSize
     * @return
     */
    public static Bitmap getUploadImage(String picPath, int maxSize){
        Bitmap bitmap = null;
        float maxWidth = 480.0f;
        float maxHeight = 800.0f;
        int scale = 1;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(picPath, opts);

        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        // The factor is the longer side over its limit, truncated: 1920x1080 is landscape and
        // 1920/480 gives 4, while a 1000x700 image gives 2.
        if (w >= h && w > maxWidth) {
            scale = (int) (opts.outWidth / maxWidth);
        } else if (w < h && h > maxHeight) {
            scale = (int) (opts.outHeight / maxHeight);
        } else{
            scale = 1;
        }            
        // Guards against a zero factor.
        scale = scale > 0 ? scale : 1;
        opts.inSampleSize = scale;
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
        // maxSize is in bytes, handled by compressImage's quality loop.
        return compressImage(bitmap, maxSize);
       
    }
    
    
	
}
