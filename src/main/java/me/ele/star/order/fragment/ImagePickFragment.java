/*
 * Shows the images of one album bucket in a three-column grid, lets the user mark up to maxNums of
 * them and reports the choice over EventBus. startPick puts the limit and bucket name into the
 * intent; onCreate subscribes to EventBus and reads both, fetching the bucket from
 * ImageBucketCache; onCreateView builds the grid with this fragment as the adapter's ListCallback.
 * Selection is held three ways that are updated together: the mark on each ImageItem, the
 * markedItems list and selectedCount. They change through adapter callbacks and through
 * IMAGE_PICK_ADDED and IMAGE_PICK_REMOVED events from the preview screen. The confirm button posts
 * IMAGES_HAVE_CHOSEN, and this fragment's own handler for that event finishes the activity.
 */
package me.ele.star.order.fragment;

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

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.ele.star.order.R;
import me.ele.star.order.activity.ImagePickActivity;
import me.ele.star.order.adapter.PhotoPickerAdapter;
import me.ele.star.order.base.GridSpacingDecoration;
import me.ele.star.order.base.ImageBucket;
import me.ele.star.order.base.ImageBucketCache;
import me.ele.star.order.base.ListCallback;
import me.ele.star.order.view.ImageItem;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class ImagePickFragment extends BaseFragment implements View.OnClickListener, ListCallback {

    public RecyclerView recyclerView;
    public List<ImageItem> imageItems = new ArrayList<>();
    public WhiteTitleBar titleBar;
    public ImageBucket imageBucket;
    public String bucketName;
    public PhotoPickerAdapter imageAdapter;
    public Button confirmButton;
    /**
     * Falls back to 3 when the intent carries no "maxNums" extra.
     */
    public int maxNums;
    public List<ImageItem> markedItems = new ArrayList<>();
    /**
     * Stays equal to markedItems.size(), since every path that changes one changes the other.
     */
    public int selectedCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events are handled only while the fragment
        // exists.
        EventBus.getDefault().register(this);
        readIntent();
    }

    /**
     * A missing or empty bucket name leaves imageBucket null, so bindImages sets no adapter and
     * the grid stays empty.
     */
    private void readIntent() {
        Intent intent = getActivity().getIntent();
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
        View view = inflater.inflate(R.layout.order_fragment_image_picker, container, false);
        titleBar = (WhiteTitleBar) view.findViewById(R.id.title_bar);
        recyclerView = (RecyclerView) view.findViewById(R.id.image_container);
        confirmButton = (Button) view.findViewById(R.id.confirm_select_button);
        confirmButton.setOnClickListener(this);
        titleBar.setTitleTextColor(getResources().getColor(R.color.custom_titlebar_color));
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow does not pop back. It starts the album list again with the same
                // limit and then finishes this activity.
                AlbumPickFragment.launch(getActivity(), maxNums);
                getActivity().finish();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new GridSpacingDecoration(getActivity(), GridSpacingDecoration.LAYOUT_GRID));
        bindImages();
        // Runs after confirmButton is found above, because updateConfirmText writes to it.
        updateConfirmText();
        return view;
    }


    private void bindImages() {
        if (imageBucket != null) {
            imageItems = imageBucket.getImageList();
            titleBar.setTitle(imageBucket.getBucketName());
            // The adapter is given the current count and the limit, along with this fragment as
            // its callback.
            imageAdapter = new PhotoPickerAdapter(getActivity(), imageItems, this, selectedCount, maxNums);
            recyclerView.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passes the same list back in so the adapter redraws the changed marks.
     */
    private void notifyAdapter() {
        imageAdapter.setImages(imageItems);
    }

    @Override
    public void onSelected(int pos) {
        // Opens the preview in "previewTypeChoose" mode at the tapped position. Marks changed
        // there come back as IMAGE_PICK_ADDED or IMAGE_PICK_REMOVED events.
        ImagePreviewFragment.launch(getActivity(), "previewTypeChoose", pos, maxNums, imageBucket.getBucketName());
    }

    // Marks the image at the position as chosen
    @Override
    public void onDelete(int position) {
        selectedCount++;
        updateConfirmText();
        imageItems.get(position).setMarked();

        markedItems.add(imageItems.get(position));
        notifyAdapter();
    }

    // Clears the chosen mark of the image at the position
    @Override
    public void onItemClick(int position) {
        selectedCount--;
        updateConfirmText();
        imageItems.get(position).setUnMarked();
        // Removes by object, so the same instance that was added in onDelete is the one taken out.
        markedItems.remove(imageItems.get(position));
        notifyAdapter();
    }

    // Called when the selection limit is reached
    @Override
    public void onRefresh() {
        // The toast text includes maxNums as the limit.
        Toast.makeText(getActivity(), "最多只能选择" + maxNums + "张图片", Toast.LENGTH_SHORT).show();
    }

    private void updateConfirmText() {
        // For example, with selectedCount 2 and maxNums 3 the button reads "确定 (2/3)".
        String confirmText = "确定 (" + selectedCount + "/" + maxNums + ")";
        confirmButton.setText(confirmText);
    }

    /**
     * EventBus delivers each posted MessageEvent here by the onEvent method name. A null event is
     * ignored.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case IMAGE_PICK_ADDED:
                    selectedCount++;
                    updateConfirmText();
                    // The adapter keeps its own count, so it is updated here as well as the field.
                    imageAdapter.setSelectedCount(selectedCount);
                    ImageItem addImageItem = (ImageItem) event.getPayload();
                    // The payload is matched by equality, and the fragment's own instance in
                    // imageItems is the one that gets marked and stored.
                    int addIndex = imageItems.indexOf(addImageItem);
                    imageItems.get(addIndex).setMarked();
                    markedItems.add(imageItems.get(addIndex));
                    imageAdapter.notifyDataSetChanged();
                    break;
                case IMAGE_PICK_REMOVED:
                    selectedCount--;
                    updateConfirmText();
                    imageAdapter.setSelectedCount(selectedCount);
                    ImageItem removeImageItem = (ImageItem) event.getPayload();
                    imageItems.get(imageItems.indexOf(removeImageItem)).setUnMarked();
                    markedItems.remove(removeImageItem);
                    imageAdapter.notifyDataSetChanged();
                    break;
                case IMAGES_HAVE_CHOSEN:
                    // This is also reached by this fragment's own post in onClick, because it is
                    // registered too.
                    getActivity().finish();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every mark set here so the items start unmarked the next time they are shown.
        unmarkAll();
        EventBus.getDefault().unregister(this);
    }

    private void unmarkAll() {
        for (ImageItem item : markedItems) {
            item.setUnMarked();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm_select_button) {
            // The payload is the markedItems list itself, passed by reference, and " " is the
            // message text.
            EventBus.getDefault().post(new MessageEvent(" ", MessageEvent.Type.IMAGES_HAVE_CHOSEN, markedItems));
        }
    }

    /**
     * The extra keys must match the ones readIntent looks up.
     */
    public static void startPick(Context context, int maxNums, String bucketName) {

        Intent intent = new Intent(context, ImagePickActivity.class);
        intent.putExtra("maxNums", maxNums);
        intent.putExtra("imageBucket", bucketName);
        context.startActivity(intent);
    }
}
