/*
 * Null-object ITaco returned when initialisation cannot proceed. Every builder-style method
 * returns the same instance without side effects, getKey returns an empty string, and getListener
 * hands out a shared listener whose methods all do nothing. Callers can therefore keep chaining
 * configuration calls and subscribing without null checks.
 */
package app.network;

import java.util.List;
import java.util.Set;

import me.ele.mt.taco.ConfigSource;
import me.ele.mt.taco.ITaco;
import me.ele.mt.taco.ITaco2;
import me.ele.mt.taco.MessageHandler;
import me.ele.mt.taco.TacoTokenReceiver;
import me.ele.mt.taco.internal.TacoEnv;

public class NoopTaco implements ITaco {
    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    public static NoopTaco INSTANCE = new NoopTaco();

    @Override
    public ITaco withDefaults() {
        return this;
    }

    @Override
    public ITaco start() {
        return this;
    }

    @Override
    public ITaco stop() {
        return this;
    }

    @Override
    public ITaco withEnvironment(TacoEnv environment, String namespace, String instance) {
        return this;
    }

    @Override
    public ITaco withKey(String key) {
        return this;
    }

    @Override
    public ITaco withListener(Listener listener) {
        return this;
    }

    @Override
    public ITaco withEndpoint(String host) {
        return this;
    }

    @Override
    public ITaco withTags(List<String> tags) {
        return this;
    }

    @Override
    public ITaco withHandler(ConfigSource dispatcher) {
        return this;
    }

    /**
     * Subscriptions made through this listener never receive messages.
     */
    @Override
    public ITaco2 getListener() {
        return NoopTacoListener.INSTANCE;
    }

    @Override
    public ITaco withOptions(MessageHandler options) {
        return this;
    }

    @Override
    public ITaco withShard(ShardType shardingType, String shardingVal) {
        return this;
    }

    @Override
    public ITaco withFilter(TacoTokenReceiver tacoTokenFilter) {
        return this;
    }

    @Override
    public ITaco refresh() {
        return this;
    }

    @Override
    public ITaco clear() {
        return this;
    }

    @Override
    public String getKey() {
        return "";
    }

    /**
     * Listener counterpart of NoopTaco; its subscribe methods accept any arguments, including
     * null, without throwing.
     */
    static class NoopTacoListener implements ITaco2 {
        static NoopTacoListener INSTANCE = new NoopTacoListener();

        @Override
        public void subscribe(Set<String> topics, MessageCallback callback) {

        }

        @Override
        public void subscribe(Set<String> topics, ReceiveCallback callback) {

        }

        @Override
        public void start() {

        }

        @Override
        public void stop() {

        }

        @Override
        public void release() {

        }
    }
}
