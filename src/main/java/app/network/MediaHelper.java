/*
 * Static helpers for showing and choosing images. They load a path into Fresco-backed views, group
 * the device's MediaStore images into buckets by folder name, and launch a camera app to write a
 * photo to a given file. Strings that look like URIs go through Uri.parse; anything else is
 * wrapped with Uri.fromFile and decoded at a size taken from the target view's width. loadBuckets
 * queries on the caller's thread, walks the cursor on a new thread and hands the result back on
 * the UI thread through BucketCallback.
 */
package app.network;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import me.ele.star.order.base.ImageBucket;
import me.ele.star.order.view.ImageItem;
import me.ele.star.waimaihostutils.utils.ImageLoader2;

import uk.co.senab.photoview.PhotoView;

public class MediaHelper {

    /**
     * path must be non-null. A path starting with http, ftp:, file: or mailto: goes to setImageURI
     * unchanged. Anything else is treated as a file path and decoded with EXIF auto-rotation at a
     * square size equal to the view's width, or 300 when the view is unmeasured and its width is
     * 0.
     */
    public static void loadImage(String path, SimpleDraweeView ivPhoto){
        Uri uri=null;
        if (path.startsWith("http") || path.startsWith("ftp:") || path.startsWith("file:")
                || path.startsWith("mailto:")) {
            ivPhoto.setImageURI(Uri.parse(path));
        } else {
            uri =Uri.fromFile( new File(path));
            final int width=ivPhoto.getWidth();
            int w=width!=0?width:300;
            ImageRequest request= ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(w,w))
                    .setAutoRotateEnabled(true).build();
            ivPhoto.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request).build());
        }
    }

    /**
     * Uses the same URI choice and sizing as loadImage, but fetches the decoded Bitmap from the
     * pipeline and sets it on the PhotoView directly rather than through a drawee controller.
     */
    public static void loadPhoto(String path,final PhotoView view)
    {

        Uri uri = null;
        if (path.startsWith("http") || path.startsWith("ftp:") || path.startsWith("file:")
                || path.startsWith("mailto:")) {
            uri = Uri.parse(path);
        } else {
            uri = Uri.fromFile(new File(path));
        }
        final int width=view.getWidth();
        int w=width!=0?width:300;
        ImageRequest request= ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(w,w))
                .setAutoRotateEnabled(true).build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request,null);
        // Callbacks run on the UI thread through UiThreadImmediateExecutorService, so
        // setImageBitmap is called on the thread that owns the view. Failures are ignored and
        // leave the view unchanged.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {

                // The bitmap given to onNewResultImpl belongs to the pipeline and is released
                // after the callback returns, so it passes through Bitmap.createBitmap before the
                // view keeps it. The result is shown only if ImageLoader2.isInvalid returns false.
                if (bitmap!=null){
                    Bitmap bitmapOut= Bitmap.createBitmap(bitmap);
                    if (!ImageLoader2.isInvalid(bitmapOut))
                    view.setImageBitmap(bitmapOut);
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }


    /**
     * Receives the buckets in display order. It is called on the UI thread, and only when the
     * cursor was read without an exception.
     */
    public interface BucketCallback {
        public void onBucketsLoaded(LinkedHashMap<String, ImageBucket> buckets);
    }

    public static void loadBuckets(final Activity activity,final BucketCallback callback)
    {
        String[] projection = { MediaStore.Images.Media._ID,  MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,  MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
        // The query itself runs on the calling thread. Rows are sorted by DATE_TAKEN descending,
        // so the newest images come first. A null cursor ends the work with no callback.
        final Cursor cursor= activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,projection,null,null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
         new Thread(){
             @Override
             public void run() {
                 super.run();
                 if (cursor!=null) {
                     // LinkedHashMap keeps insertion order, so the all-photos bucket is the first
                     // key and each folder bucket follows in the order of its newest image.
                     final LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<>();
                     try {

                         int imageIdCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                         int imageUrlCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                         int bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                         ImageBucket totalBucket = null;
                         int totalCount = cursor.getCount();

                         while (cursor.moveToNext()) {
                             String imageId = cursor.getString(imageIdCol);
                             String imageUrl = cursor.getString(imageUrlCol);
                             String bucketName = cursor.getString(bucketColumn);
                             // Rows with an empty file path are skipped and go into no bucket.
                             if (!TextUtils.isEmpty(imageUrl)) {

                                 ImageItem img = new ImageItem(imageId, imageUrl);

                                 // The all-photos bucket is created on the first usable row, so a
                                 // query with no usable rows delivers an empty map. Its count is
                                 // set once to cursor.getCount(), which includes skipped rows,
                                 // while folder buckets count one per added image. With 10 rows, 2
                                 // of them without a path, the total shows 10 and the folder
                                 // counts sum to 8.
                                 if (totalBucket == null) {
                                     totalBucket = new ImageBucket("所有照片", img);//创建一个默认的“全部图片”的bucket
                                     totalBucket.setImageList(new ArrayList<ImageItem>());
                                     totalBucket.setCount(totalCount);
                                     buckets.put("所有照片", totalBucket);
                                 }
                                 totalBucket.getImageList().add(img);

                                 ImageBucket bucket = buckets.get(bucketName);
                                 if (bucket == null) {
                                     bucket = new ImageBucket(bucketName, img);
                                     buckets.put(bucketName, bucket);
                                     bucket.setImageList(new ArrayList<ImageItem>());
                                 }

                                 bucket.setCount(bucket.getCount() + 1);
                                 bucket.getImageList().add(img);
                             }
                         }

                         // Results go back through runOnUiThread. An exception while reading
                         // prints its stack trace and skips the callback, and the finally block
                         // closes the cursor in either case.
                         activity.runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 callback.onBucketsLoaded(buckets);
                             }
                         });
                     }
                     catch (Exception e)
                     {
                         e.printStackTrace();
                     }
                     finally {
                         cursor.close();
                     }

                 }
             }
         }.start();
    }

    public static  void openCamera(Activity activity,File file){
        Intent intent = new Intent();
        Uri uri =null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, "com.baidu.lbs.waimai.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        else
        {
            uri= Uri.fromFile(file);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        // 判断是否有相机应用
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, 1);
        }

    }

    /**
     * Works like the Activity variant, but the result goes to the fragment's onActivityResult with
     * request code 1, and the launch also requires the fragment to be added.
     */
    public static  void openCamera(Fragment fragment, File file){
        Intent intent = new Intent();
        Uri uri =null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(fragment.getActivity(), "com.baidu.lbs.waimai.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        else
        {
            uri= Uri.fromFile(file);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        // 判断是否有相机应用
        if (fragment.isAdded()&&intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, 1);
        }

    }
}
