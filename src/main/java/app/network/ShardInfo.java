/*
 * An immutable account and channel plus a mutable version, stored as the text
 * "version,channel,account". parse accepts text only when it has exactly three fields, the version
 * is a UUID and the account equals the given user; otherwise it returns null. serialize and parse
 * round-trip for valid instances whose fields contain no commas.
 */
package app.network;

import android.text.TextUtils;

public class ShardInfo {
    public final String account;
    public final String channel;
    public String version;

    public ShardInfo(String account, String channel, String version) {
        this.account = account;
        this.channel = channel;
        this.version = version;
    }

    /**
     * False for an invalid instance even when the account matches.
     */
    public boolean matchesAccount(String otherUser) {
        return TextUtils.equals(otherUser, account) && isValid();
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(channel)
                && !TextUtils.isEmpty(version);
    }

    /**
     * Returns whether the version changed; equal values, including two nulls, leave it untouched.
     */
    public boolean updateVersion(String version) {
        if (!TextUtils.equals(version, this.version)) {
            this.version = version;
            return true;
        }
        return false;
    }

    public String serialize() {
        return version + "," + channel + "," + account;
    }

    public static ShardInfo parse(String s, String currentUser) {
        if (!TextUtils.isEmpty(s)) {
            String[] parts = s.split(",");
            if (parts.length == 3) {
                String version = parts[0];
                String channel = parts[1];
                String otherUser = parts[2];
                // Example: for "x,c,k" parsed with user k, the result is null because x is not a
                // UUID.
                if (UuidUtils.isUuid(version) && TextUtils.equals(currentUser, otherUser)) {
                    return new ShardInfo(otherUser, channel, version);
                }
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ShardInfo shardInfo = (ShardInfo) o;

        if (!account.equals(shardInfo.account)) {
            return false;
        }
        if (!channel.equals(shardInfo.channel)) {
            return false;
        }
        return version.equals(shardInfo.version);
    }

    @Override
    public int hashCode() {
        int result = account.hashCode();
        result = 31 * result + channel.hashCode();
        result = 31 * result + version.hashCode();
        return result;
    }
}
