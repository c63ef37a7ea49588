/*
 * Wires up a push-messaging client. create builds a persistent HTTP interactor, a local cache, a
 * dispatcher, a poll policy and an AliasSession, plus one or two PushManager2 objects whose
 * callbacks wrap pushes as BaseMessage for the dispatcher and pass channel tokens to the session.
 * withDefaults starts the managers and either reuses the cached ShardInfo token or signs up. The
 * callback from createTokenCallback then passes the token to AliasSession.onTokenReceived, the
 * managers, the authority upload and the registered TacoTokenReceivers. start disconnects the
 * socket, clears the cached config and runs withDefaults again, and socket errors reach it through
 * scheduleRestart on the main thread.
 */
package app.network;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.ele.foundation.Device;
import me.ele.mt.taco.GetuiPushChannel;
import me.ele.mt.taco.HuaweiPushChannel;
import me.ele.mt.taco.ConfigSource;
import me.ele.mt.taco.ITaco;
import me.ele.mt.taco.ITaco2;
import me.ele.mt.taco.MeizuPushChannel;
import me.ele.mt.taco.MessageHandler;
import me.ele.mt.taco.MiPushChannel;
import me.ele.mt.taco.NotificationUtils;
import me.ele.mt.taco.Taco;
import me.ele.mt.taco.TacoException;
import me.ele.mt.taco.TacoTokenReceiver;
import me.ele.mt.taco.internal.Interactor;
import me.ele.mt.taco.internal.NonPersistentInteractor;
import me.ele.mt.taco.internal.TacoConfig;
import me.ele.mt.taco.internal.TacoEnv;
import me.ele.mt.taco.internal.message.BaseMessage;
import me.ele.mt.taco.internal.message.MessageDispatcher;
import me.ele.mt.taco.internal.interactor.HttpInteractor;
import me.ele.mt.taco.internal.interactor.PersistentInteractor;
import me.ele.mt.taco.push.NoChannel;
import me.ele.mt.taco.push.PushChannel;
import me.ele.mt.taco.push.PushManager2;
import me.ele.mt.taco.opush.OPushManager;
import me.ele.mt.taco.vpush.VPushManager;

import payload.Payload;

/**
 * Serves as both the builder-style ITaco API, where each with* call returns this, and the
 * Interactor.Session that create installs on the interactor, so that interactor can obtain
 * callbacks from createTokenCallback and createInteractorCallback.
 */
public class TacoImpl implements ITaco, Interactor.Session {
    /**
     * The same PollPolicy that AliasSession is given; refresh and clear toggle it here, and the
     * session schedules polls on it with each token.
     */
    private @NonNull
    final PollPolicy requester;
    private final Interactor interactor;
    private Logger logger;
    /**
     * Filled by withFilter and never pruned; every receiver is called in insertion order on each
     * successful token callback.
     */
    private List<TacoTokenReceiver> listeners ;
    /**
     * Bound to the main looper so that restarts requested from socket error callbacks run on the
     * main thread.
     */
    private Handler mainHandler;
    private static final String TAG = "TacoImpl";
    /**
     * Static, set by create and read by uploadAuthorityInfo for the install and notification
     * checks.
     */
    private static Application app;

    private final MessageDispatcher messageDispatcher;
    private final PushManager2 pushChannel;
    /**
     * Non-null only when create built a secondary manager, so each use checks for null first.
     */
    private PushManager2 backupChannel;
    private final AliasSession aliasSession;
    private final LocalCache store;

    /**
     * Private; only create builds it. It hands itself to the dispatcher through setTaco and
     * registers a SocketLifeReceiver as soon as it is constructed.
     */
    private TacoImpl(Interactor interactor, @NonNull PollPolicy requester,
                     @NonNull MessageDispatcher messageDispatcher, @NonNull PushManager2 pushChannel,
                     @NonNull AliasSession aliasSession, @NonNull LocalCache store) {
        this.logger = TacoLog.getNamedLogger("TacoImpl");
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listeners = new ArrayList<>();
        this.interactor = interactor;
        this.requester = requester;
        this.messageDispatcher = messageDispatcher;
        this.messageDispatcher.setTaco(this);
        this.pushChannel = pushChannel;
        this.backupChannel = null;
        this.aliasSession = aliasSession;
        this.store = store;
        new SocketLifeReceiver(new StartupListener(aliasSession)).register();
    }

