/*
 * Shows a screen-width dialog pinned to the bottom, with three tabbed greeting pages in a
 * ViewPager, and reports the chosen wish to a listener when it closes. onCreateView builds the
 * three child fragments and gives each the model and this dialog. It routes tab clicks and page
 * swipes to selectPage, which keeps the pager position, the cursor and the tab styling in step.
 * The chosen wish lives in a static field set through setPendingWish, and dismiss hands it to the
 * listener, so setListener must be called before the dialog can close.
 */
package me.ele.star.order.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.order.R;
import me.ele.star.order.model.ConfirmGreetingCardModel;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class GreetingCardDialogFragment extends DialogFragment {

    public GreetingSweetTalkFragment sweetTalkFragment;
    public GreetingBirthdayFragment birthdayFragment;
    public GreetingFestivalFragment festivalFragment;
    public ViewPager viewPager;
    public ImageView cursor;
    public View background;
    public List<TextView> tabs = new ArrayList<>();
    public TextView sweetTalkTab;
    public TextView birthdayTab;
    public TextView festivalTab;
    public OnWishSelectedListener listener;
    public List<BaseFragment> fragments;
    public GreetingCardAdapter pagerAdapter;
    public ConfirmGreetingCardModel model;
    /**
     * Static, so one value is shared by every instance of this dialog and outlives any single
     * dialog until dismiss resets it to an empty string.
     */
    public static String pendingWish = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.global_transparent_90_dialog2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_greeting_card_section_dialog, container, false);
        sweetTalkTab = (TextView) view.findViewById(R.id.sweetTalk);
        birthdayTab = (TextView) view.findViewById(R.id.birthdayWish);
        festivalTab = (TextView) view.findViewById(R.id.festivalBlessing);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        cursor = (ImageView) view.findViewById(R.id.cursor);
        background = view.findViewById(R.id.dialog_background);
        // The tabs list is created once with the fragment, so clearing it stops a recreated view
        // from appending duplicates and keeps indexes 0 to 2 aligned with the pager pages.
        tabs.clear();
        tabs.add(sweetTalkTab);
        tabs.add(birthdayTab);
        tabs.add(festivalTab);
        background.setOnClickListener(tabClickListener);
        sweetTalkTab.setOnClickListener(tabClickListener);
        birthdayTab.setOnClickListener(tabClickListener);
        festivalTab.setOnClickListener(tabClickListener);
        fragments = new ArrayList<>();
        birthdayFragment = new GreetingBirthdayFragment();
        festivalFragment = new GreetingFestivalFragment();
        sweetTalkFragment = new GreetingSweetTalkFragment();
        // If setModel was not called before the view was created, the pages are added without
        // data.
        if (model != null) {
            sweetTalkFragment.setData(model, GreetingCardDialogFragment.this);
            birthdayFragment.setData(model, GreetingCardDialogFragment.this);
            festivalFragment.setData(model, GreetingCardDialogFragment.this);
        }
        // This order must match the tabs list and the indexes 0, 1 and 2 used in tabClickListener,
        // because a single index drives the page, the cursor and the tab highlight.
        fragments.add(sweetTalkFragment);
        fragments.add(birthdayFragment);
        fragments.add(festivalFragment);
        // The child fragment manager is used because the pages are nested inside this dialog
        // fragment.
        pagerAdapter = new GreetingCardAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only three pages, this limit keeps every page alive, so switching tabs never
        // rebuilds one.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on the first tab, so its highlight and cursor position are applied when the
        // dialog opens.
        selectPage(0);
        return view;
    }

    /**
     * Returns the prebuilt fragment instances by position rather than creating new ones, so the
     * data set on them in onCreateView is what gets shown.
     */
    public class GreetingCardAdapter extends FragmentStatePagerAdapter {
        public List<BaseFragment> fragments;

        public GreetingCardAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Widening the window to the screen width and anchoring it at the bottom makes the dialog
        // sit along the bottom edge of the screen.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setWindowAnimations(R.style.dialog_view_animation);
        lp.width = CommonUtils.getScreenWidth(getActivity());
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.sweetTalk) {
                selectPage(0);
            } else if (v.getId() == R.id.birthdayWish) {
                selectPage(1);
            } else if (v.getId() == R.id.festivalBlessing) {
                selectPage(2);
            } else if (v.getId() == R.id.dialog_background) {
                dismiss();
            }
        }
    };

    public void setModel(ConfirmGreetingCardModel model) {
        this.model = model;
    }

    // slides the cursor horizontally under the tab at the given index
    public void updateCursor(int index) {
        final int[] TabLocation = new int[2];
        tabs.get(index).getLocationOnScreen(TabLocation);
        final int[] cursorLocation = new int[2];
        cursor.getLocationOnScreen(cursorLocation);
        AnimatorSet set = new AnimatorSet();
        // Screen positions already include the current translation, so the gap is added to it. For
        // example, with the cursor at x=100 and translation 0, and the tab at x=300, the cursor
        // animates from 0 to 200.
        ObjectAnimator animator = ObjectAnimator.ofFloat(cursor, "translationX", cursor.getTranslationX(), cursor.getTranslationX() + TabLocation[0] - cursorLocation[0]);
        set.setDuration(100);
        set.play(animator);
        set.start();
    }

    public void highlightTab(int index) {
        // The selected tab turns red and bold, and all the others go back to black with normal
        // weight.
        for (int i = 0; i < tabs.size(); i++) {
            if (i == index) {
                tabs.get(i).setTextColor(getResources().getColor(R.color.waimai_red));
                tabs.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tabs.get(i).setTextColor(getResources().getColor(R.color.waimai_text_black));
                tabs.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    // hands the chosen wish to the listener, then clears it for the next use
    @Override
    public void dismiss() {
        // The listener is called without a null check. It receives an empty string when no wish
        // was set.
        listener.onWishSelected(pendingWish);
        pendingWish = "";
        super.dismiss();
    }

    public void setPendingWish(String wish) {
        pendingWish = wish;
    }

    /**
     * Called from both the tab clicks and onPageSelected, so a tap and a swipe lead to the same
     * visual state.
     */
    public void selectPage(int index) {
        viewPager.setCurrentItem(index);
        updateCursor(index);
        highlightTab(index);
    }

    /**
     * Receives the pending wish text when the dialog is dismissed.
     */
    public interface OnWishSelectedListener {
        void onWishSelected(String content);
    }

    public void setListener(OnWishSelectedListener listener) {
        this.listener = listener;
    }
}
