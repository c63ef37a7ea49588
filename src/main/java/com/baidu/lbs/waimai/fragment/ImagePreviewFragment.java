/*
 * Pages through a cached album's images full-screen in one of three modes, picked by the
 * previewType extra. Choose mode lets the user mark and unmark the current image up to maxNums,
 * posting IMAGE_PICK_ADDED or IMAGE_PICK_REMOVED on EventBus so the grid screen mirrors each
 * change. Delete mode posts IMAGE_CHOSEN_DELETE for the image on screen and closes, and query mode
 * only shows the position. The starting selection is rebuilt from each item's selected flag.
 * IMAGES_HAVE_CHOSEN, posted by the confirm button, closes this screen just as it closes the grid.
 */
package com.baidu.lbs.waimai.fragment;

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

import com.baidu.lbs.waimai.ImagePreviewActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.ImagePreviewAdapter;
import com.baidu.lbs.waimai.image.ImageBucket;
import com.baidu.lbs.waimai.image.ImageItem;
import com.baidu.lbs.waimai.image.ImageBucketCache;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.widget.ViewPagerFixed;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewFragment extends BaseFragment {

    private WhiteTitleBar titleBar;
    private ViewPagerFixed viewPager;
    private ImagePreviewAdapter previewAdapter;
    private Button confirmButton;

    /**
     * Rebuilt in readIntentArgs from the items' flags, so it starts with whatever was marked
     * before this screen opened.
     */
    private List<ImageItem> selectedImages = new ArrayList<>();
    private List<ImageItem> images = new ArrayList<>();
    private int selectedCount = 0;

    private int maxNums;
    /**
     * Index of the page on screen. It is read from the intent, then updated by each mode's page
     * listener and used by the right-icon actions.
     */
    private int currentPos;
    private String previewType = "";

    private static final String PREVIEW_TYPE_DELETE = "previewTypeDelete";
    private static final String PREVIEW_TYPE_CHOOSE = "previewTypeChoose";
    private static final String PREVIEW_TYPE_QUERY = "previewTypeQuery";

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        readIntentArgs();
    }

    private void readIntentArgs() {
        Intent intent = getActivity().getIntent();
        // The cap defaults to 3 and the start page to 0. Without a usable bucket, images stays an
        // empty list.
        previewType = intent.getStringExtra("previewType");
        currentPos = intent.getIntExtra("currentPos", 0);
        maxNums = intent.getIntExtra("maxNums", 3);
        String bucketName = intent.getStringExtra("imageBucket");
        if (!TextUtils.isEmpty(bucketName)) {
            ImageBucket imageBucket = ImageBucketCache.getInstance().getBucket(bucketName);
            if (imageBucket != null) {
                images = imageBucket.getImageList();
            }
        }

        // Example: if two of five images were already selected, selectedCount starts at 2, and
        // with the default cap the confirm text reads 确定 (2/3).
        for (ImageItem item : images) {
            if (item.isSelected()) {
                selectedCount++;
                selectedImages.add(item);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_image_preview, container, false);
        titleBar = (WhiteTitleBar) view.findViewById(R.id.title_bar);
        viewPager = (ViewPagerFixed) view.findViewById(R.id.image_preview_pager);
        confirmButton = (Button) view.findViewById(R.id.confirm_select_button);
        setupPreviewMode();
        return view;
    }

    private void setupPreviewMode() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(" ", MessageEvent.Type.IMAGES_HAVE_CHOSEN, selectedImages));
            }
        });

        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The right icon is shown for every mode at this point; query mode hides and disables it
        // again later.
        titleBar.getRightImage().setVisibility(View.VISIBLE);
        previewAdapter = new ImagePreviewAdapter(getActivity(), images);
        viewPager.setAdapter(previewAdapter);


        // A value other than the three constants attaches no page listener and no right-icon
        // action, which leaves a plain pager.
        switch (previewType) {
            case PREVIEW_TYPE_CHOOSE:
                setupChooseMode();
                break;
            case PREVIEW_TYPE_DELETE:
                setupDeleteMode();
                break;
            case PREVIEW_TYPE_QUERY:
                setupQueryMode();
                break;
        }

    }

    private void setupDeleteMode() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPos = position;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // updateTitle is also called directly because jumping to the start page, for example page
        // 0 on a new pager, need not fire onPageSelected.
        viewPager.setCurrentItem(currentPos);
        updateTitle();
        titleBar.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the page index as text plus the image itself. The screen
                // closes right after, so only one image is deleted per visit.
                EventBus.getDefault().post(new MessageEvent(currentPos + "", MessageEvent.Type.IMAGE_CHOSEN_DELETE, images.get(currentPos)));
                getActivity().finish();
            }
        });

    }

    private void setupQueryMode() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPos = position;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(currentPos);
        // Query mode only views images: the icon made visible in setupPreviewMode is hidden and
        // disabled here.
        titleBar.getRightImage().setVisibility(View.INVISIBLE);
        titleBar.getRightImage().setEnabled(false);
        updateTitle();
    }

    private void setupChooseMode() {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // Reserves 48dp under the pager for the confirm button that this mode makes visible.
        param.setMargins(0, 0, 0, DensityUtils.dip2px(getActivity(), 48.0F));
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确定");

        // In choose mode the right icon toggles the mark on whichever page is showing.
        titleBar.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMark(currentPos);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPos = position;
                updateMarkIcon(position);
                updateConfirmText();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // As in the other modes, the icon and the count are set directly because the start page
        // may not trigger onPageSelected.
        viewPager.setCurrentItem(currentPos);
        updateConfirmText();
        updateMarkIcon(currentPos);

    }

    private void updateTitle() {
        // Example: the first of five images gives 预览 1/5.
        titleBar.setTitle("预览 " + (currentPos + 1) + "/" + images.size());
    }

    private void updateConfirmText() {
        String confirmText = "确定 (" + selectedCount + "/" + maxNums + ")";
        confirmButton.setText(confirmText);
    }

    private void updateMarkIcon(int position) {
        // The icon follows the item's own selected flag, so marks made on the grid screen show
        // here too.
        if (images.get(position).isSelected()) {
            titleBar.getRightImage().setImageDrawable(getResources().getDrawable(R.drawable.preview_marked_icon));
        } else {
            titleBar.getRightImage().setImageDrawable(getResources().getDrawable(R.drawable.preview_unmarked_icon));
        }
    }

    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case IMAGES_HAVE_CHOSEN:
                    // This screen also receives its own confirm post, so one tap closes both this
                    // screen and the grid.
                    getActivity().finish();
                    break;
            }
        }
    }

    /**
     * Unmarking is always allowed. Marking is refused with a toast once selectedCount reaches
     * maxNums, for example a fourth mark when the cap is 3.
     */
    private void toggleMark(int position) {
        if (images.get(position).isSelected()) {
            // 删除标记
            selectedCount--;
            updateConfirmText();
            ImageItem item = images.get(position);
            item.deselect();
            selectedImages.remove(item);

            titleBar.getRightImage().setImageDrawable(getResources().getDrawable(R.drawable.preview_unmarked_icon));
            // On this event the grid screen's onEvent lowers its own count and deselects the same
            // item, which keeps the two counts equal.
            EventBus.getDefault().post(new MessageEvent(position + "", MessageEvent.Type.IMAGE_PICK_REMOVED, item));
        } else {
            // 添加标记
            if (selectedCount < maxNums) {
                selectedCount++;
                updateConfirmText();
                titleBar.getRightImage().setImageDrawable(getResources().getDrawable(R.drawable.preview_marked_icon));

                images.get(position).select();
                selectedImages.add(images.get(position));
                // On receiving this, the grid screen raises its count and marks the same item.
                EventBus.getDefault().post(new MessageEvent(position + "", MessageEvent.Type.IMAGE_PICK_ADDED, images.get(position)));
            } else {
                Toast.makeText(getActivity(), "最多只能选择" + maxNums + "张图片", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the cache entry with this fixed name, not the bucket named in the intent.
        ImageBucketCache.getInstance().removeBucket("预览照片");
        EventBus.getDefault().unregister(this);
    }

    /**
     * previewType selects the mode and is compared with the three private constants, so callers
     * pass those exact strings, as the grid screen does with previewTypeChoose.
     */
    public static void toImagePreviewActivity(Context context, String previewType, int currentPos, int maxNums, String imageBucket) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("previewType", previewType);
        intent.putExtra("currentPos", currentPos);
        intent.putExtra("maxNums", maxNums);
        intent.putExtra("imageBucket", imageBucket);
        context.startActivity(intent);
    }
}
