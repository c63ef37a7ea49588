/*
 * Singleton that drives the Taco socket service through TacoService static calls and passes its
 * messages and errors to one TacoListener. init() must run first: it stores the context and, when
 * enabled, hooks foreground and background changes. connect() uses the given parameters and
 * autoConnect() uses a cached config. On a valid config, either one marks the client connected,
 * starts the service and registers screen listening. Lifecycle events switch service modes only
 * while connected.
 */
package app.network;

import android.app.Application;
import android.content.ComponentCallbacks2;

import me.ele.sdk.taco.receiver.ScreenChange;
import me.ele.sdk.taco.service.TacoService;
import me.ele.sdk.taco.socket.TacoSocketConfig;

import payload.Payload;

public class TacoSocketClient {

  public static final String SOCKET_NAME = "taco-socket";

  private static final String LOG_TAG = "TacoSocket";
  private static final TacoSocketClient INSTANCE = new TacoSocketClient();

  private boolean enabled = false;
  private boolean connected = false;
  private Logger logger = TacoLog.getNamedLogger(LOG_TAG);
  private TacoListener listener;

  /**
   * Each screen change sends a heartbeat. The receiver is registered through start() only when
   * enabled, and disconnect() unregisters it.
   */
  private ScreenChange screenChange = new ScreenChange(new Runnable() {
    @Override
    public void run() {
      TacoService.heartbeat();
    }
  });

  private TacoSocketClient() {
    // INSTANCE is created eagerly, so the notification channel is set up when the class is first
    // loaded.
    NotificationHelper.createChannel();
  }

  public static TacoSocketClient getInstance() {
    return INSTANCE;
  }

  /**
   * 刷新client
   *
   * @param secure HTTPS
   * @param host   ip
   * @param port   端口
   */
  public void updateRoute(boolean secure, String host, String port) {
    TacoService.restart(secure, host, port);
  }

  /**
   * 用给定参数建立连接，配置无效时忽略
   */
  public void connect(String userId, boolean secure, String host, String port, String token,
                      String appName, String appVersion) {

    TacoSocketConfig config = new TacoSocketConfig(host, port, token, userId, secure, appName, appVersion);
    // An invalid config is only logged, so connected stays unchanged and no service call is made.
    logger.debug("start(xxx) isValid " + config.isValid());
    if (config.isValid()) {
      start(config);
    }
  }

  /**
   * 重新设置会话
   */
  public void resetSession() {
    TacoService.restart(false, null, null);
  }

  /**
   * Call this before connecting. The foreground and background listener is added, and start()
   * registers screen listening, only when enabled is true. It also supplies the context used for
   * service starts.
   */
  public void init(boolean enabled, Application application, TacoListener listener) {
    this.enabled = enabled;
    this.listener = listener;
    // From here on, AppContextHolder2.getContext() returns this context instead of the fallback.
    AppContextHolder2.setContext(application.getApplicationContext());
    if (enabled) {
      ForegroundTracker.getInstance().addListener(new ForegroundTracker.Listener() {
        @Override
        public void onForeground() {
          resumeService();
        }

        @Override
        public void onBackground() {
          // Going to the background switches the service to background mode only if a connection
          // was started.
          if (connected) {
            restartService();
          }
        }
      });
    }
  }

  private void startScreenListening() {
    if (enabled) {
      screenChange.register();
    }
  }

  public void autoConnect() {
    TacoSocketConfig config = TacoSocketConfig.fromCache();
    logger.debug("start()");
    if (config != null && config.isValid()) {
      start(config);
    }
  }

  private void start(TacoSocketConfig config) {
    // connected gates the foreground, background and trim-memory calls until disconnect() clears
    // it.
    connected = true;
    TacoService.start(config);
    startScreenListening();
  }

  public void disconnect() {
    logger.debug("stop()");
    connected = false;
    TacoService.stop();
    screenChange.unregister();
  }

  public void onTrimMemory(int level) {
    if (enabled && connected) {
      // Only the UI-hidden level, sent when the app's UI is no longer visible, moves the service
      // to background mode.
      if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
        restartService();
      }
    }
  }

  public void dispatchMessage(boolean isNotification, String messageId, String channel, byte[] data,
                              Payload.ExtraInfo extraInfo) {
    if (listener != null) {
      LogHelper.info(LOG_TAG, "listener onMessage is called");
      // The listener receives messageId before isNotification, the reverse of this method's
      // parameter order.
      listener.onMessage(messageId, isNotification, channel, data, extraInfo);
    } else {
      LogHelper.info(LOG_TAG, "listener is null");
    }
  }

  public void dispatchError(String message) {
    if (listener != null) {
      listener.onError(message);
    }
  }

  /**
   * 发送分片数据
   *
   * @param taskId   分片数据Id
   * @param shardKey 分片Key
   */
  public void sendMessage(String taskId, String shardKey) {
    // Forwards the task id and shard key to TacoService.reshard.
    TacoService.reshard(taskId, shardKey);
  }

  /**
   * 唤醒前台Taco链接
   */
  private void resumeService() {
    if (connected) {
      TacoService.foreground();
    }
  }

  /**
   * 重启后台Taco链接
   */
  private void restartService() {
    if (connected) {
      TacoService.background();
    }
  }

  /**
   * 发送 ack 到服务端，标记当时消息已被处理
   *
   * @param messageId ack消息id
   */
  public void sendRaw(String messageId) {
    // Forwards the message id to TacoService.ackOpen.
    TacoService.ackOpen(messageId);
  }
}
