/*
 * Shows a swipeable, full-screen preview of the images held in a named ImageBucket and lets the
 * user act on them in one of three modes chosen by the launching intent. start packs the mode,
 * start position, selection cap and bucket name into extras; onCreate reads them and counts the
 * items already marked, and onCreateView wires the pager and title bar before the mode-specific
 * setup runs. In choose mode markedCount and markedImages track the selection, each toggle is
 * posted on EventBus, and the confirm button posts the whole selection. The fragment stays
 * registered with EventBus from onCreate to onDestroy so it can react to that same post.
 */
package com.rallavik.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.rallavik.order.OrderResources;
import com.rallavik.order.activity.ImagePreviewActivity;
import com.rallavik.order.adapter.ImagePreviewAdapter;
import com.rallavik.order.base.ImageBucket;
import com.rallavik.order.base.ImageBucketManager;
import com.rallavik.order.view.ImageItem;
import com.rallavik.order.view.ViewPagerFixed;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewFragment extends BaseFragment {
    private ViewPagerFixed viewPager;
    private Button confirmButton;
    private WhiteTitleBar titleBar;
    private ImagePreviewAdapter adapter;
    /**
     * Index of the page being shown; set from the intent, then updated by each page-change
     * listener and read by the title, mark icon and right-button handlers.
     */
    private int currentPos;
    private String previewType = "";
    /**
     * Cap on how many images may be marked in choose mode; defaults to 3 when the intent carries
     * no value.
     */
    private int maxNums;
    /**
     * Items currently marked, kept in step with markedCount by toggleMark and sent as the payload
     * of the confirm event.
     */
    private List<ImageItem> markedImages = new ArrayList<ImageItem>();
    private List<ImageItem> imageList = new ArrayList<ImageItem>();
    private int markedCount = 0;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before any post this fragment should receive; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        loadArguments();
    }

    private void loadArguments() {
        // Values come from the hosting activity's intent, so they match what start put there.
        Intent intent = getActivity().getIntent();
        previewType = intent.getStringExtra("previewType");
        currentPos = intent.getIntExtra("currentPos", 0);
        maxNums = intent.getIntExtra("maxNums", 3);
        String imageBucket = intent.getStringExtra("imageBucket");
        // An empty or unknown bucket name leaves imageList as the empty list, so the pager shows
        // no pages.
        if (!TextUtils.isEmpty(imageBucket)) {
            ImageBucket bucket = ImageBucketManager.getInstance().getBucket(imageBucket);
            if (bucket != null) {
                imageList = bucket.getImageList();
            }
        }

        // Items already marked when the preview opens count toward the cap; for example, two
        // marked items with maxNums 3 leave room for one more.
        for (ImageItem item : imageList) {
            if (item.isMarked()) {
                markedCount++;
                markedImages.add(item);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(OrderResources.Layout.order_fragment_image_preview, container, false);
        titleBar = (WhiteTitleBar) view.findViewById(OrderResources.Id.title_bar);
        viewPager = (ViewPagerFixed) view.findViewById(OrderResources.Id.image_preview_pager);
        confirmButton = (Button) view.findViewById(OrderResources.Id.confirm_select_button);
        // Views must be looked up before setupViews, which dereferences all three.
        setupViews();
        return view;
    }

    private void setupViews() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because this fragment is itself registered, its onEvent receives this post too
                // and finishes the activity.
                EventBus.getDefault().post(new MessageEvent(" ", MessageEvent.Type.IMAGES_HAVE_CHOSEN, markedImages));
            }
        });
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Shown by default; browse mode hides and disables it again.
        titleBar.getRightImage().setVisibility(View.VISIBLE);
        adapter = new ImagePreviewAdapter(getActivity(), imageList);
        viewPager.setAdapter(adapter);
        int previewTypeInt;
        // Only these three strings select a mode; any other value maps to -1, which skips mode
        // setup, so no page listener is attached and the title is never set.
        switch (previewType) {
            case "previewTypeQuery":
                previewTypeInt = 2;
                break;
            case "previewTypeDelete":
                previewTypeInt = 0;
                break;
            case "previewTypeChoose":
                previewTypeInt = 1;
                break;
            default:
                previewTypeInt = -1;
        }

        switch (previewTypeInt) {
            case 0:
                setupDeleteMode();
                break;
            case 1:
                setupChooseMode();
                break;
            case 2:
                setupBrowseMode();
                break;
            default:
                break;
        }
    }

    private void setupDeleteMode() {
        // The listener is attached before setCurrentItem so a jump to the start position also
        // refreshes currentPos and the title.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPos = i;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setCurrentItem(currentPos);
        // Called directly because moving to the page that is already current reports no page
        // change, as with a start position of 0.
        updateTitle();

        titleBar.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position travels as the message text and the item as the payload; the
                // preview then closes.
                EventBus.getDefault().post(new MessageEvent("" + currentPos, MessageEvent.Type.IMAGE_CHOSEN_DELETE,
                        imageList.get(currentPos)));
                getActivity().finish();
            }
        });
    }

    private void setupBrowseMode() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPos = i;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setCurrentItem(currentPos);
        // Browse mode is view-only, so the right image is hidden and made unclickable.
        titleBar.getRightImage().setVisibility(View.INVISIBLE);
        titleBar.getRightImage().setEnabled(false);
        updateTitle();
    }

    private void setupChooseMode() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // Leaves 48 dp at the bottom of the pager for the confirm button made visible below it.
        params.setMargins(0, 0, 0, WMUtils.dip2px(getActivity(), 48));
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确定");
        titleBar.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMark(currentPos);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPos = i;
                // Choose mode shows the mark state of each page and the running count instead of a
                // page title.
                updateMarkIcon(i);
                updateConfirmText();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setCurrentItem(currentPos);
        updateConfirmText();
        updateMarkIcon(currentPos);
    }

    private void updateTitle() {
        // Pages are shown one-based; for example, currentPos 0 of four images gives 1/4.
        titleBar.setTitle("预览" + " " + (currentPos + 1) + "/" + imageList.size());
    }

    private void updateConfirmText() {
        // For example, two marked items with maxNums 3 produce a count of (2/3).
        String confirmText = "确定" + " (" + markedCount + "/" + maxNums + ")";
        confirmButton.setText(confirmText);
    }

    private void updateMarkIcon(int currentPos) {
        if (imageList.get(currentPos).isMarked()) {
            titleBar.getRightImage().setImageDrawable(getResources().getDrawable(OrderResources.Drawable2.preview_marked_icon));
        } else {
            titleBar.getRightImage().setImageDrawable(getResources().getDrawable(OrderResources.Drawable2.preview_unmarked_icon));
        }
    }

    /**
     * Invoked by EventBus for each MessageEvent posted while registered; only IMAGES_HAVE_CHOSEN
     * is handled, and it closes the activity.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case IMAGES_HAVE_CHOSEN:
                    getActivity().finish();
                    break;
            }
        }
    }

    /**
     * Flips the mark on the item at the given page, keeping markedCount, markedImages, the icon
     * and the button text in step, and posts the change so other subscribers can mirror it.
     */
    private void toggleMark(int currentPos) {
        if (imageList.get(currentPos).isMarked()) {
            markedCount--;
            updateConfirmText();
            ImageItem imageItem = imageList.get(currentPos);
            imageItem.setUnMarked();
            markedImages.remove(imageItem);
            titleBar.getRightImage().setImageDrawable(
                    getResources().getDrawable(OrderResources.Drawable2.preview_unmarked_icon));
            EventBus.getDefault().post(new MessageEvent("" + currentPos, MessageEvent.Type.IMAGE_PICK_REMOVED, imageItem));
        } else {
            // At the cap the mark is refused with a toast and nothing changes; for example, with
            // maxNums 3 and three marked, tapping a fourth item only shows the message.
            if (markedCount < maxNums) {
                markedCount++;
                updateConfirmText();
                titleBar.getRightImage().setImageDrawable(getResources().getDrawable(
                        OrderResources.Drawable2.preview_marked_icon));
                imageList.get(currentPos).setMarked();
                markedImages.add(imageList.get(currentPos));
                EventBus.getDefault().post(new MessageEvent("" + currentPos, MessageEvent.Type.IMAGE_PICK_ADDED,
                        imageList.get(currentPos)));
            } else {
                Toast.makeText(getActivity(), "最多只能选择" + maxNums + "张图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bucket stored under this fixed name from the shared manager before
        // unregistering.
        ImageBucketManager.getInstance().removeBucket("预览照片");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Entry point for callers; each extra key here must match the one loadArguments reads, and
     * ImageBucketManager must already hold a bucket under imageBucketName for any images to
     * appear.
     */
    public static void start(Context context, String previewType, int currentPos, int maxNums, String imageBucketName) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("previewType", previewType);
        intent.putExtra("currentPos", currentPos);
        intent.putExtra("maxNums", maxNums);
        intent.putExtra("imageBucket", imageBucketName);
        context.startActivity(intent);
    }
}
