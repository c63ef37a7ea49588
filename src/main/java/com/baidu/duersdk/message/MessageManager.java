/*
 * Builds outgoing chat messages, sends them over HTTP, and keeps a per-user local store of chat
 * bubbles in step with server replies and history. createMessage assembles one JSON object that
 * serves both as the request body and as the stored bubble. sendMessage saves the bubble, strips
 * the local-only keys, posts it, and then marks it sent or failed from the callback. Server
 * replies and history pages are split by createBubbleMessageList into one DuerMessage per
 * result_list entry, keyed by server_id or client_msg_id plus sub_msg_id, and every query is
 * scoped by getUserId. Deletion is soft (msg_operation) for logged-in users, and the history
 * paging methods read that flag back.
 */
package com.baidu.duersdk.message;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.datas.DuerMessage;
import com.baidu.duersdk.db.ChatDbManager;
import com.baidu.duersdk.longconnect.LongConnectInterface;
import com.baidu.duersdk.sdkverify.SdkVerifyManager;
import com.baidu.duersdk.utils.AppLogger;
import com.baidu.duersdk.utils.BitmapUtil;
import com.baidu.duersdk.utils.FileUtil;
import com.baidu.duersdk.utils.NetWorkUtil;
import com.baidu.duersdk.utils.PreferenceUtil;
import com.baidu.duersdk.utils.Tools;
import com.baidu.robot.framework.network.http.BaseResponse;
import com.baidu.robot.framework.network.http.IResponseListener;
import com.baidu.robot.http.impl.request.ChatHistoryRequest;
import com.baidu.robot.http.impl.request.GetChatHistoryRequest;
import com.baidu.robot.http.impl.request.GetChatMsgRequest;
import com.baidu.robot.http.impl.response.ChatHistoryResponse;
import com.baidu.robot.http.impl.response.GetChatHistoryResponse;
import com.baidu.robot.http.impl.response.GetChatMsgResponse;
import com.baidu.robot.thirdparty.bolts.Continuation;
import com.baidu.robot.thirdparty.bolts.Task;

