/*
 * Shows the image albums from the shared ImageBucketCache as a vertical list. Tapping an album
 * opens the image picker for that album with the same selection limit, then closes this screen.
 * The limit travels as the "maxNums" extra, which toAlbumPickActivity writes and onCreate reads
 * back with a default of 3. The screen also closes when an IMAGES_HAVE_CHOSEN event arrives over
 * EventBus; it registers for events in onCreate and unregisters in onDestroy.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.AlbumPickActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.AlbumAdapter;
import com.baidu.lbs.waimai.image.GridSpacingItemDecoration;
import com.baidu.lbs.waimai.image.ImageBucket;
import com.baidu.lbs.waimai.image.ImageBucketCache;
import com.baidu.lbs.waimai.image.OnAlbumClickListener;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择器
 */

public class AlbumPickFragment extends BaseFragment implements OnAlbumClickListener {
    private WhiteTitleBar titleBar;
    private RecyclerView recyclerView;
    private List<ImageBucket> buckets = new ArrayList<>();
    private AlbumAdapter adapter;

    private int maxSelectedNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The limit is read from the hosting activity's intent, not from fragment arguments, so
        // the key must match the one toAlbumPickActivity puts; a missing extra gives 3.
        maxSelectedNum = getActivity().getIntent().getIntExtra("maxNums", 3);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onAlbumClicked(int position, View view) {
        // The position indexes the same list that was handed to the adapter in onCreateView.
        // Finishing right after the launch takes this screen off the back stack, so going back
        // from the picker does not return here.
        ImagePickFragment.toImagePickActivity(getActivity(), maxSelectedNum, buckets.get(position).getBucketName());
        getActivity().finish();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_album_picker, null, false);
        titleBar = (WhiteTitleBar) contentView.findViewById(R.id.title_bar);
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setTitle("选择相册");
        titleBar.setTitleTextColor(getResources().getColor(R.color.custom_titlebar_color));
        recyclerView = (RecyclerView) contentView.findViewById(R.id.album_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getActivity(), 1));
        // This replaces the empty list created with the field, so the adapter and onAlbumClicked
        // work on one list reference and positions line up.
        buckets = ImageBucketCache.getInstance().getBuckets();
        adapter = new AlbumAdapter(getActivity(), buckets, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case IMAGES_HAVE_CHOSEN: {
                    // Once the images have been chosen elsewhere, this screen closes as well.
                    getActivity().finish();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the album screen; maxPickCount becomes the limit that is later passed on to the image
     * picker.
     */
    public static void toAlbumPickActivity(Context context, int maxPickCount) {
        Intent intent = new Intent(context, AlbumPickActivity.class);
        intent.putExtra("maxNums", maxPickCount);
        context.startActivity(intent);
    }
}