    /**
     * The order matters here: the session selects the preferred channel before any manager exists,
     * app is set before a token can trigger uploadAuthorityInfo, and the interactor gets its
     * session and TacoConfig its statics only after the instance is built.
     */
    public static TacoImpl create(Application app, final String appKey, final String appSecret, final PushChannel preferChannel) {
        PersistentInteractor interactor = new PersistentInteractor(new HttpInteractor(app, appKey, appSecret), app);
        LocalCache store = new LocalCache(app, appKey);
        final MessageDispatcher dispatcher = MessageDispatcher.getInstance(app, store);
        final PollPolicy requester = PollPolicy.create(app, store, appKey, appSecret);
        final AliasSession aliasSession = new AliasSession(interactor, requester, store, appKey, appSecret);
        TacoImpl.app = app;
        // selectChannel resets channelToken to "" and tries a rebind, which only reaches the
        // server if a token is already held as the alias.
        aliasSession.selectChannel(preferChannel);
        // The primary manager turns each push into a BaseMessage stamped with the current time. It
        // routes tokens to bindChannel, which drops tokens from any channel other than the
        // selected one.
        PushManager2 primaryChannel = new PushManager2(app, preferChannel) {
            @Override
            public void deliverMessage(boolean isMsgServer, PushChannel channel, String pushId,
                                       String pushText, byte[] payload) {
                BaseMessage message = new BaseMessage(pushId, isMsgServer, channel.getChannelName(),
                        pushText, payload, false, System.currentTimeMillis());
                dispatcher.dispatch((message));
            }

            @Override
            public void onToken(PushChannel channel, String token) {
                aliasSession.bindChannel(channel, token);
            }

            @Override
            public void onClientIdChanged(PushChannel channel, String clientId) {
                // Needs a cached ShardInfo, because its channel field is the server token sent
                // with the alias; without a cached config nothing is sent. Both listener methods
                // are empty, so the outcome is ignored.
                ShardInfo config = store.loadConfig();
                if (config == null) {
                    return;
                }
                String channelToken = config.channel;
                PollPolicy.getInteractor().setTpAlias(channelToken, channel.getPriority(), channel.getClientId(), channel.getToken(), new NonPersistentInteractor.SetAliasListener() {
                    @Override
                    public void onSuccess(NonPersistentInteractor.AliasResult response) {

                    }

                    @Override
                    public void onError(TacoException error) {

                    }
                });
            }



            // If the manager is not active after registering, both the manager and the session
            // fall back to the GetuiPushChannel.flushPending() channel.
            @Override
            public void register(PushChannel channel) {
                super.register(channel);
                if (!isActive()) {
                    setChannel(GetuiPushChannel.flushPending());
                    aliasSession.selectChannel(GetuiPushChannel.flushPending());
                }
            }
        };

        // Any preferred channel other than a GetuiPushChannel is marked ready at once; a
        // GetuiPushChannel preference is left as it is here.
        if (!(preferChannel instanceof GetuiPushChannel)) {
            primaryChannel.setReady(true);
        }

        PushManager2 secondaryChannel = null;
        if (primaryChannel.isActive()) {
            // The secondary manager always uses the GetuiPushChannel.flushPending() channel and
            // exists only when the primary is active.
            secondaryChannel = new PushManager2(app, GetuiPushChannel.flushPending()) {
                @Override
                public void deliverMessage(boolean isMsgServer, PushChannel channel, String pushId,
                                           String pushText, byte[] payload) {
                    BaseMessage message = new BaseMessage(pushId, isMsgServer, channel.getChannelName(),
                            pushText, payload, false, System.currentTimeMillis());
                    dispatcher.dispatch((message));
                }

                @Override
                public void register(PushChannel channel) {
                    super.register(channel);
                }

                // Goes to updateChannelAlias, which binds with GetuiPushChannel's priority and not
                // the session's selected channel, so the selected-channel check in bindChannel
                // does not apply.
                @Override
                public void onToken(PushChannel channel, String token) {
                    aliasSession.updateChannelAlias(token);
                }

                @Override
                public void onClientIdChanged(PushChannel channel, String clientId) {
                    ShardInfo config = store.loadConfig();
                    if (config == null) {
                        return;
                    }
                    String channelToken = config.channel;
                    PollPolicy.getInteractor().setTpAlias(channelToken, channel.getPriority(), channel.getClientId(), channel.getToken(), new NonPersistentInteractor.SetAliasListener() {
                        @Override
                        public void onSuccess(NonPersistentInteractor.AliasResult response) {

                        }

                        @Override
                        public void onError(TacoException error) {

                        }
                    });
                }

            };
        }

        TacoImpl taco = new TacoImpl(interactor, requester, dispatcher, primaryChannel, aliasSession, store);
        // Results of session requests are forwarded to this callback and logged.
        aliasSession.setCallback(taco.createInteractorCallback(null));
        // A secondary manager switches the session to multi-channel mode. That changes the option
        // applyChannelOption reports and lets onTokenReceived rebind the channel.
        if (secondaryChannel != null) {
            taco.setBackupChannel(secondaryChannel);
            aliasSession.setMultiChannel(true);
        }

        // Socket messages are labelled "taco-socket" and carry a target built from the extra info.
        // Any socket error triggers a full restart through the main handler.
        TacoSocketClient.getInstance().init(true, app, new TacoListener() {
            @Override
            public void onMessage(String taskId, boolean isMsgServer, String pushText, byte[] payload, Payload.ExtraInfo extra) {
                BaseMessage message = new BaseMessage(taskId, isMsgServer, "taco-socket",
                        pushText, payload, BaseMessage.Target2.fromProto(extra), false, System.currentTimeMillis());
                dispatcher.dispatch(message);
            }

            @Override
            public void onError(String error) {
                taco.scheduleRestart();
            }
        });
        // Publishes the keys, the interactor and the cache globally, and registers the session as
        // key listener so its appKey and appSecret can follow onKeysChanged.
        TacoConfig.updateKeys(appKey, appSecret);
        TacoConfig.setInteractor(interactor);
        TacoConfig.setLocalCache(store);
        TacoConfig.setKeyListener(aliasSession);
        interactor.setSession(taco);
        return taco;
    }

