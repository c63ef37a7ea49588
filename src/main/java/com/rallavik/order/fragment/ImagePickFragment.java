/*
 * A grid screen for picking images from one album bucket, up to a maximum count, with a confirm
 * button that shows picked/max. The activity's intent supplies maxNums (default 3) and the bucket
 * name, and onCreate resolves the bucket through ImageBucketManager before the view binds the
 * grid. Marks come either from the grid adapter through the ImagePickCallback methods or from
 * IMAGE_PICK_ADDED and IMAGE_PICK_REMOVED events on the EventBus. Both paths update selectedCount,
 * the item's marked flag and selectedImages together. Confirm posts IMAGES_HAVE_CHOSEN with the
 * selection, receiving that event finishes the activity, and onDestroy unmarks what is still
 * selected.
 */
package com.rallavik.order.fragment;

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

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.rallavik.order.R;
import com.rallavik.order.activity.ImagePickActivity;
import com.rallavik.order.adapter.ImageGridAdapter;
import com.rallavik.order.base.ImageBucket;
import com.rallavik.order.base.ImageBucketManager;
import com.rallavik.order.base.ImagePickCallback;
import com.rallavik.order.base.ListDividerDecoration;
import com.rallavik.order.view.ImageItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ImagePickFragment extends BaseFragment implements View.OnClickListener, ImagePickCallback {
    private RecyclerView imageContainer;
    private Button confirmButton;
    private WhiteTitleBar titleBar;
    private ImageBucket imageBucket;
    private String bucketName;
    /**
     * Replaced by the bucket's own list in bindImages. The adapter indexes this list by grid
     * position, and the event handlers search it by item equality.
     */
    private List<ImageItem> imageList = new ArrayList<>();
    private int maxNums;
    private ImageGridAdapter imageAdapter;
    /**
     * Kept equal to selectedImages.size() by every mark and unmark path, and handed to the adapter
     * together with maxNums.
     */
    private int selectedCount = 0;
    private List<ImageItem> selectedImages = new ArrayList<>();

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before any event can arrive; onDestroy undoes it.
        EventBus.getDefault().register(this);
        loadArguments();
    }

    private void loadArguments() {
        Intent intent = getActivity().getIntent();
        // A missing extra falls back to 3. A missing or empty bucket name leaves imageBucket null,
        // and the grid is then never bound.
        maxNums = intent.getIntExtra("maxNums", 3);
        bucketName = intent.getStringExtra("imageBucket");

        if (!TextUtils.isEmpty(bucketName)) {
            imageBucket = ImageBucketManager.getInstance().getBucket(bucketName);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.order_fragment_image_picker, container, false);
        titleBar = (WhiteTitleBar) contentView.findViewById(R.id.title_bar);
        imageContainer = (RecyclerView) contentView.findViewById(R.id.image_container);
        confirmButton = (Button) contentView.findViewById(R.id.confirm_select_button);
        confirmButton.setOnClickListener(this);
        titleBar.setTitleTextColor(getResources().getColor(R.color.custom_titlebar_color));
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to the album list with the same limit and closes this screen,
                // instead of only popping back.
                AlbumPickFragment.startAlbumPick(getActivity(), maxNums);
                getActivity().finish();
            }
        });
        imageContainer.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        imageContainer.setItemAnimator(new DefaultItemAnimator());
        imageContainer.addItemDecoration(new ListDividerDecoration(getActivity(), 3));
        bindImages();
        updateConfirmText();
        return contentView;
    }

    private void bindImages() {
        // With no bucket, no adapter is set and imageAdapter stays null.
        if (imageBucket != null) {
            imageList = imageBucket.getImageList();
            titleBar.setTitle(imageBucket.getBucketName());
            imageAdapter = new ImageGridAdapter(getActivity(), imageList, this, selectedCount, maxNums);
            imageContainer.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void refreshImages() {
        imageAdapter.setImages(imageList);
    }

    @Override
    public void onPreview(int position) {
        ImagePreviewFragment.start(getActivity(), "previewTypeChoose", position, maxNums, imageBucket.getBucketName());
    }

    @Override
    public void onMark(int position) {
        // The count and the button text change first, then the item is marked and recorded.
        // refreshImages hands the same list back to the adapter so the grid redraws its marks.
        selectedCount++;
        updateConfirmText();
        imageList.get(position).setMarked();
        selectedImages.add(imageList.get(position));
        refreshImages();
    }

    @Override
    public void onUnmark(int position) {
        selectedCount--;
        updateConfirmText();
        imageList.get(position).setUnMarked();
        selectedImages.remove(imageList.get(position));
        refreshImages();
    }

    @Override
    public void onMaxReached() {
        // The toast text includes the current maxNums.
        Toast.makeText(getActivity(), "最多只能选择" + maxNums + "张图片", Toast.LENGTH_SHORT).show();
    }

    private void updateConfirmText() {
        // For example, with 2 picked out of a limit of 3, the label ends with "(2/3)".
        String text = "确定 (" + selectedCount +"/" + maxNums + ")";
        confirmButton.setText(text);
    }

    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }

        switch (event.getType()) {
            case IMAGE_PICK_ADDED:
                selectedCount++;
                updateConfirmText();
                // This event path pushes the new count into the adapter, which the callback path
                // does not. The item is located with indexOf, so the posted object must equal an
                // entry of this bucket's list.
                imageAdapter.setSelectedCount(selectedCount);
                ImageItem item = (ImageItem) event.getObj();
                int index = imageList.indexOf(item);
                imageList.get(index).setMarked();
                selectedImages.add(imageList.get(index));
                imageAdapter.notifyDataSetChanged();
                break;
            case IMAGE_PICK_REMOVED:
                selectedCount--;
                updateConfirmText();
                imageAdapter.setSelectedCount(selectedCount);
                ImageItem itemToRemove = (ImageItem) event.getObj();
                imageList.get(imageList.indexOf(itemToRemove)).setUnMarked();
                selectedImages.remove(itemToRemove);
                imageAdapter.notifyDataSetChanged();
                break;
            case IMAGES_HAVE_CHOSEN:
                // This fragment is registered on the bus, so it also receives the event its own
                // confirm button posts, and confirming therefore closes the activity.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The items come from the singleton bucket manager, so they are unmarked here to keep them
        // from staying marked the next time the bucket opens; this runs before unregistering.
        clearSelection();
        EventBus.getDefault().unregister(this);
    }

    private void clearSelection() {
        for (ImageItem imageItem : selectedImages) {
            imageItem.setUnMarked();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_select_button) {
            // The payload is the live selectedImages list; clearSelection later unmarks those same
            // items when this fragment is destroyed.
            EventBus.getDefault().post(new MessageEvent(" ", MessageEvent.Type.IMAGES_HAVE_CHOSEN, selectedImages));
        }
    }

    /**
     * Starts the picker activity with the two extras that loadArguments reads back: the limit and
     * the bucket name.
     */
    public static void launch(Context activity, int maxPicNum, String bucketName) {
        Intent intent = new Intent(activity, ImagePickActivity.class);
        intent.putExtra("maxNums", maxPicNum);
        intent.putExtra("imageBucket", bucketName);
        activity.startActivity(intent);
    }
}
