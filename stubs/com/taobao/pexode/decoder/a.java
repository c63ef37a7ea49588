package com.taobao.pexode.decoder;

/** Stand-in for Pexode's system-codec decoder (Pexode is served by no registry). */
public class a {
}
