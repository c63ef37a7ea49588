/*
 * Shows the albums held in a shared image-bucket cache as a list and hands the chosen album on to
 * image picking. `launch` starts `AlbumPickActivity` with a "maxNums" extra, which `onCreate`
 * reads back while registering with the event bus. Tapping an album starts image picking for that
 * bucket's name with the same limit, then closes this screen. An `IMAGES_HAVE_CHOSEN` event also
 * closes it.
 */
package me.ele.star.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.order.activity.AlbumPickActivity;
import me.ele.star.order.adapter.AlbumAdapter;
import me.ele.star.order.base.GridSpacingDecoration;
import me.ele.star.order.base.ImageBucket;
import me.ele.star.order.base.ImageBucketCache;
import me.ele.star.order.base.OnItemClickListener;
import me.ele.star.order.OrderResources.ColorRes2;
import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class AlbumPickFragment extends BaseFragment implements OnItemClickListener {
    public List<ImageBucket> imageBuckets = new ArrayList<>();
    public RecyclerView albumList;
    public AlbumAdapter adapter;
    public WhiteTitleBar titleBar;
    /**
     * Largest number of images the user may pick, passed on unchanged to image picking.
     */
    public int maxNums;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets `onEvent` receive `MessageEvent`s; it is paired with `unregister` in
        // `onDestroy` so the bus drops this fragment.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // Falls back to 3 when the starting intent carries no "maxNums" extra.
        maxNums = getActivity().getIntent().getIntExtra("maxNums", 3);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onItemClick(int position, View v) {
        // `position` indexes the same list given to the adapter, so each row maps to its bucket;
        // finishing afterwards means going back from image picking skips this screen.
        ImagePickFragment.startPick(getActivity(), maxNums, imageBuckets.get(position).getBucketName());
        getActivity().finish();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LayoutRes2.order_fragment_album_picker, null, false);
        titleBar = (WhiteTitleBar) view.findViewById(IdRes2.title_bar);
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setTitle("选择相册");
        titleBar.setTitleTextColor(getResources().getColor(ColorRes2.custom_titlebar_color));
        albumList = (RecyclerView) view.findViewById(IdRes2.album_container);
        albumList.setLayoutManager(new LinearLayoutManager(getActivity()));
        albumList.addItemDecoration(new GridSpacingDecoration(getActivity(), GridSpacingDecoration.LAYOUT_LIST));
        // Replaces the empty list from the field initializer with the cache's list, which the
        // adapter then shows.
        imageBuckets = ImageBucketCache.getInstance().getBucketList();
        adapter = new AlbumAdapter(getActivity(), imageBuckets, this);
        albumList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Closes the album picker once images have been chosen elsewhere.
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }

        switch (event.getType()) {
            case IMAGES_HAVE_CHOSEN:
                // Finishes the hosting activity.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the registration in `onCreate`.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * The extra key must match the one read in `onCreate`, or the default of 3 applies.
     */
    public static void launch(Context context, int maxNums) {
        Intent intent = new Intent(context, AlbumPickActivity.class);
        intent.putExtra("maxNums", maxNums);
        context.startActivity(intent);
    }
}