import gpt.ExceptionLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageManager implements MessageInterface {
    private static final String TAG = "MessageManager";
    /**
     * Values for the type field and for the bubble's type key; outgoing messages are always tagged
     * with MessageTypeUser.
     */
    public static final String MessageTypeUser = "user";
    public static final String MessageTypeServer = "server";
    /**
     * Action of the broadcast sent by delAllMessage after the local rows are wiped.
     */
    protected static final String ACTION_CLEAR_CHART_DATE = "com.baidu.robot.send.clearChartData";
    /**
     * Values stored in msg_operation. Queries in this class filter on the literal "msg_operation =
     * 0", which must stay equal to MessageOperationShow.
     */
    public static final int MessageOperationShow = 0;
    public static final int MessageOperationDelete = 1;
    /**
     * Preference key suffix; setDelDataServerTime and getDelDataServerTime prefix it with the user
     * id, so each account keeps its own deletion time.
     */
    private static final String KEY_DEL_DATA_SERVER_TIME = "del_data_server_time";
    private Context mContext;
    private IReceiveMessageListener mReceiveMessageListener;
    private LongConnectInterface.LonconnectLisener lonconnectLisener;
    private IMessageEventListener messageEventListener;
    /**
     * Non-null only while a history request is in flight; getHistory uses it as a guard against
     * overlapping requests.
     */
    private ChatHistoryRequest chatHistoryRequest;

    /**
     * Releases the held context and, when the database is enabled, shuts down the shared
     * ChatDbManager. Methods that use mContext are not meant to be called afterwards.
     */
    public void destory() {
        if (mContext != null) {
            mContext = null;
        }
        if (DuerSDKImpl.getSdkConfig().isNeedDataBase()) {
            ChatDbManager.getInstance().destory();
        }
    }

    public MessageManager(Context context) {
        mContext = context;
    }


    /**
     * Builds the user's outgoing message as a DuerMessage whose bubble_raw_data is a JSON object.
     * It holds both the request parameters and local display keys (_idx, _status, type, ctime,
     * _ori_image, result_list, sort_key), which sendMessage removes before sending. ctime is in
     * seconds while sort_key is in milliseconds. The DuerMessage fields are all set at the very
     * end, so if any step throws, the exception is logged and an empty DuerMessage is returned.
     */
    public DuerMessage createMessage(final SendMessageData sendMessageData) {
        DuerMessage saveEntity = new DuerMessage();
        try {
            // A fresh random client id; this is the key later used to find and update this row
            // once the server answers.
            String client_msg_id = UUID.randomUUID().toString();
            long ctime = (long) (System.currentTimeMillis() / 1000L);
            JSONObject requestJson = new JSONObject();
            String query = sendMessageData.getQuery();
            String queryType = sendMessageData.getQueryType();
            String hintId = sendMessageData.getHintId();
            String speechId = sendMessageData.getSpeechId();
            String remoteImgUrl = sendMessageData.getRemoteImgUrl();
            String oriImageUrl = sendMessageData.getOriImageUrl();
            String thumbnailImgUrl = sendMessageData.getThumbnailImgUrl();
            String contentType = sendMessageData.getContentType();
            String imMessageType = sendMessageData.getImMessageType();
            boolean iswisecall = sendMessageData.iswisecall();


            requestJson.put("appid", SdkVerifyManager.getInstance().getAppId());//参数说明：appid
            requestJson.put("appkey",
                    SdkVerifyManager.getInstance().getAppKey());//参数说明：appid对应key
            requestJson.put("sdk_ui", DuerSDKImpl.getSdkConfig().getSdkWithUi());
            requestJson.put("sdk_init", "no");
            requestJson.put("appname", DuerSDKImpl.getInstance().getmContext().getPackageName()); //   应用包名
            requestJson.put("channel_from", DuerSDKImpl.getSdkConfig().getChannelFrom());//渠道号
            requestJson.put("channel_ctag", DuerSDKImpl.getSdkConfig().getChannelCtag()); //调用标识码
            requestJson.put("from_client", DuerSDKImpl.getSdkConfig().getFromClient()); //程序标识
            requestJson.put("hint_id", hintId);

            requestJson.put("client_msg_id", client_msg_id);
            requestJson.put("CUID", DuerSDKImpl.getSdkConfig().getCUID());
            requestJson.put("operation_system", DuerSDKImpl.getSdkConfig().getOperationSystem());
            requestJson.put("sample_name", "bear_brain_wireless");

            requestJson.put("request_uid", DuerSDKImpl.getSdkConfig().getCUID());
            requestJson.put("app_ver", DuerSDKImpl.getSdkConfig().getAppVersion());
            requestJson.put("device_brand", Build.BRAND);
            requestJson.put("device_model", Build.MODEL);

            // Offline mode adds request_mode and a debug flag to every request.
            if (DuerSDKImpl.getSdkConfig().getIsOffline()) {
                requestJson.put("request_mode", "offline");
                requestJson.put("debug", 1);
            }


            String imgsearch_result = sendMessageData.getImgsearch_result();
            if (!TextUtils.isEmpty(imgsearch_result)) {
                requestJson.put("imgsearch_result", imgsearch_result);
            }

            String serviceName = sendMessageData.getServiceName();
            if (!TextUtils.isEmpty(serviceName)) {
                requestJson.put("service_name", serviceName);
            }

            // Both request_from and client_query_intent are needed, and the intent must parse as
            // JSON. If parsing throws, neither key is added, because the exception happens before
            // either put.
            if (!TextUtils.isEmpty(sendMessageData.getRequest_from()) && !TextUtils.isEmpty(sendMessageData.getClient_query_intent())) {
                try {
                    JSONObject jsonObject = new JSONObject(sendMessageData.getClient_query_intent());
                    requestJson.put("client_query_intent", jsonObject);
                    requestJson.put("request_from", sendMessageData.getRequest_from());
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }

            }

            // For image messages the query text is the remote image URL, or the thumbnail URL when
            // no remote URL is given. A non-empty contentType is what marks a message as an image.
            if (!TextUtils.isEmpty(contentType)) {
                if (!TextUtils.isEmpty(remoteImgUrl)) {
                    requestJson.put("request_query", remoteImgUrl); //参数说明：发送的文本消息
                } else {
                    requestJson.put("request_query", thumbnailImgUrl); //参数说明：发送的文本消息
                }
                requestJson.put("content_type", contentType); //参数说明：消息体内容类型
            } else {
                requestJson.put("request_query", query); //参数说明：发送的文本消息
            }

            // A speech id is attached only for query type "0".
            if ("0".equals(queryType) && !TextUtils.isEmpty(speechId)) {
                requestJson.put("speech_id", speechId); //参数说明：语音识别ID
            }
            requestJson.put("query_type", queryType); //参数说明：发送的消息类型
            requestJson.put("ais_switch", sendMessageData.getAisSwitch());

            try {
                requestJson.put("network_status", NetWorkUtil.netState(DuerSDKImpl.getInstance().getmContext()));
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }

            // The login token is always sent under BDUSS, as an empty string when absent, so the
            // key is present in every request.
            String cuid = DuerSDKImpl.getLogin().getBduss();
            // 账号bduss
            if (!TextUtils.isEmpty(cuid)) {
                requestJson.put("BDUSS", cuid);
            } else {
                requestJson.put("BDUSS", "");
            }

            // Caller-supplied coordinates take priority and are also saved to preferences.
            // Otherwise the current fix from the SDK location provider is used.
            String locationSystemName = sendMessageData.getLocalSystemName();
            if (!TextUtils.isEmpty(locationSystemName)) {
                requestJson.put("location_system", sendMessageData.getLocalSystemName());
                requestJson.put("longitude", sendMessageData.getLocalLongitude());
                requestJson.put("latitude", sendMessageData.getLocalLatitude());
                PreferenceUtil.saveString(mContext, "com.baidu.duersdk.location.NullLocationImpl.systemtype", sendMessageData.getLocalSystemName());
                PreferenceUtil.saveFloat(mContext, "com.baidu.duersdk.location.NullLocationImpl.longitude", sendMessageData.getLocalLongitude());
                PreferenceUtil.saveFloat(mContext, "com.baidu.duersdk.location.NullLocationImpl.latitude", sendMessageData.getLocalLatitude());
            } else {
                requestJson.put("location_system", DuerSDKImpl.getLocation().getLocationInfo().coorType);
                requestJson.put("longitude", DuerSDKImpl.getLocation().getLocationInfo().longitude);
                requestJson.put("latitude", DuerSDKImpl.getLocation().getLocationInfo().latitude);
            }

            String boxVersion = DuerSDKImpl.getSdkConfig().getBoxVersion();
            if (!TextUtils.isEmpty(boxVersion)) {
                requestJson.put("searchbox_ver", boxVersion);
            }

            if (!TextUtils.isEmpty(imMessageType)) {
                requestJson.put("im_type", imMessageType);
            }
            if (iswisecall) {
                requestJson.put("opentype", "");
            }

            // From here on, the keys serve local display only: the message starts at index 0 with
            // status "sending".
            requestJson.put("_idx", 0);
            requestJson.put("_status", "sending");
            requestJson.put("type", MessageTypeUser);
            requestJson.put("ctime", ctime);
            String result_type = "";
            // Builds a one-element result_list so the sent message renders like a server bubble.
            // Images become img_comm with the thumbnail in imgs. Text becomes txt with answer
            // equal to request_query.
            if (!TextUtils.isEmpty(contentType)) {
                result_type = "img_comm";
                requestJson.put("_ori_image", oriImageUrl);
                JSONObject temp2 = new JSONObject();
                JSONObject temp3 = new JSONObject();
                temp2.put("result_type", result_type);
                JSONArray temp4 = new JSONArray();
                temp4.put(thumbnailImgUrl);
                temp3.put("imgs", temp4);
                temp2.put("result_content", temp3);
                JSONArray temp1 = new JSONArray();
                temp1.put(temp2);
                requestJson.put("result_list", temp1);
            } else {
                result_type = "txt";
                JSONObject temp2 = new JSONObject();
                JSONObject temp3 = new JSONObject();
                temp2.put("result_type", result_type);
                temp3.put("answer", requestJson.opt("request_query"));
                temp2.put("result_content", temp3);
                JSONArray temp1 = new JSONArray();
                temp1.put(temp2);
                requestJson.put("result_list", temp1);
            }
            // Extra parameters are applied after all standard keys, so an extra with the same name
            // overwrites it; sort_key is the only exception, as it is written afterwards. Entries
            // with empty keys, null values or types other than String, Integer, Float, JSONObject
            // or JSONArray are skipped silently, and Float is widened to double.
            if (sendMessageData.getExtraParamMap() != null && sendMessageData.getExtraParamMap().size() > 0) {
                Set<Map.Entry<String, Object>> set = sendMessageData.getExtraParamMap().entrySet();
                Iterator<Map.Entry<String, Object>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && value != null) {
                        if (value instanceof String) {
                            requestJson.put(key, (String) value);
                        } else if (value instanceof Integer) {
                            requestJson.put(key, ((Integer) value).intValue());
                        } else if (value instanceof Float) {
                            Float f = (Float) value;
                            double Data = f.doubleValue();
                            requestJson.put(key, Data);
                        } else if (value instanceof JSONObject) {
                            requestJson.put(key, value);
                        } else if (value instanceof JSONArray) {
                            requestJson.put(key, value);
                        }
                    }

                }
            }
            long sort_key = System.currentTimeMillis();
            requestJson.put("sort_key", sort_key);
            saveEntity.setSort_key(sort_key);
            saveEntity.setClient_msg_id(client_msg_id);
            saveEntity.setSub_msg_id(String.valueOf(0));
            saveEntity.setType(MessageTypeUser);
            saveEntity.setResult_type(result_type);
            saveEntity.setCtime(ctime);
            saveEntity.setQuery_type(queryType);
            saveEntity.setUserid(getUserId());
            saveEntity.setBubble_raw_data(requestJson.toString());
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return saveEntity;
    }

    /**
     * Returns the created message immediately; the outcome arrives later through the listener.
     * Query types "-1" and "6" are never stored locally but are still sent.
     */
    @Override
    public DuerMessage sendMessage(final SendMessageData sendMessageData, final ISendMessageFinishListener listener) {
        final DuerMessage messageData = createMessage(sendMessageData);
        try {
            if (DuerSDKImpl.getSdkConfig().isNeedDataBase()) {
                if (messageData != null && !"-1".equals(messageData.getQuery_type()) && !"6".equals(messageData.getQuery_type())) {
                    // Replaces the creation-time sort_key with one just above the newest stored
                    // row, so the new bubble sorts last even if the clock went backwards. The
                    // value is written to both the entity and its JSON.
                    long sort_key = getSendingMessageSortKey();
                    JSONObject bubble_raw_data = new JSONObject(messageData.getBubble_raw_data());
                    bubble_raw_data.put("sort_key", sort_key);
                    messageData.setSort_key(sort_key);
                    messageData.setBubble_raw_data(bubble_raw_data.toString());
                    // Upsert by client_msg_id for the current user: an existing row is updated
                    // rather than duplicated.
                    DuerMessage existingData = getDuerMessageWithClientMsgId(messageData.getClient_msg_id());
                    if (existingData != null) {
                        updateMessageToDBWithClientMsgId(messageData);
                    } else {
                        ChatDbManager.getFinalDb(mContext).save(messageData);
                    }
                }
            }

            if (messageData != null) {
                String msg_content = messageData.getBubble_raw_data();
                // Removes the keys that are only meant for local rendering, so the server receives
                // just the request parameters.
                JSONObject msgJson = new JSONObject(msg_content);
                msgJson.remove("sort_key");
                msgJson.remove("_idx");
                msgJson.remove("_status");
                msgJson.remove("type");
                msgJson.remove("ctime");
                msgJson.remove("_ori_image");
                msgJson.remove("result_list");
                String msgUrl = DuerSDKImpl.getSdkConfig().getSendMessageUrl();
                // A debug flag in preferences swaps in a host URL from preferences in place of the
                // configured send URL.
                boolean isDebug = PreferenceUtil.getBoolean(mContext, "PreferencesKeys_isdebughost", false);
                if (isDebug) {
                    msgUrl = PreferenceUtil.getString(mContext, "PreferencesKeys_debughost", "");
                }
                GetChatMsgRequest request = new GetChatMsgRequest(msgUrl, msgJson);
                AppLogger.w("VoiceImpl", "start send message:" + System.currentTimeMillis());
                request.StartRequest(new IResponseListener() {
                    @Override
                    public void onRequestComplete(BaseResponse base) {
                        try {
                            if (base != null && base.isSuccess() && base.getData() instanceof GetChatMsgResponse) {
                                GetChatMsgResponse response = (GetChatMsgResponse) base.getData();
                                JSONObject rJson = response.getMsgJsonObj();
                                AppLogger.w("VoiceImpl", "receive message:" + System.currentTimeMillis());
                                AppLogger.w("VoiceImpl", "receive message content:" + rJson);
                                if (rJson != null) {
                                    // Server status 0 means success. Any other status goes to the
                                    // failure path with the server's own JSON as the error. A
                                    // failed request or a null body gets a synthesized error of
                                    // status 1350 and "network error".
                                    boolean success = rJson.getInt("status") == 0;
                                    if (success) {
                                        sendHttpMessageSuccess(messageData, rJson, listener);
                                        // On success the raw reply is also passed to the receive
                                        // listener, after the send listener has been notified.
                                        if (mReceiveMessageListener != null) {
                                            mReceiveMessageListener.messageReceive(rJson.toString());
                                        }
                                    } else {
                                        sendMessageFailure(messageData, rJson, listener);
                                    }
                                } else {
                                    JSONObject errorJson = new JSONObject();
                                    errorJson.put("status", 1350);
                                    errorJson.put("msg", "network error");
                                    sendMessageFailure(messageData, errorJson, listener);
                                }
                            } else {
                                JSONObject errorJson = new JSONObject();
                                errorJson.put("status", 1350);
                                errorJson.put("msg", "network error");
                                sendMessageFailure(messageData, errorJson, listener);
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return messageData;
    }

    @Override
    public boolean isSocketMsgAvailable() {
        return DuerSDKImpl.getLongConnect().isAvailable();
    }

    @Override
    public void setReceiveMessageListener(IReceiveMessageListener listener) {
        mReceiveMessageListener = listener;
    }

    @Override
    public void setEventListener(IMessageEventListener listener) {
        messageEventListener = listener;
    }

    /**
     * Creates the socket listener only once and reuses it; each call re-registers it and asks the
     * long connection to start again.
     */
    @Override
    public void startSocketConnect() {
        if (lonconnectLisener == null) {
            lonconnectLisener = new LongConnectInterface.LonconnectLisener() {
                @Override
                public void onReceiveMessage(String message) {
                    AppLogger.w(TAG, "socketConnect-onReceiveMessage:" + message);

                }

                @Override
                public void onEvent(int type, String message) {
                    AppLogger.w(TAG, "startSocketConnect-onEvent:" + type);
                    if (messageEventListener != null) {
                        // Only event type 1 is forwarded, and only when an event listener is set;
                        // all other types are dropped.
                        switch (type) {
                            case 1:
                                messageEventListener.onEvent(1);
                                break;
                            default:
                                break;
                        }
                    }
                }
            };
        }
        DuerSDKImpl.getLongConnect().setReceiveLisener(lonconnectLisener);
        DuerSDKImpl.getLongConnect().startConnect();
    }

    /**
     * Updates every stored row of this user with the same client_msg_id. Any exception is logged
     * and ignored.
     */
    private void updateMessageToDBWithClientMsgId(DuerMessage messageData) {
        if (messageData != null) {
            try {
                ChatDbManager.getFinalDb(mContext).update(messageData, "client_msg_id=" + quote(messageData.getClient_msg_id()) + " AND userid=" + quote(getUserId()));
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
    }

    /**
     * Returns one more than the largest stored sort_key for the current user, for example 1000
     * becomes 1001. With no rows, or with a largest key of 0 or below, it returns the current time
     * in milliseconds. It loads all of the user's rows sorted descending in order to read the
     * first one.
     */
    private long getSendingMessageSortKey() {
        long sort_key = System.currentTimeMillis();
        try {
            List<DuerMessage> datas = (List<DuerMessage>) ChatDbManager.getFinalDb(mContext).findAllByWhere(DuerMessage.class, "userid=" + quote(getUserId()), "sort_key desc");
            if (datas != null && datas.size() > 0) {
                DuerMessage dm = datas.get(0);
                if (dm.getSort_key() > 0) {
                    sort_key = dm.getSort_key() + 1L;
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return sort_key;
    }

    /**
     * Derives a millisecond sort key from a server id shaped "A_B" by appending the first three
     * characters of B to A. For example "1500000000_123456" gives "1500000000123" and so
     * 1500000000123. Ids without an underscore, with more than two parts, with B shorter than
     * three characters or that are not numeric keep the current time; the shorter and non-numeric
     * cases get there through a logged exception.
     */
    private long getSortKeyWithServerId(String server_id) {
        long sortKey = System.currentTimeMillis();
        try {
            if (!TextUtils.isEmpty(server_id)) {
                int index = server_id.indexOf("_");
                if (index != -1) {
                    String[] temp = server_id.split("_");
                    if (temp.length == 2) {
                        String value1 = temp[0];
                        String value2 = temp[1];
                        String sortkeyStr = value1 + value2.substring(0, 3);
                        sortKey = Long.parseLong(sortkeyStr);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return sortKey;
    }

    /**
     * A user id is returned only while logged in; otherwise it is the empty string, so logged-out
     * data is stored and queried under userid ''.
     */
    private String getUserId() {
        String uid = DuerSDKImpl.getLogin().getBaiduUid();
        boolean isLogin = DuerSDKImpl.getLogin().isLogin();
        if (isLogin) {
            return uid;
        } else {
            return "";
        }
    }

    /**
     * Wraps the value as an SQL string literal, doubling embedded single quotes, so O'Neil becomes
     * 'O''Neil'. A null becomes the literal text 'null' through String.valueOf.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    /**
     * Returns the first stored row with this server id for the current user, or null when there is
     * none or on error. A reply split into several bubbles shares one server id, so this can be
     * any one of its sub-messages.
     */
    private DuerMessage getDuerMessageWithServerId(String server_id) {
        try {
            List<DuerMessage> datas = ChatDbManager.getFinalDb(mContext).findAllByWhere(DuerMessage.class, "server_id=" + quote(server_id) + " AND userid=" + quote(getUserId()));
            if (datas != null && datas.size() > 0) {
                return datas.get(0);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return null;
    }

    /**
     * Same lookup as above, by client_msg_id.
     */
    private DuerMessage getDuerMessageWithClientMsgId(String client_msg_id) {
        try {
            List<DuerMessage> datas = ChatDbManager.getFinalDb(mContext).findAllByWhere(DuerMessage.class, "client_msg_id=" + quote(client_msg_id) + " AND userid=" + quote(getUserId()));
            if (datas != null && datas.size() > 0) {
                return datas.get(0);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return null;
    }

    /**
     * Stores an already built message with the same sort_key rule and the same query type filter
     * as sendMessage, but always inserts and never sends.
     */
    public void saveSendMessage(DuerMessage messageData) {
        try {
            if (DuerSDKImpl.getSdkConfig().isNeedDataBase()) {
                if (messageData != null && !"-1".equals(messageData.getQuery_type()) && !"6".equals(messageData.getQuery_type())) {
                    long sort_key = getSendingMessageSortKey();
                    JSONObject bubble_raw_data = new JSONObject(messageData.getBubble_raw_data());
                    bubble_raw_data.put("sort_key", sort_key);
                    messageData.setSort_key(sort_key);
                    messageData.setBubble_raw_data(bubble_raw_data.toString());
                    ChatDbManager.getFinalDb(mContext).save(messageData);
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Finalizes a sent message from the server reply. sort_key is derived from the reply's id and
     * ctime is taken from the reply. Putting null under _status removes that key, which clears the
     * "sending" marker. The row is then updated by client_msg_id and the listener is told of
     * success. The sort_key inside the bubble JSON is not rewritten here.
     */
    private void sendHttpMessageSuccess(DuerMessage messageData, JSONObject rJson, ISendMessageFinishListener listener) {
        if (messageData == null || rJson == null) {
            return;
        }
        try {
            long sortKey = getSortKeyWithServerId(rJson.optString("id"));
            messageData.setSort_key(sortKey);
            long ctime = rJson.optLong("ctime");
            messageData.setCtime(ctime);
            String bubble_raw_data = messageData.getBubble_raw_data();
            if (!TextUtils.isEmpty(bubble_raw_data)) {
                JSONObject bubble_raw_data_json = new JSONObject(bubble_raw_data);
                bubble_raw_data_json.put("_status", null);
                bubble_raw_data_json.put("ctime", ctime);
                messageData.setBubble_raw_data(bubble_raw_data_json.toString());
            }
            if (DuerSDKImpl.getSdkConfig().isNeedDataBase()) {
                updateMessageToDBWithClientMsgId(messageData);
            }
            if (listener != null) {
                listener.messageSendStatus(ISendMessageFinishListener.MSG_SENDSTATUS.MSG_SENDSUCESS, messageData, null);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Marks the bubble "send_fail", updates the stored row and passes the error JSON to the
     * listener. A null message is ignored, and the listener is then not called.
     */
    public void sendMessageFailure(DuerMessage messageData, JSONObject errorJson, ISendMessageFinishListener listener) {
        if (messageData != null) {
            try {
                String bubble_raw_data = messageData.getBubble_raw_data();
                if (!TextUtils.isEmpty(bubble_raw_data)) {
                    JSONObject bubble_raw_data_json = new JSONObject(bubble_raw_data);
                    bubble_raw_data_json.put("_status", "send_fail");
                    messageData.setBubble_raw_data(bubble_raw_data_json.toString());
                }
                if (DuerSDKImpl.getSdkConfig().isNeedDataBase()) {
                    updateMessageToDBWithClientMsgId(messageData);
                }
                if (listener != null) {
                    listener.messageSendStatus(ISendMessageFinishListener.MSG_SENDSTATUS.MSG_SENDFAILURE, messageData, errorJson);
                }
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
    }

    /**
     * Copies the reply's top-level fields into a new DuerMessage, using index as sub_msg_id.
     * Missing fields become empty strings through optString, and ctime becomes 0 through optLong.
     */
    private DuerMessage createSingleBubbleMessage(JSONObject json, int index) {
        DuerMessage temp = new DuerMessage();
        try {
            long sortKey = getSortKeyWithServerId(json.optString("id"));
            temp.setSort_key(sortKey);
            temp.setServer_id(json.optString("id"));
            temp.setClient_msg_id(json.optString("client_msg_id"));
            temp.setSub_msg_id(String.valueOf(index));
            temp.setKuangim_msgid(json.optString("kuangim_msgid"));
            temp.setType(json.optString("type"));
            temp.setCtime(json.optLong("ctime"));
            temp.setQuery_type(json.optString("query_type"));
            temp.setLogid(json.optString("logid"));
            temp.setUserid(getUserId());
            temp.setInstant(json.optString("instant"));
            temp.setInstant_url(json.optString("instant_url"));
            temp.setInstant_type(json.optString("instant_type"));
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return temp;
    }

    /**
     * Splits a server message into one DuerMessage per result_list entry. For three entries, you
     * get three rows with sub_msg_id 0, 1 and 2 that share the server id and sort key. Each row's
     * raw data is the whole JSON with result_list cut down to its own entry, plus _idx and
     * sort_key.
     */
    public List<DuerMessage> createBubbleMessageList(JSONObject json, boolean isNeedUpDataMessage) {
        List<DuerMessage> receiveMessageList = new ArrayList<DuerMessage>();
        if (json != null) {
            try {
                JSONArray result_list = json.optJSONArray("result_list");
                if (result_list != null && result_list.length() > 0) {
                    for (int i = 0; i < result_list.length(); i++) {
                        DuerMessage temp = createSingleBubbleMessage(json, i);
                        JSONObject singleJson = result_list.optJSONObject(i);
                        if (singleJson != null) {
                            temp.setResult_type(singleJson.optString("result_type"));
                            temp.setSource_type(singleJson.optString("source_type"));
                            temp.setSource_sub_type(singleJson.optString("source_sub_type"));
                            temp.setBatch_id(singleJson.optString("batch_id"));
                        }
                        // Copies the JSON through its string form so that removing and replacing
                        // result_list does not alter the caller's object or the other bubbles
                        // built from it.
                        JSONObject bubble_raw_data = new JSONObject(json.toString());
                        bubble_raw_data.remove("result_list");
                        JSONArray result_list_new = new JSONArray();
                        result_list_new.put(result_list.optJSONObject(i));
                        bubble_raw_data.put("result_list", result_list_new);
                        bubble_raw_data.put("_idx", i);
                        bubble_raw_data.put("sort_key", temp.getSort_key());
                        temp.setBubble_raw_data(bubble_raw_data.toString());
                        if (DuerSDKImpl.getSdkConfig().isNeedDataBase()) {
                            // Rows with query type "-1" or "6", or result type "command" or
                            // "alert", are never written. An existing row is overwritten only in
                            // update mode (history sync). It keeps its msg_operation so that a
                            // locally deleted bubble stays deleted.
                            DuerMessage messageData = messageByServerIdOrClientMsgIdAndSubMsgId(temp.getServer_id(), temp.getClient_msg_id(), temp.getSub_msg_id());
                            if (!"-1".equals(temp.getQuery_type()) && !"6".equals(temp.getQuery_type()) && !"command".equals(temp.getResult_type()) && !"alert".equals(temp.getResult_type())) {
                                if (messageData == null) {
                                    ChatDbManager.getFinalDb(mContext).save(temp);
                                } else if (isNeedUpDataMessage) {
                                    temp.setMsg_operation(messageData.getMsg_operation());
                                    ChatDbManager.getFinalDb(mContext).update(temp, "(server_id=" + quote(temp.getServer_id()) + " OR client_msg_id =" + quote(temp.getClient_msg_id()) + ") AND sub_msg_id=" + quote(temp.getSub_msg_id()) + " AND userid=" + quote(getUserId()));
                                }
                            }
                            // A bubble that already exists is returned only while it is shown. New
                            // bubbles, including unsaved command or alert ones, are always
                            // returned. Without the database every bubble is returned.
                            if (messageData != null) {
                                if (messageData.getMsg_operation() == MessageOperationShow) {
                                    receiveMessageList.add(temp);
                                }
                            } else {
                                receiveMessageList.add(temp);
                            }

                        } else {
                            receiveMessageList.add(temp);
                        }
                    }
                } else {
                    // With no or empty result_list, the whole JSON becomes a single unsaved bubble
                    // with index 0 and no result type.
                    DuerMessage temp = createSingleBubbleMessage(json, 0);
                    JSONObject bubble_raw_data = new JSONObject(json.toString());
                    temp.setBubble_raw_data(bubble_raw_data.toString());
                    receiveMessageList.add(temp);
                }

            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
        return receiveMessageList;
    }


    /**
     * Parses a reply without overwriting existing rows.
     */
    private List<DuerMessage> receiveMessage(JSONObject json) {
        List<DuerMessage> receiveMessageList = createBubbleMessageList(json, false);
        return receiveMessageList;
    }


    /**
     * Finds the first stored row matching either id together with the sub-message index for the
     * current user. When both ids are given they are ORed inside parentheses, so the AND clauses
     * apply to both alternatives.
     */
    private DuerMessage messageByServerIdOrClientMsgIdAndSubMsgId(String server_id, String client_msg_id, String sub_msg_id) {
        try {
            String where = "";
            if (!TextUtils.isEmpty(server_id)) {
                where = "server_id=" + quote(server_id);
            }
            if (!TextUtils.isEmpty(client_msg_id)) {
                if (!TextUtils.isEmpty(where)) {
                    where = "(" + where + " OR client_msg_id=" + quote(client_msg_id) + ")";
                } else {
                    where = where + "client_msg_id=" + quote(client_msg_id);
                }
            }
            List<DuerMessage> datas = ChatDbManager.getFinalDb(mContext).findAllByWhere(DuerMessage.class, where + " AND sub_msg_id=" + quote(sub_msg_id) + " AND userid=" + quote(getUserId()));
            if (datas != null && datas.size() > 0) {
                return datas.get(0);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return null;
    }


    /**
     * Fetches the full content of a message by server id. A reply with a body goes to the success
     * handler. Anything else goes to the error handler with the response status, or 0 when there
     * is no response at all.
     */
    public void launchGetAsyncHistoryRequest(final String server_id, final IAsyncMsgListener asyncMsgListener) {
        try {
            GetChatHistoryRequest request = new GetChatHistoryRequest(server_id);
            request.StartRequest(new IResponseListener() {

                @Override
                public void onRequestComplete(BaseResponse base) {
                    try {
                        if (base != null && base.isSuccess() && base.getData() instanceof GetChatHistoryResponse) {
                            GetChatHistoryResponse response = (GetChatHistoryResponse) base.getData();
                            JSONObject json = response.getObj();
                            if (json != null) {
                                dealGetAsyncHistorySuccess(server_id, json, asyncMsgListener);
                            } else {
                                dealGetAsyncHistoryError(server_id, base.getStatus(), asyncMsgListener);
                            }
                        } else {
                            dealGetAsyncHistoryError(server_id, base != null ? base.getStatus() : 0, asyncMsgListener);
                        }
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }
                }
            });
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Deletes every stored sub-message with this server id before parsing. Because no existing
     * rows are left, each bubble of the new content is inserted fresh and returned to the
     * listener.
     */
    private void dealGetAsyncHistorySuccess(String server_id, JSONObject json, IAsyncMsgListener asyncMsgListener) {
        try {
            ChatDbManager.getFinalDb(mContext).deleteByWhere(DuerMessage.class, "server_id=" + quote(server_id) + " AND userid=" + quote(getUserId()));
            List<DuerMessage> list = receiveMessage(json);
            if (asyncMsgListener != null) {
                asyncMsgListener.messageReceiveSuccess(list);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Marks the first stored row with this server id as "load_fail", writes it back when the
     * database is enabled and reports it. When no row is stored, nothing happens and the listener
     * is not called; the status argument is not used.
     */
    private void dealGetAsyncHistoryError(String server_id, int status, IAsyncMsgListener asyncMsgListener) {
        try {
            DuerMessage duerMessage = getDuerMessageWithServerId(server_id);
            if (duerMessage != null) {
                String bubble_raw_data = duerMessage.getBubble_raw_data();
                if (!TextUtils.isEmpty(bubble_raw_data)) {
                    JSONObject json = new JSONObject(bubble_raw_data);
                    if (json != null) {
                        json.put("_status", "load_fail");
                        duerMessage.setBubble_raw_data(json.toString());
                        if (DuerSDKImpl.getSdkConfig().isNeedDataBase()) {
                            ChatDbManager.getFinalDb(mContext).update(duerMessage, "server_id=" + quote(duerMessage.getServer_id()) + " AND sub_msg_id=" + quote(duerMessage.getSub_msg_id()) + " AND userid=" + quote(getUserId()));
                        }
                        if (asyncMsgListener != null) {
                            asyncMsgListener.messageReceiveFailure(duerMessage);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

    }

    /**
     * Prepares the image off the main thread and then starts the upload on the UI thread. Files
     * over 500 KB (512000 bytes) are first compressed by BitmapUtil with arguments 1000, 1000 and
     * 85; smaller files are read as they are. The bytes are Base64 encoded and passed through
     * Tools.getDisorderByte before upload. When the file is missing or yields no bytes, the task
     * returns null and the listener is never called.
     */
    public void uploadImg(final String localFilePath, final ImageUploadManager.ImageUploadListener listener) {
        Task.callInBackground(new Callable<Object>() {
                                  @Override
                                  public Object call() throws Exception {
                                      try {
                                          File fs = new File(localFilePath);
                                          if (fs.exists()) {
                                              byte[] bytes = null;
                                              if (fs.length() > 500 * 1024L) {
                                                  bytes = new BitmapUtil().compressBitmapToBytes(localFilePath, 1000, 1000, 85);
                                              } else {
                                                  bytes = FileUtil.File2byte(localFilePath);
                                              }
                                              if (bytes != null) {
                                                  String base64Str = Base64.encodeToString(bytes, Base64.DEFAULT);
                                                  byte[] disorderByte = Tools.getDisorderByte(base64Str);
                                                  return disorderByte;
                                              }
                                          }
                                      } catch (Exception e) {
                                          ExceptionLogger.log(e);
                                      }
                                      return null;
                                  }
                              }
        ).onSuccess(new Continuation<Object, Object>() {

            @Override
            public Object then(Task<Object> task) throws Exception {
                try {
                    if (task != null && task.getResult() != null) {
                        byte[] disorderByte = (byte[]) task.getResult();
                        ImageUploadManager manager = new ImageUploadManager(mContext, listener);
                        manager.startUpload(disorderByte);
                    }
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * For logged-in users the matching row is kept and flagged MessageOperationDelete. History
     * sync preserves this flag and all local pages filter on it, so the message stays hidden after
     * a re-download. For logged-out users the row is deleted outright. Only the first match is
     * flagged, but the update uses the same WHERE clause, so all matching rows get the flag.
     */
    public void delMessage(String server_id, String client_msg_id, String sub_msg_id) {
        try {
            String where = "";
            if (!TextUtils.isEmpty(server_id)) {
                where = "server_id=" + quote(server_id);
            }
            if (!TextUtils.isEmpty(client_msg_id)) {
                if (!TextUtils.isEmpty(where)) {
                    where = "(" + where + " OR client_msg_id=" + quote(client_msg_id) + ")";
                } else {
                    where = where + "client_msg_id=" + quote(client_msg_id);
                }
            }
            List<DuerMessage> duerMessages = ChatDbManager.getFinalDb(mContext).findAllByWhere(DuerMessage.class, where + " AND sub_msg_id=" + quote(sub_msg_id) + " AND userid=" + quote(getUserId()));
            if (duerMessages != null && duerMessages.size() > 0) {
                DuerMessage duerMessage = duerMessages.get(0);
                if (!TextUtils.isEmpty(getUserId())) {
                    duerMessage.setMsg_operation(MessageOperationDelete);
                    ChatDbManager.getFinalDb(mContext).update(duerMessage, where + " AND sub_msg_id=" + quote(sub_msg_id) + " AND userid=" + quote(getUserId()));
                } else {
                    ChatDbManager.getFinalDb(mContext).deleteByWhere(DuerMessage.class, where + " AND sub_msg_id=" + quote(sub_msg_id) + " AND userid=" + quote(getUserId()));
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Removes all of the user's rows, records the local time as the deletion point and broadcasts
     * ACTION_CLEAR_CHART_DATE. A history request at time 0 is then made only to read the server
     * clock, which overwrites the local time when it returns non-zero, so later history fetches
     * are cut off by server time.
     */
    public void delAllMessage() {
        try {
            ChatDbManager.getFinalDb(mContext).deleteByWhere(DuerMessage.class, "userid=" + quote(getUserId()));
            setDelDataServerTime(System.currentTimeMillis());
            ChatHistoryRequest request = new ChatHistoryRequest(0L);
            request.StartRequest(new IResponseListener() {
                @Override
                public void onRequestComplete(BaseResponse base) {
                    try {
                        if (base != null) {
                            if (base.isSuccess()) {
                                if (base.getData() instanceof ChatHistoryResponse) {
                                    ChatHistoryResponse response = (ChatHistoryResponse) base.getData();
                                    if (response != null && 0 != response.getServer_time()) {
                                        setDelDataServerTime(response.getServer_time());
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }
                }
            });
            Intent intent = new Intent();
            intent.setAction(ACTION_CLEAR_CHART_DATE);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Saved only for logged-in users; with an empty user id the call does nothing.
     */
    private void setDelDataServerTime(long time) {
        try {
            String userId = getUserId();
            if (!TextUtils.isEmpty(userId)) {
                PreferenceUtil.saveLong(mContext, userId + KEY_DEL_DATA_SERVER_TIME, time);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Returns 0 when logged out or when nothing has been saved; getHistory treats 0 as "no
     * deletion point".
     */
    private long getDelDataServerTime() {
        String userId = getUserId();
        if (!TextUtils.isEmpty(userId)) {
            return PreferenceUtil.getLong(mContext, userId + KEY_DEL_DATA_SERVER_TIME, 0L);
        }
        return 0;
    }

    /**
     * Returns one page of at most 20 shown rows for the current user, oldest first. history_time
     * is in seconds and is compared against millisecond sort keys, so 5 becomes a bound of 5000. A
     * value of 0 or below means no upper bound, which gives the newest page. The rows are read
     * newest first to apply the limit and then reversed.
     */
    public List<DuerMessage> getLocalHistory(long history_time) {
        List<DuerMessage> allDatas = null;
        //把秒转化成毫秒
        long sort_key = history_time * 1000L;
        try {
            String sort_keyWhere = "";
            if (sort_key > 0) {
                sort_keyWhere = " AND sort_key <= " + sort_key;
            }
            allDatas = (List<DuerMessage>) ChatDbManager.getFinalDb(mContext).findAllByWhere(DuerMessage.class, "userid=" + quote(getUserId()) + " AND msg_operation = 0" + sort_keyWhere, "sort_key desc, sub_msg_id desc, type asc limit " + 20);
            if (allDatas != null && allDatas.size() > 0) {
                Collections.reverse(allDatas);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return allDatas;
    }

    /**
     * Logged-in users first sync from the server and then read the local page. A call made while a
     * request is in flight is dropped without any callback. Logged-out users get only the local
     * page, and only when history_time is not 0; with 0 the listener is not called.
     */
    public void getHistory(final long history_time, final IGetHistoryListener listener) {
        try {
            boolean isLogin = DuerSDKImpl.getLogin().isLogin();
            if (isLogin) {
                if (chatHistoryRequest == null) {
                    chatHistoryRequest = new ChatHistoryRequest(history_time);
                    long delDataServerTime = getDelDataServerTime();
                    // Sends the stored deletion time so the server omits messages cleared by
                    // delAllMessage.
                    if (delDataServerTime > 0) {
                        chatHistoryRequest.setDelFrom(delDataServerTime);
                    }
                    chatHistoryRequest.StartRequest(new IResponseListener() {
                        @Override
                        public void onRequestComplete(BaseResponse base) {
                            // Clears the in-flight guard first, so a later call can start even if
                            // handling this reply throws.
                            chatHistoryRequest = null;
                            try {
                                if (base != null && base.isSuccess() && base.getData() instanceof ChatHistoryResponse) {
                                    ChatHistoryResponse response = (ChatHistoryResponse) base.getData();
                                    JSONArray msgs = response.getMsgs();
                                    // Saves the downloaded messages in update mode, then answers
                                    // from the database so the result reflects local deletions and
                                    // ordering.
                                    saveHistoryMessage(msgs);
                                    List<DuerMessage> localList = getLocalHistory(history_time);
                                    if (listener != null) {
                                        listener.onGetHistoryResult(localList);
                                    }
                                } else {
                                    // On failure, a local page is still returned when history_time
                                    // is not 0. The toast says "server error, please retry" when
                                    // the device is online and "network is weak, check network
                                    // settings" otherwise.
                                    if (history_time != 0) {
                                        List<DuerMessage> localList = getLocalHistory(history_time);
                                        if (listener != null) {
                                            listener.onGetHistoryResult(localList);
                                        }
                                    }
                                    if (NetWorkUtil.isNetworkConnected(mContext)) {
                                        Toast.makeText(mContext,
                                                "服务器错误，请重试",
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext,
                                                "网络不给力，请检查网络设置",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                ExceptionLogger.log(e);
                            }
                        }
                    });
                }
            } else {
                if (history_time != 0) {
                    List<DuerMessage> localList = getLocalHistory(history_time);
                    if (listener != null) {
                        listener.onGetHistoryResult(localList);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Stores each history entry in update mode; entries that are not JSON objects are skipped and
     * the built lists are discarded.
     */
    private void saveHistoryMessage(JSONArray msgs) {
        try {
            if (msgs != null && msgs.length() > 0) {
                int length = msgs.length();
                for (int i = 0; i < length; i++) {
                    JSONObject json = msgs.optJSONObject(i);
                    if (json != null) {
                        createBubbleMessageList(json, true);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Returns all shown rows with sort_key at or above the given value in ascending order, without
     * a limit. A value of 0 or below returns all shown rows of the user.
     */
    public List<DuerMessage> getImageMessages(long sort_key) {
        List<DuerMessage> allDatas = null;
        try {
            String sort_keyWhere = "";
            if (sort_key > 0) {
                sort_keyWhere = " AND sort_key >=  " + sort_key;
            }
            allDatas = (List<DuerMessage>) ChatDbManager.getFinalDb(mContext).findAllByWhere(DuerMessage.class, "userid=" + quote(getUserId()) + " AND msg_operation = 0" + sort_keyWhere, "sort_key asc, sub_msg_id asc, type desc");
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return allDatas;
    }

    /**
     * Looks up one message by client_msg_id when given, otherwise by server_id, always together
     * with sub_msg_id. With both ids empty no id filter is added and all shown rows of the user
     * come back.
     */
    public List<DuerMessage> getSingleImageMessage(String client_msg_id, String server_id, String sub_msg_id) {
        List<DuerMessage> allDatas = null;
        try {
            String where = "";
            if (!TextUtils.isEmpty(client_msg_id)) {
                where = " AND client_msg_id = " + quote(client_msg_id) + " AND sub_msg_id = " + quote(sub_msg_id);
            } else if (!TextUtils.isEmpty(server_id)) {
                where = " AND server_id = " + quote(server_id) + " AND sub_msg_id = " + quote(sub_msg_id);
            }
            allDatas = (List<DuerMessage>) ChatDbManager.getFinalDb(mContext).findAllByWhere(DuerMessage.class, "userid=" + quote(getUserId()) + " AND msg_operation = 0" + where, " type asc");
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return allDatas;
    }

    /**
     * Returns the first stored row for this server id and sub-message index for the current user,
     * or null when none is found or the query fails.
     */
    public DuerMessage searchSingleMessage(String serverId, String subMsgId) {
        try {
            String where = "";
            if (!TextUtils.isEmpty(serverId)) {
                where = "server_id=" + quote(serverId);
            }
            List<DuerMessage> duerMessages = ChatDbManager.getFinalDb(mContext).findAllByWhere(DuerMessage.class, where + " AND sub_msg_id=" + quote(subMsgId) + " AND userid=" + quote(getUserId()));
            if (duerMessages != null && duerMessages.size() > 0) {
                return duerMessages.get(0);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return null;
    }

}
