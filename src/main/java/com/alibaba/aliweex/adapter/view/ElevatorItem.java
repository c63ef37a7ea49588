/*
 * Holds one tab's mutable state: its label text, a pixel width, its index and two flags for
 * selection and icon visibility. ElevatorView fills the width and index while building the bar and
 * flips the flags on selection, and both the bar and the grid adapter read these same objects.
 */
package com.alibaba.aliweex.adapter.view;

public class ElevatorItem {
  /**
   * Starts as the measured text width and may be overwritten with an equal share of the screen in
   * fill mode.
   */
  private int textWidth;

  public int getTextWidth() {
    return textWidth;
  }

  public void setTextWidth(int textWidth) {
    this.textWidth = textWidth;
  }

  public ElevatorItem(String text) {
    this.text = text;
  }

  private String text;
  private boolean selected;
  private int position;
  private boolean iconVisible;

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public boolean isIconVisible() {
    return iconVisible;
  }

  public void setIconVisible(boolean iconVisible) {
    this.iconVisible = iconVisible;
  }

}
