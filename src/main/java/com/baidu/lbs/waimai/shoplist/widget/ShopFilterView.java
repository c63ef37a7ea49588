/*
 * Hosts three drop-down filter panels over a shop list: category, sort order and welfare
 * (promotion). Each panel writes the user's choice into a shared ShopListParams. setParams must
 * supply non-null params before setData runs; setData loads the server filter model into the group
 * adapters and restores the selections from the params' taste and sortby. The check* methods
 * toggle a panel, and the show* methods swap the adapter and click listener of one shared list,
 * then set one showing flag and clear the other two. Item clicks update params and button text,
 * notify OnFilterItemClickListener, and ask the host to close through filterListNeedHide. The
 * container's visibility listener clears all flags once it is no longer visible.
 */
package com.baidu.lbs.waimai.shoplist.widget;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.shoplist.adapter.ShopClassfiFilterGroupLeftAdapter;
import com.baidu.lbs.waimai.shoplist.adapter.ShopClassfiFilterGroupRightAdapter;
import com.baidu.lbs.waimai.widget.VisibilityDetectLayout;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.StringUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.ViewUtils;

/**
 * A FrameLayout that inflates shop_filter_view and keeps its selection state in public fields,
 * which hosting screens read directly (for example the m*ButtonText* labels after a click).
 */
public class ShopFilterView extends FrameLayout {
	
	public Context mContext;
    public View mRootView;
	public View mBgView;
	
	/**
	 * Which panel is open; each show branch sets one of these to true and the other two to false,
	 * and hideFilterViewDone clears all three. These are boxed Booleans, unboxed in every
	 * condition.
	 */
	public Boolean mCatogryDlgShowing = false;
	public Boolean mOrderbyDlgShowing = false;
	public Boolean mActivityFilterDlgShowing = false; 
	
	/**
	 * One list serves the sort panel, the welfare panel and the one-level category panel; its
	 * adapter and item listener are replaced each time one of those opens.
	 */
	public ShopEmptySpaceDetectListView mFilterListView;
	public ShopSortbyFilterGroup mSortbyFilterGroup;
	public ShopClassfiFilterGroup mClassfiFilterGroup;
	public ShopWelfareFilterGroup mWelfareFilterGroup;
	public LinearLayout welfareFilterView;
	public LinearLayout mFilterBottomLayout;
	/**
	 * Two-pane list used for two-level categories: left pane holds top-level classifies, right
	 * pane holds the children of the selected left item.
	 */
	public ShopCategoryListView mCategoryList;
	public ShopClassfiFilterGroupLeftAdapter mClassfiFilterGroupLeft;
	public ShopClassfiFilterGroupRightAdapter mClassfiFilterGroupRight;
	
	public List<ShopFilterModel.Sortby> mSortbies;
	public List<ShopFilterModel.Classify> mClassifies;
	public List<ShopFilterModel.Welfare> mWelfares;
	public List<ShopFilterModel.WelfareGroup> mWelfareGroups;
	
	public OnFilterItemClickListener mFilterItemClickListener;
	public OnFilterListShowHideListener mOnFilterListShowHideListener;
	
	
	/**
	 * Maps a left-pane index to that top-level category's child list. Only indices with a
	 * non-empty child list are keys, so get returns null for a leaf category; the left-pane click
	 * handler uses that to apply a leaf directly instead of opening the right pane.
	 */
	public HashMap<Integer,List<? extends BaseListItemModel>> mRightListMap;
	
	/**
	 * Left and right pane indices for the two-pane category panel; setData recomputes both from
	 * mParams' taste, and the pane click handlers overwrite them.
	 */
	public int ClassfiFilterGroupLeftSelection = 0;
	public int ClassfiFilterGroupRightSelection = 0;
	
	/**
	 * Index into the one-level category list; only the one-level click handler and reset change
	 * it.
	 */
	public int classfiSelection = 0;	// 全部餐厅特色
	public int sortbySelection = 0;	// 默认最智能
	public int welfareSelection = 0;	// 默认活动筛选全部
	
	/**
	 * The overlay container for all panels. Its visibility drives the listener set in init, and
	 * isFilterViewShowing requires it to be VISIBLE.
	 */
	public VisibilityDetectLayout mPoilistContainer;
	public ShopListParams mParams;
    public ShopListModel.ShopFilter mShopFilter;
	
	// 是否有二级餐厅分类的子类分类
    public boolean mIsChildClassifyExist = false;
    
    /**
     * Promotion string captured when setParams runs; the confirm button compares its
     * express/peterpan entry with the new selection to decide whether to post a title update.
     */
    public String mEnterPromotion;
    
    public static final String CLASSYFI_ALL_TYPE = "全部";
    public static final String CLASSYFI_ALL_TYPE_ID = "0";
    
    /**
     * Sort type keys compared with Sortby.getType(); the empty string stands for the default sort.
     * Month-sales and distance entries are stripped from the model by deleteSalesAndDistanceSortby
     * and toggled separately through checkSortbySales and checkSortbyDistance.
     */
    public static final String SORT_DEFAULT = "";
    public static final String SORT_COMMENT = "comment";
    public static final String SORT_DISTANCE = "distance";
    public static final String SORT_AVG_DESC = "avg_price_desc";
    public static final String SORT_AVG_ASC = "avg_price_asc";
    public static final String SORT_TAKEOUT_PRICE = "takeout_price";
    public static final String SORT_DTIME = "dtime";
    public static final String SORT_MONTH_SALES = "month_sales";
    public static final String STAR_SELECT = "star_search";
	
	/**
	 * Values passed as the group argument of OnFilterItemClick to say which panel produced the
	 * click.
	 */
	public static final int CLASSFI_TAB = 0;
	public static final int SORT_TAB 	= 1;
	public static final int WELFARE_TAB = 2;
	
	/**
	 * Two welfare types that addType treats as exclusive of each other: adding one replaces the
	 * other inside the promotion string.
	 */
	public static final String BD_EXPRESS_WELFARE_TYPE = "express";
	public static final String BD_PETERPAN_WELFARE_TYPE = "peterpan";
	
    public String STRING_FILTER_SCOPE = "餐厅分类";
	/**
	 * getContext() is usable here because field initializers run after the FrameLayout super
	 * constructor has set the context.
	 */
	public String STRING_FILTER_TYPE = getContext().getString(R.string.shop_smart_sort);
	public String STRING_FILTER_SORT = "筛选";
	public String STRING_FILTER_ALL = "全部";
	public String STRING_BD_EXPRESS = getContext().getString(R.string.bd_exp); 
	
	/**
	 * Labels shown on the filter buttons; click handlers and setData overwrite them with the
	 * chosen item's name or message.
	 */
	public String mButtonTextCatogry = STRING_FILTER_SCOPE;
    public String mButtonTextOrderby = STRING_FILTER_TYPE;
    public String mButtonTextFilter = STRING_FILTER_SORT;
    /**
     * Once set by the confirm button it stays true for the life of the view, so the UPDATE_TITLE
     * event is posted at most once per instance.
     */
    public boolean mIsTitleChangeForWelfare = false;
	
