/*
 * Declares two private string constants, a spaced divider and a blank.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget

private const val DIVIDE = "  |  "
private const val BLANK = " "
