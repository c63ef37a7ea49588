/*
 * Builds a horizontal strip of selectable text tabs with a pull button that opens a full-screen
 * popup grid holding the same items. The constructor inflates the layouts, finds the views and
 * wires every listener. setItems then rebuilds one ElevatorText per item, measures the widths, and
 * either shows the pull button when the tabs overflow the screen or spreads the widths across it.
 * The tab strip and the grid adapter share one items list, and selectItem keeps the selection
 * flags of both in step and scrolls the strip. Call setItemHeight and the color setters before
 * setItems so that the new tabs pick them up.
 */
package com.alibaba.aliweex.adapter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.aliweex.ResourceIds;
import com.taobao.weex.ui.view.WXHorizontalScrollView;
import com.taobao.weex.utils.WXViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an inflated view tree instead of extending View, so callers add getRootView() to their own
 * hierarchy.
 */
public class ElevatorView {

  /**
   * selected color
   */
  private String selectedColor;
  /**
   * unselected color
   */
  private String normalColor;
  /**
   * gridView displays all TabBar items
   */
  private GridView gridView;
  /**
   * outermost view
   */
  private ViewGroup rootView;
  /**
   * item show bar
   */
  private FrameLayout itemBar;
  /**
   * show TabBar items
   */
  private LinearLayout tabContainer;
  /**
   * background of the TabBar
   */
  private LinearLayout backgroundLayout;
  /**
   * Clickable button that shows all the TabBar items
   */
  private ViewGroup pullButton;

  /**
   * Rotates the pull button when the popup opens; fill-after keeps it at the rotated angle until
   * collapseAnimation turns it back.
   */
  private Animation expandAnimation;
  private Animation collapseAnimation;
  /**
   * Zero until setItemHeight is called; setItems then falls back to MATCH_PARENT for tab height.
   */
  private int itemHeight;
  private WXHorizontalScrollView scrollView;
  /**
   * popup showing all TabBar items
   */
  private PopupWindow popupWindow;
  /**
   * Holds the tab views in the same order as items, so index i in one list matches index i in the
   * other.
   */
  private List<ElevatorText> textViews = new ArrayList<>();
  private OnItemSelectedListener itemSelectedListener;
  private OnActionListener actionListener;
  private ImageView pullImage;
  private TextView downText;
  private ElevatorAdapter adapter;
  /**
   * The same list instance is handed to the adapter, so clear/addAll in setItems changes what the
   * grid shows without rebuilding the adapter.
   */
  private List<ElevatorItem> items = new ArrayList<>();
  /**
   * Sum of the text widths from the selected item to the end, recomputed by selectItem.
   */
  int remainingWidth = 0;
  /**
   * selected item  offset
   */
  int scrollOffset = 0;
  /**
   * sum of all item text widths
   */
  private int totalWidth;
  /**
   * Natural width of itemBar, measured once in the constructor with unspecified specs.
   */
  private int itemBarWidth;
  /**
   * context
   */
  private Context context;

  public ViewGroup getRootView() {
    return rootView;
  }

  public ElevatorView(Context context) {
    this.context = context;
    selectedColor = "#EE0A3B";
    normalColor = "#333333";
    expandAnimation = AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.huichang_elevator_first_rotate);
    collapseAnimation = AnimationUtils.loadAnimation(context, ResourceIds.AnimIds.huichang_elevator_back_rotate);
    LinearInterpolator linearInterpolator = new LinearInterpolator();

    expandAnimation.setInterpolator(linearInterpolator);
    collapseAnimation.setInterpolator(linearInterpolator);
    expandAnimation.setFillAfter(true);
    collapseAnimation.setFillAfter(true);

