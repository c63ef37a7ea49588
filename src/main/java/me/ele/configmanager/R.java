package me.ele.configmanager;

public final class R {
}