    /**
     * Only stores the manager; withDefaults starts it and stop stops it.
     */
    public void setBackupChannel(PushManager2 channel) {
        this.backupChannel = channel;
    }

    /**
     * Starts both managers and clears the in-memory alias. With a cached ShardInfo it reports any
     * app version or device change and calls the token callback at once with isFromServer false.
     * Without one it signs up, and the callback runs when the interactor answers.
     */
    @Override
    public ITaco withDefaults() {
        pushChannel.start();
        if(backupChannel!=null){
            logger.debug("backup channel start");
            backupChannel.start();
        }

        Interactor.SignUpCallback tokenCallback = this.createTokenCallback(null);
        // While alias is empty, setAlias, setTags, deleteTag and rebindChannel send nothing;
        // onTokenReceived later sets it to the token and replays the pending state.
        aliasSession.clearAlias();

        final ShardInfo shardInfo = store.loadConfig();
        String currentVersionName = me.ele.foundation.Application.getVersionName();
        if(shardInfo!=null){
            String oldVersionName = store.getAppVersion();
            // The comparison ignores case and skips an empty current name. For example, cached
            // "2.0" and current "2.1" send updateAppVersion, and the new name is stored in onStart
            // rather than onSuccess.
            if(!TextUtils.isEmpty(currentVersionName) && !currentVersionName.equalsIgnoreCase(oldVersionName)){
                interactor.updateAppVersion(shardInfo.channel, currentVersionName, new Listener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        store.setAppVersion(currentVersionName);
                    }
                });
            }


            // updateDevice is sent only when updateVersion returns true for the device UUID, and
            // the changed ShardInfo is re-cached in onStart.
            if (shardInfo.updateVersion(Device.getAppUUID())) {
                interactor.updateDevice(shardInfo.version, shardInfo.channel, new Listener() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        store.cacheConfig(shardInfo);
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
            // Passing false makes onTokenReceived skip re-caching a config that came from the
            // cache.
            tokenCallback.onSuccess(shardInfo.channel,false);
        }else{
            interactor.signUp(tokenCallback);
            // The version is stored right away, before sign-up completes.
            store.setAppVersion(currentVersionName);
        }

        return this;
    }

    /**
     * Returns the cached ShardInfo channel, or "" when there is no store or no cached config.
     */
    @Override
    public String getKey() {
        String channel = "";
        if(store==null){
            return channel;
        }
        ShardInfo shardInfo = store.loadConfig();
        if(shardInfo!=null){
            channel = shardInfo.channel;
        }
        return channel;

    }


    /**
     * A null or empty key is ignored. Otherwise the key is persisted as the pending alias and
     * bound now if a token is known, or later in onTokenReceived.
     */
    @Override
    public ITaco withKey(final String key) {
        logger.debug("TacoImpl setAlias:" + key);
        if (!TextUtils.isEmpty(key)) {
            aliasSession.setAlias(key);
        }
        return this;
    }

