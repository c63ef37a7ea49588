/*
 * Shows the images of one cached album in a three-column grid and lets the user mark up to maxNums
 * of them. The count, the marked list and each ImageItem's selected flag are updated together.
 * This happens both from the adapter's callbacks and from EventBus events sent by the preview
 * screen, so the two screens stay in step. onCreate must read the intent before onCreateView runs,
 * because the grid, the title and the cap all come from it. Confirming posts the marked list as
 * IMAGES_HAVE_CHOSEN, and on destroy the marked items are deselected and the bus listener is
 * removed.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.lbs.waimai.ImagePickActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.ImagePickAdapter;
import com.baidu.lbs.waimai.image.ImageBucket;
import com.baidu.lbs.waimai.image.ImageItem;
import com.baidu.lbs.waimai.image.GridSpacingItemDecoration;
import com.baidu.lbs.waimai.image.ImageSelectListener;
import com.baidu.lbs.waimai.image.ImageBucketCache;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ImagePickFragment extends BaseFragment implements View.OnClickListener, ImageSelectListener {


    private WhiteTitleBar titleBar;
    private RecyclerView recyclerView;
    private Button confirmButton;
    private ImagePickAdapter imageAdapter;

    /**
     * setupAdapter replaces this with the bucket's own list. Positions from the adapter callbacks
     * and from indexOf in onEvent refer to that list.
     */
    private List<ImageItem> images = new ArrayList<>();
    private List<ImageItem> markedImages = new ArrayList<>();
    /**
     * Changes with every add to or remove from markedImages, and drives both the confirm text and
     * the count handed to the adapter.
     */
    private int markedCount = 0;
    private int maxNums;
    private String bucketName;
    private ImageBucket imageBucket;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        readIntentArgs();
    }

    private void readIntentArgs() {
        Intent intent = getActivity().getIntent();

        // The cap defaults to 3 when the extra is absent. A missing or empty bucket name leaves
        // imageBucket null.
        maxNums = intent.getIntExtra("maxNums", 3);
        bucketName = intent.getStringExtra("imageBucket");
        if (!TextUtils.isEmpty(bucketName)) {
            imageBucket = ImageBucketCache.getInstance().getBucket(bucketName);
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_image_picker, container, false);
        titleBar = (WhiteTitleBar) view.findViewById(R.id.title_bar);
        recyclerView = (RecyclerView) view.findViewById(R.id.image_container);
        confirmButton = (Button) view.findViewById(R.id.confirm_select_button);
        confirmButton.setOnClickListener(this);

        titleBar.setTitleTextColor(getResources().getColor(R.color.custom_titlebar_color));
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to the album list with the same cap and closes this screen, rather
                // than only popping it.
                AlbumPickFragment.toAlbumPickActivity(getActivity(), maxNums);
                getActivity().finish();
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(getActivity(), 3);
        recyclerView.addItemDecoration(decoration);

        setupAdapter();
        updateConfirmText();

        return view;
    }

    private void setupAdapter() {
        // With no bucket no adapter is set, so the grid stays empty while the confirm text still
        // shows 0 against the cap.
        if (imageBucket != null) {
            images = imageBucket.getImageList();
            titleBar.setTitle(imageBucket.getBucketName());
            imageAdapter = new ImagePickAdapter(getActivity(), images, this, markedCount, maxNums);
            recyclerView.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void refreshAdapter() {
        imageAdapter.setImages(images);
    }

    @Override
    public void onImageClicked(int position) {
        // Opens the preview in choose mode at the tapped index and names this bucket, so the
        // preview reads the same image list.
        ImagePreviewFragment.toImagePreviewActivity(getActivity(), "previewTypeChoose", position, maxNums, imageBucket.getBucketName());
    }

    @Override
    public void onImageMarked(int position) {
        // Example: with maxNums 3 and one image already marked, a new mark raises the count to 2
        // and the button reads 确定 (2/3).
        markedCount++;
        updateConfirmText();
        images.get(position).select();
        markedImages.add(images.get(position));
        refreshAdapter();
    }

    @Override
    public void onImageUnMarked(int position) {
        markedCount--;
        updateConfirmText();
        images.get(position).deselect();
        markedImages.remove(images.get(position));
        refreshAdapter();
    }

    @Override
    public void onImageEnough() {
        Toast.makeText(getActivity(), "最多只能选择" + maxNums + "张图片", Toast.LENGTH_SHORT).show();
    }

    private void updateConfirmText() {
        String text = "确定 (" + markedCount + "/" + maxNums + ")";
        confirmButton.setText(text);
    }

    /**
     * Receives changes made on the preview screen. The posted ImageItem is located with indexOf,
     * so it must be in images. The adapter's count is set here because its own callbacks were not
     * involved in the change.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case IMAGE_PICK_REMOVED:
                    markedCount--;
                    updateConfirmText();
                    imageAdapter.setMarkedCount(markedCount);
                    ImageItem removedItem = (ImageItem) event.getData();
                    images.get(images.indexOf(removedItem)).deselect();
                    markedImages.remove(removedItem);
                    imageAdapter.notifyDataSetChanged();
                    break;
                case IMAGE_PICK_ADDED:
                    markedCount++;
                    updateConfirmText();
                    imageAdapter.setMarkedCount(markedCount);
                    ImageItem addedItem = (ImageItem) event.getData();
                    int index = images.indexOf(addedItem);
                    images.get(index).select();
                    markedImages.add(images.get(index));
                    imageAdapter.notifyDataSetChanged();
                    break;
                // Posted by either screen's confirm button, including this fragment's own, so a
                // single confirm also closes this screen.
                case IMAGES_HAVE_CHOSEN:
                    getActivity().finish();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flags stops these images from still reading as selected the next time this
        // bucket's list is used. The preview screen counts selections from those same flags.
        releaseMarkedImages();
        EventBus.getDefault().unregister(this);
    }

    private void releaseMarkedImages() {
        for (ImageItem item : markedImages) {
            item.deselect();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_select_button:
                // The marked list travels as the event payload. This fragment is itself
                // subscribed, so it finishes when the event arrives.
                EventBus.getDefault().post(new MessageEvent(" ", MessageEvent.Type.IMAGES_HAVE_CHOSEN, markedImages));
                break;
            default:
                break;
        }
    }


    /**
     * The extras use the keys that readIntentArgs reads back: maxNums and imageBucket.
     */
    public static void toImagePickActivity(Context context, int maxNums, String bucketName) {
        Intent intent = new Intent(context, ImagePickActivity.class);
        intent.putExtra("maxNums", maxNums);
        intent.putExtra("imageBucket", bucketName);
        context.startActivity(intent);
    }


}
