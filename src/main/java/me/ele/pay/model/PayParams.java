/*
 * Wraps a string map of request parameters, built through a nested Builder.
 */
package me.ele.pay.model;

import java.util.Map;

public class PayParams {

    /**
     * The built object keeps a reference to its Builder rather than a copy, so calling params on
     * that Builder after build changes what getParams returns.
     */
    private Builder builder;

    private PayParams(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Map<String, String> getParams() {
        return builder.params;
    }

    public static class Builder {

        private Map<String, String> params;

        private Builder() {
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public PayParams build() {
            return new PayParams(this);
        }
    }


}