    /**
     * Despite the method name, this clears the pending and stored alias through unsetAlias and
     * reports the result to listener; a null listener throws.
     */
    @Override
    public ITaco withListener(Listener listener) {
        if(listener==null){
            throw new NullPointerException();
        }
        aliasSession.unsetAlias(listener);
        return this;
    }




    /**
     * Sends a tag deletion only when the tag is in the list last passed to setTags and a token is
     * known.
     */
    @Override
    public ITaco withEndpoint(String tag) {
        logger.debug("TacoImpl deleteTag: " + tag);
        if (!TextUtils.isEmpty(tag)) {
            aliasSession.deleteTag(tag,Listener.DEFAULT);
        }
        return this;
    }

    /**
     * A null or empty list is only logged. Otherwise the list is kept by reference and sent now if
     * a token is known, and again on every later token.
     */
    @Override
    public ITaco withTags(List<String> tags) {
        if(tags==null||tags.isEmpty()){
            logger.debug("TacoImpl setTags tags is null or empty");
        }else{
            logger.debug("TacoImpl setTags tags:" + tags.toString());
            aliasSession.setTags(tags,Listener.DEFAULT);
        }
        return this;
    }

    /**
     * A null observer throws; otherwise it is added to the dispatcher's push listeners.
     */
    @Override
    public ITaco withHandler(ConfigSource observer) {
        if (observer == null) {
            throw new NullPointerException();
        }
        this.messageDispatcher.addPushListener(observer);
        return this;
    }

    /**
     * Each call wraps the same dispatcher in a new Subscription.
     */
    @Override
    public ITaco2 getListener() {
        return new Subscription(this.messageDispatcher);
    }

    /**
     * Replaces the dispatcher's callback; null throws.
     */
    @Override
    public ITaco withOptions(MessageHandler handler) {
        if (handler == null) {
            throw new NullPointerException();
        }
        this.messageDispatcher.setCallback(handler);
        return this;
    }

    /**
     * The sharding pair is persisted, so the next socket connect in onTokenReceived reads it from
     * the store, and it is also sent over the current socket.
     */
    @Override
    public ITaco withShard(ShardType shardType, String channel) {
        if(shardType==null||channel==null){
            throw new NullPointerException();
        }
        store.setSharding(shardType.getType(),channel);
        TacoSocketClient.getInstance().sendMessage(shardType.getType(), channel);
        return this;
    }

    @Override
    public ITaco withFilter(TacoTokenReceiver listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * Posting to the main handler moves the restart off whichever thread reported the socket
     * error.
     */
    public void scheduleRestart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }

    /**
     * Clearing the cached config forces withDefaults down the signUp path, so a new token is
     * obtained.
     */
    @Override
    public ITaco start() {
        TacoSocketClient.getInstance().disconnect();
        store.clearConfig();
        return withDefaults();
    }

    @Override
    public ITaco withEnvironment(TacoEnv env, final String appKey, final String appSecret) {
        // updateKeys and setEnv each report whether anything changed. The non-short-circuit |=
        // still applies the environment when the keys changed.
        boolean changed = TacoConfig.updateKeys(appKey, appSecret);
        changed |= TacoEnv.setEnv(env);
        // A change forces a full restart with a new token; otherwise withDefaults reuses the
        // cached token.
        return changed ? start() : withDefaults();
    }

    /**
     * Stops the push managers and the socket but leaves the poll policy enabled; clear disables
     * that.
     */
    @Override
    public ITaco stop() {
        pushChannel.stop();
        if(backupChannel!=null){
            backupChannel.stop();
        }
        TacoSocketClient.getInstance().disconnect();
        return this;
    }

    @Override
    public ITaco refresh() {
        requester.enable();
        return this;
    }

    @Override
    public ITaco clear() {
        if (requester != null) {
            requester.disable();
        }
        return this;
    }

