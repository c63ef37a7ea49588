/* Stand-in for the Phenix image library's Phenix class (not served by any registry); the same entry point as d. */
package com.taobao.phenix.intf;

public class Phenix extends d {
    private Phenix() {
    }
}
