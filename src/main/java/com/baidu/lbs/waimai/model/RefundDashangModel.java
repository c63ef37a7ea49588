/*
 * Reads one cancel_show flag from a nested Result and gives it as text.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class RefundDashangModel extends JSONModel {

  class Result {
    private String cancel_show;
  }

  private Result result;

  /**
   * Returns "" when the result is missing, but null when the result exists without the field, so
   * callers should check for both.
   */
  public String getCancelShow() {
    return result != null ? result.cancel_show : "";
  }

}