    /**
     * Runs only on first install or when the notification prompt check says so. It sends three
     * entries to the server under this token and only logs the response.
     */
    public void uploadAuthorityInfo(String channel) {
        if (Taco.ReinstallChecker.isFirstInstall(app) ||
                Taco.NotificationAuthChecker.shouldShowNotificationPrompt(app)) {
            List<NonPersistentInteractor.AuthorityInfo> tags = new ArrayList<>(3);
            NonPersistentInteractor.AuthorityInfo notificationTags = new NonPersistentInteractor.AuthorityInfo();
            notificationTags.type = 1;
            // Type 1 carries status 1 when notifications are enabled and 2 when they are not; the
            // entries for types 2 and 3 always carry status 0.
            if (NotificationUtils.isNotificationEnabled(app)) {
                notificationTags.status = 1;
            } else {
                notificationTags.status = 2;
            }
            // The explicit indices keep the entries in type order 1, 2, 3.
            tags.add(0, notificationTags);

            NonPersistentInteractor.AuthorityInfo xiaoMi = new NonPersistentInteractor.AuthorityInfo();
            xiaoMi.type = 2;
            xiaoMi.status = 0;
            tags.add(1, xiaoMi);
            NonPersistentInteractor.AuthorityInfo HuaWei = new NonPersistentInteractor.AuthorityInfo();
            HuaWei.type = 3;
            HuaWei.status = 0;
            tags.add(2, HuaWei);
            PollPolicy.getInteractor().setTags(channel, tags, new NonPersistentInteractor.AuthorityCallback() {
                @Override
                public void onSuccess(NonPersistentInteractor.AuthorityResponse response) {
                    LogHelper.info(TAG, "uploadAuthorityInfoSuccess code:" + response.code + " message:" + response.message);
                }

                @Override
                public void onFailure(@NonNull TacoException error) {
                    LogHelper.info(TAG, "uploadAuthorityInfoFailed " + error.toString());
                }
            });
        }

    }

    /**
     * On success it runs, in order: listener.onStart, session.onTokenReceived (caching, alias and
     * tag replay, socket connect, poll), token to both managers, authority upload, then every
     * TacoTokenReceiver. On failure it only notifies listener and logs, with no retry.
     */
    @Override
    public Interactor.SignUpCallback createTokenCallback(@Nullable final Listener listener) {
        return new Interactor.SignUpCallback() {
            @Override
            public void onSuccess(@NonNull String token, boolean isFromServer) {
                if(listener!=null){
                    listener.onStart();
                }
                String alias = store!=null?store.getAlias():"";
                TacoImpl.this.logger.debug("token : " + token + " success : isFromServer " + isFromServer+";currentAlias:"+alias);
                aliasSession.onTokenReceived(token, isFromServer);
                pushChannel.setToken(token);
                if (backupChannel != null) {
                    backupChannel.setToken(token);
                }
                uploadAuthorityInfo(token);
                for(TacoTokenReceiver tokenReceiver:listeners){
                    tokenReceiver.onTacoTokenReceived(token);
                }
            }
            @Override
            public void onFailure(@NonNull TacoException e) {
                if(listener!=null){
                    listener.onError(e);
                }
                TacoImpl.this.logger.debug("sign up failed", e);
            }
        };
    }

    @Override
    public Listener createInteractorCallback(@Nullable final Listener listener) {
        // Forwards to the wrapped listener, which may be null.
        return new Listener() {
            @Override
            public void onSuccess() {
                if(listener!=null){
                    listener.onSuccess();
                }
            }

            // Success is logged on onStart rather than onSuccess, since onStart is where the
            // listeners in withDefaults do their caching.
            @Override
            public void onStart() {
                if(listener!=null){
                    listener.onStart();
                }
                LogHelper.info(TAG, "interactor success");
            }

            @Override
            public void onError(TacoException e) {

                if(listener!=null){
                    listener.onError(e);
                }
                LogHelper.logThrowable(TAG, "interactor failed " + e.toString(), e);
            }
        };
    }


    /**
     * Holds binding state across token changes. The field alias holds the current server token,
     * pendingAlias the user alias, tags the last tag list, and channel and channelToken the
     * selected push channel. Server calls that need a token are skipped while alias is empty and
     * replayed by onTokenReceived. Most mutators are synchronized on the session.
     */
    public static class AliasSession implements TacoConfig.KeyListener {
        private final Interactor interactor;
        private final PollPolicy requester;
        private final LocalCache store;
        /**
         * Set by create after construction; it is passed to most interactor calls as their result
         * listener.
         */
        private ITaco.Listener callback;
        private String appKey;
        private String appSecret;
        private PushChannel channel;

        private List<String> tags;
        private String pendingAlias;
        private String alias;
        private boolean multiChannel;
        private String channelToken;

