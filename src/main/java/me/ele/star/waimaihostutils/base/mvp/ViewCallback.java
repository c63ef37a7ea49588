/*
 * An interface with no methods, so any class can implement it.
 */
package me.ele.star.waimaihostutils.base.mvp;

public interface ViewCallback {}
