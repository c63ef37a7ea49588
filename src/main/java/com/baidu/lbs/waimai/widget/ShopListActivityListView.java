/*
 * Builds a header strip of activity tiles from a list of HomeModel.ActivityItem and attaches
 * tracking to each tile. init inflates a layout holding two horizontal rows and caches a tile
 * width shared by all instances. setEightEntryInfo stores an id and title that go into every
 * tracking event. setData clears both rows and rebuilds them: with four or more items the first
 * four form a two-by-two grid, with two or three items only the first two fill the top row, and
 * otherwise the strip is hidden. Exposure params copy the id and title while setData runs, but
 * click params read them when the click happens, so setEightEntryInfo must come before setData for
 * exposure events to carry them.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;

import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.SpmViewTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ShopListActivityListView extends LinearLayout {
    /**
     * Static, so it is shared by every instance, and 0 means not yet computed. It is set from the
     * first instance's screen width minus 10dp on each side; if dipToPx(10) gives 30 on a 1080px
     * screen, the value is 1080 − 60 = 1020.
     */
    public static int activityListWidth = 0;
    public Context mContext;
    public LinearLayout mFirstLine;
    /**
     * Kept as "" rather than null so the tracking maps never receive null values;
     * setEightEntryInfo keeps that rule.
     */
    public String mEightEntryId = "";
    public String mEightEntryTitle = "";
    public LinearLayout mSecondLine;

    /**
     * Each constructor runs init right after super, so the two rows exist before any setData call.
     */
    public ShopListActivityListView(Context context) {
        super(context);
        InstantFixClassMap.get(5386, 34917);
        init(context);
    }

    public ShopListActivityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5386, 34918);
        init(context);
    }

    public ShopListActivityListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InstantFixClassMap.get(5386, 34919);
        init(context);
    }

    private void init(Context context) {
        // When InstantFixClassMap returns a change object, the call is handed to it and the body
        // below is skipped. The same check heads each method in both classes; in the constructors
        // and anonymous initializers the lookup result is discarded.
        IncrementalChange change = InstantFixClassMap.get(5386, 34920);
        if (change != null) {
            change._access$dispatch(34920, this, context);
            return;
        }
        this.mContext = context;
        // Inflating with this as the root makes the layout's views children of this LinearLayout,
        // so the findViewById calls below can find the two row containers.
        inflate(context, R.layout.shoplist_header_activity_view, this);
        this.mFirstLine = (LinearLayout) findViewById(R.id.first_line);
        this.mSecondLine = (LinearLayout) findViewById(R.id.second_line);
        // Computed only while still 0, so later instances reuse the first value even if the
        // display width has changed since.
        if (activityListWidth == 0) {
            activityListWidth = getResources().getDisplayMetrics().widthPixels - (CommonUtils.dipToPx(this.mContext, 10.0f) * 2);
        }
    }

    public void setEightEntryInfo(String id, String title) {
        IncrementalChange change = InstantFixClassMap.get(5386, 34921);
        if (change != null) {
            change._access$dispatch(34921, this, id, title);
            return;
        }
        // Null or empty input is stored as "" so the tracking maps below always get a string.
        this.mEightEntryId = TextUtils.isEmpty(id) ? "" : id;
        this.mEightEntryTitle = TextUtils.isEmpty(title) ? "" : title;
    }

    public void setData(List<HomeModel.ActivityItem> list) {
        IncrementalChange change = InstantFixClassMap.get(5386, 34922);
        if (change != null) {
            change._access$dispatch(34922, this, list);
            return;
        }
        // Both rows are cleared on every call so that repeated calls replace tiles instead of
        // adding to them; this happens before the empty check, so an empty list also leaves no
        // stale tiles.
        this.mFirstLine.removeAllViews();
        this.mSecondLine.removeAllViews();
        if (!CommonUtils.isListNotEmpty(list)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        final int size = list.size();
        // Each item gets its index in the full list, including items past the fourth that are
        // never shown.
        for (int index = 0; index < size; index++) {
            list.get(index).setPosition(index);
        }
        if (size >= 4) {
            // Two tiles plus one 5dp gap fill the strip. For example, with 1020px and a 15px gap,
            // (1020 − 15) / 2 = 502, and integer division drops the half pixel.
            int width = (activityListWidth - CommonUtils.dipToPx(this.mContext, 5.0f)) / 2;
            for (int i = 0; i < 2; i++) {
                final ShopListActivityItemView itemView = new ShopListActivityItemView(this.mContext, i);
                // The top-row tiles get corner values 1 and 2, the bottom row gets 3 and 4, and
                // the single-row case uses 5 and 6.
                itemView.setBgCorner(i + 1);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the right-hand tile gets the 5dp left margin, which matches the gap taken
                // out of the width.
                if (i != 0) {
                    param.setMargins(CommonUtils.dipToPx(this.mContext, 5.0f), 0, 0, 0);
                }
                // One-based string "1" or "2", used both as the "index" param and as the spmd
                // value. It is a final local so the anonymous classes can capture it.
                final String index3 = "" + (i + 1);
                Map<String, String> pram = new HashMap<>();
                pram.put("index", index3);
                pram.put("eightEntry_id", this.mEightEntryId);
                pram.put("eightEntry_title", this.mEightEntryTitle);
                // The exposure params are built now, so they carry the id and title as they stand
                // during setData.
                SpmViewTracker.expose(itemView, "Module-Show_EightEntryDynamicEntry", pram, new SpmTracker.SpmSource() {
                    {
                        InstantFixClassMap.get(5377, 34893);
                    }

                    @Override
                    public String getSpmc() {
                        IncrementalChange change = InstantFixClassMap.get(5377, 34894);
                        if (change != null) {
                            return (String) change._access$dispatch(34894, this);
                        }
                        return "Module-Show_EightEntryDynamicEntry";
                    }

                    @Override
                    public String getSpmd() {
                        IncrementalChange change = InstantFixClassMap.get(5377, 34895);
                        if (change != null) {
                            return (String) change._access$dispatch(34895, this);
                        }
                        return index3;
                    }
                });
                itemView.setActivityItemClick(new BaseShopListActivityItemView.ActivityItemClick() {
                    {
                        InstantFixClassMap.get(5379, 34899);
                    }

                    @Override
                    public void onClick(View v) {
                        IncrementalChange change = InstantFixClassMap.get(5379, 34900);
                        if (change != null) {
                            change._access$dispatch(34900, this, v);
                            return;
                        }
                        // A fresh map is built on each click, so it picks up the id and title
                        // current at click time rather than those from setData.
                        Map<String, String> pram = new HashMap<>();
                        pram.put("index", index3);
                        pram.put("eightEntry_id", ShopListActivityListView.this.mEightEntryId);
                        pram.put("eightEntry_title", ShopListActivityListView.this.mEightEntryTitle);
                        SpmEventHelper.trackViewWithPre(v, "Page_EightEntry", "Module-Click_EightEntryDynamicEntry", pram, new SpmTracker.SpmSource() {
                            {
                                InstantFixClassMap.get(5378, 34896);
                            }

                            @Override
                            public String getSpmc() {
                                IncrementalChange change = InstantFixClassMap.get(5378, 34897);
                                if (change != null) {
                                    return (String) change._access$dispatch(34897, this);
                                }
                                return "Module-Click_EightEntryDynamicEntry";
                            }

                            @Override
                            public String getSpmd() {
                                IncrementalChange change = InstantFixClassMap.get(5378, 34898);
                                if (change != null) {
                                    return (String) change._access$dispatch(34898, this);
                                }
                                return index3;
                            }
                        });
                    }
                });
                // The layout params are applied before addView so that the row measures the tile
                // at the computed width. setData also receives the tile's position within the
                // grid.
                itemView.setLayoutParams(param);
                itemView.setData(list.get(i), i);
                this.mFirstLine.addView(itemView);
            }
            // The bottom row takes items 2 and 3 with index strings "3" and "4"; any items after
            // the fourth are not shown.
            int i2 = 2;
            while (i2 < 4) {
                final ShopListActivityItemView itemView2 = new ShopListActivityItemView(this.mContext, i2);
                itemView2.setBgCorner(i2 + 1);
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Both bottom tiles get a 5dp top margin to separate the rows, and only the
                // right-hand one also gets the 5dp left gap.
                if (i2 == 2) {
                    param2.setMargins(0, CommonUtils.dipToPx(this.mContext, 5.0f), 0, 0);
                } else {
                    param2.setMargins(CommonUtils.dipToPx(this.mContext, 5.0f), CommonUtils.dipToPx(this.mContext, 5.0f), 0, 0);
                }
                final String index4 = "" + (i2 + 1);
                Map<String, String> pram2 = new HashMap<>();
                pram2.put("index", index4);
                pram2.put("eightEntry_id", this.mEightEntryId);
                pram2.put("eightEntry_title", this.mEightEntryTitle);
                SpmViewTracker.expose(itemView2, "Module-Show_EightEntryDynamicEntry", pram2, new SpmTracker.SpmSource() {
                    {
                        InstantFixClassMap.get(5380, 34901);
                    }

                    @Override
                    public String getSpmc() {
                        IncrementalChange change = InstantFixClassMap.get(5380, 34902);
                        if (change != null) {
                            return (String) change._access$dispatch(34902, this);
                        }
                        return "Module-Show_EightEntryDynamicEntry";
                    }

                    @Override
                    public String getSpmd() {
                        IncrementalChange change = InstantFixClassMap.get(5380, 34903);
                        if (change != null) {
                            return (String) change._access$dispatch(34903, this);
                        }
                        return index4;
                    }
                });
                itemView2.setActivityItemClick(new BaseShopListActivityItemView.ActivityItemClick() {
                    {
                        InstantFixClassMap.get(5382, 34907);
                    }

                    @Override
                    public void onClick(View v) {
                        IncrementalChange change = InstantFixClassMap.get(5382, 34908);
                        if (change != null) {
                            change._access$dispatch(34908, this, v);
                            return;
                        }
                        Map<String, String> pram = new HashMap<>();
                        pram.put("index", index4);
                        pram.put("eightEntry_id", ShopListActivityListView.this.mEightEntryId);
                        pram.put("eightEntry_title", ShopListActivityListView.this.mEightEntryTitle);
                        SpmEventHelper.trackViewWithPre(v, "Page_EightEntry", "Module-Click_EightEntryDynamicEntry", pram, new SpmTracker.SpmSource() {
                            {
                                InstantFixClassMap.get(5381, 34904);
                            }

                            @Override
                            public String getSpmc() {
                                IncrementalChange change = InstantFixClassMap.get(5381, 34905);
                                if (change != null) {
                                    return (String) change._access$dispatch(34905, this);
                                }
                                return "Module-Click_EightEntryDynamicEntry";
                            }

                            @Override
                            public String getSpmd() {
                                IncrementalChange change = InstantFixClassMap.get(5381, 34906);
                                if (change != null) {
                                    return (String) change._access$dispatch(34906, this);
                                }
                                return index4;
                            }
                        });
                    }
                });
                itemView2.setLayoutParams(param2);
                itemView2.setData(list.get(i2), i2);
                this.mSecondLine.addView(itemView2);
                i2++;
            }
        } else if (size >= 2) {
            int width2 = (activityListWidth - CommonUtils.dipToPx(this.mContext, 5.0f)) / 2;
            for (int i3 = 0; i3 < 2; i3++) {
                final ShopListActivityItemView itemView3 = new ShopListActivityItemView(this.mContext, i3);
                if (i3 == 0) {
                    itemView3.setBgCorner(5);
                } else {
                    itemView3.setBgCorner(6);
                }
                LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(width2, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i3 != 0) {
                    param3.setMargins(CommonUtils.dipToPx(this.mContext, 5.0f), 0, 0, 0);
                }
                final String index5 = "" + (i3 + 1);
                Map<String, String> pram3 = new HashMap<>();
                pram3.put("index", index5);
                pram3.put("eightEntry_id", this.mEightEntryId);
                pram3.put("eightEntry_title", this.mEightEntryTitle);
                SpmViewTracker.expose(itemView3, "Module-Show_EightEntryDynamicEntry", pram3, new SpmTracker.SpmSource() {
                    {
                        InstantFixClassMap.get(5383, 34909);
                    }

                    @Override
                    public String getSpmc() {
                        IncrementalChange change = InstantFixClassMap.get(5383, 34910);
                        if (change != null) {
                            return (String) change._access$dispatch(34910, this);
                        }
                        return "Module-Show_EightEntryDynamicEntry";
                    }

                    @Override
                    public String getSpmd() {
                        IncrementalChange change = InstantFixClassMap.get(5383, 34911);
                        if (change != null) {
                            return (String) change._access$dispatch(34911, this);
                        }
                        return index5;
                    }
                });
                itemView3.setActivityItemClick(new BaseShopListActivityItemView.ActivityItemClick() {
                    {
                        InstantFixClassMap.get(5385, 34915);
                    }

                    @Override
                    public void onClick(View v) {
                        IncrementalChange change = InstantFixClassMap.get(5385, 34916);
                        if (change != null) {
                            change._access$dispatch(34916, this, v);
                            return;
                        }
                        Map<String, String> pram = new HashMap<>();
                        pram.put("index", index5);
                        pram.put("eightEntry_id", ShopListActivityListView.this.mEightEntryId);
                        pram.put("eightEntry_title", ShopListActivityListView.this.mEightEntryTitle);
                        SpmEventHelper.trackViewWithPre(v, "Page_EightEntry", "Module-Click_EightEntryDynamicEntry", pram, new SpmTracker.SpmSource() {
                            {
                                InstantFixClassMap.get(5384, 34912);
                            }

                            @Override
                            public String getSpmc() {
                                IncrementalChange change = InstantFixClassMap.get(5384, 34913);
                                if (change != null) {
                                    return (String) change._access$dispatch(34913, this);
                                }
                                return "Module-Click_EightEntryDynamicEntry";
                            }

                            @Override
                            public String getSpmd() {
                                IncrementalChange change = InstantFixClassMap.get(5384, 34914);
                                if (change != null) {
                                    return (String) change._access$dispatch(34914, this);
                                }
                                return index5;
                            }
                        });
                    }
                });
                itemView3.setLayoutParams(param3);
                itemView3.setData(list.get(i3), i3);
                this.mFirstLine.addView(itemView3);
            }
        } else {
            // The empty list was handled earlier, so this branch only sees a list of exactly one
            // item, and it hides the strip.
            setVisibility(View.GONE);
        }
    }
}
