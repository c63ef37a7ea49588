/*
 * Shows the images of one album bucket in a three-column grid, lets the user mark images up to a
 * limit, and reports the chosen images over EventBus. The intent extra "from" picks the source of
 * the images. In album mode the bucket arrives in the intent and is read in onCreate, before
 * onCreateView uses it. In the other mode the buckets load asynchronously and the first one is
 * shown. Two values track the selection: selectedCount for the confirm button and the adapter, and
 * selectedItems for the preview and the result. Both are changed by grid callbacks and by
 * MessageEvents from the preview screen.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.lbs.waimai.AlbumPickerActivity;
import com.baidu.lbs.waimai.ImagePreviewActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.ImagePickerAdapter;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.image.GridSpacingItemDecoration;
import com.baidu.lbs.waimai.image.ImageBucket;
import com.baidu.lbs.waimai.image.ImageBucketLoader;
import com.baidu.lbs.waimai.image.ImageItem;
import com.baidu.lbs.waimai.image.ImagePickerListener;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.WhiteTitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerFragment extends BaseFragment implements
        View.OnClickListener, ImagePickerListener {

    private RecyclerView recyclerView;
    private WhiteTitleBar titleBar;
    private ImagePickerAdapter adapter;
    /**
     * Starts empty and is replaced by the shown bucket's list; the grid callbacks index into it by
     * adapter position.
     */
    private List<ImageItem> imageItems = new ArrayList<>();
    private List<ImageBucket> buckets = null;

    private Button confirmButton;
    /**
     * Changed in step with selectedItems on every mark, unmark and preview event; the adapter
     * receives it when built and again through setSelectedCount on events.
     */
    private int selectedCount;
    public static final String FROM_VIEW_TO_IMAGE_PICK = "from_view_to_image_pick";
    public static final String FROM_ALBUM_TO_IMAGE_PICK = "from_album_to_image_pick";
    /**
     * Holds the marked ImageItem objects in marking order; this list goes to the preview screen
     * and is posted when the user confirms.
     */
    private List<ImageItem> selectedItems = new ArrayList<>();

    private ImageBucket currentBucket;
    private int maxSelectNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Intent intent = getActivity().getIntent();
        // Falls back to 6 when the launching intent carries no limit.
        maxSelectNum = intent.getIntExtra("cur_max_select_num", 6);
        String from = intent.getStringExtra("from");
        // Album mode carries its bucket in the intent, so onCreateView can fill the grid at once
        // without loading.
        if (from.equals(FROM_ALBUM_TO_IMAGE_PICK)) {
            currentBucket = (ImageBucket) intent.getSerializableExtra("image_bucket");
            imageItems = currentBucket.getImageList();
        }
    }


    /**
     * 初始化 Adapter
     */
    private void setupAdapter() {
        // Runs from the loader callback, which may arrive before the view exists; the callback
        // only calls it for a non-empty bucket list, so buckets.get(0) has an element.
        if (recyclerView != null) {
            // Only the first bucket is shown here; another bucket is reached by going back to the
            // album picker.
            currentBucket = buckets.get(0);
            imageItems = currentBucket.getImageList();
            if (titleBar != null) {
                titleBar.setTitle(currentBucket.getBucketName());
            }
            adapter = new ImagePickerAdapter(getActivity(), imageItems, this,
                    selectedCount, maxSelectNum);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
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
        View rootView = inflater.inflate(R.layout.fragment_image_picker, container, false);

        titleBar = (WhiteTitleBar) rootView.findViewById(R.id.title_bar);
        // The left button replaces this screen with the album picker, passing the same select
        // limit.
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbumPicker();
                getActivity().finish();
            }
        });
        titleBar.setTitleTextColor(getResources().getColor(R.color.custom_titlebar_color));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.image_container);

        confirmButton = (Button) rootView.findViewById(R.id.comfirm_select_button);
        confirmButton.setOnClickListener(this);
        // maxSelectNum is already set in onCreate, so with the default limit and nothing marked
        // the button reads "确定 (0/6)".
        updateConfirmButton();


        // The span of 3 matches the span given to GridSpacingItemDecoration below; the two must
        // change together.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                getActivity(), 3));
        Intent intent = getActivity().getIntent();
        String from = intent.getStringExtra("from");

        // Any other "from" value leaves the grid without an adapter.
        switch (from) {
            case FROM_VIEW_TO_IMAGE_PICK:

                ImageBucketLoader.loadBuckets(getActivity(), new ImageBucketLoader.ImageBucketLoadCallback() {
                    @Override
                    public void onBucketsLoaded(List<ImageBucket> buckets) {
                        if (Utils.hasContent(buckets)) {
                            ImagePickerFragment.this.buckets = buckets;
                            setupAdapter();
                        }
                    }
                });
                break;
            case FROM_ALBUM_TO_IMAGE_PICK:
                titleBar.setTitle(currentBucket.getBucketName());
                adapter = new ImagePickerAdapter(getActivity(), imageItems, this,
                        selectedCount, maxSelectNum);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;

        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void refreshAdapter() {
        adapter.setImageItems(imageItems);
    }

    @Override
    public void onImageClicked(int position) {
        // The preview opens on the tapped position within the current bucket, and it also receives
        // the current selection.
        openPreview("mark", position, selectedItems);
    }

    @Override
    public void onImageMarked(int position) {
        // The count is raised before the item is marked, so the button text already includes the
        // new image.
        selectedCount++;
        updateConfirmButton();
        imageItems.get(position).select();
        selectedItems.add(imageItems.get(position));
        refreshAdapter();
    }

    @Override
    public void onImageUnMarked(int position) {
        selectedCount--;
        updateConfirmButton();
        imageItems.get(position).deselect();
        // List.remove matches by equals, so the same ImageItem instance (or an equal one) is
        // dropped from the selection.
        selectedItems.remove(imageItems.get(position));
        refreshAdapter();
    }

    @Override
    public void onImageEnough() {
        Toast.makeText(getActivity(), "最多只能选择" + maxSelectNum + "张图片", Toast
                .LENGTH_SHORT).show();
    }


    private void updateConfirmButton() {
        confirmButton.setText("确定" + " (" + selectedCount + "/" + maxSelectNum + ")");
    }

    /**
     * Builds a throwaway bucket named "select" that wraps the selection, with its count set to the
     * selection size. The full current bucket is sent alongside it, so the preview holds both
     * lists.
     */
    private void openPreview(String type, int position, List<ImageItem> selectedItems) {
        Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
        ImageBucket bucket = new ImageBucket("select", null);
        bucket.setImageList(selectedItems);
        bucket.setCount(selectedItems.size());
        intent.putExtra("image_bucket_select", bucket);
        intent.putExtra("cur_position", position);
        intent.putExtra("cur_select", selectedCount);
        intent.putExtra("max_select", maxSelectNum);
        intent.putExtra("image_bucket_preview", currentBucket);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void openAlbumPicker() {
        Intent intent = new Intent(getActivity(), AlbumPickerActivity.class);
        intent.putExtra("cur_max_select_num", maxSelectNum);
        startActivity(intent);
    }

    /**
     * EventBus delivers posted MessageEvents here through the onEvent method name. ADDED and
     * REMOVED mirror marks made on the preview screen. The event's item must be in the current
     * bucket's list, because indexOf gives -1 for an item that is absent.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case IMAGE_PICK_REMOVED:
                    selectedCount--;
                    updateConfirmButton();
                    // The adapter's count is refreshed explicitly here because the change came
                    // from outside the grid.
                    adapter.setSelectedCount(selectedCount);
                    ImageItem imageItem = (ImageItem) event.getData();
                    imageItems.get(imageItems.indexOf(imageItem)).deselect();
                    selectedItems.remove(imageItem);
                    adapter.notifyDataSetChanged();
                    break;
                case IMAGE_PICK_ADDED:
                    selectedCount++;
                    updateConfirmButton();
                    adapter.setSelectedCount(selectedCount);
                    ImageItem imageItem1 = (ImageItem) event.getData();
                    int index = imageItems.indexOf(imageItem1);
                    imageItems.get(index).select();
                    selectedItems.add(imageItems.get(index));
                    adapter.notifyDataSetChanged();
                    break;
                case IMAGES_HAVE_CHOSEN:
                    // This fragment also receives the IMAGES_HAVE_CHOSEN event it posts from the
                    // confirm button, so confirming closes the picker.
                    getActivity().finish();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comfirm_select_button:
                // The posted payload is the selectedItems list.
                EventBus.getDefault().post(new MessageEvent(" ", MessageEvent.Type.IMAGES_HAVE_CHOSEN, selectedItems));
                break;

        }
    }
}
