/*
 * Builds a bottom-anchored popup for picking a delivery day and time slot, with two tabs (tab 0
 * reads getSendTime, any other tab reads getSendTimeRange) and one radio view per delivery type.
 * Callers set the title, discount text and listeners through chained setters, then call
 * buildPopup. buildPopup binds the header views, fills the day and time lists for the tab stored
 * in SendTimeInfo, and wraps the content in a PopupDialog. The SendTimeInfo passed in is shared
 * state: picking a time writes the tab, day and time indexes back into it before the caller's item
 * listener runs.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.PopupDialog;
import me.ele.star.order.adapter.SendTimeAdapter;
import me.ele.star.order.adapter.SendTimeDayAdapter;
import me.ele.star.order.model.DeliveryInfo;
import me.ele.star.order.model.SendTimeInfo;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class SendTimePicker {
    private Activity activity;
    /**
     * Tells typeChangeListener first, so it must be set before any type view is clicked. It then
     * marks only the clicked view as selected and clears all the others, giving radio-group
     * behaviour over typeViews. Types "1" and "2" also report a click statistic.
     */
    private View.OnClickListener typeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            SendTypeRadioView sendTypeRadioView = (SendTypeRadioView) view;
            typeChangeListener.onSendTypeSelected(sendTypeRadioView.getSendType());
            for (SendTypeRadioView radioView : typeViews) {
                if (radioView == sendTypeRadioView) {
                    if ("1".equals(radioView.getSendType())) {
                        StatReporter2.sendStatistic("submitorderpg.deliverylv.specialbtn", "click");
                    } else if ("2".equals(radioView.getSendType())) {
                        StatReporter2.sendStatistic("submitorderpg.deliverylv.fastbtn", "click");
                    }
                    radioView.setSelection(true);
                } else {
                    radioView.setSelection(false);
                }
            }
        }
    };
    private PopupDialog popup;
    private SendTimeInfo timeInfo;
    private SendTimeAdapter timeAdapter;
    private SendTimeDayAdapter dayAdapter;
    private ViewGroup timingLayout;
    private ViewGroup rushLayout;
    private ViewGroup container;
    private View dividerView;
    private TextView rushText;
    private TextView timingText;
    private ListView dayList;
    private ListView timeList;
    /**
     * Starts at -1 so that no real tab matches it before the first updateTab call.
     */
    private int selectedTab = -1;
    private Resources resources;
    private String title;
    private AdapterView.OnItemClickListener itemClickListener;
    private SendTypeRadioView.OnSendTypeChangeListener typeChangeListener;
    private String discountText;
    private TextView discountView;
    private List<DeliveryInfo.Delivery> deliveries;
    private List<SendTypeRadioView> typeViews;

    public SendTimePicker(Activity activity, SendTimeInfo timeInfo, List<DeliveryInfo.Delivery> deliveries) {
        this.activity = activity;
        this.timeInfo = timeInfo;
        this.resources = activity.getResources();
        this.deliveries = deliveries;
    }

    /**
     * Order matters: bindViews must run before bindListViews, because updateTabStyle uses the
     * header views it finds. Title and discount text are read during this build, so their setters
     * must be called first.
     */
    public PopupDialog buildPopup() {
        View view = LayoutInflater.from(activity).inflate(me.ele.star.order.R.layout.order_select_time_dialog_content, null);
        bindViews(view);
        bindListViews(view);
        createPopup(view);
        return popup;
    }

    private void updateTab(int tab) {
        this.selectedTab = tab;

        updateTimeList(tab);
        updateTabStyle(tab);
    }

    /**
     * Clicking the tab that is already shown does nothing, so its lists are not rebuilt and the
     * day the user is browsing is kept.
     */
    private void selectTab(int tab) {
        if (selectedTab != tab) {
            updateTab(tab);
        }
    }

    /**
     * With time ranges supported, both buttons are reset to the plain style and then one is
     * highlighted: tab 0 highlights the timing text, and any other value highlights the rush
     * layout. Without that support, the tab row, its container and the divider are hidden, and
     * only one list set is shown.
     */
    private void updateTabStyle(int tab) {
        if (timeInfo.isSupportTimeRange()) {
            timingText.setTextColor(resources.getColor(me.ele.star.order.R.color.custom_title));
            timingText.setBackgroundResource(me.ele.star.order.R.drawable.send_type_btn_bg);
            rushText.setTextColor(resources.getColor(me.ele.star.order.R.color.custom_title));
            rushLayout.setBackgroundResource(me.ele.star.order.R.drawable.send_type_btn_bg);
            if (tab == 0) {
                timingText.setTextColor(resources.getColor(me.ele.star.order.R.color.waimai_red));
                timingText.setBackgroundResource(me.ele.star.order.R.drawable.send_type_select_btn_bg);
            } else {
                rushText.setTextColor(resources.getColor(me.ele.star.order.R.color.waimai_red));
                rushLayout.setBackgroundResource(me.ele.star.order.R.drawable.send_type_select_btn_bg);
            }
        } else {
            timingLayout.setVisibility(View.GONE);
            rushLayout.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    private void updateTimeList(final int tab) {
        int selectDayIndex;
        int selectTimeIndex;
        // The stored day/time selection only applies to the tab it was made on
        if (timeInfo.getSelectTabIndex() == tab) {
            selectDayIndex = timeInfo.getSelectDayIndex();
            selectTimeIndex = timeInfo.getSelectTimeIndex();
        } else {
            selectDayIndex = 0;
            selectTimeIndex = -1;
        }
        final SendTimeInfo.SendTime sendTime = tab == 0 ? timeInfo.getSendTime() : timeInfo.getSendTimeRange();
        // selectDayIndex must be a valid index into getDays(), so a stored day index that is out
        // of range fails here.
        timeAdapter = new SendTimeAdapter(activity, title, sendTime.getDays().get(selectDayIndex).getTimes(), selectTimeIndex);
        dayAdapter = new SendTimeDayAdapter(activity, sendTime.getDays(), selectDayIndex);
        dayList.setAdapter(dayAdapter);
        // The same timeAdapter is reused and only its items are swapped. Coming back to the stored
        // day on the stored tab restores its highlighted time, and any other day clears the
        // highlight.
        dayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dayAdapter.setSelectedPosition(position);
                if (tab == timeInfo.getSelectTabIndex() && position == timeInfo.getSelectDayIndex()) {
                    timeAdapter.setSelectedPosition(timeInfo.getSelectTimeIndex());
                } else {
                    timeAdapter.setSelectedPosition(-1);
                }

                timeAdapter.setItems(sendTime.getDays().get(position).getTimes());
                dayAdapter.notifyDataSetChanged();
                timeAdapter.notifyDataSetChanged();
            }
        });

        timeList.setAdapter(timeAdapter);
        // This is the only place the choice is committed to timeInfo. It stores selectedTab, the
        // day highlighted in dayAdapter and the clicked row, then forwards the click, so
        // itemClickListener must be set by then.
        timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeInfo.setSelectTabIndex(selectedTab);
                timeInfo.setSelectDayIndex(dayAdapter.getSelectedPosition());
                timeInfo.setSelectTimeIndex(position);
                timeInfo.setChecked(true);
                timeInfo.setLastTimestamp();

                itemClickListener.onItemClick(parent, view, position, id);
            }
        });

        // Scrolls each list so that the selected row has one row above it. For example, day index
        // 3 brings day 2 to the top.
        dayList.setSelection(selectDayIndex - 1);
        timeList.setSelection(selectTimeIndex - 1);
    }

    public SendTimePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public SendTimePicker setTypeChangeListener(SendTypeRadioView.OnSendTypeChangeListener typeChangeListener) {
        this.typeChangeListener = typeChangeListener;
        return this;
    }

    public SendTimePicker setDiscountText(String text) {
        this.discountText = text;
        return this;
    }

    public SendTimePicker setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * The dialog spans the full width and sits at the bottom of the screen.
     */
    private void createPopup(View view) {
        popup = new PopupDialog(activity, view, true);
        popup.setCancelable(false);
        popup.setCanceledOnTouchOutside(true);
        popup.setWidthMatchParent(true);
        popup.setGravity(Gravity.BOTTOM);
    }

    private void bindListViews(View view) {
        dayList = (ListView) view.findViewById(me.ele.star.order.R.id.lv_days);
        timeList = (ListView) view.findViewById(me.ele.star.order.R.id.lv_times);

        // Calls updateTab directly rather than selectTab, so the stored tab is always drawn on
        // build.
        updateTab(timeInfo.getSelectTabIndex());

        // The timing page statistic is reported only when the two-tab mode is available.
        if (timeInfo.isSupportTimeRange()) {
            StatReporter2.sendStatistic("submitorderpg.timingpg", "show");
        }

        createTypeViews(view);
    }

    /**
     * The list is always created, even when deliveries is null, so typeClickListener can loop over
     * it safely. A view starts selected only when its delivery's selected flag equals "1", and its
     * tag holds the delivery type.
     */
    private void createTypeViews(View view) {
        typeViews = new ArrayList<SendTypeRadioView>();
        if (deliveries == null) {
            return;
        }

        for (DeliveryInfo.Delivery delivery : deliveries) {
            SendTypeRadioView typeView = new SendTypeRadioView(activity);
            typeView.setData(delivery.getText(), delivery.getDesc(), delivery.getType());
            typeView.setSelection("1".equals(delivery.getSelected()));
            typeView.setTag(delivery.getType());
            typeView.setOnClickListener(typeClickListener);
            typeViews.add(typeView);
        }
    }

    private void bindViews(View view) {
        timingLayout = (ViewGroup) view.findViewById(me.ele.star.order.R.id.dingshi_layout);
        rushLayout = (ViewGroup) view.findViewById(me.ele.star.order.R.id.cuofeng_layout);
        container = (ViewGroup) view.findViewById(me.ele.star.order.R.id.linearlayout);
        timingText = (TextView) view.findViewById(me.ele.star.order.R.id.tv_dingshi);
        rushText = (TextView) view.findViewById(me.ele.star.order.R.id.tv_cuofeng);
        dividerView = view.findViewById(me.ele.star.order.R.id.view_line);

        discountView = (TextView) view.findViewById(me.ele.star.order.R.id.discount_flag);
        // The discount label appears only for non-empty text; a null or empty string hides it.
        if (!TextUtils.isEmpty(discountText)) {
            discountView.setVisibility(View.VISIBLE);
            discountView.setText(discountText);
        } else {
            discountView.setVisibility(View.GONE);
        }

        // The timing layout maps to tab 0 and the rush layout to tab 1, the same indexes
        // updateTimeList uses to pick the send-time source.
        timingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
                StatReporter2.sendStatistic("submitorderpg.timingpg.dianbtn", "click");
            }
        });

        rushLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
                StatReporter2.sendStatistic("submitorderpg.timingpg.duanbtn", "click");
            }
        });
    }
}
