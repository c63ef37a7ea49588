/*
 * Shows a swipeable preview of images taken from a named cache bucket, in a delete, choose or
 * query mode picked by an intent string. launch packs the mode, start position, selection limit
 * and bucket name into an intent, and readIntent reads the same keys back in onCreate.
 * onCreateView finds the views, then setupViews attaches the pager adapter and hands off to one
 * mode setup. In choose mode, toggleMark marks or unmarks the shared ImageItem objects, keeps
 * chosenImages and chosenCount in step, and posts each change over EventBus. Confirm posts the
 * chosen list, and this fragment finishes its activity when it receives that same event.
 */
package me.ele.star.order.fragment;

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

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.ImagePreviewActivity;
import me.ele.star.order.adapter.ImagePreviewAdapter;
import me.ele.star.order.base.ImageBucket;
import me.ele.star.order.base.ImageBucketCache;
import me.ele.star.order.view.ImageItem;
import me.ele.star.order.view.ViewPagerFixed;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

/**
 * 预览照片
 */
public class ImagePreviewFragment extends BaseFragment {
    /**
     * Internal mode flags; setupViews maps the previewType extra strings onto them.
     */
    private static final int PREVIEW_TYPE_DELETE = 0;
    private static final int PREVIEW_TYPE_CHOOSE = 1;
    private static final int PREVIEW_TYPE_QUERY = 2;
    private WhiteTitleBar titleBar;
    private ViewPagerFixed viewPager;
    private Button confirmButton;

    private ImagePreviewAdapter adapter;

    /**
     * Marked images in the order they were marked. It starts with the images already marked in the
     * bucket, toggleMark then adds or removes entries, and the confirm button posts the list.
     */
    private List<ImageItem> chosenImages = new ArrayList<>();

