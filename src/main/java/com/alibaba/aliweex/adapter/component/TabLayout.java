/*
 * A tab strip with its tabs aligned to the bottom: a FrameLayout wraps one horizontal
 * LinearLayout, tabContainer, which holds each tab's view in list order. Tabs come from newTab,
 * which binds them to this layout. They get a view and are appended by addTab, which attaches the
 * view and stores the tab's list position. A click on a tab view reads the Tab from the view's tag
 * and calls select, which marks the view and reports through setSelectedTab to the listener. Tab
 * height comes from the TabBar passed in, both when views are created and when updateTabHeights
 * re-applies it.
 */
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class TabLayout extends FrameLayout {

  private LinearLayout tabContainer;

  /**
   * The order in this list defines each tab's position and the order of the tab views in
   * tabContainer.
   */
  private final ArrayList<Tab> tabs = new ArrayList<>();

  // ============ OnTabSelectedListener ======================
  private OnTabSelectedListener tabSelectedListener;

  /**
   * The single piece of selection state; getSelectedPosition and Tab.isSelected are derived from
   * it.
   */
  private Tab selectedTab;

  private TabBar dimensions;

  /**
   * Returns the inner tab strip rather than the top view of the window's hierarchy.
   */
  @Override
  public View getRootView() {
    return getContainer();
  }

  public TabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initContainer(context);
  }

  public TabLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initContainer(context);
  }

  public TabLayout(Context context, TabBar dimensions) {
    super(context);
    this.dimensions = dimensions;
    initContainer(context);
  }

  private void initContainer(Context context) {
    LinearLayout container = new LinearLayout(context);
    container.setBackgroundColor(0x0);
    container.setOrientation(LinearLayout.HORIZONTAL);
    container.setGravity(Gravity.BOTTOM);
    // The strip is full width, fixed to the tab height from dimensions, and pinned to the top of
    // the frame.
    LayoutParams lpWrapParent = new LayoutParams(
        LayoutParams.MATCH_PARENT, (int) dimensions.getTabHeight());
    lpWrapParent.gravity = Gravity.TOP;
    addView(container, lpWrapParent);
    tabContainer = container;
  }

  /**
   * Re-reads the tab height and applies it to the strip and to every tab view that has a view;
   * calling setLayoutParams is what makes each view lay out again at the new height.
   */
  public void updateTabHeights() {
    if (tabContainer != null && tabs != null) {
      ViewGroup.LayoutParams params = tabContainer.getLayoutParams();
      params.height = (int) dimensions.getTabHeight();
      tabContainer.setLayoutParams(params);

      for (int i = 0; i < tabs.size(); i++) {
        TabLayout.Tab tab = tabs.get(i);
        View viewTab = tab.getView();
        if (viewTab != null) {
          ViewGroup.LayoutParams tabLayoutParams = viewTab.getLayoutParams();
          tabLayoutParams.height = (int) dimensions.getTabHeight();
          viewTab.setLayoutParams(tabLayoutParams);
        }
      }
    }
  }

  @Nullable
  public Tab getTab(int position) {
    return tabs.get(position);
  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    if (params instanceof FrameLayout.LayoutParams) {
    }
    super.setLayoutParams(params);
  }

  public LinearLayout getContainer(){
    return tabContainer;
  }

  /**
   * Adds the view to tabContainer after the views of earlier tabs. A view that already has
   * another parent is detached first, because an Android View can have only one parent.
   */
  private void attachTabView(int position) {
    Tab tab = getTab(position);
    if (tab != null) {
      View tabView = tab.getView();
      if (tabView != null) {
        ViewParent tabParent = tabView.getParent();
        if (tabParent != tabContainer) {
          if (tabParent != null) {
            ((ViewGroup) tabParent).removeView(tabView);
          }
          // The slot equals the number of earlier tabs whose views are already in the strip.
          // Example: tabs 0, 1 and 2, where only tab 0's view is attached; attaching tab 2 gives
          // index 1, so it lands right after tab 0.
          int index = 0;
          for (int i = 0; i < position; i++) {
            View earlier = tabs.get(i).getView();
            if (earlier != null && earlier.getParent() == tabContainer) {
              index++;
            }
          }
          addTabView(tab, false, index);
        }
      }
    }
  }

  /**
   * One listener instance is shared by all tab views and is created on first use.
   */
  private View.OnClickListener tabClickListener;

  private void addTabView(Tab tab, boolean setSelected, int index) {
    View tabView = tab.getView();

    if (tabClickListener == null) {
      tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The tag set in addTabView maps the clicked view back to its Tab.
          final Tab tabClicked = (Tab) v.getTag();
          tabClicked.select();
        }
      };
    }

    if (tabView != null) {
      // Each tab view gets weight 1, so leftover width is shared equally among the tab views.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          (int) dimensions.getTabHeight() );
      params.weight = 1;

      tabView.setTag(tab);
      tabView.setLayoutParams(params);
      tabView.setOnClickListener(tabClickListener);
      // An index of -1 appends the view at the end of the strip.
      tabContainer.addView(tabView, index);
      if (setSelected)
      {
        tabView.setSelected(true);
      }
    }
  }

  public void addTab(@NonNull Tab tab, boolean setSelected) {
    if (tab.tabLayout != this) {
      throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
    }
    // The view is appended before the tab gets its position, so view order follows list order.
    addTabView(tab, setSelected, -1);

    // New tabs always go at the end of the list, so each tab's position equals its list index.
    final int insertIndex = tabs.size();
    tab.setPosition(tabs.size());
    tabs.add(insertIndex, tab);

    for (int i = insertIndex + 1, size = tabs.size(); i < size; i++) {
      tabs.get(i).setPosition(i);
    }

    // Select it if requested.
    if (setSelected) {
      tab.select();
    }
  }

  @NonNull
  public Tab newTab() {
    return new Tab(this);
  }

  /**
   * Clears the list, the positions and the tab views in tabContainer. No listener
   * callback fires.
   */
  public void removeAllTabs(){
    tabContainer.removeAllViews();
    for (Iterator<Tab> i = tabs.iterator(); i.hasNext();) {
      Tab tab = i.next();
      // Position -1 marks the tab as not added, so a later setView on it only stores the view and
      // leaves the strip alone.
      tab.setPosition(-1);
      i.remove();
    }
    selectedTab = null;
  }

  /**
   * Set a {@link OnTabSelectedListener} that will be invoked when a
   * {@link Tab} is selected, unselected or reselected.
   *
   * @param listener listener to set
   */
  public void setOnTabSelectedListener(OnTabSelectedListener listener) {
    tabSelectedListener = listener;
  }

  /**
   * Choosing the current tab again fires only onTabReselected. Choosing another tab fires
   * onTabUnselected for the old tab, then onTabSelected for the new one. Passing null clears the
   * selection and fires only onTabUnselected.
   */
  void setSelectedTab(Tab tab) {
    if (selectedTab == tab) {
      if (selectedTab != null && tabSelectedListener != null) {
        tabSelectedListener.onTabReselected(selectedTab);
      }
    } else {
      if (selectedTab != null && tabSelectedListener != null) {
        tabSelectedListener.onTabUnselected(selectedTab);
      }
      selectedTab = tab;
      if (selectedTab != null && tabSelectedListener != null) {
        tabSelectedListener.onTabSelected(selectedTab);
      }
    }
  }

  public int getSelectedPosition() {
    return selectedTab != null ? selectedTab.getPosition() : -1;
  }

  public static final class Tab {
    public static final int INVALID_POSITION = -1;

    private View view;

    private int position = -1;

    private final TabLayout tabLayout;

    Tab(TabLayout parent) {
      tabLayout = parent;
    }

    @Nullable
    public View getView() {
      return view;
    }

    @NonNull
    public Tab setView(@Nullable View view) {
      // Only a tab that has been added (position 0 or more) has its view in the strip, so only
      // then is the old view removed and the new one placed at this tab's slot.
      if (position >= 0 && this.view != null) {
        tabLayout.tabContainer.removeView(this.view);
      }
      this.view = view;
      if (position >= 0) {
        tabLayout.attachTabView(position);
      }
      return this;
    }

    public int getPosition() {
      return position;
    }

    void setPosition(int position) {
      this.position = position;
    }

    public void select() {
      // Marks this tab's view first, then updates the selection state and notifies the listener.
      view.setSelected(true);
      tabLayout.setSelectedTab(this);
    }

    /**
     * Return whether this tab is selected.
     */
    public boolean isSelected() {
      return tabLayout.getSelectedPosition() == position;
    }
  }

  public interface OnTabSelectedListener {

    void onTabSelected(Tab tab);

    void onTabUnselected(Tab tab);

    void onTabReselected(Tab tab);
  }
}
