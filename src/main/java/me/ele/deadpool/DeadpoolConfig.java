/*
 * Holds one environment code for the whole process, starting at PRODUCTION (0). Reads and writes
 * are static, with no range check and no synchronisation.
 */
package me.ele.deadpool;

public class DeadpoolConfig {
    private static int status = 0;

    public static final int PRODUCTION = 0;
    public static final int ALPHA = 1;
    public static final int BETA = 2;
    public static final int LOCAL = 3;

    public static int getEnv() {
        return status;
    }

    public static void setEnv(int newStatus) {
        status = newStatus;
    }
}
