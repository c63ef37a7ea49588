/*
 * Outgoing messages serialize themselves by writing their own fields into a CodedOutputStream. A
 * nested message is first encoded on its own, then embedded as length-delimited bytes. Incoming
 * messages go the other way: they read tags until the input ends and skip any field number or wire
 * type they don't know, so extra fields from the server are tolerated. A builder and the message
 * it builds are one object, so a setter called after build() changes the built message.
 */
package me.ele.mt.grand.internal.model;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages of the gateway header (X-ELM-GW) in protobuf wire format, written with
 * protobuf-lite's coded streams: the request packet names the app, the device and each registered
 * config's key and version; the response packet hands back a value per config key. Each message is
 * its own builder: newBuilder() gives an empty one, the setters fill it and build() returns it.
 * Empty strings, false and 0 are left out of the wire form, as protobuf does.
 */
public final class Gateway {

    private Gateway() {
    }

    /**
     * Base of the outgoing messages. Subclasses write only their own fields, and toByteArray turns
     * them into a complete encoding.
     */
    abstract static class Message {
        abstract void writeFields(CodedOutputStream out) throws IOException;

        public byte[] toByteArray() {
            try {
                // Any IOException from writing is rethrown as IllegalStateException, so callers of
                // toByteArray need not handle a checked exception.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                writeFields(out);
                // flush moves the coded stream's internal buffer into bytes. Without it the
                // returned array could be short or empty.
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        static void writeString(CodedOutputStream out, int number, String value) throws IOException {
            // Null and empty strings both produce no bytes, so a reader sees the field's default,
            // the empty string.
            if (value != null && !value.isEmpty()) {
                out.writeString(number, value);
            }
        }

        static void writeMessage(CodedOutputStream out, int number, Message value) throws IOException {
            if (value != null) {
                // A nested message goes out as a tag, a byte length, then its own encoding. For
                // example, a Task with key "a" and no version encodes as 0x0A 0x01 0x61. As field
                // 6 of a request it becomes 0x32, then length 3, then those three bytes.
                out.writeByteArray(number, value.toByteArray());
            }
        }
    }

    /**
     * Holds the app's package, version name, version code and channel, all strings, written as
     * fields 1 to 4 in that order.
     */
    public static final class AppInfo extends Message {
        private String packageName;
        private String versionName;
        private String versionCode;
        private String channel;

        /**
         * Starts an empty message whose unset fields stay null and are left out when written.
         */
        public static AppInfo newBuilder() {
            return new AppInfo();
        }

        public AppInfo setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public AppInfo setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public AppInfo setVersionCode(String versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public AppInfo setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public AppInfo build() {
            return this;
        }

        @Override
        void writeFields(CodedOutputStream out) throws IOException {
            writeString(out, 1, packageName);
            writeString(out, 2, versionName);
            writeString(out, 3, versionCode);
            writeString(out, 4, channel);
        }

        @Override
        public String toString() {
            return "AppInfo{packageName=" + packageName + ", versionName=" + versionName
                    + ", versionCode=" + versionCode + ", channel=" + channel + "}";
        }
    }

    public static final class DeviceInfo extends Message {
        public enum Platform {
            Android
        }

        private Platform platform;
        private String brand;
        private String model;
        private String appUuid;
        private String kernelVersion;
        private String osVersion;
        private String resolution;
        private boolean rooted;

        public static DeviceInfo newBuilder() {
            return new DeviceInfo();
        }

        public DeviceInfo setPlatform(Platform platform) {
            this.platform = platform;
            return this;
        }

        public DeviceInfo setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public DeviceInfo setModel(String model) {
            this.model = model;
            return this;
        }

        public DeviceInfo setAppUuid(String appUuid) {
            this.appUuid = appUuid;
            return this;
        }

        public DeviceInfo setKernelVersion(String kernelVersion) {
            this.kernelVersion = kernelVersion;
            return this;
        }

        public DeviceInfo setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public DeviceInfo setResolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        public DeviceInfo setRooted(boolean rooted) {
            this.rooted = rooted;
            return this;
        }

        public DeviceInfo build() {
            return this;
        }

        /**
         * brand through resolution are written as string fields 2 to 7.
         */
        @Override
        void writeFields(CodedOutputStream out) throws IOException {
            writeString(out, 2, brand);
            writeString(out, 3, model);
            writeString(out, 4, appUuid);
            writeString(out, 5, kernelVersion);
            writeString(out, 6, osVersion);
            writeString(out, 7, resolution);
            // false is the wire default for a bool, so field 8 is written only when the device is
            // rooted.
            if (rooted) {
                out.writeBool(8, true);
            }
        }

        @Override
        public String toString() {
            return "DeviceInfo{platform=" + platform + ", brand=" + brand + ", model=" + model
                    + ", appUuid=" + appUuid + ", kernelVersion=" + kernelVersion + ", osVersion="
                    + osVersion + ", resolution=" + resolution + ", rooted=" + rooted + "}";
        }
    }

    /** One config in a request: its key and the version it holds. */
    public static final class Task extends Message {
        private String key;
        private String version;

        /**
         * Unset key or version stays null and is omitted, so the reader's TaskResult shows it as
         * an empty string.
         */
        public static Task newBuilder() {
            return new Task();
        }

        public Task setKey(String key) {
            this.key = key;
            return this;
        }

        public Task setVersion(String version) {
            this.version = version;
            return this;
        }

        public Task build() {
            return this;
        }

        @Override
        void writeFields(CodedOutputStream out) throws IOException {
            writeString(out, 1, key);
            writeString(out, 2, version);
        }

        @Override
        public String toString() {
            return "Task{key=" + key + ", version=" + version + "}";
        }
    }

    /**
     * The top-level request: protocol and SDK versions, a sequence number, the app and device
     * messages nested as fields 4 and 5, and the tasks as repeated field 6.
     */
    public static final class RequestPacket extends Message {
        private String protocolVersion;
        private String sdkVersion;
        private int sequence;
        private AppInfo appInfo;
        private DeviceInfo deviceInfo;
        /**
         * Tasks accumulate: each addAllTasks call appends, so passing the same list twice sends
         * every task twice.
         */
        private final List<Task> tasks = new ArrayList<>();

        public static RequestPacket newBuilder() {
            return new RequestPacket();
        }

        public RequestPacket setProtocolVersion(String protocolVersion) {
            this.protocolVersion = protocolVersion;
            return this;
        }

        public RequestPacket setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public RequestPacket setSequence(int sequence) {
            this.sequence = sequence;
            return this;
        }

        public RequestPacket setAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public RequestPacket setDeviceInfo(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public RequestPacket addAllTasks(List<Task> tasks) {
            this.tasks.addAll(tasks);
            return this;
        }

        public RequestPacket build() {
            return this;
        }

        @Override
        void writeFields(CodedOutputStream out) throws IOException {
            writeString(out, 1, protocolVersion);
            writeString(out, 2, sdkVersion);
            // 0 is the int32 default, so a sequence of 0 is not written and a reader still sees 0.
            if (sequence != 0) {
                out.writeInt32(3, sequence);
            }
            writeMessage(out, 4, appInfo);
            writeMessage(out, 5, deviceInfo);
            // Each task becomes its own occurrence of field 6, in list order, and the reader
            // rebuilds the list in that order.
            for (Task task : tasks) {
                writeMessage(out, 6, task);
            }
        }

        @Override
        public String toString() {
            return "RequestPacket{protocolVersion=" + protocolVersion + ", sdkVersion=" + sdkVersion
                    + ", sequence=" + sequence + ", appInfo=" + appInfo + ", deviceInfo="
                    + deviceInfo + ", tasks=" + tasks + "}";
        }
    }

    /** One config in a response: its key and the new value for it. */
    public static final class TaskResult {
        /**
         * Both start as empty strings, so a key or value left out of the wire reads as empty
         * rather than null.
         */
        private String key = "";
        private String value = "";

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        /**
         * Parses the bytes of one embedded result. If key or value appears more than once, the
         * last occurrence wins.
         */
        static TaskResult parseFrom(byte[] data) throws IOException {
            TaskResult result = new TaskResult();
            CodedInputStream in = CodedInputStream.newInstance(data);
            int tag;
            // readTag returns 0 at the end of the input, which ends the loop.
            while ((tag = in.readTag()) != 0) {
                int number = WireFormat.getTagFieldNumber(tag);
                // The wire type is checked along with the field number, so a field 1 sent with
                // another type is skipped instead of misread.
                if (number == 1 && WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                    result.key = in.readString();
                } else if (number == 2 && WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                    result.value = in.readString();
                } else {
                    // skipField consumes the value of the unknown field, so the next readTag
                    // starts at the next field's tag.
                    in.skipField(tag);
                }
            }
            return result;
        }

        @Override
        public String toString() {
            return "TaskResult{key=" + key + ", value=" + value + "}";
        }
    }

    public static final class ResponsePacket {
        private final List<TaskResult> results = new ArrayList<>();

        public List<TaskResult> getResultsList() {
            // Callers get a read-only view, so results can't be changed through the returned list.
            return Collections.unmodifiableList(results);
        }

        /** Throws InvalidProtocolBufferException when the bytes are not a response packet. */
        public static ResponsePacket parseFrom(byte[] data) throws InvalidProtocolBufferException {
            ResponsePacket packet = new ResponsePacket();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                int tag;
                while ((tag = in.readTag()) != 0) {
                    if (WireFormat.getTagFieldNumber(tag) == 1
                            && WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                        // Each field 1 is one embedded result. readByteArray takes exactly its
                        // length-prefixed bytes, which are then parsed on their own.
                        packet.results.add(TaskResult.parseFrom(in.readByteArray()));
                    } else {
                        in.skipField(tag);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // InvalidProtocolBufferException is itself an IOException, so it is caught first
                // and rethrown unchanged. Any other IOException is wrapped below, leaving the
                // method with a single declared exception type.
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return packet;
        }

        @Override
        public String toString() {
            return "ResponsePacket{results=" + results + "}";
        }
    }
}