    /**
     * When true, opening a panel while none is showing plays a fade-in on the container, and the
     * no-argument hideFilterViews passes this value on.
     */
    public boolean playAni = false;

	public int whereToUse = -1;//-1未知，0首页，1门店页
	// 多选活动类型字段
	public String multiType = "";

	/**
	 * Each constructor calls init, so the layout and all group adapters exist once construction
	 * returns.
	 */
	public ShopFilterView(Context context) {
		super(context);
		init(context);
	}
	
	public ShopFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ShopFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public void setOnFilterListShowHideListener(OnFilterListShowHideListener listener) {
		mOnFilterListShowHideListener = listener;
	}
	
	public void setOnFilterItemClickListener(OnFilterItemClickListener listener) {
		mFilterItemClickListener = listener;
	}
	
	/**
	 * group is one of CLASSFI_TAB, SORT_TAB or WELFARE_TAB, pos is the selected index in that
	 * panel, and msg is the label of the chosen item.
	 */
	public interface OnFilterItemClickListener {
        public void OnFilterItemClick(View itemView, int group, int pos, String msg);
		public void OnBDExpBtnClick(boolean check);
	}
	
	/**
	 * hideFilterViews only disables the container and calls filterListNeedHide, so closing the
	 * panel is left to this listener, for example by calling hideFilterViewComplete.
	 * OnFilterListShow and OnFilterListHide come from the container's visibility changes.
	 */
	public interface OnFilterListShowHideListener {
        public void OnFilterListShow();
		public void OnFilterListHide();
		public void filterListNeedHide();
	}

