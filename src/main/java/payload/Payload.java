/*
 * Encodes and decodes protobuf messages without generated classes. Message keeps a sorted map from
 * field number to a Long, a ByteString or a List of those. set converts Strings, nested messages,
 * enums and numbers into those forms, toByteArray writes them in ascending field order, and merge
 * reads varint and length-delimited fields back, turning repeats into lists. Each concrete message
 * only ties its setters and getters to field numbers. Enums travel as their ordinal and are read
 * back through forNumber. A nested message is encoded when it is set, so later changes to it are
 * not seen.
 */
package payload;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The messages that the taco push gateway and its receivers exchange, in protobuf wire format
 * (varints and length-delimited fields, written with protobuf-lite's coded streams). Each message
 * is its own builder: newBuilder() or createBuilder() gives an empty message, the setters fill it
 * and build() returns it. Enum values are numbered in their declared order.
 */
public final class Payload {

    private Payload() {
    }

    public interface NumberedEnum {
        int getNumber();
    }

    static <E extends Enum<E>> E forNumber(Class<E> type, long number) {
        E[] values = type.getEnumConstants();
        // Returns null for an out-of-range number instead of throwing; for example,
        // forNumber(MsgType.class, 2) is null because MsgType has only two constants.
        return number >= 0 && number < values.length ? values[(int) number] : null;
    }

    public enum Channel implements NumberedEnum {
        GateWayChannel, GetuiChannel, XiaomiChannel, MeizuChannel, HuaweiChannel, OppoChannel, VivoChannel;

        /**
         * The wire number is the declaration position, so GateWayChannel is 0 and VivoChannel is
         * 6; reordering or inserting constants changes what gets encoded.
         */
        public int getNumber() {
            return ordinal();
        }
    }

    public enum ChannelOptType implements NumberedEnum {
        OnlyGateWayChannel, OnlyOneTPChannel, MultiChannel;

        /**
         * OnlyGateWayChannel encodes as 0, OnlyOneTPChannel as 1 and MultiChannel as 2.
         */
        public int getNumber() {
            return ordinal();
        }
    }

    public enum MsgType implements NumberedEnum {
        SINGLE_MSG, ALIAS_MSG;

        public int getNumber() {
            // SINGLE_MSG is 0, which is also what an absent type field reads as.
            return ordinal();
        }
    }

    public enum ShardingKey implements NumberedEnum {
        EMPTY, LOCATION, SHOP_ID;

        public int getNumber() {
            // EMPTY is 0, LOCATION 1 and SHOP_ID 2.
            return ordinal();
        }
    }

    public enum ErrCode implements NumberedEnum {
        SUCCESS, UNKNOWN, INVALID_MSG_ID, INVALID_APP, INVALID_TOKEN, TOKEN_EXPIRED, INVALID_DATA,
        INVALID_CMD, DATA_EXCEEDED, HANDESHAKE_TIMEOUT, HEARTBEAT_TIMEOUT, INVALID_FORMAT;

        public int getNumber() {
            // SUCCESS is 0, the same value number() returns for an absent field, so a reply
            // without an error code reads as SUCCESS; INVALID_FORMAT is 11.
            return ordinal();
        }
    }

    public enum ServCmd implements NumberedEnum {
        ChannelTokenIsEmpty, ChannelTokenInvalid, TpAliasInvalid, TacoAliasEmpty, MultiChannelTokenIsEmpty;

        public int getNumber() {
            // ChannelTokenIsEmpty is 0 and MultiChannelTokenIsEmpty is 4.
            return ordinal();
        }
    }

    /** Fields by number: a Long (varint), a ByteString (string, bytes or message) or a List of those. */
    abstract static class Message<M extends Message<M>> {
        /**
         * The TreeMap keeps keys sorted, so the output is in field-number order whatever order the
         * setters were called in.
         */
        private final TreeMap<Integer, Object> fields = new TreeMap<>();

        @SuppressWarnings("unchecked")
        M set(int number, Object value) {
            // Setting null removes the field entirely, so it is left out of the encoding.
            if (value == null) {
                fields.remove(number);
            } else if (value instanceof String) {
                // Strings are stored as UTF-8 bytes; string() decodes them back.
                fields.put(number, ByteString.copyFromUtf8((String) value));
            } else if (value instanceof Message) {
                // The nested message is encoded right now, so the field holds a snapshot of its
                // bytes.
                fields.put(number, ((Message<?>) value).toByteString());
            } else if (value instanceof NumberedEnum) {
                // An enum is stored as its ordinal; for example, Channel.XiaomiChannel becomes 2L.
                fields.put(number, (long) ((NumberedEnum) value).getNumber());
            } else if (value instanceof Number) {
                // Every Number is widened to long, so int and long setters both end up as varints.
                fields.put(number, ((Number) value).longValue());
            } else {
                // ByteStrings and Lists are kept as they are. Any other type is also stored, but
                // write() emits nothing for it.
                fields.put(number, value);
            }
            return (M) this;
        }

        @SuppressWarnings("unchecked")
        public M build() {
            // Returns this same instance without copying, so setter calls after build still change
            // the built message.
            return (M) this;
        }

        boolean has(int number) {
            return fields.containsKey(number);
        }

        ByteString bytes(int number) {
            Object value = fields.get(number);
            // An absent field, a numeric field or a repeated field all give an empty ByteString,
            // never null.
            return value instanceof ByteString ? (ByteString) value : ByteString.EMPTY;
        }

        String string(int number) {
            return bytes(number).toStringUtf8();
        }

        long number(int number) {
            Object value = fields.get(number);
            // A missing field, a bytes field or a repeated list all read as 0.
            return value instanceof Long ? (Long) value : 0L;
        }

        <E extends Enum<E>> E enumValue(Class<E> type, int number) {
            // An absent field reads as 0, so this returns the first constant rather than null;
            // null only comes back for out-of-range numbers.
            return forNumber(type, number(number));
        }

        <E extends Enum<E>> List<E> enumList(Class<E> type, int number) {
            Object value = fields.get(number);
            // Treats a single stored value as a one-element list and an absent field as an empty
            // one.
            List<Object> raw = value instanceof List ? castList(value)
                    : value == null ? Collections.emptyList() : Collections.singletonList(value);
            List<E> result = new ArrayList<>();
            for (Object item : raw) {
                // Non-Long items, such as length-delimited bytes under this field number, are
                // skipped. Out-of-range numbers add null entries.
                if (item instanceof Long) {
                    result.add(forNumber(type, (Long) item));
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        private static List<Object> castList(Object value) {
            return (List<Object>) value;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                CodedOutputStream coded = CodedOutputStream.newInstance(out);
                for (Map.Entry<Integer, Object> entry : fields.entrySet()) {
                    write(coded, entry.getKey(), entry.getValue());
                }
                // CodedOutputStream buffers internally. Without this flush, out would lack the
                // tail of the message.
                coded.flush();
                return out.toByteArray();
            } catch (IOException e) {
                // Writing into a ByteArrayOutputStream is not expected to fail, so any IOException
                // is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }

        public ByteString toByteString() {
            return ByteString.copyFrom(toByteArray());
        }

        private static void write(CodedOutputStream coded, int number, Object value) throws IOException {
            if (value instanceof Long) {
                // Written as a signed int64 varint; a negative value such as -1 takes ten bytes.
                coded.writeInt64(number, (Long) value);
            } else if (value instanceof ByteString) {
                coded.writeBytes(number, (ByteString) value);
            } else if (value instanceof List) {
                // Each list item is written as its own entry under the same field number
                // (unpacked), and merge turns those entries back into a list.
                for (Object item : castList(value)) {
                    write(coded, number, item);
                }
            }
        }

        /** A field that comes more than once is kept as a list (a repeated field). */
        @SuppressWarnings("unchecked")
        M merge(byte[] data) throws InvalidProtocolBufferException {
            // Null data counts as an empty message and leaves the fields as they are.
            CodedInputStream in = CodedInputStream.newInstance(data == null ? new byte[0] : data);
            try {
                int tag;
                // readTag returns 0 at the end of the input, which ends the loop.
                while ((tag = in.readTag()) != 0) {
                    int number = WireFormat.getTagFieldNumber(tag);
                    Object value;
                    switch (WireFormat.getTagWireType(tag)) {
                        case WireFormat.WIRETYPE_VARINT:
                            value = in.readInt64();
                            break;
                        case WireFormat.WIRETYPE_LENGTH_DELIMITED:
                            // Length-delimited values stay raw bytes. Accessors decode them as
                            // strings or parse them as nested messages when asked.
                            value = in.readBytes();
                            break;
                        default:
                            // Fixed32, fixed64 and group fields are skipped, so they never enter
                            // the map.
                            in.skipField(tag);
                            continue;
                    }
                    // Merging adds to fields already present. For example, field 1 read with 3 and
                    // then 5 ends up as the list [3, 5].
                    Object old = fields.get(number);
                    if (old == null) {
                        fields.put(number, value);
                    } else {
                        // The first value is wrapped in a mutable ArrayList so later repeats can
                        // be appended to it.
                        List<Object> list = old instanceof List ? castList(old) : new ArrayList<>(Collections.singletonList(old));
                        list.add(value);
                        fields.put(number, list);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                // Other I/O errors are converted so that callers handle only one checked exception
                // type.
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return (M) this;
        }

        /**
         * On malformed bytes this returns the same instance, keeping the fields read before the
         * error instead of throwing.
         */
        static <T extends Message<T>> T parse(T empty, ByteString data) {
            try {
                return empty.merge(data.toByteArray());
            } catch (InvalidProtocolBufferException e) {
                return empty;
            }
        }
    }

    public static final class EmptyMessage extends Message<EmptyMessage> {
        public static EmptyMessage createBuilder() {
            return new EmptyMessage();
        }
    }

    public static final class CommandResult extends Message<CommandResult> {
    }

    public static final class TextMessage extends Message<TextMessage> {
        public static TextMessage newBuilder() {
            return new TextMessage();
        }

        public TextMessage setText(String text) {
            // The text goes in field 1 as UTF-8.
            return set(1, text);
        }
    }

    public static final class TextMessage2 extends Message<TextMessage2> {
        public static TextMessage2 newBuilder() {
            return new TextMessage2();
        }

        public TextMessage2 setText(String text) {
            return set(1, text);
        }
    }

    /** A raw message: its id and its data. */
    public static final class TextPayload extends Message<TextPayload> {
        public static TextPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return new TextPayload().merge(data);
        }

        public String getMessageId() {
            // The message id is field 1.
            return string(1);
        }

        public String getId() {
            // Reads the same field 1 as getMessageId.
            return string(1);
        }

        public ByteString getData() {
            // Field 2 comes back as raw bytes and is not parsed further.
            return bytes(2);
        }
    }

    public static final class ChannelInfo2 extends Message<ChannelInfo2> {
        public static ChannelInfo2 newBuilder() {
            return new ChannelInfo2();
        }

        public ChannelInfo2 setName(String name) {
            return set(1, name);
        }

        public ChannelInfo2 setChannel(Channel channel) {
            // Stored as the channel's ordinal varint.
            return set(2, channel);
        }

        public ChannelInfo2 setTimestamp(long timestamp) {
            // A negative timestamp encodes as a ten-byte varint.
            return set(3, timestamp);
        }
    }

    public static final class ChannelMessage extends Message<ChannelMessage> {
        public static ChannelMessage newBuilder() {
            return new ChannelMessage();
        }

        public ChannelMessage setText(String text) {
            return set(1, text);
        }

        public ChannelMessage setChannel(Channel channel) {
            return set(2, channel);
        }

        public ChannelMessage setTimestamp(long timestamp) {
            return set(3, timestamp);
        }
    }

    public static final class AuthRequest extends Message<AuthRequest> {
        public static AuthRequest newBuilder() {
            return new AuthRequest();
        }

        public AuthRequest setAppId(String appId) {
            return set(1, appId);
        }

        public AuthRequest setUserId(String userId) {
            return set(2, userId);
        }

        public AuthRequest setToken(String token) {
            return set(3, token);
        }

        public AuthRequest setShardingKey(ShardingKey key) {
            // EMPTY is still written as an explicit 0, because set stores every non-null value.
            return set(4, key);
        }

        public AuthRequest setRoute(String route) {
            return set(5, route);
        }
    }

    public static final class ShardingInfo extends Message<ShardingInfo> {
        public static ShardingInfo newBuilder() {
            return new ShardingInfo();
        }

        public ShardingInfo setShardingKey(ShardingKey key) {
            return set(1, key);
        }

        public ShardingInfo setShardingValue(String value) {
            return set(2, value);
        }
    }

    /** Whom a message is for: its type (single or alias) and the alias. */
    public static class ExtraInfo extends Message<ExtraInfo> {
        public static ExtraInfo createBuilder() {
            return new ExtraInfo();
        }

        public ExtraInfo setType(int type) {
            // Stores the raw int, so values outside MsgType can be sent; getType then returns null
            // for them.
            return set(1, (long) type);
        }

        public ExtraInfo setType(MsgType type) {
            return set(1, type);
        }

        public ExtraInfo setText(String alias) {
            return set(2, alias);
        }

        public MsgType getType() {
            // An absent type field reads as SINGLE_MSG.
            return enumValue(MsgType.class, 1);
        }

        public MsgType getTextBytes() {
            // Returns exactly what getType returns.
            return getType();
        }

        public String getMessage() {
            return string(2);
        }
    }

    /**
     * Has the same field numbers as ExtraInfo. The inherited setters return ExtraInfo, and
     * createBuilder builds an ExtraInfo rather than this type.
     */
    public static final class PushTarget extends ExtraInfo {
    }

    /** A message: id, topic, payload and target. */
    public static final class PayloadSpec extends Message<PayloadSpec> {
        public static PayloadSpec newBuilder() {
            return new PayloadSpec();
        }

        public static PayloadSpec fromBytes(byte[] data) throws InvalidProtocolBufferException {
            return new PayloadSpec().merge(data);
        }

        public PayloadSpec setTitle(String id) {
            return set(1, id);
        }

        public PayloadSpec setSubtitle(String topic) {
            return set(2, topic);
        }

        /**
         * The ByteString is stored as given and written as a length-delimited field 3.
         */
        public PayloadSpec setSubtitleBytes(ByteString payload) {
            return set(3, payload);
        }

        public PayloadSpec setExtra(ExtraInfo target) {
            // The target is encoded into field 4 at this point.
            return set(4, target);
        }

        public String getText() {
            return string(1);
        }

        public String getMessage() {
            return string(2);
        }

        public ByteString getToken() {
            return bytes(3);
        }

        /** Whether the message names a target. */
        public boolean getTokenBytes() {
            return has(4);
        }

        public ExtraInfo getShardingKeyValue() {
            // Parses anew on each call and returns null when field 4 is absent; on malformed bytes
            // it gives a partly filled ExtraInfo.
            return has(4) ? parse(new ExtraInfo(), bytes(4)) : null;
        }
    }

    /** A notification: id, title, alert, display info, topic, payload and target. */
    public static final class Envelope extends Message<Envelope> {
        public static Envelope newBuilder() {
            return new Envelope();
        }

        public static Envelope parseFromByteArray(byte[] data) throws InvalidProtocolBufferException {
            return new Envelope().merge(data);
        }

        public Envelope setSender(String id) {
            return set(1, id);
        }

        public Envelope setReceiver(String title) {
            return set(2, title);
        }

        public Envelope setTopic(String alert) {
            return set(3, alert);
        }

        public Envelope setInfo(Metadata info) {
            // The Metadata is encoded into field 4 at this point; later changes to it are not
            // carried over.
            return set(4, info);
        }

        public Envelope setNote(String topic) {
            return set(5, topic);
        }

        public Envelope setNoteBytes(ByteString payload) {
            return set(6, payload);
        }

        public Envelope setHeader(ExtraInfo target) {
            return set(7, target);
        }

        public String getText() {
            return string(1);
        }

        public String getId() {
            return string(1);
        }

        public String getMessage() {
            return string(2);
        }

        public String getToken() {
            return string(3);
        }

        /** Whether the display info is set. */
        public boolean getShardingKeyValue() {
            return has(4);
        }

        public Metadata getShardingKey() {
            // Unlike getBody, this never returns null: an absent field 4 parses from empty bytes
            // into an empty Metadata.
            return parse(new Metadata(), bytes(4));
        }

        public String getRoute() {
            return string(5);
        }

        public ByteString getBodyBytes() {
            return bytes(6);
        }

        public boolean hasExtra() {
            return has(7);
        }

        public ExtraInfo getBody() {
            // Returns null when no target is set; otherwise each call returns a freshly parsed
            // ExtraInfo.
            return has(7) ? parse(new ExtraInfo(), bytes(7)) : null;
        }

        /** How a notification shows: picture, sound, display type and click action. */
        public static final class Metadata extends Message<Metadata> {
            public static Metadata newBuilder() {
                return new Metadata();
            }

            public Metadata setValue(String pic) {
                return set(1, pic);
            }

            public Metadata setName(String sound) {
                return set(2, sound);
            }

            public int getDisplayType() {
                // An absent field reads as 0, and the long is narrowed to int by the cast.
                return (int) number(3);
            }

            public int getActionType() {
                // An absent field reads as 0.
                return (int) number(4);
            }

            public String getActionUri() {
                return string(5);
            }
        }
    }

    /** The gateway's answers: an error code and a message. */
    abstract static class Reply<M extends Reply<M>> extends Message<M> {
        public ErrCode getErrCode() {
            // An absent code reads as SUCCESS, and numbers above 11 give null.
            return enumValue(ErrCode.class, 1);
        }

        public String getMessage() {
            return string(2);
        }
    }

    public static final class ErrCodeResult extends Reply<ErrCodeResult> {
        public static ErrCodeResult fromBytes(byte[] data) throws InvalidProtocolBufferException {
            // The Reply subclasses differ only in the name of their factory method; each decodes
            // the same two fields.
            return new ErrCodeResult().merge(data);
        }
    }

    public static final class ResultResponse extends Reply<ResultResponse> {
        public static ResultResponse parseFromByteArray(byte[] data) throws InvalidProtocolBufferException {
            return new ResultResponse().merge(data);
        }
    }

    public static final class ErrCodeReply extends Reply<ErrCodeReply> {
        public static ErrCodeReply decodeFrom(byte[] data) throws InvalidProtocolBufferException {
            return new ErrCodeReply().merge(data);
        }
    }

    public static final class ErrorResponse2 extends Reply<ErrorResponse2> {
        public static ErrorResponse2 parseFromByteArray(byte[] data) throws InvalidProtocolBufferException {
            return new ErrorResponse2().merge(data);
        }
    }

    public static final class ErrReply extends Reply<ErrReply> {
        public static ErrReply parse(byte[] data) throws InvalidProtocolBufferException {
            return new ErrReply().merge(data);
        }
    }

    public static final class ResultMessage extends Reply<ResultMessage> {
        public static ResultMessage parse(byte[] data) throws InvalidProtocolBufferException {
            return new ResultMessage().merge(data);
        }
    }

    public static final class ErrorReport extends Reply<ErrorReport> {
        public static ErrorReport parse(byte[] data) throws InvalidProtocolBufferException {
            return new ErrorReport().merge(data);
        }
    }

    /** A server command: which command, and its own message. */
    abstract static class Command<M extends Command<M>> extends Message<M> {
        public ServCmd getTextBytes() {
            // The command is field 1; an absent field reads as ChannelTokenIsEmpty.
            return enumValue(ServCmd.class, 1);
        }

        public ByteString getMessage() {
            // Field 2 is returned unparsed. The ChannelReq types and MultiChannelTokenIsEmptyReq
            // each accept such a ByteString in parseByteString.
            return bytes(2);
        }
    }

    public static final class ServCmdReq extends Command<ServCmdReq> {
        public static ServCmdReq parse(byte[] data) throws InvalidProtocolBufferException {
            return new ServCmdReq().merge(data);
        }
    }

    public static final class ServCommandMsg extends Command<ServCommandMsg> {
        public static ServCommandMsg parse(byte[] data) throws InvalidProtocolBufferException {
            return new ServCommandMsg().merge(data);
        }
    }

    /** A server command's message that names one channel. */
    abstract static class ChannelReq<M extends ChannelReq<M>> extends Message<M> {
        public Channel getChannel() {
            // An absent channel field reads as GateWayChannel.
            return enumValue(Channel.class, 1);
        }
    }

    public static final class ChannelTokenIsEmptyReq extends ChannelReq<ChannelTokenIsEmptyReq> {
        public static ChannelTokenIsEmptyReq parseByteString(ByteString data) throws InvalidProtocolBufferException {
            // Copies the ByteString into an array and merges it; unlike Message.parse, malformed
            // data throws here.
            return new ChannelTokenIsEmptyReq().merge(data.toByteArray());
        }
    }

    public static final class ChannelTokenInvalidReq extends ChannelReq<ChannelTokenInvalidReq> {
        public static ChannelTokenInvalidReq parseByteString(ByteString data) throws InvalidProtocolBufferException {
            return new ChannelTokenInvalidReq().merge(data.toByteArray());
        }
    }

    public static final class TpAliasInvalidReq extends ChannelReq<TpAliasInvalidReq> {
        public static TpAliasInvalidReq parseByteString(ByteString data) throws InvalidProtocolBufferException {
            return new TpAliasInvalidReq().merge(data.toByteArray());
        }
    }

    public static final class TacoAliasEmptyReq extends ChannelReq<TacoAliasEmptyReq> {
        public static TacoAliasEmptyReq parseByteString(ByteString data) throws InvalidProtocolBufferException {
            return new TacoAliasEmptyReq().merge(data.toByteArray());
        }
    }

    /** A server command's message that lists the channels whose tokens are empty. */
    public static final class MultiChannelTokenIsEmptyReq extends Message<MultiChannelTokenIsEmptyReq> {
        public static MultiChannelTokenIsEmptyReq parseByteString(ByteString data) throws InvalidProtocolBufferException {
            return new MultiChannelTokenIsEmptyReq().merge(data.toByteArray());
        }

        public List<Channel> getText() {
            // Each occurrence of field 1 becomes one Channel. No occurrence gives an empty list,
            // and out-of-range numbers appear as null entries.
            return enumList(Channel.class, 1);
        }
    }
}
