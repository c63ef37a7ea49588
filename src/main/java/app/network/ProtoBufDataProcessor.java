/*
 * Encodes config keys and their handler versions into a protobuf gateway request, and applies the
 * gateway's response back to those configs. encode() turns each BaseConfig into a Task and wraps
 * the tasks with app and device info plus a rolling sequence number. decode() parses the response
 * on the io executor and passes each non-empty result value to the handler of the config with the
 * same key. Those updates therefore happen after decode() has returned.
 */
package app.network;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.common.BaseValueProvider;
import me.ele.common.Debuger;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.mt.grand.BaseConfig;
import me.ele.mt.grand.internal.model.Gateway;

public class ProtoBufDataProcessor implements HeaderCodec {
    /**
     * Holds the next sequence number to hand out, which stays within 0..RANGE-1.
     */
    private static final AtomicInteger sequence = new AtomicInteger(0);
    /**
     * Both info messages are built once when the class loads, so later changes in the values they
     * read are not picked up.
     */
    private static Gateway.AppInfo appInfo = Gateway.AppInfo.newBuilder()
            .setPackageName(Application.getPackageName())
            .setVersionName(Application.getVersionName())
            .setVersionCode(String.valueOf(Application.getVersionCode()))
            .setChannel(Preconditions.nullToEmpty(BaseValueProvider.channel())).build();
    private static Gateway.DeviceInfo deviceInfo = Gateway.DeviceInfo.newBuilder()
            .setPlatform(Gateway.DeviceInfo.Platform.Android)
            .setBrand(Device.getBrand())
            .setModel(Device.getModel())
            .setAppUuid(Device.getAppUUID())
            .setKernelVersion(Device.getKernelVersion())
            .setOsVersion(Device.getOSVersion())
            .setResolution(Device.getResolution())
            .setRooted(Device.rooted())
            .build();

    private static final int RANGE = 100000; // 五位数

    /**
     * Returns the current value and stores its successor modulo RANGE, retrying the
     * compare-and-set when another thread moved the counter first. For example, 99999 is returned
     * and the counter wraps to 0.
     */
    private static int nextSequence() {
        int current;
        int next;
        do {
            current = sequence.get();
            next = (current + 1) % RANGE;
        } while (!sequence.compareAndSet(current, next));
        return current;
    }

    @Override
    public byte[] encode(List<BaseConfig> urlConfigs) {
        byte[] data;
        // A null handler version is sent as an empty string.
        List<Gateway.Task> taskList = new ArrayList<>(urlConfigs.size());
        for (BaseConfig config : urlConfigs) {
            taskList.add(Gateway.Task.newBuilder().setKey(config.getKey()).setVersion(
                    Preconditions.nullToEmpty(config.getHandler().getVersion())).build());
        }
        // With no configs, no packet is built and no sequence number is used, and the caller gets
        // an empty array.
        if (taskList.isEmpty()) {
            data = new byte[0];
        } else {
            Gateway.RequestPacket requestPacket = Gateway.RequestPacket.newBuilder().setProtocolVersion("1.0")
                    .setSdkVersion("0.3.0").setSequence(nextSequence())
                    .setAppInfo(appInfo)
                    .setDeviceInfo(deviceInfo)
                    .addAllTasks(taskList)
                    .build();
            Debuger.debug("ProtoBufDataProcessor", requestPacket.toString());
            data = requestPacket.toByteArray();
        }
        return data;
    }

    @Override
    public void decode(final byte[] data, final Map<String, BaseConfig> configs) {
        // The data array and the configs map are read later on the io executor, after this method
        // has already returned.
        BaseValueProvider.io().execute(new Runnable() {
            @Override
            public void run() {
                // Any parse error or runtime exception, including one thrown by a handler update,
                // is only logged and ends the loop, so the results after it are not applied.
                try {
                    Gateway.ResponsePacket responsePacket = Gateway.ResponsePacket.parseFrom(data);
                    Debuger.debug("ProtoBufDataProcessor", responsePacket.toString());
                    // TODO 没有处理头部信息为失败的情况
                    for (Gateway.TaskResult taskResult : responsePacket.getResultsList()) {
                        BaseConfig config;
                        // Lookups lock the configs map itself, so any writer to the map needs the
                        // same monitor for this to hold.
                        synchronized (configs) {
                            config = configs.get(taskResult.getKey());
                        }
                        // Unknown keys and empty values are skipped, and that config stays
                        // unchanged.
                        if (config != null && !TextUtils.isEmpty(taskResult.getValue())) {
                            config.getHandler().update(taskResult.getValue());
                        }
                    }
                }
                catch (InvalidProtocolBufferException e) {
                    Debuger.debug("ProtoBufDataProcessor", "", e);
                }
                catch (RuntimeException e) {
                    Debuger.debug("ProtoBufDataProcessor", "", e);
                }
            }
        });
    }
}