    /**
     * The layout has to be inflated before any findViewById call; after that, listeners are wired
     * and each group adapter gets its starting selection (0 at construction time).
     */
    public void init(Context context) {
    	mContext = context;
		inflate(context, R.layout.shop_filter_view, this);
        mRootView = findViewById(R.id.shop_filter_root);
		mBgView = findViewById(R.id.shop_bg_view);

    	mFilterListView = (ShopEmptySpaceDetectListView) findViewById(R.id.waimai_shoplist_filter_listview);
		// A tap on the blank area below the list items closes the open panel.
		mFilterListView.setOnEmptySpaceClickListener(new ShopEmptySpaceDetectListView.OnEmptySpaceClickListener() {
			@Override
			public void onEmptySpaceClicked() {
				hideFilterViews();
			}
		});
    	mPoilistContainer = (VisibilityDetectLayout) findViewById(R.id.waimai_shoplist_filter_container);
    	welfareFilterView = (LinearLayout)findViewById(R.id.welfare_filter_view);
    	mFilterBottomLayout = (LinearLayout)findViewById(R.id.filter_bottom);
		// When the container stops being VISIBLE, all showing flags are cleared, so the next
		// check* call opens a panel instead of treating one as still open.
		mPoilistContainer.setVisibilityChangeListener(new VisibilityDetectLayout.VisibilityChangeListener() {
			@Override
			public void onVisibilityChanged(int newState) {
				if (newState != View.VISIBLE) {
					hideFilterViewDone();		
				}
				if( mOnFilterListShowHideListener != null){
					if(newState == View.VISIBLE){
						mOnFilterListShowHideListener.OnFilterListShow();
					}else{
						mOnFilterListShowHideListener.OnFilterListHide();
					}
				}
			}
		});
		// A tap on the dimmed container outside the lists also closes the panel.
		mPoilistContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideFilterViews();
			}
		});

        mCategoryList = (ShopCategoryListView) findViewById(R.id.categoryList);
        mSortbyFilterGroup = new ShopSortbyFilterGroup(mContext);
        mSortbyFilterGroup.getAdapter().setSelectPos(sortbySelection);
        mClassfiFilterGroup = new ShopClassfiFilterGroup(mContext);
        mClassfiFilterGroup.getAdapter().setSelectPos(classfiSelection);
		mWelfareFilterGroup = new ShopWelfareFilterGroup(mContext);
		mWelfareFilterGroup.getAdapter().setSelectPos(welfareSelection);


        mClassfiFilterGroupLeft = new ShopClassfiFilterGroupLeftAdapter(mContext);
        mClassfiFilterGroupLeft.getAdapter().setSelectPos(ClassfiFilterGroupLeftSelection);
        mClassfiFilterGroupRight = new ShopClassfiFilterGroupRightAdapter(mContext);
        mClassfiFilterGroupRight.getAdapter().setSelectPos(ClassfiFilterGroupRightSelection);

        TextView clear = (TextView)findViewById(R.id.clear);
        clear.setTextColor(getResources().getColorStateList(R.color.shop_filter_text_color_selector));
        // Clear only resets the welfare filter view's own selection; params are not touched until
        // confirm.
        findViewById(R.id.clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mWelfareFilterGroup.getFilterView() != null)
                        mWelfareFilterGroup.getFilterView().clear();
            }
        });
        // Confirm applies the multi-select welfare choice: it trims one trailing comma ("a,b,"
        // becomes "a,b"), writes it to params, notifies the listener, closes the panel and sends a
        // click stat that depends on whereToUse.
        findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mWelfareFilterGroup.getFilterView() == null)
                    return;
                String promotion = mWelfareFilterGroup.getFilterView().getSelectParams();
                if(promotion != null && promotion.endsWith(",")){
                    promotion = promotion.substring(0, promotion.lastIndexOf(","));
                }
                // getExpress picks the first express or peterpan token. For example, entering with
                // "express" and confirming "peterpan" gives "peterpan" against "express", so the
                // event is posted. If the entry promotion had neither token, old2 is null and
                // nothing is posted.
                String old = getExpress(promotion);
                String old2 = getExpress(mEnterPromotion);
                if(!mIsTitleChangeForWelfare && old2 != null && !old2.equals(old)){
                    mIsTitleChangeForWelfare = true;
                    MessageEvent messageEvent = new MessageEvent("点外卖", MessageEvent.Type.UPDATE_TITLE);
                    EventBus.getDefault().post(messageEvent);
                }
                // mParams must already be set; confirm dereferences it without a null check.
                mParams.setPromotion(promotion);
                String msg = mWelfareFilterGroup.getFilterView().getSelectMsg();
                if(msg != null && msg.endsWith(",")){
                    msg = msg.substring(0, msg.lastIndexOf(","));
                }
                if (mFilterItemClickListener != null) {
                    mFilterItemClickListener.OnFilterItemClick(view, WELFARE_TAB, welfareSelection, msg);
                }
                hideFilterViews();

                if (whereToUse == 1) { // 点餐页
                    StatReporter2.sendEvent("shoplistpg.confirmbtn", PageNameManager.getInstance()
                            .getPreviousPageName(), "click", mWelfareFilterGroup.getFilterView().getSelectClickItem());
                } else if (whereToUse == 0) { // 首页
                    StatReporter2.sendEvent("homepg.confirmbtn", PageNameManager.getInstance()
                            .getPreviousPageName(), "click", mWelfareFilterGroup.getFilterView().getSelectClickItem());
                }
            }
        });
    }
    
    /**
     * Called from the container visibility listener when it reports a non-visible state; resets
     * the three panel flags and the hide-animation flag.
     */
    private void hideFilterViewDone() {
		mCatogryDlgShowing = false;
		mOrderbyDlgShowing = false;
		isHideAniPlaying = false;
		mActivityFilterDlgShowing = false;
	}
    
    /**
     * Only the home page (0) changes the list height rate, to 0.65; other values keep the list's
     * default.
     */
    public void setwhereToUse(int where) {
		whereToUse = where;
		if (whereToUse == 0) {
			mFilterListView.setHeightRate(0.65f);
		}
	}
    
    public int getWhereToUse() {
		return whereToUse;
	}
    
    /**
     * Re-runs setData on the last model so that selections and button text follow the current
     * params; showClassify calls it each time the category panel opens.
     */
    public void updateFilter(){
    	setData( mShopFilter );
    }

    /**
     * 删除不需要的排序规则
     */
    private void deleteSalesAndDistanceSortby(){
        List<ShopFilterModel.Sortby> deleteSUV = new ArrayList<ShopFilterModel.Sortby>();
        List<ShopFilterModel.Sortby> sortbys = mShopFilter.getSortby();
        for(ShopFilterModel.Sortby sortby : sortbys){
            if(sortby != null) {
                if(SORT_MONTH_SALES.equals(sortby.getType())
                        || SORT_DISTANCE.equals(sortby.getType())){
                    deleteSUV.add(sortby);
                }
            }
        }
        for(ShopFilterModel.Sortby sortby : deleteSUV){
            sortbys.remove(sortby);
        }
    }

    /**
     * A null model is ignored and the previous data stays. Otherwise it prunes the sort list,
     * fills the two-pane and one-level category adapters, the welfare and sort adapters, and then
     * derives the selected indices and button labels from mParams.
     */
    public void setData(final ShopListModel.ShopFilter model){
        if( model == null )
            return;
        mShopFilter = model;
        deleteSalesAndDistanceSortby();
        // The flag is forced to true just before the test, so the two-pane category setup below is
        // the path taken on every call.
        mIsChildClassifyExist = true;
        if( mIsChildClassifyExist){
            mCategoryList.setVisibility(View.VISIBLE);
            mClassfiFilterGroupLeft.setData(model.getClassify());
            mCategoryList.setLeftListAdapter(mClassfiFilterGroupLeft.getAdapter());
            mCategoryList.setRightListAdapter(mClassfiFilterGroupRight.getAdapter());
            mRightListMap = new HashMap<Integer,List<? extends BaseListItemModel>>();
            boolean hasTaste = false;
            // Each top-level id and each child id is compared (trimmed) with the params' taste,
            // and a later match overwrites an earlier one. Example: taste "12" equal to the id of
            // child 2 under left item 3 gives left 3 and right 2.
            for( int i=0; i < model.getClassify().size(); i++){//第1级菜系，液列表
                if(mParams != null) {
                    if (!TextUtils.isEmpty(mParams.getTaste())) {
                        if (mParams.getTaste().trim().equals((model.getClassify().get(i).getId().trim()))) {
                            ClassfiFilterGroupLeftSelection = i;
                            hasTaste = true;
                        }
                    }
                }
                List<ShopFilterModel.Classify> childClassify = model.getClassify().get(i).getChildClassify();//第1级菜系，所有子项
                if( childClassify != null && !childClassify.isEmpty()){
                    mRightListMap.put(Integer.valueOf(i), childClassify);//把子项
                    // An exception in the child scan (for example a null mParams or a null id) is
                    // printed and caught, so the outer loop still records the remaining child
                    // lists.
                    try {
                        if( !TextUtils.isEmpty(mParams.getTaste())) {
                            for( int j=0; j<childClassify.size();j++){
                                if (mParams.getTaste().trim().equals(childClassify.get(j).getId().trim())) {
                                    ClassfiFilterGroupLeftSelection = i;
                                    ClassfiFilterGroupRightSelection = j;
                                    hasTaste = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Without a match, both panes fall back to index 0.
            if(!hasTaste){
                ClassfiFilterGroupLeftSelection = 0;
                ClassfiFilterGroupRightSelection = 0;
            }
            // The right pane starts on the children of left index 0; showClassify later swaps in
            // the list for the current left selection.
            if( !mRightListMap.isEmpty())
                mClassfiFilterGroupRight.setData((List<ShopFilterModel.Classify>) mRightListMap.get(0));//开始页面显示的默认右边初始列表
        }else{
            mCategoryList.setVisibility(View.GONE);	// 只有一级分类
        }

        mClassifies = model.getClassify();
        mClassfiFilterGroup.setData(mClassifies);
        mWelfares = model.getWelfare();
        mWelfareGroups = model.getWelfareGroup();
		// Null lists from the model become empty lists so the welfare adapters and later size and
		// get calls have something to work with.
		if(mWelfares == null)
			mWelfares = new ArrayList<ShopFilterModel.Welfare>();
		if(mWelfareGroups == null)
			mWelfareGroups = new ArrayList<ShopFilterModel.WelfareGroup>();

		// The welfare group gets the params before its data.
		mWelfareFilterGroup.setParams(mParams);
        mWelfareFilterGroup.setData(mWelfares);
		mWelfareFilterGroup.setData1(mWelfareGroups);
        // This is the same list deleteSalesAndDistanceSortby pruned above.
        mSortbies = model.getSortby();
        mSortbyFilterGroup.setData(mSortbies);

        // mParams must be non-null here. In the two-pane case, a left item whose id is "0" leaves
        // the label unchanged. Otherwise a child named "全部" shows its parent's name, and any other
        // child shows its own name. Example: parent "Noodles" with child "全部" selected labels the
        // button "Noodles".
        if(!TextUtils.isEmpty(mParams.getTaste())) {
            try {
                if( !mIsChildClassifyExist){
                    int size = mClassifies.size();
                    for (int i = 0; i < size; ++i) {
                        if (mParams.getTaste().trim().equals(mClassifies.get(i).getId().trim())) {
                            classfiSelection = i;
                            mClassfiFilterGroup.getAdapter().setSelectPos(classfiSelection);
                            mButtonTextCatogry = mClassifies.get(i).getName();
                            break;
                        }
                    }
                }else{
                    if( !CLASSYFI_ALL_TYPE_ID.equals(mClassifies.get(ClassfiFilterGroupLeftSelection).getId())) {
                        if( mClassifies.get(ClassfiFilterGroupLeftSelection).hasChildClassify()){
                            if(CLASSYFI_ALL_TYPE.equals(mClassifies.get(ClassfiFilterGroupLeftSelection).getChildClassify().get(ClassfiFilterGroupRightSelection).getName()))
                                mButtonTextCatogry = mClassifies.get(ClassfiFilterGroupLeftSelection).getName();
                            else
                                mButtonTextCatogry = mClassifies.get(ClassfiFilterGroupLeftSelection).getChildClassify().get(ClassfiFilterGroupRightSelection).getName();
                        }else{
                            mButtonTextCatogry = mClassifies.get(ClassfiFilterGroupLeftSelection).getName();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each non-matching entry sets sortbySelection to -1 until a match breaks the loop.
        // Example: sortby "dtime" at index 2 goes -1, -1, then 2. With no match it stays -1 and
        // the adapter keeps its old selection.
        if(!TextUtils.isEmpty(mParams.getSortby())) {
            try {
                int size = mSortbies.size();
                for (int i = 0; i < size; ++i) {
                    if (mParams.getSortby().trim().equals(mSortbies.get(i).getType().trim())) {
                        sortbySelection = i;
                        mSortbyFilterGroup.getAdapter().setSelectPos(sortbySelection);
                        mButtonTextOrderby = mSortbies.get(i).getMsg();
                        break;
                    }else {
                        sortbySelection = -1;//没有选择
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * 恰逢无结果拿不到filter 故在此更新
	 */
    public void updateWelfareParamNoDateFound(){
        if (mWelfareFilterGroup != null && mParams != null)
            mWelfareFilterGroup.setParams(mParams);
    }

    /**
     * Same matching as the sort part of setData, except that every mismatch also pushes -1 to the
     * adapter and an empty sortby resets the selection to 0.
     */
    public void updataShotby(){
        if(!TextUtils.isEmpty(mParams.getSortby())) {
            try {
                int size = mSortbies.size();
                for (int i = 0; i < size; ++i) {
                    if (mParams.getSortby().trim().equals(mSortbies.get(i).getType().trim())) {
                        sortbySelection = i;
                        mSortbyFilterGroup.getAdapter().setSelectPos(sortbySelection);
                        mButtonTextOrderby = mSortbies.get(i).getMsg();
                        break;
                    }else {
						sortbySelection = -1;//没有选择
						mSortbyFilterGroup.getAdapter().setSelectPos(sortbySelection);
					}
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
			sortbySelection = 0;
			mSortbyFilterGroup.getAdapter().setSelectPos(sortbySelection);
		}
    }
    /**
     * The promotion present at this moment becomes mEnterPromotion, the baseline the confirm
     * button compares against.
     */
    public void setParams(ShopListParams params){
        mParams = params;
        if(mParams != null)
            mEnterPromotion = mParams.getPromotion();
    }
    
    /**
     * True as soon as any top-level classify has a non-empty child list; false for an empty
     * classify list.
     */
    private boolean isChildClassifyExist(ShopListModel.ShopFilter model){
        for( int i=0; i < model.getClassify().size(); i++){
            List<ShopFilterModel.Classify> childClassify = model.getClassify().get(i).getChildClassify();//第1级菜系，所有子项
            if(childClassify != null && !childClassify.isEmpty()){
                return true;
            }
        }
        return false;
    }

    /**
     * Splits on commas and returns the first token equal to express or peterpan; empty tokens are
     * skipped. Example: "a,,peterpan,express" returns "peterpan". Null or empty input, or no such
     * token, gives null.
     */
    private String getExpress(String promotion){
        if(!StringUtils.isNullOrEmpty(promotion)) {
            String[] welfares = promotion.split(",");
            for (int i = 0; i < welfares.length; i++) {
                if (StringUtils.isNullOrEmpty(welfares[i]))
                    continue;
                if (welfares[i].equals(BD_EXPRESS_WELFARE_TYPE))
                    return welfares[i];
                if (welfares[i].equals(BD_PETERPAN_WELFARE_TYPE))
                    return welfares[i];
            }
        }
        return null;
    }

	/**
	 * These three return ViewUtils.isEmpty of their list, so the check* callers open a panel only
	 * when the check is false.
	 */
	public boolean isHasWelfareGroup(){
		return ViewUtils.isEmpty(mWelfareGroups);
	}
	
	public boolean isHasSortBy(){
		return ViewUtils.isEmpty(mSortbies);
	}
	
	public boolean isHasClassify(){
		return ViewUtils.isEmpty(mClassifies);
	}
	
	/**
	 * Toggles the welfare panel and returns whether it is open afterwards; when it is closed and
	 * the group list passes the emptiness check, nothing opens and false is returned.
	 */
	public boolean checkWelfareGroup(){
		if( mActivityFilterDlgShowing ){
			showWelfareGroup(false);
		} else{
			if( !isHasWelfareGroup() ){
				showWelfareGroup(true);
			}
		}
		return mActivityFilterDlgShowing;
	}

    /**
     * Toggles one welfare type in the promotion string and returns true only when the type was
     * added. Removal tries ",type", then "type,", then the bare type, so separators go with it.
     * Example: "a,b" with type "b" becomes "a". Matching is by substring, and
     * mParams.getPromotion() must be non-null.
     */
    public boolean checkWelfareTag(ShopFilterModel.Welfare welfare){
        boolean welfareState = false;
        if(welfare != null && !TextUtils.isEmpty(welfare.getType())){
            String type = welfare.getType();
            String promotion = mParams.getPromotion();
            if(promotion.contains(","+type)){
                promotion = promotion.replace(","+type, "");
                mParams.setPromotion(promotion);
            }else if(promotion.contains(type+",")){
                promotion = promotion.replace(type+",", "");
                mParams.setPromotion(promotion);
            }else if(promotion.contains(type)){
                promotion = promotion.replace(type, "");
                mParams.setPromotion(promotion);
            }else{
                welfareState = true;
                promotion = addType(type);
                mParams.setPromotion(promotion);
            }
        }
        return welfareState;
    }
    
    /**
     * Merges one type (named promotion here) into the current params promotion (named type here).
     * When either side is empty the other is returned as is. Otherwise express and peterpan
     * replace each other, a type from a single-select group replaces a sibling already present,
     * and anything else is appended after a comma.
     */
    private String addType(String promotion){
        String type = mParams.getPromotion();
        if(TextUtils.isEmpty(type) && TextUtils.isEmpty(promotion)){
            return "";
        }
        if(TextUtils.isEmpty(type)){
            return promotion;
        }
        if(TextUtils.isEmpty(promotion)){
            return type;
        }else{
            // A type already recorded in multiType skips the group scan; the test is a substring
            // match against the comma-terminated list.
            if(!TextUtils.isEmpty(multiType) && multiType.contains(promotion)){
                // express 与 peterpan 互相替换
                if (BD_EXPRESS_WELFARE_TYPE.equals(promotion) && type.contains(BD_PETERPAN_WELFARE_TYPE)) {
                    type = type.replace(BD_PETERPAN_WELFARE_TYPE, BD_EXPRESS_WELFARE_TYPE);
                    return type;
                }
                if (BD_PETERPAN_WELFARE_TYPE.equals(promotion) && type.contains(BD_EXPRESS_WELFARE_TYPE)) {
                    type = type.replace(BD_EXPRESS_WELFARE_TYPE, BD_PETERPAN_WELFARE_TYPE);
                    return type;
                }
                return type + "," + promotion;
            }
            // Multi-select groups are checked before single-select ones, so a type listed in both
            // is appended rather than substituted.
            if(mWelfareGroups != null && mWelfareGroups.size()>0){
                int groupSize = mWelfareGroups.size();
                // 先处理多选活动
                for (int i=0; i<groupSize; i++) {
                    ShopFilterModel.WelfareGroup welfareGroup = mWelfareGroups.get(i);
                    if(welfareGroup!=null && !"single".equals(welfareGroup.getSelect_type())){
                        List<ShopFilterModel.WelfareItem> welfareItems = welfareGroup.getFilter();
                        if(welfareItems!=null && welfareItems.size()>0){
                            int itemSize = welfareItems.size();
                            for (int j = 0; j < itemSize; j++) {
                                ShopFilterModel.WelfareItem welfareItem = welfareItems.get(j);
                                if(welfareItem!=null && promotion.equals(welfareItem.getType())){
                                    multiType += promotion+",";
                                    // express 与 peterpan 互相替换
                                    if (BD_EXPRESS_WELFARE_TYPE.equals(promotion) && type.contains(BD_PETERPAN_WELFARE_TYPE)) {
                                        type = type.replace(BD_PETERPAN_WELFARE_TYPE, BD_EXPRESS_WELFARE_TYPE);
                                        return type;
                                    }
                                    if (BD_PETERPAN_WELFARE_TYPE.equals(promotion) && type.contains(BD_EXPRESS_WELFARE_TYPE)) {
                                        type = type.replace(BD_EXPRESS_WELFARE_TYPE, BD_PETERPAN_WELFARE_TYPE);
                                        return type;
                                    }
                                    return type + "," + promotion;
                                }
                            }
                        }
                    }
                }
                // 再处理单选活动
                for (int i=0; i<groupSize; i++) {
                    ShopFilterModel.WelfareGroup welfareGroup = mWelfareGroups.get(i);
                    if(welfareGroup!=null && "single".equals(welfareGroup.getSelect_type())){
                        List<ShopFilterModel.WelfareItem> welfareItems = welfareGroup.getFilter();
                        if(welfareItems!=null && welfareItems.size()>0){
                            int itemSize = welfareItems.size();
                            for (int j = 0; j < itemSize; j++) {
                                ShopFilterModel.WelfareItem welfareItem = welfareItems.get(j);
                                if(welfareItem != null) {
	                                String welType = welfareItem.getType();
	                                if (!TextUtils.isEmpty(welType) && type.contains(welType) && !promotion.equals(welType)) {
	                                    type = type.replace(welType, promotion);
	                                    return type;
	                                }
                                }
                            }
                        }
                    }
                }
                // 单选找不到要添加的活动（显然不对），则直接添加
                type = type + "," + promotion;
                return type;
            }
            return type + "," + promotion;
        }
    }
    
	/**
	 * Does nothing when the requested state equals the current one. Opening shows the bottom bar
	 * with clear and confirm, hides the category panes and puts the welfare adapter into the
	 * shared list.
	 */
	private void showWelfareGroup( final boolean show ){
		if(mActivityFilterDlgShowing != show){
			mActivityFilterDlgShowing = show;
			if( mActivityFilterDlgShowing ){
				mPoilistContainer.setVisibility(VISIBLE);
				mPoilistContainer.setEnabled(true);
				mCategoryList.setVisibility(GONE);
				mFilterBottomLayout.setVisibility(View.VISIBLE);
				mFilterListView.setAdapter(mWelfareFilterGroup.getAdapter());	
				// A tap in this list replaces the whole promotion with that one item's type, or ""
				// when it has none, and closes without the hide animation.
				mFilterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						mWelfareFilterGroup.getAdapter().setSelectPos(position);
						welfareSelection = position;
						ShopFilterModel.Welfare welfare = mWelfareFilterGroup.getItem(welfareSelection);
						if( welfare!=null && welfare.getType()!=null){
							mParams.setPromotion(welfare.getType());
							Utils.sendFilterStat(getContext(), "Welfare", whereToUse, welfare.getMsg());
						}else{
							mParams.setPromotion("");
						}

						if(welfare != null){
							mButtonTextFilter = welfare.getMsg();
						}else{
							mButtonTextFilter = "";
						}
						if (mFilterItemClickListener != null) {
							// The listener's message is read from mWelfares at the tapped index,
							// not from the adapter item fetched above.
							mFilterItemClickListener.OnFilterItemClick(view, WELFARE_TAB, welfareSelection, mWelfares.get(welfareSelection).getMsg());
						}
						hideFilterViews(false);
					}

				});				
				
				mFilterListView.setSelection(welfareSelection);
				mActivityFilterDlgShowing = true;
				mCatogryDlgShowing = false;
				mOrderbyDlgShowing = false;
				mFilterListView.setVisibility(VISIBLE);
			}else{
				// Closing also hides the bottom bar, which the sort and category panels otherwise
				// leave hidden.
				hideFilterViews();
				mFilterBottomLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Toggles the sort panel and returns whether it is open afterwards. anyDailogShowed is taken
	 * before showSortBy changes the flags. On the home page with no other panel open, the list's
	 * layout animation starts 150 ms late.
	 */
	public boolean checkSortBy(){
        if( mOrderbyDlgShowing ){
			showSortBy( false );
        } else{
			if( !isHasSortBy() ){
				boolean anyDailogShowed = false;
				if (mCatogryDlgShowing || mOrderbyDlgShowing || mActivityFilterDlgShowing){
					anyDailogShowed = true;
				}
				showSortBy( true );
				LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.filter_animation);
				if (whereToUse == 0 && !anyDailogShowed) {
					layoutAnimationController.getAnimation().setStartOffset(150);
				}
				mFilterListView.setLayoutAnimation(layoutAnimationController);
			}
        }
        return mOrderbyDlgShowing;
    }
	
    /**
     * wasShowing is read before the flag changes, so the fade-in plays only when no panel was
     * visible yet; switching from another panel skips it.
     */
    private void showSortBy( final boolean show ){
  		if(mOrderbyDlgShowing != show){
  			boolean wasShowing = isFilterViewShowing();
  			mOrderbyDlgShowing = show;
			if( mOrderbyDlgShowing ){
				mPoilistContainer.setVisibility(VISIBLE);
				mPoilistContainer.setEnabled(true);
				mFilterBottomLayout.setVisibility(View.GONE);
				mCategoryList.setVisibility(GONE);
				mFilterListView.setAdapter(mSortbyFilterGroup.getAdapter());
				// A tap records the index, sends home-page stats for the listed sort types, writes
				// the type (or "") to params and the message (or "") to the button label, notifies
				// with the message from mSortbies, then closes without animation.
				mFilterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						sortbySelection = position;
					    ShopFilterModel.Sortby sortby = mSortbyFilterGroup.getItem(sortbySelection);

						if (whereToUse == 0 && !"".equals(sortby.getType()) && !"month_sales".equals(sortby.getType())) {
								if ("takeout_price".equals(sortby.getType())) {// 按配送费排序
								StatReporter2.sendStatistic("homepg.sortbtn.price" ,"click");
							} else if ("dtime".equals(sortby.getType())) {// 按配送时间排序
								StatReporter2.sendStatistic("homepg.sortbtn.rate" ,"click");
							} else if ("comment".equals(sortby.getType())) {// 按评分排序
								StatReporter2.sendStatistic("homepg.sortbtn.score" ,"click");
							} else if ("avg_price_desc".equals(sortby.getType())) {// 按人均价最高
								StatReporter2.sendStatistic("homepg.sortbtn.averagehigh" ,"click");
							} else if ("avg_price_asc".equals(sortby.getType())) {// 按人均价最低
								StatReporter2.sendStatistic("homepg.sortbtn.averagelow" ,"click");
							}
						}
						if (sortby != null && sortby.getType() != null) {
							Utils.sendFilterStat(getContext(), "Sortby", whereToUse,sortby.getType());
						}
						mSortbyFilterGroup.getAdapter().setSelectPos(position);
						if( sortby!=null && sortby.getType()!=null){
							mParams.setSortby(sortby.getType());
						}else{
							mParams.setSortby("");
						}

						if(sortby != null){
							mButtonTextOrderby = sortby.getMsg();
						}else{
							mButtonTextOrderby = "";
						}
						if (mFilterItemClickListener != null) {
							mFilterItemClickListener.OnFilterItemClick(view, SORT_TAB, sortbySelection, mSortbies.get(sortbySelection).getMsg());
						}
						hideFilterViews(false);
					}

				});				

				// Scrolls the list so the current sort is visible; -1 left by setData when nothing
				// matched is passed through unchanged.
				mFilterListView.setSelection(sortbySelection);
				if (playAni) {
					if (!wasShowing) {
						playFilterListInAni();
					}
				}
				mOrderbyDlgShowing = true;
				mActivityFilterDlgShowing = false;
				mCatogryDlgShowing = false;
				mFilterListView.setVisibility(VISIBLE);
			}else{
				hideFilterViews();
			}
  		}
  	}

	public ShopListParams getParams() {
		return mParams;
	}

    /**
     * Same toggle pattern as checkSortBy, but the animation goes on the left category pane, with a
     * 150 ms offset on the home page when no panel was open.
     */
    public boolean checkClassify(){
        if(mCatogryDlgShowing ){
			showClassify( false );
        } else{
			if( !isHasClassify() ){
				boolean anyDailogShowed = false;
				if (mCatogryDlgShowing || mOrderbyDlgShowing || mActivityFilterDlgShowing){
					anyDailogShowed = true;
				}
				showClassify( true );
				if(whereToUse == 0 && !anyDailogShowed){
					showAnimation(mCategoryList.getLeftListView(), 150);
				}else{
					showAnimation(mCategoryList.getLeftListView());
				}

			}
		}
        return mCatogryDlgShowing;
    }

	/**
	 * The container is made visible and enabled before the flag changes, in the closing branch as
	 * well. Opening first calls updateFilter so the panes reflect the current taste.
	 */
	private void showClassify( final boolean show) {
		if(mCatogryDlgShowing != show ){
			boolean wasShowing = isFilterViewShowing();
			mPoilistContainer.setVisibility(VISIBLE);
			mPoilistContainer.setEnabled(true);
			mCatogryDlgShowing = show;
			if( mCatogryDlgShowing ){
				updateFilter();
				showAnimation(mCategoryList.getRightListView());

				mFilterBottomLayout.setVisibility(View.GONE);
				if(mIsChildClassifyExist){
					mCategoryList.setVisibility(VISIBLE);
					mFilterListView.setVisibility(GONE);
					mCategoryList.setLeftListAdapter(mClassfiFilterGroupLeft.getAdapter());
					mCategoryList.setRightListAdapter(mClassfiFilterGroupRight.getAdapter());
					// The right pane is fed the children of the current left selection; a leaf
					// left item has no map entry, so null is passed.
					mClassfiFilterGroupRight.setData((List<ShopFilterModel.Classify>) mRightListMap.get(ClassfiFilterGroupLeftSelection));
					mClassfiFilterGroupLeft.getAdapter().setSelectPos(ClassfiFilterGroupLeftSelection);
					mClassfiFilterGroupRight.getAdapter().setSelectPos(ClassfiFilterGroupRightSelection);

					// 点击左边列表
					mCategoryList.getLeftListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							showAnimation(mCategoryList.getRightListView());
							if (CLASSYFI_ALL_TYPE.equals(mClassfiFilterGroupLeft.getItem(position).getName())) { // 点击“全部”
								if (whereToUse != 1) {// 不是点餐页
									if (whereToUse == 0) {
										StatReporter2.sendStatistic("homepg.sencondcategorybtn","click");
									}
								}
	    					}
							if(mClassfiFilterGroupLeft != null)
								mClassfiFilterGroupLeft.getAdapter().setSelectPos(position);
							if(mRightListMap.get(position)!=null&&!mRightListMap.get(position).isEmpty()){
								if(ClassfiFilterGroupLeftSelection != position){
									List<? extends BaseListItemModel> rightList = mRightListMap.get(position);
									if( mClassfiFilterGroupRight != null ){
										mClassfiFilterGroupRight.setData((List<ShopFilterModel.Classify>) rightList);
										int j;
										for( j=0;j<rightList.size();j++){
											// This compares the untrimmed taste with the child id,
											// unlike the trimmed comparison in setData, and needs
											// a non-null taste.
											if(mParams.getTaste().equals(rightList.get(j).getId()))
												break;
										}
										// 未找到当前口味时选中第一项
										if (j >= rightList.size())
											j = 0;
										mClassfiFilterGroupRight.getAdapter().setSelectPos(j);

										mCategoryList.getRightListView().setSelection(j);
									}
								}
							}else{
								ShopFilterModel.Classify classify = mClassfiFilterGroupLeft.getItem(position);
								if(classify != null && classify.getId()!=null){
									mParams.setTaste(classify.getId());
								}else{
									mParams.setTaste("");
								}

								if(classify != null && classify.getName()!=null){
									mButtonTextCatogry = classify.getName();
								}else{
									mButtonTextCatogry = "";
								}
								view.setTag(R.id.shop_list_filter_item, classify);
								if (mFilterItemClickListener != null) {
									mFilterItemClickListener.OnFilterItemClick(view, CLASSFI_TAB, ClassfiFilterGroupLeftSelection, classify.getName());
								}
								hideFilterViews(false);
								Utils.sendFilterStat(getContext(), "Category", whereToUse, classify.getName());

							}
							// Updated after the comparison above, so that comparison always sees
							// the previous left index.
							ClassfiFilterGroupLeftSelection = position;
						}
					});
					
					// 点击右边列表
					mCategoryList.getRightListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							if (whereToUse != 1) {// 不是点餐页
								if (whereToUse == 0) {
									StatReporter2.sendStatistic("homepg.sencondcategorybtn","click");
								}
    					    }
							ClassfiFilterGroupRightSelection = position;
							if(mClassfiFilterGroupRight != null)
								mClassfiFilterGroupRight.getAdapter().setSelectPos(position);
							ShopFilterModel.Classify classify = mClassfiFilterGroupRight.getItem(position);
							ShopFilterModel.Classify parentClassify =mClassfiFilterGroupLeft.getItem(ClassfiFilterGroupLeftSelection);
							if (CLASSYFI_ALL_TYPE.equals(classify.getName())) {
								classify = parentClassify;
							} else {
								classify.setParent(parentClassify);
							}
							
							if(classify != null && classify.getId()!=null){
								mParams.setTaste(classify.getId());
							}else{
								mParams.setTaste("");
							}

							if(classify != null && classify.getName()!=null){
								if(CLASSYFI_ALL_TYPE.equals(classify.getName())){
									ShopFilterModel.Classify classifyLeftAll =mClassfiFilterGroupLeft.getItem(ClassfiFilterGroupLeftSelection);
									mButtonTextCatogry = classifyLeftAll.getName();
								}else{
									mButtonTextCatogry = classify.getName();
								}

							}else{
								mButtonTextCatogry = "";
							}
							// 添加两级分类统计事件
							if( classify!=null&&classify.getName()!=null && parentClassify.getName()!=null){
								// The stat label is "parent:child". When "全部" was tapped, classify
								// is the parent itself, so parent "Rice" gives "Rice:Rice".
								Utils.sendFilterStat(getContext(), "Category", whereToUse, parentClassify.getName()+":"+classify.getName());
							}
							view.setTag(R.id.shop_list_filter_item, classify);
							if (mFilterItemClickListener != null) {
								mFilterItemClickListener.OnFilterItemClick(view, CLASSFI_TAB, ClassfiFilterGroupRightSelection, classify.getName());
							}
							hideFilterViews(false);
						}
					});

					// Both panes scroll to their stored selections so the current choice is in
					// view when the panel opens.
					mCategoryList.getLeftListView().setSelection(ClassfiFilterGroupLeftSelection);
					mCategoryList.getRightListView().setSelection(ClassfiFilterGroupRightSelection);
				} else{//一级列表
					// One-level path: a tap sets the taste, the button label and also the params'
					// wd field to that label, then closes without animation.
					mFilterListView.setAdapter(mClassfiFilterGroup.getAdapter());
					mFilterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							ShopFilterModel.Classify item = mClassfiFilterGroup.getItem(position);
							if (CLASSYFI_ALL_TYPE.equals(mClassfiFilterGroup.getItem(position).getName())) {
								if (whereToUse != 1) {// 不是点餐页
									if (whereToUse == 0) {
										StatReporter2.sendStatistic("homepg.sencondcategorybtn","click");
									}
								}
								Utils.sendFilterStat(getContext(), "Category", whereToUse, "all_"+item.getName());
							}
							mClassfiFilterGroup.getAdapter().setSelectPos(position);
							classfiSelection = position;
							if(item != null && item.getId()!=null){
								mParams.setTaste(item.getId());
							}else{
								mParams.setTaste("");
								Utils.sendStat(getContext(), "FilterViewCategory", "item==null ");
							}
						    if(item != null && item.getName()!=null){
						    	mButtonTextCatogry = item.getName();
						    }else{
						    	mButtonTextCatogry = "";
						    }

						    mParams.setWd(mButtonTextCatogry);
						    view.setTag(R.id.shop_list_filter_item, item);
							if (mFilterItemClickListener != null) {
								mFilterItemClickListener.OnFilterItemClick(view, CLASSFI_TAB, classfiSelection, mClassifies.get(classfiSelection).getName());
							}
							hideFilterViews(false);
						}

					});
					mFilterListView.setSelection(classfiSelection);
					mCategoryList.setVisibility(GONE);
					mFilterListView.setVisibility(VISIBLE);
				}

				// Same fade-in rule as the sort panel: it plays only if no panel was visible when
				// this one opened.
				if (playAni) {
					if (!wasShowing) {
						playFilterListInAni();
					}
				}

				mCatogryDlgShowing = true;
				mOrderbyDlgShowing = false;
				mActivityFilterDlgShowing = false;
			}else{
				hideFilterViews();
			}
		}
	}
	
	/**
	 * True only when the container is VISIBLE and at least one panel flag is set.
	 */
	public boolean isFilterViewShowing(){
		if( mPoilistContainer.getVisibility() == View.VISIBLE){
			if(mCatogryDlgShowing || mOrderbyDlgShowing || mActivityFilterDlgShowing)
				return true;
		}
		return false;
	}
	
	/**
	 * Uses the playAni field as the animation choice.
	 */
	public boolean hideFilterViews(){
		return hideFilterViews(playAni);
	}
	
	/**
	 * Disabling the container first means a clickable disabled view keeps consuming touches
	 * without firing its click listener, so repeated taps cannot start another hide. Returns true
	 * when no listener is set or the listener returns normally, and false if filterListNeedHide
	 * throws.
	 */
	public boolean hideFilterViews(boolean playAni) {
		mPoilistContainer.setEnabled(false);
		try {
			if( mOnFilterListShowHideListener != null )
				mOnFilterListShowHideListener.filterListNeedHide();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Sets the container GONE; the panel flags are then cleared by hideFilterViewDone, which runs
     * from the container's visibility listener when it reports a non-visible state.
     */
    public void hideFilterViewComplete(){
        mPoilistContainer.setVisibility(View.GONE);
    }
	
	/**
	 * Set while a hide animation is marked as running; hideFilterViewDone and playFilterListInAni
	 * reset it.
	 */
	public boolean isHideAniPlaying = false;

	/**
	 * A call made while the flag is set returns early. Otherwise it clears any container
	 * animation, hides the container at once, and builds a fade-out whose listener sets the flag
	 * on start and clears it and hides the container on end.
	 */
	private void playFilterListOutAni(){
		if(isHideAniPlaying)
			return;
		isHideAniPlaying = true;
		mPoilistContainer.clearAnimation();

		isHideAniPlaying = false;
		mPoilistContainer.setVisibility(View.GONE);

		Animation ani = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
		ani.setDuration(getResources().getInteger( R.integer.config_filter_list_ani_duration));
		ani.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isHideAniPlaying = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isHideAniPlaying = false;
				mPoilistContainer.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Cancels any running container animation and fades the container in over the duration set in
	 * resources.
	 */
	private void playFilterListInAni(){
		isHideAniPlaying = false;
		mPoilistContainer.clearAnimation();
		Animation ani = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
		ani.setDuration(getResources().getInteger( R.integer.config_filter_list_ani_duration));
		mPoilistContainer.startAnimation(ani);
	}
	/**
	 * 布局动画
     */
	private void showAnimation(ListView list){
		// The layout animation applies to the list's children the next time it lays them out.
		list.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation));
	}

	private void showAnimation(ListView list, int time){
		LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation);
		// time is a start offset in milliseconds; checkClassify passes 150 on the home page when
		// no panel was already open.
		layoutAnimationController.getAnimation().setStartOffset(time);
		list.setLayoutAnimation(layoutAnimationController);
	}
	
	/**
	 * View heights are 0 until a layout pass has measured the views.
	 */
	public int getShopCategoryListViewHeight(){
		if( mCategoryList != null ){
			return mCategoryList.getHeight();
		}
		return 0;
	}
	
	public int getFilterListViewHeight(){
		if( mFilterListView != null )
			return mFilterListView.getHeight();
		return 0;
	}

	public int getWelfareFilterViewHeight(){
		if( mFilterListView != null )
			return mFilterListView.getHeight() + mFilterBottomLayout.getHeight();
		return 0;
	}

	public int getWelfareViewHeight(){
		if( mFilterListView != null )
			return mFilterListView.getLayoutParams().height + mFilterBottomLayout.getLayoutParams().height;
		return 0;
	}

	public ShopCategoryListView getShopCategoryListView(){
		return mCategoryList;
	}
	
	public View getFilterListView(){
		return mFilterListView;
	}
    
    public View getWelfareFilterView(){
        return welfareFilterView;
    }
    
    /**
     * Overrides View.getRootView to return the inflated filter root instead of the top of the view
     * hierarchy.
     */
    @Override
    public View getRootView(){
		return mRootView;
    }
    
    public View getBgView(){
    	return mBgView;
    }
    
    /**
     * Adds the express welfare type to the promotion filter, or takes it out.
     */
    public void setBdExpress(boolean isBdExpress) {
        // A null promotion counts as "". Adding goes through addType, so an existing peterpan
        // entry is replaced rather than kept beside express. Removal deletes the token and tidies
        // separators: "a,express,b" gives "a,,b" and then "a,b", and "express,a" gives ",a" and
        // then "a".
        String promotion = mParams.getPromotion() == null ? "" : mParams.getPromotion();
        if (isBdExpress) {
            if (!promotion.contains(BD_EXPRESS_WELFARE_TYPE)) {
                mParams.setPromotion(addType(BD_EXPRESS_WELFARE_TYPE));
            }
        } else {
            mParams.setPromotion(promotion.replace(BD_EXPRESS_WELFARE_TYPE, "").replace(",,", ",").replaceAll("^,|,$", ""));
        }
    }

    /**
     * Toggles month-sales as the whole sortby value and returns true when it was set. Removal
     * replaces the substring, so "month_sales" becomes "". getSortby must be non-null.
     */
    public boolean checkSortbySales(){
        boolean flag = false;
        String sortby = mParams.getSortby();
        if( sortby.contains(SORT_MONTH_SALES) ){
            mParams.setSortby(sortby.replace(SORT_MONTH_SALES, ""));
        }else{
            mParams.setSortby(SORT_MONTH_SALES);
            flag = true;
        }
        return flag;
    }
    
    /**
     * Same toggle as checkSortbySales, for the distance sort.
     */
    public boolean checkSortbyDistance(){
        boolean flag = false;
        String sortby = mParams.getSortby();
        if( sortby.contains(SORT_DISTANCE) ){
            mParams.setSortby(sortby.replace(SORT_DISTANCE, ""));
        }else{
            mParams.setSortby(SORT_DISTANCE);
            flag = true;
        }
        return flag;
    }
	
    /**
     * getExtend_search must be non-null; the flag is true only when the star search was just
     * turned on.
     */
    public boolean checkStarSelect() { // 星级选择，如果已经选择，再点击则表示撤销选择
    	boolean flag = false;
		String extend_search = mParams.getExtend_search();
		if(extend_search.contains(STAR_SELECT)) {
			mParams.setExtend_search(extend_search.replace(STAR_SELECT, ""));
		} else {
			mParams.setExtend_search(STAR_SELECT);
			flag = true;
		}
		return flag;
	}
    
    /**
     * 在选择sortby、classify或welfare进行筛选的时候是否需要提示
     * @param tagType 0表示菜系分类，1表示排序（默认、价格、配送费、评分等），2表示活动筛选
     * @param nameMsg tagType=0或2时，传子内容的名称；tagType=1时，传排序的名称
     * @param context
     */
    public static void showFilterSelectToast(int tagType, String nameMsg, Context context) {
    	// Type 0 names the category, or "全部" when the name is empty. Type 1 with "距离" shows
    	// "按距离排序", and an empty name or "综合排序" falls back to the combined order. Type 2 names the
    	// chosen welfare. Any other tagType shows no toast.
    	if (tagType == 0) {
    		Toast.makeText(context, "展示" + (CommonUtils.isStringEmpty(nameMsg) ? "全部" : nameMsg) + "商户", Toast.LENGTH_SHORT).show();
    	} else if (tagType == 1) {
			// nameMsg不为空且不是"综合排序"时，就显示“按xxx排序”，其它显示按综合排序
			 Toast.makeText(context, (!(CommonUtils.isStringEmpty(nameMsg) || nameMsg.equals("综合排序")) ? "按" + nameMsg + "排序" : "按综合排序"), Toast.LENGTH_SHORT).show();
    	} else if (tagType == 2) {
    		Toast.makeText(context, (CommonUtils.isStringEmpty(nameMsg) ? "展示全部商户" : "已选择" + nameMsg), Toast.LENGTH_SHORT).show();
    	}
    }
    
    /**
     * 点击蜂鸟专送后是否需要提示，如果true则表示已选择蜂鸟专送，false表示取消选择
     * @param isCheck
     * @param context
     */
    public static void showBdExpressSelectToast(boolean isCheck, Context context) {
    	// True shows the express-only message; false shows the all-shops message.
    	Toast.makeText(context, (isCheck ? "展示蜂鸟专送商户" : "展示全部商户"), Toast.LENGTH_SHORT).show();
    }
    
    // 成员变量重置  准备复用
    public void reset(){
    	mParams.setPromotion("");
    	mParams.setTaste("");
    	mParams.setSortby("");

	   	sortbySelection = 0;	// 默认最智能
		classfiSelection = 0;	// 全部餐厅特色
		welfareSelection = 0;	// 默认活动筛选全部

        ClassfiFilterGroupLeftSelection = 0;
        ClassfiFilterGroupRightSelection =0;
        // Any exception from the adapter updates is swallowed, so the index reset above still
        // holds.
        try{
            mSortbyFilterGroup.getAdapter().setSelectPos(sortbySelection);
            mClassfiFilterGroup.getAdapter().setSelectPos(classfiSelection);
            mWelfareFilterGroup.getAdapter().setSelectPos(welfareSelection);
            mClassfiFilterGroupLeft.getAdapter().setSelectPos(ClassfiFilterGroupLeftSelection);
            mClassfiFilterGroupRight.getAdapter().setSelectPos(ClassfiFilterGroupRightSelection);
        } catch (Exception e){
            //ListView 若为空
        }
    }

}
