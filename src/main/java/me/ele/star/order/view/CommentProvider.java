package me.ele.star.order.view;

/**
 * The delivery part of the add-comment screen (rider or shop's own delivery), which also gives the
 * chosen tags (hint).
 */
public interface CommentProvider extends CommentSummary {

    String getHint();
}
