package com.ali.user.open.core.config;

/**
 * Stand-in for the member sign-in SDK (com.ali.user.open.core.config), which no registry serves.
 */
public enum Environment {
    ONLINE, PRE, TEST
}
