/*
 * Holds one received push message: its id, notification flag, channel, topic, payload bytes, a
 * delivery target and a receive time, exposed through the TokenStore key, enabled, token and data
 * methods. serialize writes the fields into an Android Parcel and returns the marshalled bytes as
 * Base64. deserialize decodes that string, reads the fields back in the same order through the
 * Parcel constructor, and rejects a result that lacks an id, topic or payload. copy builds a new
 * instance from the same field values, and clone delegates to it.
 */
package me.ele.mt.taco.internal.message;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import me.ele.mt.taco.TokenStore;

import okio.ByteString;

import payload.Payload;

public class BaseMessage implements TokenStore {

    private final String messageId;
    private final boolean notification;
    private final String channel;
    private String topic;
    private byte[] payload;
    private Target2 target;
    private final boolean passThrough;
    private long receiveTime;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns copy(), which only calls a constructor, so this never throws
        // CloneNotSupportedException despite the signature.
        return copy();
    }

    public enum MsgType {
        SINGLE,
        ALIAS // 带别名，精确指定到某一台设备接收
    }

    public static class Target2 {
        @NonNull
        public final MsgType type;
        @Nullable
        public final String alias;

        public Target2(@NonNull MsgType type, @Nullable String alias) {
            this.type = type;
            this.alias = alias;
        }

        /**
         * A null proto yields a SINGLE target with no alias. Otherwise ALIAS_MSG maps to ALIAS and
         * every other proto type maps to SINGLE, with the proto's message string as the alias.
         */
        public static Target2 fromProto(@Nullable Payload.ExtraInfo proto) {
            return proto == null ? new Target2(MsgType.SINGLE, null)
                    : new Target2(proto.getType() == Payload.MsgType.ALIAS_MSG ? MsgType.ALIAS : MsgType.SINGLE, proto.getMessage());
        }
    }

    /**
     * Defaults the target to SINGLE with a null alias.
     */
    public BaseMessage(String messageId, boolean notification, String channel, String topic, byte[] payload, boolean passThrough, long receiveTime) {
        this(messageId, notification, channel, topic, payload, new Target2(MsgType.SINGLE, null), passThrough, receiveTime);
    }

    public BaseMessage(String messageId, boolean notification, String channel, String topic, byte[] payload, Target2 target, boolean passThrough, long receiveTime) {
        this.messageId = messageId;
        this.notification = notification;
        this.channel = channel;
        this.topic = topic;
        this.payload = payload;
        this.target = target;
        this.passThrough = passThrough;
        this.receiveTime = receiveTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public boolean isPassThrough() {
        return passThrough;
    }

    public Target2 getTarget() {
        return target;
    }

    @Override
    public String getKey() {
        return messageId;
    }

    @Override
    public boolean isEnabled() {
        return notification;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public String getToken() {
        return topic;
    }

    @Override
    public void setToken(String token) {
        // Rejects null so the topic stays non-null after a set, matching deserialize, which
        // discards any message whose topic is null.
        if (token == null) {
            throw new NullPointerException();
        }
        this.topic = token;
    }

    @Override
    public void setData(byte[] data) {
        if (data == null) {
            throw new NullPointerException();
        }
        this.payload = data;
    }

    @Override
    public byte[] getData() {
        return payload;
    }

    /**
     * The write order is the stored format and must match the Parcel constructor field for field.
     * passThrough is not written. marshall copies the bytes out before recycle returns the Parcel
     * to the pool.
     */
    public String serialize() {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(messageId);
        parcel.writeByte((byte) (notification ? 1 : 0));
        parcel.writeString(channel);
        parcel.writeString(topic);
        parcel.writeByteArray(payload);

        // The target type is reduced to one byte: 1 for ALIAS, 0 for SINGLE. target is
        // dereferenced here, so a message built with a null target throws.
        parcel.writeByte((byte) (target.type != MsgType.SINGLE ? 1 : 0));
        parcel.writeString(target.alias);
        parcel.writeLong(receiveTime);
        byte[] barray = parcel.marshall();
        parcel.recycle();
        return ByteString.of(barray).base64();
    }

    /**
     * A string that decodeBase64 cannot decode gives null here, so null is returned without
     * reading anything. The finally block recycles the Parcel even when reading throws.
     */
    public static BaseMessage deserialize(@NonNull String data) {
        Parcel parcel = Parcel.obtain();
        ByteString byteString = ByteString.decodeBase64(data);
        BaseMessage baseMessage = null;
        try {
            if (byteString != null) {
                byte[] barray = byteString.toByteArray();
                parcel.unmarshall(barray, 0, barray.length);
                // unmarshall leaves the data position at the end, so it is reset to 0 before the
                // fields are read.
                parcel.setDataPosition(0);
                baseMessage = new BaseMessage(parcel);
            }
        } finally {
            parcel.recycle();
        }
        // A message missing its topic, payload or id counts as invalid, and null is returned
        // instead.
        if (baseMessage != null && (baseMessage.getToken() == null || baseMessage.getData() == null || baseMessage.getKey() == null)) {
            baseMessage = null;
        }
        return baseMessage;
    }

    /**
     * Reads fields in the order serialize writes them. A target byte of 0 gives SINGLE and any
     * other value gives ALIAS. passThrough is not in the data, so it is always set to true.
     */
    protected BaseMessage(Parcel in) {
        this.messageId = in.readString();
        this.notification = in.readByte() != 0;
        this.channel = in.readString();
        this.topic = in.readString();
        this.payload = in.createByteArray();
        this.target = new Target2(in.readByte() == 0 ? MsgType.SINGLE : MsgType.ALIAS, in.readString());
        this.passThrough = true;
        this.receiveTime = in.readLong();
    }


    /**
     * The new message shares this one's payload array and Target2 object rather than duplicating
     * them. A later setData on either message replaces only that message's reference.
     */
    public BaseMessage copy() {
        byte[] clonedPayload = this.payload;
        return new BaseMessage(this.messageId, this.notification, this.channel, this.topic, clonedPayload, this.target, this.passThrough, this.receiveTime);
    }

    /**
     * The payload is shown as Base64. Target and receive time are left out.
     */
    @Override
    public String toString() {
        return "BaseMessage{" +
                "id='" + messageId + '\'' +
                ", notification=" + notification +
                ", channel='" + channel + '\'' +
                ", topic='" + topic + '\'' +
                ", payload=" + (payload == null ? null : ByteString.of(payload).base64()) +
                ", passThrough=" + passThrough +
                '}';
    }
}
