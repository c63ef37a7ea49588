/*
 * Album picker screen. It titles the action bar, nests an ImageGridFragment in its layout, and
 * shows an AlbumPopupWindow listing albums below the album name. Picking an album restarts the
 * grid with that album as a Bundle argument and updates the label, and the unfold arrow stays
 * rotated while the popup is open. Back and the home button both finish the activity and send a
 * cancel broadcast unless the FROM_CAMERA argument is true.
 */
package com.taobao.android.pissarro.album.fragment;

import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.entities.MediaAlbums;
import com.taobao.android.pissarro.album.view.AlbumPopupWindow;
import com.taobao.android.pissarro.util.Utils;

public class BasicGalleryFragment extends ActionBarFragment {

    private TextView       mTextAlbumView;
    private AlbumPopupWindow mAlbumPopupWindow;
    private Point              mScreenPoint;
    /**
     * Created with the fragment and added in onViewCreated; restart is called on it whenever the
     * album changes.
     */
    protected ImageGridFragment mImageGridFragment = new ImageGridFragment();
    private TextView       mTextUnfold;
    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the toolbar's top y on screen.
     */
    private int[]  mOutLocation = new int[2];
    private Toolbar mToolbar;
    private boolean mFromCameraActivity;

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_image_gallery_fragment;
    }

    /**
     * getArguments must be non-null here, because FROM_CAMERA is read without a check. The grid is
     * added through the activity's fragment manager, and commitAllowingStateLoss lets the add go
     * through even after the state has been saved.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        setupView(view);
        Bundle arguments = getArguments();
        mFromCameraActivity = arguments.getBoolean("FROM_CAMERA");
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.image_grid_fragment, mImageGridFragment).commitAllowingStateLoss();
    }

    private void setupView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ActionBar actionBar = getActionBar();
        actionBar.d(false);
        actionBar.a(getString(R.string.pissarro_all_photos));

        mTextAlbumView = (TextView) view.findViewById(R.id.album_name);
        // The listener reads mScreenPoint and mAlbumPopupWindow, which are assigned further down
        // in setupView. This works because clicks can only arrive after setupView returns.
        view.findViewById(R.id.album_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolbar.getLocationOnScreen(mOutLocation);
                // The popup fills the screen below the toolbar. With a screen height of 1920, a
                // toolbar top of 60 and a toolbar height of 168, it gets 1920 - 60 - 168 = 1692.
                int height = mScreenPoint.y - mOutLocation[1] - mToolbar.getHeight();
                mAlbumPopupWindow.setHeight(height);
                mAlbumPopupWindow.showAsDropDown(mTextAlbumView);
                mTextUnfold.animate().rotation(180).start();
            }
        });

        mAlbumPopupWindow = new AlbumPopupWindow(getActivity());
        mAlbumPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTextUnfold.animate().rotation(0).start();
            }
        });

        mAlbumPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // The adapter item at pos is a Cursor on the chosen album's row, turned into
                // MediaAlbums and passed to the grid under the ALBUM key.
                MediaAlbums albums = MediaAlbums.valueOf((Cursor) mAlbumPopupWindow.getAdapter().getItem(pos));
                Bundle arg = new Bundle();
                arg.putParcelable("ALBUM", albums);
                mImageGridFragment.restart(arg);
                mAlbumPopupWindow.dismiss();
                mTextAlbumView.setText(albums.getBucketDisplayName(getContext()));
            }
        });
        mScreenPoint = Utils.getScreenDisplay(getContext());
        mTextUnfold = (TextView) view.findViewById(R.id.unfold);
    }

    /**
     * Skips the cancel broadcast when the screen was opened from the camera, then finishes the
     * activity in both cases.
     */
    private void handleCancelAction() {
        if (!mFromCameraActivity) {
            Utils.sendCancelBroadcast(getContext());
        }
        getActivity().finish();
    }

    /**
     * Not a framework override, so the host must forward key events. Returns true only for the
     * back key.
     */
    public boolean onKeyDown(int keyCode) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleCancelAction();
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After finishing, the home item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            handleCancelAction();
        }
        return super.onOptionsItemSelected(item);
    }
}