    /**
     * Replaced by the list the bucket returns when the bucket is found. It stays empty when the
     * name is empty or the bucket is missing.
     */
    private List<ImageItem> imageList = new ArrayList<>();
    /**
     * Tracks chosenImages.size(); readIntent and toggleMark update both together.
     */
    private int chosenCount = 0;
    private String previewType = "";
    /**
     * Falls back to 3 when the intent has no maxNums extra.
     */
    private int maxNums;
    /**
     * Zero-based index of the page shown. It comes from the intent first, is updated by the page
     * listeners, and is read by the right-icon handlers.
     */
    private int currentPos;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so onEvent can close the screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        readIntent();
    }

    /**
     * Reads the host activity's intent. Example: a bucket of 5 images with 2 marked gives
     * chosenCount 2 and those two images in chosenImages.
     */
    private void readIntent(){
        Intent intent = getActivity().getIntent();
        previewType = intent.getStringExtra("previewType");
        currentPos = intent.getIntExtra("currentPos",0);
        maxNums = intent.getIntExtra("maxNums",3);
        String imageBucketName = intent.getStringExtra("imageBucket");
        if(!TextUtils.isEmpty(imageBucketName)){
            ImageBucket bucket = ImageBucketCache.getInstance().getBucket(imageBucketName);
            if(bucket !=null){
                imageList = bucket.getImageList();
            }
        }
        for(ImageItem image:imageList){
            if(image.isMarked()){
                chosenCount++;
                chosenImages.add(image);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view =  inflater.inflate(OrderResources.LayoutRes2.order_fragment_image_preview, container, false);
        titleBar = (WhiteTitleBar)view.findViewById(OrderResources.IdRes2.title_bar);
        viewPager = (ViewPagerFixed)view.findViewById(OrderResources.IdRes2.image_preview_pager);
        confirmButton = (Button)view.findViewById(OrderResources.IdRes2.confirm_select_button);
        setupViews();
        return view;
    }

    private void setupViews(){
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is itself subscribed, so posting this also reaches onEvent and
                // finishes the activity.
                EventBus.getDefault().post(new MessageEvent(" ", MessageEvent.Type.IMAGES_HAVE_CHOSEN,chosenImages));
            }
        });
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // Shown by default; query mode hides and disables it again.
        titleBar.getRightImageView().setVisibility(View.VISIBLE);
        adapter = new ImagePreviewAdapter(getActivity(),imageList);
        viewPager.setAdapter(adapter);
        // -1 matches no case below, so an unrecognised type string leaves only the adapter, with
        // no page listener or mode buttons.
        int previewTypeFlag = -1;
        switch (previewType){
            case "previewTypeDelete":
                previewTypeFlag = PREVIEW_TYPE_DELETE;
                break;
            case "previewTypeChoose":
                previewTypeFlag = PREVIEW_TYPE_CHOOSE;
                break;
            case "previewTypeQuery":
                previewTypeFlag = PREVIEW_TYPE_QUERY;
                break;
        }
        switch (previewTypeFlag){
            case PREVIEW_TYPE_DELETE:
                setupDeleteMode();
                break;
            case PREVIEW_TYPE_CHOOSE:
                setupChooseMode();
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
        // updateTitle is also called directly because the listener is not told when the pager is
        // already on the requested page, such as page 0.
        viewPager.setCurrentItem(currentPos);
        updateTitle();
        titleBar.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position as a string together with the item. Any removal is up to
                // subscribers; this fragment only closes.
                EventBus.getDefault().post(new MessageEvent(""+currentPos, MessageEvent.Type.IMAGE_CHOSEN_DELETE,imageList.get(currentPos)));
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
        // Query mode is view-only, so the right icon is hidden and made unclickable.
        titleBar.getRightImageView().setVisibility(View.INVISIBLE);
        titleBar.getRightImageView().setEnabled(false);
        updateTitle();
    }

    private void setupChooseMode() {
        // A 48dp bottom margin leaves room for the confirm button. The cast expects the pager to
        // sit inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
        params.setMargins(0,0,0,CommonUtils.dipToPx(getActivity(),48.0F));

        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确定");
        titleBar.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on whichever page is showing when the icon is tapped.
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
                // Choose mode shows the mark state instead of a position title, so updateTitle is
                // not called here.
                updateMarkIcon(currentPos);
                updateConfirmText();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The mark icon and count are set explicitly for the same reason as in delete mode: the
        // starting page may not fire onPageSelected.
        viewPager.setCurrentItem(currentPos);
        updateConfirmText();
        updateMarkIcon(currentPos);
    }

    private void updateTitle(){
        // Example: currentPos 0 with 4 images gives "预览 1/4".
        titleBar.setTitle("预览 "+(currentPos+1) + "/" + imageList.size());
    }

    private void updateConfirmText(){
        // Example: 2 chosen with a limit of 3 gives "确定 (2/3)".
        String confirm = "确定 ("+chosenCount +"/"+maxNums+")";
        confirmButton.setText(confirm);
    }

    private void updateMarkIcon(int position){
        // position must be a valid index into imageList.
        if(imageList.get(position).isMarked()){
            titleBar.getRightImageView().setImageDrawable(getResources().getDrawable(OrderResources.DrawableRes2.preview_marked_icon));
        }else{
            titleBar.getRightImageView().setImageDrawable(getResources().getDrawable(OrderResources.DrawableRes2.preview_unmarked_icon));
        }
    }

    // EventBus callback: close the preview once the selection has been confirmed
    public void onEvent(MessageEvent event){
        // Only IMAGES_HAVE_CHOSEN is handled; other event types are ignored.
        if(event !=null){
            switch (event.getType()){
                case IMAGES_HAVE_CHOSEN:
                    getActivity().finish();
                    break;
            }
        }
    }

    // Marks or unmarks the image, respecting the maximum number of selectable images
    private void toggleMark(int position){
        // Unmarking lowers the count, clears the item's mark, removes it from chosenImages, swaps
        // the icon and posts IMAGE_PICK_REMOVED with the position as text. Marking runs only while
        // under the limit. For example, with maxNums 3 and chosenCount 3, a tap on an unmarked
        // image shows the toast and changes nothing.
        if(imageList.get(position).isMarked()){
            chosenCount --;
            updateConfirmText();
            ImageItem item = imageList.get(position);
            item.setUnMarked();
            chosenImages.remove(item);
            titleBar.getRightImageView().setImageDrawable(getResources().getDrawable(OrderResources.DrawableRes2.preview_unmarked_icon));
            EventBus.getDefault().post(new MessageEvent(""+position, MessageEvent.Type.IMAGE_PICK_REMOVED,item));
        }else if(chosenCount<maxNums){
            chosenCount++;
            updateConfirmText();
            titleBar.getRightImageView().setImageDrawable(getResources().getDrawable(OrderResources.DrawableRes2.preview_marked_icon));
            imageList.get(position).setMarked();
            chosenImages.add(imageList.get(position));
            EventBus.getDefault().post(new MessageEvent(""+position, MessageEvent.Type.IMAGE_PICK_ADDED,imageList.get(position)));
        }else{
            Toast.makeText(getActivity(),"最多只能选择"+maxNums+"张图片",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Drops the cache entry stored under this fixed literal name, then unregisters from
        // EventBus to match the register in onCreate.
        ImageBucketCache.getInstance().removeBucket("预览照片");
        EventBus.getDefault().unregister(this);
    }

    /**
     * previewType should be one of the three strings setupViews switches on. The other arguments
     * become the extras that readIntent reads back, with maxNums defaulting to 3 only when the
     * extra is missing.
     */
    public static void launch(Context context,String previewType,int currentPos,int maxNums,String imageBucketName){
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("previewType",previewType);
        intent.putExtra("currentPos",currentPos);
        intent.putExtra("maxNums",maxNums);
        intent.putExtra("imageBucket",imageBucketName);
        context.startActivity(intent);
    }
}