        public AliasSession(Interactor interactor, PollPolicy requester, LocalCache store, String appKey, String appSecret) {
            this.interactor = interactor;
            this.requester = requester;
            this.store = store;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.multiChannel = false;
            // Restores an alias persisted in an earlier run, so it is bound with the first token.
            this.pendingAlias = store.getAlias();
            tags = new ArrayList<>();
        }

        public void setCallback(ITaco.Listener listener) {
            this.callback = listener;
        }

        public synchronized void clearAlias() {
            this.alias = "";
        }

        /**
         * Called by the token callback, and the ordering here matters. It caches the config, sets
         * the token as alias, replays the alias and tags, rebinds the channel in multi-channel
         * mode, reports the SDK version, reports the channel option, connects the socket and
         * schedules polling.
         */
        public synchronized void onTokenReceived(@NonNull String token, boolean fromServer) {
            if (fromServer) {
                // Only server-issued tokens are cached, together with appKey and the device UUID.
                this.store.cacheConfig(new ShardInfo(appKey, token, Device.getAppUUID()));
            }
            this.alias = token;
            LogHelper.info(TAG, "request set alias token " + token + " alias " + pendingAlias);
            if (!TextUtils.isEmpty(pendingAlias)) {
                this.interactor.bindAlias(token, pendingAlias, callback);
            }

            if(!tags.isEmpty()){
                setTags(tags,callback);
            }
            // rebind channel
            if (multiChannel && !TextUtils.isEmpty(this.channelToken)) {
                // Only in multi-channel mode with a known channel token; otherwise the channel
                // binds when its manager reports a token through bindChannel.
                rebindChannel();
            }

            this.interactor.reportSdkVersion(token, "1.7.1", callback);

            applyChannelOption(token);
            // Connects with the current environment's socket address, a release flag, the keys,
            // the token and the sharding pair from the store.
            TacoSocketClient.getInstance().connect(
                    TacoEnv.current().getSocketAddr(),
                    TacoEnv.current() == TacoEnv.RELEASE,
                    appKey,
                    appSecret,
                    token,
                    store.getShardingKey(),
                    store.getShardingVal());

            if (requester != null) {
                requester.schedulePoll(token);
            }
        }

        public void setMultiChannel(boolean multiChannel) {
            this.multiChannel = multiChannel;
        }

        /**
         * Picks OnlyGateWayChannel when push is paused, otherwise MultiChannel or OnlyOneTPChannel
         * depending on multiChannel. The number is cached, and the server is told only when it
         * differs from the cached value. For example, cached MultiChannel and now paused stores
         * and sends OnlyGateWayChannel, and the same state on the next token sends nothing.
         */
        private void applyChannelOption(String alias) {
            boolean needChanged = false;
            Payload.ChannelOptType opt;
            int oldOpt = store.getChannelOpt();
            if (PushManager2.isPaused()) {
                opt = Payload.ChannelOptType.OnlyGateWayChannel;
                if (oldOpt != Payload.ChannelOptType.OnlyGateWayChannel.getNumber()) {
                    store.setChannelOpt(Payload.ChannelOptType.OnlyGateWayChannel.getNumber());
                    needChanged = true;
                }
            } else {
                if (multiChannel) {
                    opt = Payload.ChannelOptType.MultiChannel;
                    if (oldOpt != Payload.ChannelOptType.MultiChannel.getNumber()) {
                        store.setChannelOpt(Payload.ChannelOptType.MultiChannel.getNumber());
                        needChanged = true;
                    }
                } else {
                    opt = Payload.ChannelOptType.OnlyOneTPChannel;
                    if (oldOpt != Payload.ChannelOptType.OnlyOneTPChannel.getNumber()) {
                        store.setChannelOpt(Payload.ChannelOptType.OnlyOneTPChannel.getNumber());
                        needChanged = true;
                    }
                }
            }
            LogHelper.info("ThirdChannelOption", "cacheOpt:" + oldOpt + "upload:" + opt);
            if (needChanged) {
                this.interactor.setChannelOption(alias, opt.getNumber(), callback);
            }
        }

        /**
         * Sends nothing when no channel is selected, when it is a NoChannel, or when no token is
         * held. An empty channelToken is sent as null, as happens right after selectChannel.
         */
        private void rebindChannel() {
            if (this.channel == null) {
                return;
            }
            if (channel instanceof  NoChannel) {
                return;
            }

            if (!TextUtils.isEmpty(alias)) {
                this.interactor.bindChannel(this.alias, this.channel.getPriority(), TextUtils.isEmpty(this.channelToken) ? null : this.channelToken, callback);
            }
        }

