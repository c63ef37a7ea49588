/*
 * Feeds the popup grid one cell per ElevatorItem: each cell shows the item's text, colored by its
 * selected flag, and an icon only when the item's icon flag is set. Each inflated cell keeps a
 * ViewHolder in its tag, so the id lookups run once per cell and recycled cells are only rebound.
 * The item list is held by reference, so its owner changes the list in place and then calls
 * notifyDataSetChanged, while the two color setters trigger the rebind themselves.
 */
package com.alibaba.aliweex.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.aliweex.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class ElevatorAdapter extends BaseAdapter {
  private String selectedColor;
  private String normalColor;
  private Context context;
  private List<ElevatorItem> items = new ArrayList<>();
  private int layoutResId;

  public ElevatorAdapter(Context context, int layoutResId, List<ElevatorItem> items) {
    this.context = context;
    this.layoutResId = layoutResId;
    // Not copied: the caller's list is read on every getCount and getView, so changes made to it
    // in place show after the next notify.
    this.items = items;
    // Colors stay strings and are parsed on each bind; Color.parseColor throws
    // IllegalArgumentException for text it cannot read, so a bad value passed to a setter fails
    // later inside getView.
    selectedColor = "#EE0A3B";
    normalColor = "#333333";
  }

  @Override
  public int getCount() {
    return items.size();
  }

  public ElevatorItem getItemAt(int position) {
    return items.get(position);
  }

  @Override
  public Object getItem(int i) {
    return getItemAt(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    ElevatorItem item = getItemAt(position);
    ViewHolder viewHolder;
    // Inflating with a null parent drops the layout root's own params, which is why list params
    // are set by hand just after.
    if (view == null) {
      view = LayoutInflater.from(context).inflate(layoutResId, null);
      AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.MATCH_PARENT);
      view.setLayoutParams(params);
      viewHolder = new ViewHolder();
      viewHolder.textView = (TextView) view.findViewById(ResourceIds.ViewIds.loc_text);
      viewHolder.iconView = (ImageView) view.findViewById(ResourceIds.ViewIds.loc_icon);

      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }
    viewHolder.textView.setText(item.getText());
    if (item.isSelected()) {
      // 选中内容
      viewHolder.textView.setTextColor(Color.parseColor(selectedColor));
    } else {
      // 未选中内容
      viewHolder.textView.setTextColor(Color.parseColor(normalColor));
    }

    //显示是否有图标
    if (item.isIconVisible()) {
      viewHolder.iconView.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the icon's space, so the text doesn't shift when
      // selection moves between cells.
      viewHolder.iconView.setVisibility(View.INVISIBLE);
    }
    return view;
  }

  /**
   * Storing the color alone would not repaint visible cells; the notify rebinds them with it.
   */
  public void setSelectedColor(String color) {
    selectedColor = color;
    this.notifyDataSetChanged();
  }

  public void setNormalColor(String color) {
    normalColor = color;
    this.notifyDataSetChanged();
  }

  public class ViewHolder {

    TextView textView;

    ImageView iconView;
  }

}
