/*
 * Connects the views and OmDatas. Pages record their displayed text, which can later be copied to
 * the system clipboard, and the presenter also remembers the current Fragment.
 */
package com.baidu.iwm.wmopm.presenter;

import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;

import com.baidu.iwm.wmopm.model.OmDatas;

public class OMPresenter {
    private static OMPresenter instance;

    public synchronized static OMPresenter getInstance() {
        if (instance == null) {
            instance = new OMPresenter();
        }
        return instance;
    }


    public void setCurrentPageContent(String content) {
        OmDatas.getInstance().setCurrentContent(content);
    }

    public void copyCurrentContentToClipBoard(Context ctx) {
        ClipboardManager cmb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is trimmed before copying, so surrounding whitespace never reaches the
        // clipboard.
        cmb.setText(OmDatas.getInstance().getCurrentContent().trim());
    }

    /**
     * Plain field, not synchronized, unlike getInstance.
     */
    private Fragment currentFragment;

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }
}
