package com.baidu.lbs.waimai.widget;

/**
 * The button touch feedback under the name the host's widgets use: see gpt.ButtonTouchListener.
 */
public class ButtonTouchListener extends gpt.ButtonTouchListener {
}
