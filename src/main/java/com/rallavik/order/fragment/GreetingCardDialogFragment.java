/*
 * Shows a bottom-anchored dialog with three tabbed pages of greeting wishes and reports the chosen
 * wish to a listener when it closes. The tab views, the pages and the pager positions share one
 * index order: 0, 1 and 2. Tab clicks and pager swipes both go through selectTab, which moves the
 * pager, slides the cursor and restyles the tabs. Pages record a choice through setSelectedWish,
 * and dismiss hands that value to the listener. Call setModel and setListener before the view is
 * created and before the dialog is dismissed.
 */
package com.rallavik.order.fragment;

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

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.order.R;
import com.rallavik.order.model.ConfirmGreetingCardModel;

import java.util.ArrayList;
import java.util.List;

public class GreetingCardDialogFragment extends DialogFragment{
    private ViewPager viewPager;
    private ImageView cursor;
    private ConfirmGreetingCardModel model;
    private List<TextView> tabs = new ArrayList<>();
    private TextView sweetTalkTab, birthdayTab, festivalTab;
    private View dialogBackground;
    private List<BaseFragment> pages;
    private GreetingBirthdayFragment birthdayFragment;
    private GreetingFestivalFragment festivalFragment;
    private GreetingSweetTalkFragment sweetTalkFragment;
    private GreetingCardAdapter pagerAdapter;
    private WishChoiceListener listener;
    /**
     * Static, so one value is shared by every instance of this dialog and survives between
     * openings until dismiss resets it.
     */
    private static String selectedWish = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before onCreateDialog builds the dialog, for it to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.global_transparent_90_dialog2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.order_greeting_card_section_dialog, container, false);
        sweetTalkTab = (TextView) rootView.findViewById(R.id.sweetTalk);
        birthdayTab = (TextView) rootView.findViewById(R.id.birthdayWish);
        festivalTab = (TextView) rootView.findViewById(R.id.festivalBlessing);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        cursor = (ImageView) rootView.findViewById(R.id.cursor);
        dialogBackground = rootView.findViewById(R.id.dialog_background);

        // The list is a field filled at construction, so clearing it keeps a recreated view from
        // appending a second set of tabs.
        tabs.clear();
        tabs.add(sweetTalkTab);
        tabs.add(birthdayTab);
        tabs.add(festivalTab);

        dialogBackground.setOnClickListener(tabClickListener);
        sweetTalkTab.setOnClickListener(tabClickListener);
        birthdayTab.setOnClickListener(tabClickListener);
        festivalTab.setOnClickListener(tabClickListener);

        pages = new ArrayList<>();
        birthdayFragment = new GreetingBirthdayFragment();
        festivalFragment = new GreetingFestivalFragment();
        sweetTalkFragment = new GreetingSweetTalkFragment();

        // With no model set yet, the pages are still created and added, but they are never bound
        // to any wishes.
        if (model != null) {
            sweetTalkFragment.bindWishes(model, this);
            birthdayFragment.bindWishes(model, this);
            festivalFragment.bindWishes(model, this);
        }

        // The add order has to match the tabs list order so that pager position i lines up with
        // tab i.
        pages.add(sweetTalkFragment);
        pages.add(birthdayFragment);
        pages.add(festivalFragment);

        pagerAdapter = new GreetingCardAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page attached, so swiping never has the state
        // adapter tear a page down.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        selectTab(0);

        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        dialog.getWindow().setWindowAnimations(R.style.dialog_view_animation);
        // Setting the width to the full screen width and gravity to bottom makes the dialog span
        // the screen along its lower edge.
        attributes.width = WMUtils.getScreenWidth(getActivity());
        attributes.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(attributes);
        return dialog;
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.sweetTalk) {
                selectTab(0);
            } else if (v.getId() ==R.id.birthdayWish) {
                selectTab(1);
            } else if (v.getId() == R.id.festivalBlessing) {
                selectTab(2);
            } else if (v.getId() == R.id.dialog_background) {
                dismiss();
            }
        }
    };

    public void setModel(ConfirmGreetingCardModel model) {
        this.model = model;
    }

    /**
     * getItem returns the prebuilt fragment instances from the shared list instead of creating new
     * ones, so the bindings made in onCreateView are kept.
     */
    public class GreetingCardAdapter extends FragmentStatePagerAdapter {
        private List<BaseFragment> fragments;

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

    /**
     * getLocationOnScreen already includes the cursor's current translation, so the on-screen gap
     * is added to that translation. For example, a translation of 0, a tab at x=360 and the cursor
     * at x=40 give a target of 320, animated over 100 ms.
     */
    public void moveCursor(int position) {
        int cusorPoint[] = new int[2];
        tabs.get(position).getLocationOnScreen(cusorPoint);

        int positionPoint[] = new int[2];
        cursor.getLocationOnScreen(positionPoint);

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(cursor, "translationX", cursor.getTranslationX(),cursor.getTranslationX() + cusorPoint[0] - positionPoint[0]);
        set.setDuration(100);
        set.play(translationX);
        set.start();
    }

    /**
     * The selected tab is shown in bold with the red color, and every other tab goes back to
     * normal weight and black.
     */
    public void updateTabStyles(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            if (i == position) {
                tabs.get(i).setTextColor(getResources().getColor(R.color.waimai_red));
                tabs.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                continue;
            }

            tabs.get(i).setTextColor(getResources().getColor(R.color.waimai_text_black));
            tabs.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void dismiss() {
        // The listener gets the wish, possibly an empty string, before the static value is
        // cleared, so the next opening starts with no choice.
        listener.onWishChosen(selectedWish);
        selectedWish = "";
        super.dismiss();
    }

    public void setSelectedWish(String selectedWish) {
        GreetingCardDialogFragment.selectedWish = selectedWish;
    }

    public interface WishChoiceListener {
        void onWishChosen(String wish);
    }

    /**
     * The same index drives the pager page, the cursor position and the tab styles, so it must be
     * 0 to 2 to stay within the tabs list.
     */
    public void selectTab(int index) {
        viewPager.setCurrentItem(index);
        moveCursor(index);
        updateTabStyles(index);
    }

    public void setListener(WishChoiceListener listener) {
        this.listener = listener;
    }
}
