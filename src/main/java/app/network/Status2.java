/*
 * Holds a labelled state code and start time; state starts at STATE_NONE, and isReady is true only
 * for STATE_OK.
 */
package app.network;

public class Status2 {
    static final int STATE_NONE = -1;
    static final int STATE_OK = 0;
    static final int STATE_CODE_107 = 107;
    static final int STATE_CODE_109 = 109;
    static final int STATE_CODE_115 = 115;
    static final int STATE_CODE_116 = 116;
    public String label;
    int state = STATE_NONE;

    public boolean isReady() {
        return state == STATE_OK;
    }

    long startTime = 0;
}