    // Inflated with a null parent, so the layout params of the root are set by whoever adds it.
    rootView = (ViewGroup) LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.huichang_elevator_layout, null);
    tabContainer = (LinearLayout) rootView.findViewById(ResourceIds.ViewIds.linear);
    // Within the LinearLayout to set the layout component is vertically centered
    tabContainer.setGravity(Gravity.CENTER_VERTICAL);
    backgroundLayout = (LinearLayout) rootView.findViewById(ResourceIds.ViewIds.linear_bg);
    itemBar = (FrameLayout) rootView.findViewById(ResourceIds.ViewIds.itembar);
    scrollView = (WXHorizontalScrollView) rootView.findViewById(ResourceIds.ViewIds.horizontalscroll);
    // Reassigned further down to the grid inside the popup layout; that later grid is the one the
    // adapter, the click handler and setBackgroundColor use.
    gridView = (GridView) rootView.findViewById(ResourceIds.ViewIds.gridView);
    pullButton = (ViewGroup) rootView.findViewById(ResourceIds.ViewIds.pullButton);
    pullButton.setVisibility(View.INVISIBLE);
    pullImage = (ImageView) rootView.findViewById(ResourceIds.ViewIds.pullImage);
    downText = (TextView) rootView.findViewById(ResourceIds.ViewIds.downText);
    // Measure the width of the location area
    itemBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    itemBarWidth = itemBar.getMeasuredWidth();

    // Built over the shared items list, so grid position i is items.get(i).
    adapter = new ElevatorAdapter(context, ResourceIds.LayoutIds.huichang_tbelevatortext_layout, items);

    View popupView = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.downpop_window, null);
    // The popup covers the whole window, so a touch anywhere outside the grid lands on its content
    // view.
    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // Reverses showPopup: hides downText, shows the tab strip again and rotates the button back.
    // This runs on every dismiss, whatever caused it.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        // Clicked on the other places popupwindow disappear
        downText.setVisibility(View.INVISIBLE);
        tabContainer.setVisibility(View.VISIBLE);
        pullButton.startAnimation(collapseAnimation);
      }
    });
    // The following two lines to able to press the return key.
    popupWindow.setTouchable(true);
    popupWindow.setFocusable(true);
    // Both rotations notify actionListener when they finish, so one open/close cycle fires
    // onAction at least twice.
    expandAnimation.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (actionListener != null) {
          actionListener.onAction();
        }
      }
    });
    collapseAnimation.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (actionListener != null) {
          actionListener.onAction();
        }
      }
    });
    // Drops focus before dismissing; returning true consumes the touch so it does not reach the
    // views behind.
    popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        popupWindow.setFocusable(false);
        dismissPopup();
        if (actionListener != null) {
          actionListener.onAction();
        }
        return true;
      }
    });
    // Click on any spot within the popup window will automatically hide the window
    LinearLayout linearLayout = (LinearLayout) popupView.findViewById(ResourceIds.ViewIds.downMongolia);

    // Fires onAction on every scroll change of the tab strip, including scrolls started by
    // selectItem.
    scrollView.setScrollViewListener(new WXHorizontalScrollView.a() {

      @Override
      public void a(WXHorizontalScrollView hScrollView, int x, int y, int oldx, int oldy) {
        if (actionListener != null) {
          actionListener.onAction();
        }
      }
    });
    linearLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismissPopup();
        if (actionListener != null) {
          actionListener.onAction();
        }
      }
    });

    gridView = (GridView) popupView.findViewById(ResourceIds.ViewIds.gridView);
    gridView.setAdapter(adapter);
    // Index i refers straight into items because the adapter is backed by that list; the popup is
    // dismissed after the listener runs.
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (itemSelectedListener != null) {
          itemSelectedListener.onItemSelected(items.get(i));
        }
        dismissPopup();
      }
    });
    final int[] location = new int[2];
    pullButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SuppressLint("NewApi")
      public void onClick(View view) {
        popupWindow.setFocusable(true);
        view.getLocationOnScreen(location);
        if (!popupWindow.isShowing()) {
          int[] viewLocation = new int[2];
          view.getLocationOnScreen(viewLocation);
          Rect outRect = new Rect();
          view.getWindowVisibleDisplayFrame(outRect);
          // Screen y of the button, minus half the item height, minus WXViewUtils.f(46.5f). A
          // negative result means that point lies above the top of the screen.
          int downY = viewLocation[1] - itemHeight / 2 - WXViewUtils.f(46.5f);

          // On API 24 and later the popup is placed explicitly below the button. If downY is
          // negative, it is pushed further down by -downY. Example: button at window y 100, height
          // 40, downY -30, so y = 100 + 30 + 40 = 170; with downY >= 0, y = 140. Older versions
          // anchor it as a drop-down under the button.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,0, (downY < 0 ? (location[1] + (-downY) + view.getHeight()) : (location[1] + view.getHeight())));
          } else {
            popupWindow.showAsDropDown(view, 0, 0);
          }

          showPopup();
        } else {
          dismissPopup();
        }

        if (actionListener != null) {
          actionListener.onAction();

        }
      }
    });

  }

  /**
   * Replaces all content. An empty list makes textViews.get(0) throw IndexOutOfBoundsException, so
   * at least one item is required.
   */
  public void setItems(List<ElevatorItem> items) {
    this.items.clear();
    this.items.addAll(items);
    tabContainer.removeAllViews();
    textViews.clear();
    adapter.notifyDataSetChanged();
    int index = 0;
    for (ElevatorItem item : this.items) {
      // The width and height for each layout component
      ElevatorText elevatorText = new ElevatorText(context);
      int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      // Set the component text
      elevatorText.setText(item.getText());
      elevatorText.setSelectedColor(selectedColor);
      elevatorText.setNormalColor(normalColor);
      elevatorText.measure(widthSpec, heightSpec);
      // Stores the natural unconstrained text width on the item; the width logic below and
      // selectItem's scroll math read it from there.
      item.setTextWidth(elevatorText.getMeasuredWidth());
      item.setPosition(index);
      // Set the layout parameters TBElevatorText
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight > 0 ? itemHeight : LinearLayout.LayoutParams.MATCH_PARENT);
      layoutParams.setMargins(WXViewUtils.f(6), 0, 0, 0);
      elevatorText.setLayoutParams(layoutParams);
      textViews.add(elevatorText);
      // The tag lets the click handler recover the item without capturing the loop variable. A tab
      // click only notifies the listener; it does not select the tab.
      elevatorText.setTag(item);
      elevatorText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ElevatorItem item = (ElevatorItem) view.getTag();
          if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(item);
          }
        }
      });
      this.tabContainer.addView(elevatorText);
      index++;
    }

    // The first tab always starts selected, whatever was selected before.
    int navItemSize = textViews.size();
    for (int i = 0; i < navItemSize; i++) {
      textViews.get(i).deselect();
    }
    textViews.get(0).select();
    totalWidth = 0;
    int length = this.items.size();
    for (int i = 0; i < length; i++) {
      ElevatorItem item = this.items.get(i);
      item.setSelected(false);
      item.setIconVisible(false);
      totalWidth += item.getTextWidth();
    }
    // Get the screen width
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    // Get the width of minus 24 dp
    int width1 = dm.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
            context.getResources().getDisplayMetrics());
    // Overflow test: the text widths plus one WXViewUtils.f(6) left margin per tab, compared with
    // the screen width minus 24 dp. When they exceed it, the tabs keep their natural widths and
    // become reachable by scrolling and the pull button.
    if (totalWidth  + WXViewUtils.f(6) * navItemSize > width1) {
      // Display more
      pullButton.setVisibility(View.VISIBLE);
    } else {
      pullButton.setVisibility(View.GONE);
      // Equal width
      int averageWidth = (dm.widthPixels - WXViewUtils.f(6) * navItemSize) / navItemSize;
      // Contains a width greater than the average item list , used to adjust the width
      List<Integer> greaterThanAverageItems = new ArrayList<>();
      // Total width of the items wider than the average
      int greaterThanAverageWidth = 0;

      for (int i = 0; i < this.items.size(); i++) {
        ElevatorItem item = this.items.get(i);
        if (item.getTextWidth() > averageWidth) {
          greaterThanAverageWidth += item.getTextWidth();
          greaterThanAverageItems.add(i);
        }
      }
      // If every item is wider than the average, no division happens and all widths stay natural.
      if (textViews.size() > greaterThanAverageItems.size()) {
        int dynamicAverageWidth = (dm.widthPixels - WXViewUtils.f(6) * navItemSize -
                greaterThanAverageWidth)
                / (textViews.size() - greaterThanAverageItems.size());
        for (int i = 0; i < this.items.size(); i++) {
          boolean contain = false;
          for (int j = 0; j < greaterThanAverageItems.size(); j++) {
            // The Integer is unboxed against the int i, so this compares values, not references.
            if (greaterThanAverageItems.get(j) == i) {
              contain = true;
              break;
            }
          }
          if (!contain) {
            this.items.get(i).setTextWidth(dynamicAverageWidth);
          }
        }
      }

      // Writes the adjusted widths onto the already created tab views; the item's textWidth is now
      // the laid-out width that selectItem uses.
      for (int i = 0; i < textViews.size(); i++) {
        ElevatorText textView = textViews.get(i);
        ViewGroup.LayoutParams lp = textView.getLayoutParams();
        if (lp != null) {
          lp.width = this.items.get(i).getTextWidth();
          textView.setLayoutParams(lp);
        }
      }
    }
    // Marks the first item selected in the grid too, then refreshes the grid to show the final
    // flags.
    items.get(0).setSelected(true);
    items.get(0).setIconVisible(true);
    adapter.notifyDataSetChanged();
  }

  public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
    this.itemSelectedListener = itemSelectedListener;
  }

  /**
   * Re-applies select/deselect to every tab so the new color shows at once; the size check skips
   * tabs with no matching item.
   */
  public void setSelectedColor(String selectedColor) {
    this.selectedColor = selectedColor;
    for (int i = 0; i < textViews.size(); i++) {
      ElevatorText navText = textViews.get(i);
      navText.setSelectedColor(selectedColor);
      if (i < items.size()) {
        ElevatorItem item = items.get(i);
        if (item.isSelected()) {
          navText.select();
        } else {
          navText.deselect();
        }
      }
    }
    adapter.setSelectedColor(selectedColor);
  }

  /**
   * Same as setSelectedColor, for the unselected color.
   */
  public void setNormalColor(String normalColor) {
    this.normalColor = normalColor;
    for (int i = 0; i < textViews.size(); i++) {
      ElevatorText navText = textViews.get(i);
      navText.setNormalColor(normalColor);
      if (i < items.size()) {
        ElevatorItem item = items.get(i);
        if (item.isSelected()) {
          navText.select();
        } else {
          navText.deselect();
        }
      }
    }
    adapter.setNormalColor(normalColor);
  }

  /**
   * Color.parseColor throws IllegalArgumentException for a string it cannot parse. The popup grid
   * gets the same background as the strip.
   */
  public void setBackgroundColor(String color) {
    backgroundLayout.setBackgroundColor(Color.parseColor(color));
    // The color of all items displayed in the window, with a panel background color
    if (popupWindow.getContentView() != null) {
      gridView.setBackgroundColor(Color.parseColor(color));
    }
  }

  public void setBackgroundAlpha(float alpha) {
    backgroundLayout.setAlpha(alpha);
  }

  /**
   * Index out of range is ignored silently. Unlike a tab click, this does not call
   * itemSelectedListener, so a caller reacting to onItemSelected must call selectItem itself to
   * move the highlight.
   */
  public void selectItem(int i) {
    int count = textViews.size();
    if ((i >= 0) && (i < count)) {
      for (ElevatorText textView : textViews) {
        textView.deselect();
      }

      textViews.get(i).select();
      for (ElevatorItem item : items) {
        item.setSelected(false);
        item.setIconVisible(false);
      }
      items.get(i).setSelected(true);
      items.get(i).setIconVisible(true);
      // scroll to location
      // remaining computations
      remainingWidth = 0;
      scrollOffset = 0;
      // Calculate the number of points later occupied the width of the
      for (int j = i; j < items.size(); j++) {
        remainingWidth += items.get(j).getTextWidth();
      }
      // Calculated before the point of width
      for (int j = 0; j < i; j++) {
        // Left edge of item i: the widths of all earlier items, each plus one WXViewUtils.f(6)
        // margin.
        scrollOffset += items.get(j).getTextWidth() + WXViewUtils.f(6);
      }
      // Last point, finding the midpoint
      int midWidthOffset = 0;
      // Scrolls so the selected tab sits near mid-screen. Example: i = 2, widths 200 and 150,
      // margin term 18, so scrollOffset = 386. On a 1080 screen midWidthOffset = 540 - 75 = 465,
      // and the target is -79. For i = 0 the target is 0.
      if (i > 0) {
        // Half the screen width minus half the width of the previous item
        midWidthOffset = context.getResources().getDisplayMetrics().widthPixels / 2 -
                items.get(i - 1).getTextWidth() / 2;
      }
      scrollView.smoothScrollTo(scrollOffset - midWidthOffset, 0);
      if (actionListener != null) {
        actionListener.onAction();
      }

      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Read only by setItems and the pull button; tabs that already exist keep their old height.
   */
  public void setItemHeight(int height) {
    this.itemHeight = height;
  }

  public void setOnActionListener(OnActionListener listener) {
    this.actionListener = listener;
  }

  /**
   * Swaps the pull button icon; nothing in this class resets it.
   */
  public void showPullDownIcon() {
    pullImage.setImageResource(ResourceIds.DrawableIds.huichang_elevator_pulldown);
  }

  private void dismissPopup() {
    popupWindow.dismiss();
  }

  /**
   * Hides the tab strip behind the popup and shows downText in its place until onDismiss reverses
   * it.
   */
  private void showPopup() {
    downText.setVisibility(View.VISIBLE);
    tabContainer.setVisibility(View.INVISIBLE);
    pullButton.startAnimation(expandAnimation);
  }

  /**
   * Called with the chosen item from a tab click or a grid click.
   */
  public interface OnItemSelectedListener {
    void onItemSelected(ElevatorItem item);
  }

  /**
   * Signals that the user interacted: scrolling, opening or closing the popup, an animation
   * ending, or selectItem.
   */
  public interface OnActionListener {
    void onAction();
  }

}
