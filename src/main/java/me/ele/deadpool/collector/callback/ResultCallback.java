/*
 * Carries a key, name and result for a native callback. When doWork runs, it stores the given name
 * and passes the key, that name and the stored result to CallbackHandler.handle. Key and result
 * must be set beforehand, or null is passed for them.
 */
package me.ele.deadpool.collector.callback;

import me.ele.risk.jaq.IUTCallback;

public class ResultCallback implements IUTCallback {

    private String result;
    private String name;
    private String key;

    public ResultCallback() {
        this.result = null;
        this.name = null;
        this.key = null;
    }

    @Override
    public void doWork(String name) {
        this.setName(name);
        CallbackHandler.handle(this.key, name, this.result);
    }

    public String getResult() {
        return this.result;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getKey() {
        return this.key;
    }

    public void setResult(final String result) {
        this.result = result;
    }

    public String getName() {
        return this.name;
    }

    public void setKey(final String key) {
        this.key = key;
    }
}