        /**
         * Always persists the alias; the bind is sent only once a token exists, otherwise
         * onTokenReceived sends it.
         */
        public synchronized void setAlias(final  @NonNull  String alias) {
            this.pendingAlias = alias;
            this.store.setAlias(alias);
            if (!TextUtils.isEmpty(this.alias)) {
                this.interactor.bindAlias(this.alias, alias, callback);
            }
        }

        /**
         * Replaces the stored list by reference; an empty list sends nothing and also stops the
         * replay on later tokens.
         */
        public synchronized void setTags(final @NonNull List<String> tags,ITaco.Listener listener) {
            this.tags = tags;
            if(!tags.isEmpty()&&!TextUtils.isEmpty(this.alias)){
                this.interactor.setTags(this.alias,tags,listener);
            }
        }

        /**
         * Sends only for a tag in the current list while a token is known.
         */
        public synchronized void deleteTag(final @NonNull String tag,ITaco.Listener listener) {
            if(!tags.isEmpty()&&tags.contains(tag)&&!TextUtils.isEmpty(this.alias)){
                this.interactor.deleteTag(this.alias,tag,listener);
            }
        }

        /**
         * Used by the secondary manager; it binds under GetuiPushChannel's priority using the
         * current token as alias.
         */
        public synchronized void updateChannelAlias(String token) {
            if (!TextUtils.isEmpty(this.alias)) {
                this.interactor.bindChannel(this.alias, GetuiPushChannel.flushPending().getPriority(), TextUtils.isEmpty(token) ? null : token, callback);
            }
        }

        /**
         * Ignores a token from a different channel object than the selected one. If none is
         * selected yet, the reporting channel becomes selected.
         */
        public synchronized void bindChannel(@NonNull PushChannel channel, @NonNull String token) {
            if (this.channel != null && this.channel != channel) {
                return;     // Outdated channel.
            }

            this.channel = channel;
            this.channelToken = token;
            rebindChannel();
        }

        /**
         * Resets the channel token, so the rebind sends a null token until the new channel reports
         * its own.
         */
        public synchronized void selectChannel(PushChannel channel) {
            LogHelper.info(TAG, "Selected channel: " + channel.getChannelName());
            this.channel = channel;
            this.channelToken = "";
            rebindChannel();
        }

        /**
         * Clears the pending and stored alias, then unbinds using the current token. If the token
         * is empty it falls back to the cached ShardInfo channel, and if both are empty it calls
         * listener.onStart directly with no server call.
         */
        public synchronized void unsetAlias(ITaco.Listener listener) {
            this.pendingAlias = "";
            this.store.setAlias(null);
            String decAliasWith = this.alias;

            if (TextUtils.isEmpty(this.alias)) {
                ShardInfo shardInfo = this.store.loadConfig();
                if (shardInfo != null) {
                    decAliasWith = shardInfo.channel;
                }
            }

            if (!TextUtils.isEmpty(decAliasWith)) {
                this.interactor.unbindAlias(decAliasWith, listener);
            } else {
                listener.onStart();
            }
        }

        @Override
        public void onKeysChanged(@NonNull String appKey, @NonNull String appSecret) {
            this.appKey = appKey;
            this.appSecret = appSecret;
        }

        /**
         * Server channel 2 matches any GetuiPushChannel and 3 any MiPushChannel, whatever their
         * priority; every other case compares the number with the channel's priority. For example,
         * 3 with a MiPushChannel gives true, and 5 with a channel whose priority is 5 gives true.
         */
        public boolean matchesChannel(int channel, PushChannel other) {
            if (other instanceof GetuiPushChannel && channel == 2) {
                return true;
            }
            if (other instanceof MiPushChannel && channel == 3) {
                return true;
            }
            return channel == other.getPriority();
        }

