package me.ele.star.pulltorefresh.library;

/**
 * The texts of a pull-to-refresh header that callers may change.
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);
}
