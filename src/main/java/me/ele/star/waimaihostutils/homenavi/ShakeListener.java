/*
 * Receives a shake rank, from SHAKE_WEAK (1) up to SHAKE_STRONG (4).
 */
package me.ele.star.waimaihostutils.homenavi;

public interface ShakeListener {
    int SHAKE_WEAK = 1;
    int SHAKE_LIGHT = 2;
    int SHAKE_MEDIUM = 3;
    int SHAKE_STRONG = 4;

    void onShake(int rank);
}
