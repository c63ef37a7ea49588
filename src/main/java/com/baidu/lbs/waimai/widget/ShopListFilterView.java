/*
 * Implements a shop-list filter bar with three tabs: classify, sort and welfare. Each tab opens a
 * shared drop-down container that fades in and out. setData takes a ShopFilter, fills the filter
 * groups and adapters, and works out the selected rows and tab labels from the ShopListParams
 * given earlier through setParams. It also decides whether a red dot appears on the classify tab
 * by comparing the classify list against a cached copy. TabClickListener uses three "showing"
 * flags and the tag on each tab to decide whether a click opens, switches or closes the drop-down.
 * setButtonStatus and buildColoredLabel render each tab's colored label and arrow.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.util.FilterCacheHelper;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.model.BaseListItemModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.StringUtils;
import com.baidu.lbs.waimai.widget.filter.ClassfiFilterGroup;
import com.baidu.lbs.waimai.widget.filter.ClassfiFilterGroupLeftAdapter;
import com.baidu.lbs.waimai.widget.filter.ClassfiFilterGroupRightAdapter;
import com.baidu.lbs.waimai.widget.filter.SortbyFilterGroup;
import com.baidu.lbs.waimai.widget.filter.WelfareFilterGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopListFilterView extends RelativeLayout {

    /**
     * Fraction of this view's measured height used as the filter container's bottom padding. A
     * value of 0 makes onMeasure use 0.3 instead.
     */
    private float                          bottomPaddingScale  = 0.f;

    /**
     * When true, the welfare tab toggles bdExpSwitch instead of opening a list. The normal state
     * in setButtonStatus then leaves the welfare label untouched.
     */
    private boolean                        bdExpMode           = false;

    /**
     * Mirrors the switch's checked state. A welfare click sets the promotion to "express" when
     * this is true and to "" when it is false.
     */
    private boolean                        bdExpOn             = false;

    /**
     * One list shared by the sort tab, the welfare tab and one-level classify. Each tab opening
     * swaps in its own adapter and item click listener.
     */
    private EmptySpaceDetectListView       listView;

    OnFilterItemClickListener              itemClickListener;

    /**
     * Parent of listView. setListBackground switches its background between white and transparent.
     */
    private ViewGroup                      listContainer;

    LinearLayout                           sortTab;

    List<ShopFilterModel.Sortby>           sortbyList;

    /**
     * Row index into sortbyList. setData sets it by matching params' sortby against each type, and
     * the sort tab scrolls to it on opening.
     */
    int                                    selectedSortbyPos   = 0;

    SortbyFilterGroup                      sortbyGroup;

    /**
     * Drop-down that hosts both listView and categoryList. onMeasure gives it bottom padding, and
     * it is faded in and out by showFilterAnimated and hideFilterAnimated.
     */
    VisibilityDetectLayout                 filterContainer;

    /**
     * The welfare tab (R.id.welfare); clicks and label rendering treat it as the third tab.
     */
    LinearLayout                           kbView;

    List<ShopFilterModel.Classify>         classifyList;

    /**
     * Row of the selected classify entry when no classify has children; the classify tab scrolls
     * listView to it.
     */
    int                                    selectedClassifyPos = 0;

    ClassfiFilterGroup                     classifyGroup;

    List<ShopFilterModel.Welfare>          welfareList;

    int                                    selectedWelfarePos;

    WelfareFilterGroup                     welfareGroup;

    FrameLayout                            classifyTab;

    /**
     * Two-pane list used instead of listView when at least one classify entry has child
     * classifies.
     */
    CategoryListView                       categoryList;

    ShopListParams                         params;

    ImageView                              orderArrow;                                                 // 活动箭头

    /**
     * Set by setData to true when any classify entry has a non-empty child list. It selects
     * between the two-pane and single-list layouts.
     */
    private boolean                        hasChildClassify    = false;

    /**
     * Index of the selected top-level classify in the two-pane layout, taken from params' taste in
     * setData.
     */
    int                                    selectedLeftPos     = 0;

    ClassfiFilterGroupLeftAdapter          leftAdapter;

    /**
     * Index of the selected child within the children of selectedLeftPos.
     */
    int                                    selectedRightPos    = 0;

    ClassfiFilterGroupRightAdapter         rightAdapter;

    /**
     * Keyed by classify index, holding only entries whose child list is non-empty. The classify
     * tab uses it to fill the right pane for selectedLeftPos.
     */
    HashMap<Integer, List<? extends BaseListItemModel>> childClassifyMap;

    SwitchButton                           bdExpSwitch;

    String                                 promotion;

    /**
     * After any tab click that opens a list, only the matching flag is true. isFilterShowing reads
     * all three to tell whether the drop-down already shows content.
     */
    Boolean classifyShowing   = false;
    Boolean               sortbyShowing     = false;
    Boolean               welfareShowing    = false;
    /**
     * When false, TabClickListener ignores every tab click.
     */
    private boolean          tabClickable  = true;

    private ImageView                      redPoint;

    private String                         defaultClassifyLabel = "餐厅分类";
    String                                 defaultWelfareLabel  = "筛选";
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * context here.
     */
    private String                         defaultSortLabel     = getContext().getString(R.string.shop_smart_sort);

    private String                         allLabel             = "全部";

    private String                         bdsdLabel            = getContext().getString(R.string.bd_exp);

    /**
     * Labels currently shown on the three tabs, starting from the defaults. setData replaces
     * classifyLabel and sortLabel when params name a match.
     */
    String                                 classifyLabel        = defaultClassifyLabel, sortLabel = defaultSortLabel,
            welfareLabel = defaultWelfareLabel;

    private TextView                       distanceText, typeText;
    TextView                               orderText;

    private ImageView                      distanceArrow, typeArrow;

    int                                    whereToUse           = -1;
    /**
     * A value of 0 means the padding has not been computed yet, so onMeasure keeps trying until it
     * gets a non-zero value.
     */
    private int                            bottomPadding        = 0;

    boolean                                filterReady          = false;

    private TabClickListener               tabClickListener     = new TabClickListener();

    public interface OnFilterItemClickListener {
    }

    public void setOnFilterListShowHideListener(OnFilterListShowHideListener l) {
    }

    public interface OnFilterListShowHideListener {
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Both constructors run initViews, so inflation and listener wiring happen the same way
     * whether the view is created in code or from XML.
     */
    public ShopListFilterView(Context context) {
        super(context);
        initViews(context);
    }

    public ShopListFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    // 返回以逗号分隔的活动列表中的第一个"express"或"peterpan"
    static String pickSpecialPromotion(String promotions) {
        // Items are compared without trimming, and the first item equal to either keyword wins.
        // For example, "peterpan,express" returns "peterpan", " express" does not match, and
        // "a,,b" returns null.
        if (!StringUtils.isEmpty(promotions)) {
            String[] items = promotions.split(",");
            for (int i = 0; i < items.length; i++) {
                if (!StringUtils.isEmpty(items[i])) {
                    if (items[i].equals("express")) {
                        return items[i];
                    }
                    if (items[i].equals("peterpan")) {
                        return items[i];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the classify and sort tabs to their normal look and clears all showing flags. The
     * welfare label is colored red with an up arrow if the welfare view holds a selection, and
     * gray with a down arrow otherwise.
     */
    void resetFilterTabs() {
        setButtonStatus(classifyTab, Button_Status.button_normal);
        setButtonStatus(sortTab, Button_Status.button_normal);
        try {
            // Any exception while reading the welfare selection is printed and swallowed, so the
            // flags below are still cleared.
            WelfareFilterView welfareView = welfareGroup.getFilterView();
            if (welfareView != null) {
                if (!TextUtils.isEmpty(welfareView.getSelectedWelfare())) {
                    orderText.setText(buildColoredLabel(orderArrow, defaultWelfareLabel, 0xFFFF2E51,
                            R.drawable.waimai_shoplist_filter_up_arrow_select));
                } else {
                    orderText.setText(buildColoredLabel(orderArrow, defaultWelfareLabel, 0xFF333333,
                            R.drawable.waimai_shoplist_filter_down_arrow));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        classifyShowing = false;
        sortbyShowing = false;
        // Clearing animating lets the next hideFilterAnimated call start a fade-out even if a
        // previous one never reported its end.
        animating = false;
        welfareShowing = false;
    }

    /**
     * In this mode the given label replaces welfareLabel and the switch replaces the arrow.
     * Leaving the mode reverts to the default welfare label unless no promotion is set and the
     * label is already allLabel.
     */
    public void setIsInBdExpMode(boolean isInBdExp, String label) {
        bdExpMode = isInBdExp;
        if (bdExpMode) {
            welfareLabel = label;
            bdExpSwitch.setVisibility(View.VISIBLE);
            orderArrow.setVisibility(View.GONE);
            orderText.setText(label);
        } else {
            bdExpSwitch.setVisibility(View.GONE);
            orderArrow.setVisibility(View.VISIBLE);
            // Reads params, so setParams must have supplied a non-null value before this branch
            // runs.
            if (TextUtils.isEmpty(params.getPromotion()) && allLabel.equals(welfareLabel)) {
                // 非百度经传模式,筛选未选状态
            } else {
                welfareLabel = defaultWelfareLabel;
                orderArrow.setImageResource(R.drawable.waimai_shoplist_filter_down_arrow);
                orderText.setText(R.string.shop_welfare);
            }
        }
    }

    /**
     * Flips bdExpOn and pushes the new state to the switch. The welfare click path then reads
     * bdExpOn to choose the promotion.
     */
    public final void toggleBdExpBtn() {
        setBdExpBtnOn(!bdExpOn);
    }

    public void setBdExpBtnOn(boolean on) {
        bdExpOn = on;
        bdExpSwitch.setChecked(bdExpOn);
    }

    public void setwhereToUse(int whereToUse) {
        this.whereToUse = whereToUse;
    }

    /**
     * Reads params throughout, so setParams must be called first. It decides the classify layout,
     * fills the welfare and sort groups, handles the red dot, and then resolves the tab labels
     * from taste, promotion and sortby.
     */
    public void setData(ShopListModel.ShopFilter filter) {
        if (null != filter) {
            // Stops at the first classify entry with children, because one such entry is enough to
            // select the two-pane layout.
            boolean hasChildClassify = false;
            for (int i = 0; i < filter.getClassify().size(); ++i) {
                List<ShopFilterModel.Classify> temp = filter.getClassify().get(i).getChildClassify();
                if (temp != null && !temp.isEmpty()) {
                    hasChildClassify = true;
                    break;
                }
            }
            this.hasChildClassify = hasChildClassify;
            if (this.hasChildClassify) { // 二级分类排版
                categoryList.setVisibility(View.VISIBLE);
                leftAdapter.setData(filter.getClassify());
                categoryList.setLeftListAdapter(leftAdapter.getAdapter());
                categoryList.setRightListAdapter(rightAdapter.getAdapter());
                childClassifyMap = new HashMap<Integer, List<? extends BaseListItemModel>>();
                for (int i = 0; i < filter.getClassify().size(); i++) {
                    // Neither loop breaks, so the last match wins. A child match overrides both
                    // indices. Example: a taste equal to the id of child 3 under entry 2 gives
                    // left 2 and right 3. With no match, both positions keep their previous
                    // values.
                    if ((!TextUtils.isEmpty(params.getTaste())) && params.getTaste().trim().equals(filter.getClassify().get(i).getId().trim())) {
                        selectedLeftPos = i;
                    }
                    List<ShopFilterModel.Classify> temp = filter.getClassify().get(i).getChildClassify();
                    if (temp != null && !temp.isEmpty()) {
                        childClassifyMap.put(Integer.valueOf(i), temp);
                        try {
                            if (!TextUtils.isEmpty(params.getTaste())) {
                                for (int m = 0; m < temp.size(); m++) { // 获取右侧选中项
                                    if ((params.getTaste().trim().equals(temp.get(m).getId().trim()))) {
                                        selectedLeftPos = i;
                                        selectedRightPos = m;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!childClassifyMap.isEmpty()) {
                    // Seeds the right pane with the children stored under index 0. When the
                    // classify tab opens, it reloads the pane for selectedLeftPos.
                    rightAdapter.setData((List<ShopFilterModel.Classify>) childClassifyMap.get(Integer.valueOf(0)));
                }
            } else { // 一级分类的排版
                categoryList.setVisibility(View.GONE);
            }

            classifyList = filter.getClassify();
            classifyGroup.setData(classifyList);

            welfareList = filter.getWelfare();
            welfareGroupList = filter.getWelfareGroup();
            // A missing welfare list or welfare group list becomes an empty list, so the welfare
            // group always receives non-null lists.
            if (welfareList == null) {
                welfareList = new ArrayList<ShopFilterModel.Welfare>();
            }
            if (welfareGroupList == null) {
                welfareGroupList = new ArrayList<ShopFilterModel.WelfareGroup>();
            }
            welfareGroup.setParams(params);
            welfareGroup.setWelfareList(welfareList);
            welfareGroup.setWelfareGroupList(welfareGroupList);

            sortbyList = filter.getSortby();
            sortbyGroup.setData(sortbyList);

            // 小红点
            String isRedPoint = filter.getIsRedPoint();
            // The flag must parse as an integer. A positive value shows the dot, and a non-numeric
            // value makes Integer.valueOf throw NumberFormatException, which is not caught here.
            if (!TextUtils.isEmpty(isRedPoint) && Integer.valueOf(isRedPoint) > 0) {
                boolean cacheValid = false;
                // When the cached classify list differs from the current one, the current list is
                // written to the cache and the dot is shown. When they match, the dot shows only
                // if the string stored under "shopfilter.dat" is "" or "0"; tapping the classify
                // tab saves "1" there, which hides the dot until the list changes.
                if (!isCacheValid()) {
                    // 缓存当前分类列表
                    FilterCacheHelper.getInstance();
                    List<ShopFilterModel.Classify> list = classifyList;
                    File file = new File(WaimaiApplication.getInstance().getCacheDir(), "shopfilter.dat");
                    FileOutputStream fileStream = null;
                    ObjectOutputStream objectStream = null;
                    try {
                        // Opening with append set to false overwrites any earlier cache in the
                        // app's cache directory.
                        fileStream = new FileOutputStream(file, false);
                        objectStream = new ObjectOutputStream(fileStream);
                        objectStream.writeObject(list);
                        objectStream.flush();
                        objectStream.close();
                        fileStream.close();
                    } catch (Exception e) {
                        Log.v("WaimaiCacheFileHelper", e.toString());
                    } finally {
                        // The finally block closes both streams again, so they are closed even
                        // when writeObject throws before the closes in the try block.
                        try {
                            if (objectStream != null) {
                                objectStream.close();
                            }
                            if (fileStream != null) {
                                fileStream.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                    // The dot is shown even if the write failed, because the exception above is
                    // only logged.
                    cacheValid = true;
                } else {
                    String sign = Utils.readString(getContext(), "shopfilter.dat");
                    cacheValid = (sign.equals("") || sign.equals("0")) ? true : false;
                }
                if (cacheValid) {
                    redPoint.setVisibility(View.VISIBLE);
                }
            }

            if (!TextUtils.isEmpty(params.getTaste())) { // 餐厅分类
                try {
                    // This uses the local hasChildClassify, which holds the same value as the
                    // field set above.
                    if (!hasChildClassify) {
                        for (int i = 0; i < classifyList.size(); i++) { // 获取选中项
                            if (params.getTaste().trim().equals(classifyList.get(i).getId().trim())) {
                                selectedClassifyPos = i;
                                classifyGroup.getAdapter().setSelectPos(selectedClassifyPos);
                                classifyLabel = classifyList.get(selectedClassifyPos).getName();
                                setButtonStatus(classifyTab, Button_Status.button_normal);
                                break;
                            }
                        }
                    } else {
                        // A top-level id of "0" is skipped, so classifyLabel keeps its current
                        // value.
                        if (!"0".equals(classifyList.get(selectedLeftPos).getId())) {
                            if (classifyList.get(selectedLeftPos).hasChildClassify()) {
                                // When the selected child is named "全部", the tab shows the
                                // parent's name. For example, parent "Snacks" with child "全部"
                                // gives the label "Snacks"; any other child shows its own name.
                                if ("全部".equals(classifyList.get(selectedLeftPos).getChildClassify().get(selectedRightPos)
                                        .getName())) {
                                    // 选中的子分类为“全部”
                                    classifyLabel = classifyList.get(selectedLeftPos).getName();
                                    setButtonStatus(classifyTab, Button_Status.button_normal);
                                } else { // 右侧存在子分类
                                    classifyLabel = classifyList.get(selectedLeftPos).getChildClassify()
                                            .get(selectedRightPos).getName();
                                    setButtonStatus(classifyTab, Button_Status.button_normal);
                                }
                            } else { // 根本没有子分类
                                classifyLabel = classifyList.get(selectedLeftPos).getName();
                                setButtonStatus(classifyTab, Button_Status.button_normal);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            if (!TextUtils.isEmpty(params.getPromotion())) {
                // A non-empty promotion marks the welfare tab as active: red text and the up-arrow
                // icon.
                orderText.setText(buildColoredLabel(orderArrow, welfareLabel, 0xFFFF2E51,
                        R.drawable.waimai_shoplist_filter_up_arrow_select));
            }

            if (!TextUtils.isEmpty(params.getSortby())) { // 排序方式
                try {
                    // The match is on the trimmed type, and the label comes from the matched
                    // entry's msg. Exceptions such as a null type are swallowed, leaving the
                    // earlier sort state.
                    for (int i = 0; i < sortbyList.size(); i++) {
                        if (params.getSortby().trim().equals(sortbyList.get(i).getType().trim())) {
                            selectedSortbyPos = i;
                            sortbyGroup.getAdapter().setSelectPos(selectedSortbyPos);
                            sortLabel = sortbyList.get(selectedSortbyPos).getMsg();
                            setButtonStatus(sortTab, Button_Status.button_normal);
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private List<ShopFilterModel.WelfareGroup> welfareGroupList;

    /**
     * Takes effect only before onMeasure first computes a non-zero bottomPadding, because the
     * padding is computed once.
     */
    public void setFilterListPaddingBtmScale(float scale) {
        bottomPaddingScale = scale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a measured height of 1000 with a scale of 0 uses 0.3, giving 300 pixels of
        // padding. If the product truncates to 0, the calculation repeats on the next measure.
        if (0 == bottomPadding) {
            if (0 == bottomPaddingScale) {
                bottomPaddingScale = 0.3f;
            }
            bottomPadding = (int) (getMeasuredHeight() * bottomPaddingScale);
            if (null != filterContainer) {
                filterContainer.setPadding(0, 0, 0, bottomPadding); // 设置底部空白
            }
        }
    }

    private View filterBarHolder;

    /**
     * Inflates the layout, looks up the tabs and lists, wires the listeners, and creates every
     * group and adapter. The selected positions are still 0 at this point, so each adapter starts
     * on its first row.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.shop_list_filter, this);
        bdExpSwitch = (SwitchButton)findViewById(R.id.switch_btn);
        bdExpSwitch.setOnTouchEventListener(new SwitchTouchListener(this));
        bdExpSwitch.setEnableDragSwitch(false); // 禁止拖动
        bdExpSwitch.setEnableGestureSwipe(true); // 允许手势滑动
        filterBarHolder = findViewById(R.id.filter_bar_holder);
        findViewById(R.id.filter_bar_frame);
        findViewById(R.id.top_divier);
        listView = (EmptySpaceDetectListView)findViewById(R.id.waimai_shoplist_filter_listview);
        listView.setOnEmptySpaceClickListener(new EmptySpaceClickListener(this));
        listContainer = (ViewGroup)listView.getParent();
        filterContainer = (VisibilityDetectLayout)findViewById(R.id.waimai_shoplist_filter_container);
        filterContainer.setVisibilityChangeListener(new VisibilityChangeListener(this));

        filterContainer.setOnClickListener(new ContainerClickListener(this));
        categoryList = (CategoryListView)findViewById(R.id.categoryList);

        distanceArrow = (ImageView)findViewById(R.id.waimai_shoplist_spinner_distance_arrow);
        typeArrow = (ImageView)findViewById(R.id.waimai_shoplist_spinner_type_arrow);
        orderArrow = (ImageView)findViewById(R.id.waimai_shoplist_spinner_order_arrow);
        distanceText = (TextView)findViewById(R.id.waimai_shoplist_spinner_distance);
        typeText = (TextView)findViewById(R.id.waimai_shoplist_spinner_type);
        orderText = (TextView)findViewById(R.id.waimai_shoplist_spinner_order);

        // Every tab starts gray with a down arrow, using the default labels.
        distanceText.setText(buildColoredLabel(distanceArrow, classifyLabel, 0xFF333333, R.drawable.waimai_shoplist_filter_down_arrow));
        typeText.setText(buildColoredLabel(typeArrow, sortLabel, 0xFF333333, R.drawable.waimai_shoplist_filter_down_arrow));
        orderText.setText(buildColoredLabel(orderArrow, welfareLabel, 0xFF333333, R.drawable.waimai_shoplist_filter_down_arrow));

        classifyTab = (FrameLayout)findViewById(R.id.classfi);
        sortTab = (LinearLayout)findViewById(R.id.sort);
        kbView = (LinearLayout)findViewById(R.id.welfare);

        // Each tab gets both a touch listener and a click listener. TabClickListener handles the
        // clicks.
        classifyTab.setOnTouchListener(tabTouchListener);
        sortTab.setOnTouchListener(tabTouchListener);
        kbView.setOnTouchListener(tabTouchListener);

        classifyTab.setOnClickListener(tabClickListener);
        sortTab.setOnClickListener(tabClickListener);
        kbView.setOnClickListener(tabClickListener);
        redPoint = (ImageView)findViewById(R.id.waimai_shoplist_spinner_distance_redpoint);

        // Setting the normal tag here means TabClickListener finds a Button_Status on each tab
        // from the first click, so it can flip it.
        setButtonStatus(classifyTab, Button_Status.button_normal);
        setButtonStatus(sortTab, Button_Status.button_normal);
        setButtonStatus(kbView, Button_Status.button_normal);

        sortbyGroup = new SortbyFilterGroup(context);
        sortbyGroup.getAdapter().setSelectPos(selectedSortbyPos);

        classifyGroup = new ClassfiFilterGroup(context);
        classifyGroup.getAdapter().setSelectPos(selectedClassifyPos);

        welfareGroup = new WelfareFilterGroup(context);
        welfareGroup.getAdapter().setSelectPos(selectedWelfarePos);

        leftAdapter = new ClassfiFilterGroupLeftAdapter(context);
        leftAdapter.getAdapter().setSelectPos(selectedLeftPos);

        rightAdapter = new ClassfiFilterGroupRightAdapter(context);
        rightAdapter.getAdapter().setSelectPos(selectedRightPos);

        findViewById(R.id.clear).setOnClickListener(new ClearClickListener(this));
        findViewById(R.id.confirm).setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * With null params, the stored promotion keeps its previous value while params becomes null.
     */
    public void setParams(ShopListParams params) {
        this.params = params;
        if (params != null) {
            promotion = params.getPromotion();
        }
    }

    /**
     * Replaces the internal TabClickListener on all three tabs. The callbacks then decide what
     * each tab click does.
     */
    public void setOnFilterTabClickListener(OnClickListener classfiCallback, OnClickListener sortCallback,
            OnClickListener welfareCallback) {
        classifyTab.setOnClickListener(classfiCallback);
        sortTab.setOnClickListener(sortCallback);
        kbView.setOnClickListener(welfareCallback);
    }

    /**
     * True only when the container is visible and at least one tab's list is marked as showing.
     */
    private boolean isFilterShowing() {
        if (filterContainer.getVisibility() == View.VISIBLE && (classifyShowing || sortbyShowing || welfareShowing)) {
            return true;
        }
        return false;
    }

    public void setFilterTabClickable(boolean clickable) {
        tabClickable = clickable;
    }

    /**
     * The container is disabled before hiding. The result is true as soon as the hide is started
     * or skipped; an animated hide may still be running. It is false only when an exception is
     * thrown.
     */
    public final boolean hideFilterList(boolean hasAnimated) {
        boolean hideComplete = false;
        filterContainer.setEnabled(false);
        try {
            if (hasAnimated) {
                hideFilterAnimated();
            } else {
                filterContainer.setVisibility(View.GONE);
            }
            hideComplete = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hideComplete;
    }

    private enum View_Type {
        type_catogry, type_orderby, type_filter
    }

    private enum Button_Status {
        button_normal, button_pressed
    }

    /**
     * The tag stores the tab's state, and TabClickListener flips the state by reading it back.
     * Normal renders gray text with a down arrow; pressed renders red text with the selected down
     * arrow. In bdExpMode, normal skips the welfare tab but pressed does not.
     */
    final void setButtonStatus(View buttonView, Button_Status nCurStatus) {
        switch (nCurStatus) {
        case button_normal:
            buttonView.setTag(Button_Status.button_normal);
            try {
                if (buttonView == classifyTab) {
                    distanceText.setText(buildColoredLabel(distanceArrow, classifyLabel, 0xFF333333, R.drawable.waimai_shoplist_filter_down_arrow));
                } else if (buttonView == sortTab) {
                    typeText.setText(buildColoredLabel(typeArrow, sortLabel, 0xFF333333, R.drawable.waimai_shoplist_filter_down_arrow));
                } else if (buttonView == kbView && !bdExpMode) {
                    orderText.setText(buildColoredLabel(orderArrow, welfareLabel, 0xFF333333, R.drawable.waimai_shoplist_filter_down_arrow));
                }
                // Re-lays out the bar after the label change; any exception here is printed and
                // ignored.
                refreshFilterBar();
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        case button_pressed:
            buttonView.setTag(Button_Status.button_pressed);
            if (buttonView == classifyTab) {
                distanceText.setText(buildColoredLabel(distanceArrow, classifyLabel, 0xFFFF2E51,
                        R.drawable.waimai_shoplist_filter_down_arrow_select));
            } else if (buttonView == sortTab) {
                typeText.setText(buildColoredLabel(typeArrow, sortLabel, 0xFFFF2E51,
                        R.drawable.waimai_shoplist_filter_down_arrow_select));
            } else if (buttonView == kbView) {
                orderText.setText(buildColoredLabel(orderArrow, welfareLabel, 0xFFFF2E51,
                        R.drawable.waimai_shoplist_filter_down_arrow_select));
            }
            refreshFilterBar();
            break;
        default:
            break;

        }
    }

    /**
     * True only when the cached list has the same size as classifyList and every cached name
     * appears in it, in any order. Example: cached [A,B,C] against current [C,A,B] gives 3
     * matches, so true. Repeated cached names can match the same current entry. classifyList must
     * already be set.
     */
    private boolean isCacheValid() {
        FilterCacheHelper.getInstance();
        List<ShopFilterModel.Classify> list = (List<ShopFilterModel.Classify>)FilterCacheHelper.readObject("shopfilter.dat");
        boolean result = false;
        int correctNum = 0;

        if (list != null && classifyList != null && classifyList.size() == list.size()) {
            String newName = null;
            for (int i = 0; i < list.size(); i++) {
                newName = list.get(i).getName();
                for (int j = 0; j < classifyList.size(); j++) {
                    if (newName.equals(classifyList.get(j).getName())) {
                        correctNum++;
                        break;
                    }
                }
            }
            if (correctNum == list.size()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Setting the holder to GONE and then back to its prior visibility triggers a fresh layout
     * without changing what is visible.
     */
    private void refreshFilterBar() {
        int vis = filterBarHolder.getVisibility();
        filterBarHolder.setVisibility(GONE);
        filterBarHolder.setVisibility(vis);
    }

    /**
     * Colors the whole label, sets the arrow drawable as a side effect, and returns the text.
     * Labels longer than 6 characters become their first 5 characters plus "...", so "ABCDEFG"
     * becomes "ABCDE..." while a 6-character label stays whole. A null label yields the text "1",
     * and any exception yields null.
     */
    final SpannableString buildColoredLabel(ImageView arrowView, String label, int color, int drawableId) {
        if (!TextUtils.isEmpty(label) && label.length() > 6) {
            // 过长时截取前5个字符
            label = label.substring(0, 5) + "...";
        }

        SpannableString str = null;
        try {
            if (null != label) {
                str = new SpannableString(String.format("%s", label));
                str.setSpan(new ForegroundColorSpan(color), 0, label.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                str = new SpannableString("1");
            }
            Drawable d = getResources().getDrawable(drawableId);
            if (null != d) {
                arrowView.setImageDrawable(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = null;
        }
        return str;
    }

    /**
     * True is used for the welfare list: a white background and 55dp of bottom padding so the last
     * rows clear the clear/confirm bar. False gives a transparent background and no padding.
     */
    private void setListBackground(boolean deactiveMode) {
        if (deactiveMode) {
            listContainer.setBackgroundResource(R.color.white);
            // 为底部按钮栏留出空间
            int padding = com.baidu.lbs.waimai.waimaihostutils.utils.Utils.dip2px(getContext(), 55.f);
            listView.setPadding(0, 0, 0, padding);

        } else {
            listContainer.setBackgroundResource(R.color.transparent);
            listView.setPadding(0, 0, 0, 0);
        }
    }

    private OnTouchListener  tabTouchListener = new ButtonTouchListener();

    /**
     * Each tab case shows the container, then either closes its own list if it is already open or
     * loads its content. The container fades in only when no list was showing, so switching tabs
     * swaps content without re-animating. The clicked tab's tag is flipped and the other tabs are
     * set to normal.
     */
    private final class TabClickListener implements OnClickListener {

        @Override
        public final void onClick(View view) {
            if (tabClickable) {
                switch (view.getId()) {
                case R.id.classfi:
                    StatUtils.sendStatistic("filterbar.shop.btn", "click");
                    // Tapping the classify tab while the dot shows saves "1", which setData reads
                    // to keep the dot hidden while the classify list stays the same.
                    if (redPoint.getVisibility() == View.VISIBLE) {
                        Utils.saveString(getContext(), "shopfilter.dat", "1");
                        redPoint.setVisibility(View.INVISIBLE);
                    }
                    filterContainer.setVisibility(View.VISIBLE);
                    filterContainer.setEnabled(true);
                    setListBackground(false);
                    findViewById(R.id.filter_bottom).setVisibility(View.GONE);
                    if (classifyShowing) {
                        classifyShowing = false;
                        hideFilterAnimated();
                    } else {
                        if (hasChildClassify) {
                            categoryList.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            categoryList.setLeftListAdapter(leftAdapter.getAdapter());
                            categoryList.setRightListAdapter(rightAdapter.getAdapter());
                            // Reloads the right pane with the children of the currently selected
                            // left entry. The map returns null when that entry has no children.
                            rightAdapter.setData((List<ShopFilterModel.Classify>) childClassifyMap.get(Integer.valueOf(selectedLeftPos)));
                            leftAdapter.getAdapter().setSelectPos(selectedLeftPos);
                            rightAdapter.getAdapter().setSelectPos(selectedRightPos);
                            categoryList.getLeftListView().setOnItemClickListener(new LeftCategoryClickListener(
                                    ShopListFilterView.this));
                            categoryList.getRightListView().setOnItemClickListener(new RightCategoryClickListener(
                                    ShopListFilterView.this));
                            categoryList.getLeftListView().setSelection(selectedLeftPos);
                            categoryList.getRightListView().setSelection(selectedRightPos);
                        } else {
                            listView.setAdapter(classifyGroup.getAdapter());
                            listView.setOnItemClickListener(new ClassifyItemClickListener(ShopListFilterView.this));
                            listView.setSelection(selectedClassifyPos);
                            categoryList.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        // This check runs before the flags are updated, so the old flags tell
                        // whether another tab's list is already open.
                        if (!isFilterShowing()) {
                            showFilterAnimated();
                        }
                        classifyShowing = true;
                        sortbyShowing = false;
                        welfareShowing = false;
                    }
                    if (view.getTag() == Button_Status.button_normal) {
                        setButtonStatus(view, Button_Status.button_pressed);
                    } else if (view.getTag() == Button_Status.button_pressed) {
                        setButtonStatus(view, Button_Status.button_normal);
                    }
                    setButtonStatus(sortTab, Button_Status.button_normal);
                    setButtonStatus(kbView, Button_Status.button_normal);
                    break;
                case R.id.sort:
                    StatUtils.sendStatistic("filterbar.sort.btn", "click");
                    filterContainer.setVisibility(View.VISIBLE);
                    filterContainer.setEnabled(true);
                    setListBackground(false);
                    findViewById(R.id.filter_bottom).setVisibility(View.GONE);
                    categoryList.setVisibility(View.GONE);
                    if (sortbyShowing) {
                        sortbyShowing = false;
                        hideFilterAnimated();
                    } else {
                        listView.setAdapter(sortbyGroup.getAdapter());
                        listView.setOnItemClickListener(new SortbyItemClickListener(ShopListFilterView.this));
                        listView.setSelection(selectedSortbyPos);
                        if (!isFilterShowing()) {
                            showFilterAnimated();
                        }
                        sortbyShowing = true;
                        welfareShowing = false;
                        classifyShowing = false;
                        listView.setVisibility(View.VISIBLE);
                    }
                    if (view.getTag() == Button_Status.button_normal) {
                        setButtonStatus(view, Button_Status.button_pressed);
                    } else if (view.getTag() == Button_Status.button_pressed) {
                        setButtonStatus(view, Button_Status.button_normal);
                    }
                    setButtonStatus(classifyTab, Button_Status.button_normal);
                    setButtonStatus(kbView, Button_Status.button_normal);
                    break;
                case R.id.waimai_shoplist_filter_container:
                    hideFilterList(true);
                    break;
                case R.id.welfare:
                    // In bdExpMode the tab opens no list. It toggles the switch, sets the
                    // promotion from the new state, and hides the drop-down immediately.
                    if (bdExpMode) {
                        toggleBdExpBtn();
                        if (bdExpOn) { // 开关已开启
                            params.setPromotion("express");
                        } else {
                            params.setPromotion("");
                        }
                        hideFilterList(false);
                        StatUtils.sendStatistic("shoplistpg.welfarebk.baidushop.home", "click");
                    } else {
                        StatUtils.sendStatistic("filterbar.welfare.btn", "click");
                        filterContainer.setVisibility(View.VISIBLE);
                        filterContainer.setEnabled(true);
                        // Only the welfare list shows the bottom bar, and it uses the white,
                        // padded background.
                        setListBackground(true);
                        categoryList.setVisibility(View.GONE);
                        if (welfareShowing) {
                            findViewById(R.id.filter_bottom).setVisibility(View.GONE);
                            welfareShowing = false;
                            hideFilterAnimated();
                        } else {
                            findViewById(R.id.filter_bottom).setVisibility(View.VISIBLE);
                            listView.setAdapter(welfareGroup.getAdapter());
                            listView.setOnItemClickListener(new WelfareItemClickListener(ShopListFilterView.this));
                            listView.setSelection(selectedWelfarePos);
                            if (!isFilterShowing()) {
                                showFilterAnimated();
                            }
                            welfareShowing = true;
                            classifyShowing = false;
                            sortbyShowing = false;
                            listView.setVisibility(View.VISIBLE);
                        }
                        if (view.getTag() == Button_Status.button_normal) {
                            setButtonStatus(view, Button_Status.button_pressed);
                        } else if (view.getTag() == Button_Status.button_pressed) {
                            setButtonStatus(view, Button_Status.button_normal);
                        }
                        setButtonStatus(classifyTab, Button_Status.button_normal);
                        setButtonStatus(sortTab, Button_Status.button_normal);
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Set by hideFilterAnimated so that a second hide during a running fade-out does nothing.
     * showFilterAnimated and resetFilterTabs clear it.
     */
    boolean animating = false;

    /**
     * Clears any running animation before starting the fade-out. The duration comes from an
     * integer resource, and FadeOutListener receives the animation callbacks.
     */
    private void hideFilterAnimated() {
        if (!animating) {
            animating = true;
            filterContainer.clearAnimation();
            Animation fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
            fadeOut.setDuration(getResources().getInteger(R.integer.config_filter_list_ani_duration));
            fadeOut.setAnimationListener(new FadeOutListener(this));
            filterContainer.startAnimation(fadeOut);
        }
    }

    /**
     * Clearing animating and the current animation lets a show interrupt a pending fade-out. A
     * later hide can then start again.
     */
    private void showFilterAnimated() {
        animating = false;
        filterContainer.clearAnimation();
        Animation ani = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        ani.setDuration(getResources().getInteger(R.integer.config_filter_list_ani_duration));
        ani.setAnimationListener(new FadeInListener());
        filterContainer.startAnimation(ani);
    }

}
