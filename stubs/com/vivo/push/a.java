package com.vivo.push;

/**
 * Stand-in for the vivo push SDK's state listener (com.vivo.push), not served, under the name its
 * callers give it: a(code) reports the result of turning push on or off or binding an alias.
 */
public interface a {
    void a(int code);
}
