package com.alibaba.wireless.security.open.middletier.fc;

/**
 * Stand-in for the security guard SDK (com.alibaba.wireless.security.open.middletier.fc), which no registry serves: what flow
 * control asks the app to do.
 */
public class FCAction {
    public enum FCMainAction {
        SUCCESS, FAIL, RETRY, TIMEOUT, CANCEL
    }

    public enum FCSubAction {
        FL(1), LOGIN(2), WUA(4);

        private final long value;

        FCSubAction(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }
}
