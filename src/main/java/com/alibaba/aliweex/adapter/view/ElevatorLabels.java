/*
 * Holds three text labels, primary, secondary and tertiary, as independent fields with plain
 * getters and setters; each getter returns null until its setter has been called.
 */
package com.alibaba.aliweex.adapter.view;

public class ElevatorLabels {

  private String primaryText;
  private String secondaryText;
  private String tertiaryText;

  public String getPrimaryText() {
    return primaryText;
  }

  public void setPrimaryText(String primaryText) {
    this.primaryText = primaryText;
  }

  public String getTertiaryText() {
    return tertiaryText;
  }

  public void setTertiaryText(String tertiaryText) {
    this.tertiaryText = tertiaryText;
  }

  public String getSecondaryText() {
    return secondaryText;
  }

  public void setSecondaryText(String secondaryText) {
    this.secondaryText = secondaryText;
  }
}
