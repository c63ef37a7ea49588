/*
 * Shows a bottom-anchored dialog for picking a greeting card message from three tabs, each backed
 * by a child fragment in a ViewPager. setData must be called before the view is created, so that
 * each child fragment receives the model and a reference to this dialog. Tab clicks and page
 * swipes both go through setSelectItem, which keeps the pager page, the sliding cursor and the tab
 * styling in step. setSelectContent stores the chosen text, and dismiss hands it to the
 * DismissListener and then clears it, so a listener has to be set before the dialog is dismissed.
 */
package com.baidu.lbs.waimai.fragment;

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

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmGreetingCardModel;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GreetingCardDialogFragment extends DialogFragment {

    private TextView sweetTalkTab;
    private TextView birthdayWishTab;
    private TextView festivalBlessingTab;
    private DismissListener dismissListener;

    /**
     * Tab views in page order: index 0 is sweet talk, 1 is birthday, 2 is festival.
     * setCursorLocation and setTitleColor index into this list by page position.
     */
    private List<TextView> tabs = new ArrayList<>();
    private ImageView cursor;
    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    private GreetingCardAdapter pagerAdapter;
    private View dialogBackground;
    private ConfirmGreetingCardModel greetingCardModel;

    private GreetingBirthdayFragment birthdayFragment;
    private GreetingFestivalFragment festivalFragment;
    private GreetingSweetTalkFragment sweetTalkFragment;
    /**
     * Static, so every instance of this dialog shares the one value; dismiss resets it to empty
     * after reporting it.
     */
    private static String selectedContent = "";

    /**
     * One listener for the background and the three tabs. A background tap dismisses the dialog,
     * and a tab tap selects its page by index.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_background:
                    dismiss();
                    break;
                case R.id.sweetTalk:
                    setSelectItem(0);
                    break;
                case R.id.birthdayWish:
                    setSelectItem(1);
                    break;
                case R.id.festivalBlessing:
                    setSelectItem(2);
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the transparent style is in place before onCreateDialog builds the
        // dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.global_transparent_90_dialog2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.greeting_card_section_dialog, container, false);
        sweetTalkTab = (TextView) view.findViewById(R.id.sweetTalk);
        birthdayWishTab = (TextView) view.findViewById(R.id.birthdayWish);
        festivalBlessingTab = (TextView) view.findViewById(R.id.festivalBlessing);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        cursor = (ImageView) view.findViewById(R.id.cursor);
        dialogBackground = view.findViewById(R.id.dialog_background);
        // Cleared before refilling so a recreated view doesn't leave stale tab views at the
        // indices setSelectItem uses.
        tabs.clear();
        tabs.add(sweetTalkTab);
        tabs.add(birthdayWishTab);
        tabs.add(festivalBlessingTab);
        dialogBackground.setOnClickListener(tabClickListener);
        sweetTalkTab.setOnClickListener(tabClickListener);
        birthdayWishTab.setOnClickListener(tabClickListener);
        festivalBlessingTab.setOnClickListener(tabClickListener);

        fragments = new ArrayList<>();
        birthdayFragment = new GreetingBirthdayFragment();
        festivalFragment = new GreetingFestivalFragment();
        sweetTalkFragment = new GreetingSweetTalkFragment();
        // The children get data only if setData ran before this point; otherwise they are created
        // without a model.
        if (greetingCardModel != null) {
            sweetTalkFragment.setData(greetingCardModel, GreetingCardDialogFragment.this);
            birthdayFragment.setData(greetingCardModel, GreetingCardDialogFragment.this);
            festivalFragment.setData(greetingCardModel, GreetingCardDialogFragment.this);
        }
        // The pages are added in the same order as the tabs list, so a page position maps directly
        // to its tab.
        fragments.add(sweetTalkFragment);
        fragments.add(birthdayFragment);
        fragments.add(festivalFragment);
        pagerAdapter = new GreetingCardAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only three pages, a limit of 3 keeps every page alive while the user moves between
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the cursor and the tab colors in sync with swipes. Within setSelectItem,
                // setCurrentItem is then called with the page that is already current.
                setSelectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The dialog opens on the sweet talk tab.
        setSelectItem(0);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog window spans the full screen width, sits at the bottom and uses the
        // dialog_view_animation style.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        dialog.getWindow().setWindowAnimations(R.style.dialog_view_animation);
        attributes.width = DensityUtils.getScreenWidth(getActivity());
        attributes.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(attributes);
        return dialog;
    }

    public void setData(ConfirmGreetingCardModel confirmGreetingCardModel) {
        greetingCardModel = confirmGreetingCardModel;
    }

    /**
     * Serves pages from the given list by position; its count is the list size, three here.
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
     * Slides the cursor over the tab by adding the gap between their screen x positions to the
     * cursor's current translation. For example, a tab at x=300 and a cursor at x=100 with
     * translation 60 animate the translation from 60 to 260 in 100 ms.
     */
    public void setCursorLocation(int position) {

        int[] location = new int[2];
        tabs.get(position).getLocationOnScreen(location);
        int[] cursorLocation = new int[2];
        cursor.getLocationOnScreen(cursorLocation);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(cursor,
                "translationX", cursor.getTranslationX(),
                cursor.getTranslationX() + location[0] - cursorLocation[0]);

        set.setDuration(100);
        set.play(animator);
        set.start();
    }

    /**
     * The tab at the given position turns red and bold, and the other tabs turn black with normal
     * weight.
     */
    public void setTitleColor(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            if (i == position) {
                tabs.get(i).setTextColor(getResources().getColor(R.color.waimai_red));
                tabs.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tabs.get(i).setTextColor(getResources().getColor(R.color.waimai_text_black));
                tabs.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }


    /**
     * Reports the stored content before clearing it, so the listener sees the last value from
     * setSelectContent, or an empty string if none was set.
     */
    @Override
    public void dismiss() {
        dismissListener.onDismiss(selectedContent);
        selectedContent = "";
        super.dismiss();
    }

    public void setSelectContent(String select_Content) {
        selectedContent = select_Content;
    }

    /**
     * Moves the pager first, then the cursor, then the tab styling, so all three show the same
     * position.
     */
    public void setSelectItem(int position) {
        viewPager.setCurrentItem(position);
        setCursorLocation(position);
        setTitleColor(position);
    }

    public void setDialogDisMissListener(DismissListener disMissListener) {
        this.dismissListener = disMissListener;
    }

    public interface DismissListener {
        void onDismiss(String wishContent);
    }
}
