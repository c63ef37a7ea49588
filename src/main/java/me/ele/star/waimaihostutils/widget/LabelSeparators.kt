/*
 * Holds the text separators placed between shop labels.
 */
package me.ele.star.waimaihostutils.widget

/**
 * 标签分割符区分
 */
object LabelSeparators {
    const val SPACE =  " "
    const val SEPARATOR = "  |  "

}