        /**
         * Handles server commands by type; parse failures propagate as exceptions. While push is
         * paused, the three channel-token commands are ignored.
         */
        public void handleServerCommand(Payload.ServCmdReq cmdReq) throws Exception {
            LogHelper.info(TAG, "handleServCmdReq cmd " + cmdReq.getTextBytes());
            switch (cmdReq.getTextBytes()) {
                case ChannelTokenIsEmpty: {
                    if (PushManager2.isPaused()) {
                        return;
                    }
                    // A rebind needs a selected channel that matches the reported one, a channel
                    // token and a server token.
                    Payload.ChannelTokenIsEmptyReq tokenIsEmpty = Payload.ChannelTokenIsEmptyReq.parseByteString(cmdReq.getMessage());
                    if (this.channel != null
                            && matchesChannel(tokenIsEmpty.getChannel().getNumber(), this.channel)
                            && !TextUtils.isEmpty(this.channelToken)
                            && !TextUtils.isEmpty(this.alias)) {
                        LogHelper.info(TAG, "ChannelTokenIsEmpty reBindChannel");
                        rebindChannel();
                    }
                    break;
                }
                case ChannelTokenInvalid: {
                    if (PushManager2.isPaused()) {
                        return;
                    }
                    Payload.ChannelTokenInvalidReq tokenInvalid = Payload.ChannelTokenInvalidReq.parseByteString(cmdReq.getMessage());
                    if (this.channel != null
                            && matchesChannel(tokenInvalid.getChannel().getNumber(), this.channel)
                            && !TextUtils.isEmpty(this.channelToken)
                            && !TextUtils.isEmpty(this.alias)) {
                        LogHelper.info(TAG, "ChannelTokenInvalid reBindChannel");
                        this.rebindChannel();
                    }
                }
                // The break sits after the case block but still ends this case.
                break;
                case TpAliasInvalid: {
                    if (PushManager2.isPaused()) {
                        return;
                    }
                    // Unlike the cases above, this needs no channel token; the channel is given
                    // the server token through setToken.
                    Payload.TpAliasInvalidReq tpAliasInvalid = Payload.TpAliasInvalidReq.parseByteString(cmdReq.getMessage());
                    if (this.channel != null
                            && matchesChannel(tpAliasInvalid.getChannel().getNumber(), this.channel)
                            && !TextUtils.isEmpty(this.alias)) {
                        LogHelper.info(TAG, "TpAliasInvalid setAlias");
                        this.channel.setToken(me.ele.foundation.Application.getApplicationContext(), this.alias);
                    }
                    break;
                }
                case TacoAliasEmpty: {
                    // The parsed request is not read. Only a non-empty pending alias is re-sent
                    // through setAlias, and this case runs even while push is paused.
                    Payload.TacoAliasEmptyReq tacoAliasEmpty = Payload.TacoAliasEmptyReq.parseByteString(cmdReq.getMessage());
                    if (!TextUtils.isEmpty(this.pendingAlias)) {
                        LogHelper.info(TAG, "TacoAliasEmpty setAlias");
                        setAlias(this.pendingAlias);
                    }
                    break;
                }
                case MultiChannelTokenIsEmpty: {
                    Payload.MultiChannelTokenIsEmptyReq multiTokenEmptyResp = Payload.MultiChannelTokenIsEmptyReq.parseByteString(cmdReq.getMessage());
                    // For each listed channel, the client id and priority come from that channel's
                    // own singleton. Channels with no client id are skipped, and the bind uses the
                    // cached ShardInfo channel, so a cached config is required.
                    List<Payload.Channel> channelList = multiTokenEmptyResp.getText();

                    for (Payload.Channel item : channelList) {
                        String clientId = null;
                        int priority = 0;
                        switch (item) {
                            case GetuiChannel:
                                clientId = GetuiPushChannel.flushPending().getClientId();
                                priority = GetuiPushChannel.flushPending().getPriority();
                                break;
                            case HuaweiChannel:
                                clientId = HuaweiPushChannel.flushPending().getClientId();
                                priority = HuaweiPushChannel.flushPending().getPriority();
                                break;
                            case MeizuChannel:
                                clientId = MeizuPushChannel.flushPending().getClientId();
                                priority = MeizuPushChannel.flushPending().getPriority();
                                break;
                            case XiaomiChannel:
                                clientId = MiPushChannel.flushPending().getClientId();
                                priority = MiPushChannel.flushPending().getPriority();
                                break;
                            case OppoChannel:
                                clientId = OPushManager.flushPending().getClientId();
                                priority = OPushManager.flushPending().getPriority();
                                break;
                            case VivoChannel:
                                clientId = VPushManager.getInstance().getClientId();
                                priority = VPushManager.getInstance().getPriority();
                                break;
                            default:
                                break;
                        }

                        if (!TextUtils.isEmpty(clientId)) {
                            interactor.bindChannel(store.loadConfig().channel, priority, clientId, callback);
                        }
                    }

                    break;
                }
                // Other command types are ignored.
                default:
            }
        }

    }
}
