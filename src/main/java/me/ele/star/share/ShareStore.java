/*
 * Process-wide holder for share data handed from the bridge to the share UI, reached through a
 * lazily created singleton. Fields are plain public values read and written through getters and
 * setters, with no copying. reset puts every field to its defined empty state: null bean, types,
 * callback and subscriber; DEFAULT_TITLE; no tip; spell info off; index -1.
 */
package me.ele.star.share;

import me.ele.star.waimaihostutils.model.ShareLayoutBtnCallback;
import me.ele.star.waimaihostutils.model.ShareResponseSubscriber;
import me.ele.star.waimaihostutils.model.UniversalShareBean;

/**
 * 传递分享数据临时存储.
 */
public class ShareStore {

    public static final String DEFAULT_TITLE = "分享到";
    /**
     * Public, so code can replace or read it without going through getInstance.
     */
    public static ShareStore instance;
    public UniversalShareBean bean;
    public int[] shareTypes;
    public ShareLayoutBtnCallback btnCallback;

    public ShareResponseSubscriber responseSubscriber;
    public String title;
    public boolean showSpellInfo;
    public String tip;
    public int index;

    /**
     * A fresh store starts with a null title and index 0, not the DEFAULT_TITLE and -1 that reset
     * sets, so values differ until reset is first called.
     */
    private ShareStore() {
    }

    public static ShareStore getInstance() {
        if (instance == null) {
            instance = new ShareStore();
        }
        return instance;
    }

    public UniversalShareBean getBean() {
        return bean;
    }

    public int[] getShareTypes() {
        return shareTypes;
    }

    public void setBean(UniversalShareBean bean) {
        this.bean = bean;
    }

    public void setShareTypes(int[] shareTypes) {
        this.shareTypes = shareTypes;
    }

    public ShareLayoutBtnCallback getBtnCallback() {
        return btnCallback;
    }

    public void setBtnCallback(ShareLayoutBtnCallback btnCallback) {
        this.btnCallback = btnCallback;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowSpellInfo() {
        return showSpellInfo;
    }

    public void setShowSpellInfo(boolean showSpellInfo) {
        this.showSpellInfo = showSpellInfo;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public ShareResponseSubscriber getResponseSubscriber() {
        return responseSubscriber;
    }

    public void setResponseSubscriber(ShareResponseSubscriber responseSubscriber) {
        this.responseSubscriber = responseSubscriber;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void reset() {
        setBean(null);
        setShareTypes(null);
        setBtnCallback(null);
        setResponseSubscriber(null);
        setTitle(DEFAULT_TITLE);
        setTip(null);
        setShowSpellInfo(false);
        // -1 is the index value that reset leaves, distinct from the zero a new store starts with.
        setIndex(-1);
    }
}
