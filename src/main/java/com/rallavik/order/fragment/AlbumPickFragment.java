/*
 * Lists the device's image albums, taken from ImageBucketManager, in a RecyclerView so the user
 * can pick one before choosing images. maxNums comes from the intent, which startAlbumPick fills.
 * Tapping an album opens ImagePickFragment for that album with the same limit and closes this
 * screen. An IMAGES_HAVE_CHOSEN message also closes it.
 */
package com.rallavik.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.rallavik.order.OrderResources;
import com.rallavik.order.activity.AlbumPickActivity;
import com.rallavik.order.adapter.AlbumBucketAdapter;
import com.rallavik.order.base.AlbumPickListener;
import com.rallavik.order.base.ImageBucket;
import com.rallavik.order.base.ImageBucketManager;
import com.rallavik.order.base.ListDividerDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AlbumPickFragment extends BaseFragment  implements AlbumPickListener {

    private WhiteTitleBar titleBar;
    private RecyclerView bucketList;
    private AlbumBucketAdapter bucketAdapter;
    /**
     * Replaced in onCreateView by the manager's list, which the adapter shares, so onItemClick
     * reads the same indexes the adapter displays.
     */
    private List<ImageBucket> buckets = new ArrayList<>();
    private int maxNums;

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        EventBus.a().a(this);
        // Falls back to 3 when the intent has no maxNums extra.
        maxNums = getActivity().getIntent().getIntExtra("maxNums",3);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onItemClick(int index, View itemView) {
        // The index comes from the adapter and picks the bucket by position; finishing here keeps
        // this screen from reappearing when the image picker closes.
        ImagePickFragment.launch(getActivity(),maxNums,buckets.get(index).getBucketName());
        getActivity().finish();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(OrderResources.Layout.order_fragment_album_picker,null,false);
        this.titleBar = (WhiteTitleBar) rootView.findViewById(OrderResources.Id.title_bar);
        this.titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        this.titleBar.setTitle("选择相册");
        this.titleBar.setTitleTextColor(this.getResources().getColor(OrderResources.Color.custom_titlebar_color));

        this.bucketList = (RecyclerView) rootView.findViewById(OrderResources.Id.album_container);
        this.bucketList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.bucketList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // The manager's list replaces the empty one set in the field initializer.
        this.buckets = ImageBucketManager.getInstance().getBuckets();
        this.bucketAdapter = new AlbumBucketAdapter(getActivity(),buckets,this);
        this.bucketList.setAdapter(this.bucketAdapter);
        this.bucketAdapter.notifyDataSetChanged();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                // Closes the album list once images have been chosen, and ignores every other
                // message type.
                case IMAGES_HAVE_CHOSEN:
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus call made with this fragment in onCreate.
        EventBus.a().d(this);
    }

    /**
     * Only passes maxNums; the album list itself comes from ImageBucketManager in onCreateView.
     */
    public static void startAlbumPick(Context context,int maxNums){
        Intent intent = new Intent(context,AlbumPickActivity.class);
        intent.putExtra("maxNums",maxNums);
        context.startActivity(intent);
    }
}
