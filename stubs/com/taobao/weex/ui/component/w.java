package com.taobao.weex.ui.component;

/** Stand-in for the Weex SDK's root scroller component (the renderer is not rebuilt): j pauses, k resumes its media. */
public class w extends WXComponent {
    private boolean paused;

    public void j(String arg) {
        paused = true;
    }

    public void k(String arg) {
        paused = false;
    }
}
