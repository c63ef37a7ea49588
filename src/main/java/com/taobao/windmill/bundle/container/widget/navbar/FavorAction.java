package com.taobao.windmill.bundle.container.widget.navbar;

/** Marks the navigation bar's follow (favorite) item, so the bar can find or remove it. */
public interface FavorAction {
}
