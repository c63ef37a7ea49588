/*
 * Every configuration method returns ITaco, so calls can be chained before start, stop, refresh or
 * clear.
 */
package me.ele.mt.taco;

import java.util.List;

import me.ele.mt.taco.internal.TacoEnv;

public interface ITaco {

    /**
     * Each constant carries the string that getType returns; for example, SHOP_ID gives "shop_id".
     */
    enum ShardType {
        LOCATION("location"),
        SHOP_ID("shop_id");

        private final String type;

        ShardType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    ITaco withKey(String taco);

    ITaco withDefaults();

    ITaco withTags(List<String> tags);

    ITaco withShard(ShardType shardType, String value);

    ITaco withListener(Listener l);

    ITaco withOptions(MessageHandler handler);

    ITaco withFilter(TacoTokenReceiver filter);

    ITaco withHandler(ConfigSource handler);

    ITaco start();

    String getKey();

    ITaco stop();

    ITaco2 getListener();

    ITaco withEnvironment(TacoEnv env, String appName, String appSecret);

    ITaco withEndpoint(String host);

    ITaco refresh();

    ITaco clear();

    /**
     * Subclasses must implement onSuccess. onStart and onError default to no-ops, and DEFAULT
     * ignores every callback.
     */
    abstract class Listener {
        public static Listener DEFAULT = new Listener() {
            @Override
            public void onSuccess() {
            }
        };

        public void onStart() {
        }

        public void onError(TacoException error) {
        }

        public abstract void onSuccess();
    }
}
