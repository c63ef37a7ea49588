package com.taobao.statistic;

/** Stand-in for the user-tracking SDK's control types (an analytics SDK, served by no registry). */
public enum CT {
    Button, Image, List, Text, Other
}
