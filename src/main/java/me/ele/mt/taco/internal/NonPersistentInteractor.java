package me.ele.mt.taco.internal;

import android.support.annotation.NonNull;

import java.util.List;

import me.ele.mt.taco.TacoException;

/**
 * The taco query api, used without a persistent connection: poll the messages and notifications
 * that were not acked yet, ack them, set push authorities and vendor aliases. The poll's callbacks
 * (QueryUnackedMsgsCallback, AckQueryMsgsCallback) are the listeners of those calls under the
 * names their users give them.
 */
public interface NonPersistentInteractor {

    Cancellable queryUnackedMsgs(String pushId, @NonNull UnackedListener callback);

    Cancellable ackMessages(List<String> msgIds, @NonNull AckListener callback);

    Cancellable setPushAuthority(String token, List<Authority> authorities, @NonNull PushAuthorityListener callback);

    Cancellable setTpAlias(String token, int channel, String channelToken, String alias, @NonNull SetAliasListener callback);

    void updateCredentials(@NonNull String appKey, @NonNull String appSecret);

    Cancellable queryOnline(String pushId, @NonNull ResultCallback callback);

    /** Polls what is pending for the alias, as queryOnline does for a push id. */
    default Cancellable query(String alias, @NonNull ResultCallback callback) {
        return queryOnline(alias, callback);
    }

    /** Sends the authorities under their callers' names: the same call as setPushAuthority. */
    default Cancellable setTags(String token, List<AuthorityInfo> authorities, @NonNull AuthorityCallback callback) {
        return setPushAuthority(token, new java.util.ArrayList<Authority>(authorities), callback);
    }

    /** Binds a vendor channel's client id and token under the taco token: the setTpAlias call. */
    default Cancellable updateClientId(String token, int channel, String clientId, String alias, @NonNull ClientIdCallback callback) {
        return setTpAlias(token, channel, clientId, alias, callback);
    }

    interface Cancellable {
        void cancel();
    }

    interface Listener<T> {
        void onSuccess(T result);

        void onError(TacoException e);
    }

    interface UnackedListener extends Listener<QueryUnackedMsgsResult> {
    }

    interface ResultCallback extends Listener<OnlineResult> {
    }

    interface AckListener extends Listener<AckResult> {
    }

    interface PushAuthorityListener extends Listener<PushAuthorityResult> {
    }

    interface SetAliasListener extends Listener<AliasResult> {
    }

    interface QueryUnackedMsgsCallback extends ResultCallback {
        void onQueryUnackedMsgsSuccess(QueryUnackedMsgsResult result);

        void onQueryUnackedMsgsFailed(@NonNull TacoException e);

        @Override
        default void onSuccess(OnlineResult result) {
            onQueryUnackedMsgsSuccess(result);
        }

        @Override
        default void onError(TacoException e) {
            onQueryUnackedMsgsFailed(e);
        }
    }

    interface AckQueryMsgsCallback extends AckListener {
        void onAckQueryMsgsSuccess(AckQueryMsgsResult result);

        void onAckQueryMsgsFailed(TacoException e);

        @Override
        default void onSuccess(AckResult result) {
            onAckQueryMsgsSuccess(result);
        }

        @Override
        default void onError(TacoException e) {
            onAckQueryMsgsFailed(e);
        }
    }

    interface AuthorityCallback extends PushAuthorityListener {
        void onSuccess(AuthorityResponse response);

        void onFailure(@NonNull TacoException error);

        @Override
        default void onSuccess(PushAuthorityResult result) {
            onSuccess((AuthorityResponse) result);
        }

        @Override
        default void onError(TacoException e) {
            onFailure(e);
        }
    }

    interface ClientIdCallback extends SetAliasListener {
        void onSuccess(ClientIdResponse response);

        void onFailure(@NonNull TacoException error);

        @Override
        default void onSuccess(AliasResult result) {
            onSuccess((ClientIdResponse) result);
        }

        @Override
        default void onError(TacoException e) {
            onFailure(e);
        }
    }

    interface PollCallbackFactory {
        QueryUnackedMsgsCallback newQueryUnackedMsgsCallback();

        AckQueryMsgsCallback newAckQueryMsgsCallback();
    }

    /** One authority: its type (1 notifications, 2 Xiaomi, 3 Huawei) and its status. */
    class Authority {
        public int type;
        public int status;
    }

    class AuthorityInfo extends Authority {
    }

    class StatusResult {
        public int code;
        public String message;
    }

    class AckQueryMsgsResult extends StatusResult {
    }

    class AckResult extends AckQueryMsgsResult {
    }

    class AuthorityResponse extends StatusResult {
    }

    class PushAuthorityResult extends AuthorityResponse {
    }

    class ClientIdResponse extends StatusResult {
    }

    class AliasResult extends ClientIdResponse {
    }

    /** The pending messages and notifications, and the poll interval (seconds) the server advises. */
    class QueryUnackedMsgsResult {
        public List<Message> msgs;
        public List<Notification> notifs;
        public long advice_polling_interval;
    }

    class OnlineResult extends QueryUnackedMsgsResult {
    }

    class Meta {
        public int type;
        public String alias;
    }

    class Message {
        public String id;
        public String topic;
        public String payload;
        public Meta meta;
    }

    class Notification {
        public String id;
        public String title;
        public String alert;
        public String topic;
        public String payload;
        public Ext ext;
        public Meta meta;

        public static class Ext {
            public String pic;
            public String sound;
        }
    }
}
