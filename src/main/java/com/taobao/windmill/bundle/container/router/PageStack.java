/*
 * Ordered stack of page entries shared by the routers, where the last entry is the page on top.
 * Entries are plain pages, tab entries that carry only a URL, or groups that carry a list of page
 * models. Top and previous return null when too few entries exist, while pop and entryAt throw on
 * an empty stack or a bad index. toString renders the stack as JSON for display.
 */
package com.taobao.windmill.bundle.container.router;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class PageStack {

    public static class StackEntry {
        String url;
        AbsRouter router;
        /**
         * Marks an entry that has no page fragment of its own.
         */
        boolean isTab = false;
    }
    public class PageGroupEntry extends StackEntry {
        ArrayList<WMLPageModel> pages;
    }

    private ArrayList<StackEntry> entries = new ArrayList<>();

    public void pushEntry(String url, AbsRouter router) {
        StackEntry entry = new StackEntry();
        entry.url = url;
        entry.router = router;
        entries.add(entry);
    }

    public void pushTabUrl(String tabUrl) {
        // top() is dereferenced, so the stack must not be empty; consecutive tab switches reuse
        // one tab entry and only overwrite its URL when the new one is non-empty.
        if (top().isTab) {
            if (!TextUtils.isEmpty(tabUrl)) {
                top().url = tabUrl;
            }
        } else {
            StackEntry entry = new StackEntry();
            entry.url = tabUrl;
            entry.router = null;
            entry.isTab = true;
            entries.add(entry);
        }
    }

    public void pushGroup(String tabUrl,ArrayList<WMLPageModel> pageModels,AbsRouter router) {
        PageGroupEntry groupEntry = new PageGroupEntry();
        groupEntry.pages = pageModels;
        groupEntry.router = router;
        groupEntry.url = tabUrl;
        entries.add(groupEntry);
    }

    public void replaceTopGroup(ArrayList<WMLPageModel> pageModels,AbsRouter router) {
        // The replaced group keeps the URL of the entry it replaces.
        StackEntry entry = pop();
        pushGroup(entry.url, pageModels, router);
    }

    public void replaceTop(String pageUrl,AbsRouter router) {
        pop();
        pushEntry(pageUrl,router);
    }

    public int size () {
        return entries.size();
    }

    public StackEntry top() {
        return entries.isEmpty() ? null : entries.get(entries.size() -1);
    }

    public StackEntry previous() {
        return entries.size() > 1 ? entries.get(entries.size() - 2) : null;
    }

    public int indexOf (StackEntry entry){
        return entries.indexOf(entry);
    }

    public StackEntry pop() {
        // Throws IndexOutOfBoundsException on an empty stack.
        return entries.remove(entries.size() - 1);
    }

    public StackEntry moveBottomToTop() {
        // Keeps only the bottom entry; the stack must not be empty.
        StackEntry entry = entries.remove(0);
        clear();
        entries.add(entry);
        return entry;
    }

    public void clear() {
        entries.clear();
    }



    public String getUrlAt(int index) {
        StackEntry entry = entryAt(index);
        return entry != null ? entry.url : null;
    }

    public StackEntry entryAt(int index) {
        // Out-of-range indexes throw, so getUrlAt's null check only covers a null entry.
        return entries.get(index);
    }

    public List<StackEntry> getEntries () {
        return entries;
    }

    @Override
    public String toString() {
        // Groups become nested arrays of page names and other entries become their URL, e.g. ["a",
        // ["p1", "p2"]].
        JSONArray stacks = new JSONArray();
        for (StackEntry entry : entries) {
            if (entry instanceof PageGroupEntry) {
                JSONArray pageArray = new JSONArray();
                for (WMLPageModel pageModel  : ((PageGroupEntry) entry).pages) {
                    pageArray.add(pageModel.getPageName());
                }
                stacks.add(pageArray);
            }else {
                stacks.add(entry.url);
            }
        }
        return stacks.toJSONString();
    }
}
