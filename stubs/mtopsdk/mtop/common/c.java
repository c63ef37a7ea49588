/* Stand-in for the mtop gateway SDK's cache event (not served by any registry): a cached answer. */
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.MtopResponse;

public class c {
    private final MtopResponse response;

    public c(MtopResponse response) {
        this.response = response;
    }

    public MtopResponse a() {
        return response;
    }
}
