/*
 * Runs a background reader thread that pulls bytes from a socket input stream and feeds each chunk
 * to a TacoPacketDecoder. It routes every decoded packet to a ReceiveCallback method chosen by the
 * packet's command. While no stream is set, the thread waits on a monitor shared by every
 * instance; setInputStream followed by wakeUp lets it resume. End of stream, or any exception from
 * reading, decoding or dispatch, is reported to the ErrorListener and clears the stream, so the
 * loop waits for the next one. Response packets pass their error code through checkErrorCode,
 * which accepts, drops or throws, and a throw ends the current stream.
 */
package app.network;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;

import me.ele.sdk.taco.socket.TacoPacket;
import me.ele.sdk.taco.socket.exception.InvalidAppException;
import me.ele.sdk.taco.socket.exception.InvalidTokenException;
import me.ele.sdk.taco.socket.exception.TacoSocketException;
import me.ele.sdk.taco.socket.exception.TokenExpiredException;

import payload.Payload;

public class ReceiveClient extends Thread implements TacoPacketDecoder.PacketCallback, Closeable {
    private static final String TAG = "ReceiveClient";
    private boolean closed;
    private InputStream input;
    private ErrorListener errorListener;

    /**
     * Reused for every read; each read is copied to an array of exactly len bytes, so the decoder
     * gets only the bytes filled by that read.
     */
    private byte[] buffer = new byte[1024];

    private Logger log = TacoLog.getNamedLogger(TAG);
    private ReceiveCallback callback;
    private TacoPacketDecoder decoder;

    public ReceiveClient(ReceiveCallback callback, ErrorListener errorListener) {
        this.callback = callback;
        this.errorListener = errorListener;
        this.decoder = new TacoPacketDecoder();
    }

    /**
     * Notifies on the class object, which all instances share, so every ReceiveClient waiting in
     * run wakes and re-checks its own input.
     */
    public void wakeUp() {
        synchronized (ReceiveClient.class) {
            ReceiveClient.class.notifyAll();
        }
    }

    /**
     * Setting the stream does not notify the monitor; a thread already waiting keeps waiting until
     * wakeUp is called.
     */
    public void setInputStream(InputStream input) {
        this.input = input;
    }

    @Override
    public void run() {
        // Thread.run only runs a Runnable passed to the constructor; none is passed here, so this
        // call does nothing.
        super.run();
        while (!closed) {
            if (input == null) {
                try {
                    synchronized (ReceiveClient.class) {
                        // Checked again under the lock, so a stream set and announced by wakeUp
                        // before this point does not leave the thread waiting.
                        if (input == null) {
                            ReceiveClient.class.wait();
                        }
                    }
                } catch (InterruptedException ignore) {
                }
            }
            // An interrupt from close or a spurious wakeup reaches here with input possibly still
            // null; the outer loop then re-checks closed and waits again if needed.
            if (input != null) {
                try {
                    int len;
                    // read blocks until data arrives and returns -1 once the peer has closed the
                    // stream.
                    while ((len = input.read(buffer)) != -1) {
                        byte[] data = Arrays.copyOf(buffer, len);
                        decoder.decode(data, this);
                    }
                    // A normal end of stream is also reported, as a plain IOException, and the
                    // stream is dropped so the loop waits for a new one.
                    errorListener.onError(new IOException());
                    input = null;
                } catch (Exception e) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("channel", "gateway");
                    Analytics.countWithDetails("taco_sdk_message_decode_failed", null, map);
                    errorListener.onError(e);
                    input = null;
                }
            }
        }
    }

    /**
     * Called by the decoder for each complete packet; any exception leaves decode and reaches the
     * catch in run, which ends the current stream.
     */
    @Override
    public void onPacket(TacoPacket packet) throws Exception {
        dispatch(packet);
    }

    /**
     * Uses the command name for logging and its enum constant for the switch; commands with no
     * case fall to default and are ignored.
     */
    private void dispatch(TacoPacket packet) throws Exception {
        log.debug(String.format("received op=%s", TacoPacket.Cmd.name(packet.cmd)));

        switch (TacoPacket.Cmd.valueOf(packet.cmd)) {
            case SIGNIN_RESP:
                // The sign-in response is acknowledged before its error code is checked, so it is
                // acked even when sign-in fails.
                callback.onPacketAck(packet);
                Payload.ErrCodeResult result = Payload.ErrCodeResult.fromBytes(packet.data);
                // A throwing code fires onSignInFailed and is rethrown so run still reports it;
                // UNKNOWN returns false, so neither onSignedIn nor onSignInFailed is called.
                try {
                    if (checkErrorCode(TacoPacket.Cmd.SIGNIN_RESP, result.getErrCode(), result.getMessage())) {
                        callback.onSignedIn();
                    }
                } catch (Exception e) {
                    callback.onSignInFailed();
                    throw e;
                }
                break;
            // Acknowledged only when checkErrorCode returns true: SUCCESS or INVALID_MSG_ID lead
            // to onPacketAck, while UNKNOWN drops the ack without a callback.
            case MSG_ACK_RESP:
                Payload.ResultResponse response = Payload.ResultResponse.parseFromByteArray(packet.data);
                if (checkErrorCode(TacoPacket.Cmd.MSG_ACK_RESP, response.getErrCode(), response.getMessage())) {
                    callback.onPacketAck(packet);
                }
                break;
            // CONNECTION_ERR and PROTOCOL_ERR have no callback; their only effect comes through
            // checkErrorCode, which ends the stream for the codes that throw.
            case CONNECTION_ERR:
                Payload.ErrCodeReply err = Payload.ErrCodeReply.decodeFrom(packet.data);
                checkErrorCode(TacoPacket.Cmd.CONNECTION_ERR, err.getErrCode(), err.getMessage());
                break;
            case PROTOCOL_ERR:
                Payload.ErrorResponse2 ack = Payload.ErrorResponse2.parseFromByteArray(packet.data);
                checkErrorCode(TacoPacket.Cmd.PROTOCOL_ERR, ack.getErrCode(), ack.getMessage());
                break;
            // A heartbeat response both signals liveness and acknowledges the packet.
            case HEARTBEAT_RESP:
                callback.onHeartbeat();
                callback.onPacketAck(packet);
                break;
            case MSG_NOTIFY:
                Payload.TextPayload payload = Payload.TextPayload.parseFrom(packet.data);
                callback.onMessageNotify(payload);
                break;
            case MESSAGE_NOTIFY:
                Payload.PayloadSpec spec = Payload.PayloadSpec.fromBytes(packet.data);
                callback.onMessage(spec);
                break;
            case MESSAGE_ACK_RESP:
                Payload.ErrReply reply = Payload.ErrReply.parse(packet.data);
                if (checkErrorCode(TacoPacket.Cmd.MESSAGE_ACK_RESP, reply.getErrCode(), reply.getMessage())) {
                    callback.onPacketAck(packet);
                }
                break;
            case NOTIFICATION_NOTIFY:
                Payload.Envelope envelope = Payload.Envelope.parseFromByteArray(packet.data);
                callback.onNotification(envelope);
                break;
            case NOTIFICATION_ACK_RESP:
                Payload.ResultMessage resultMessage = Payload.ResultMessage.parse(packet.data);
                if (checkErrorCode(TacoPacket.Cmd.NOTIFICATION_ACK_RESP, resultMessage.getErrCode(), resultMessage.getMessage())) {
                    callback.onPacketAck(packet);
                }
                break;
            case OPEN_ACK_RESP:
                Payload.ErrorReport errorReport = Payload.ErrorReport.parse(packet.data);
                if (checkErrorCode(TacoPacket.Cmd.OPEN_ACK_RESP, errorReport.getErrCode(), errorReport.getMessage())) {
                    callback.onPacketAck(packet);
                }
                break;
            // The server command is acknowledged first, then its raw payload is handed on with
            // type 0.
            case SERV_CMD_REQ:
                callback.onPacketAck(packet);
                callback.onServerCommand(packet.data, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the response counts as accepted (SUCCESS, or INVALID_MSG_ID), false for
     * UNKNOWN or any code with no case, and throws a typed exception for app, token and protocol
     * failures. Every listed code except SUCCESS is counted with the response command number and
     * the numeric error code.
     */
    private boolean checkErrorCode(TacoPacket.Cmd cmd, Payload.ErrCode code, String msg) throws Exception {
        switch (code) {
            case SUCCESS: {
                return true;
            }
            case UNKNOWN: {
                HashMap<String, String> map = new HashMap<>();
                map.put("response_cmd", cmd.cmd + "");
                map.put("err_code", code.getNumber() + "");
                Analytics.countWithDetails("taco_sdk_received_error_code_gateway", null, map);
                log.debug("error " + msg);
                return false;
            }
            // Counted as an error but still returns true, so callers go on to call onPacketAck.
            case INVALID_MSG_ID: {
                HashMap<String, String> map = new HashMap<>();
                map.put("response_cmd", cmd.cmd + "");
                map.put("err_code", code.getNumber() + "");
                Analytics.countWithDetails("taco_sdk_received_error_code_gateway", null, map);
                return true;
            }
            case INVALID_APP: {
                HashMap<String, String> map = new HashMap<>();
                map.put("response_cmd", cmd.cmd + "");
                map.put("err_code", code.getNumber() + "");
                Analytics.countWithDetails("taco_sdk_received_error_code_gateway", null, map);
                throw new InvalidAppException(msg);
            }
            case INVALID_TOKEN: {
                HashMap<String, String> map = new HashMap<>();
                map.put("response_cmd", cmd.cmd + "");
                map.put("err_code", code.getNumber() + "");
                Analytics.countWithDetails("taco_sdk_received_error_code_gateway", null, map);
                throw new InvalidTokenException(msg);
            }
            case TOKEN_EXPIRED: {

                HashMap<String, String> map = new HashMap<>();
                map.put("response_cmd", cmd.cmd + "");
                map.put("err_code", code.getNumber() + "");
                Analytics.countWithDetails("taco_sdk_received_error_code_gateway", null, map);
                throw new TokenExpiredException(msg);
            }
            case INVALID_DATA:
            case INVALID_CMD:
            case DATA_EXCEEDED:
            case HANDESHAKE_TIMEOUT:
            case HEARTBEAT_TIMEOUT:
            case INVALID_FORMAT: {
                HashMap<String, String> map = new HashMap<>();
                map.put("response_cmd", cmd.cmd + "");
                map.put("err_code", code.getNumber() + "");
                Analytics.countWithDetails("taco_sdk_received_error_code_gateway", null, map);
                throw new TacoSocketException(msg);
            }
        }
        // Reached only by codes with no case above; they are treated like UNKNOWN but are neither
        // counted nor logged.
        return false;
    }

    @Override
    public void close() throws IOException {
        // The flag is set before interrupt, so a thread woken from wait sees it when the loop
        // re-checks closed and exits.
        closed = true;
        interrupt();
    }

    /**
     * Receives every routed packet on the reader thread; onPacketAck is called for acks,
     * heartbeats, sign-in responses and server commands alike.
     */
    interface ReceiveCallback {
        void onSignInFailed();

        void onSignedIn();

        void onPacketAck(TacoPacket packet);

        void onMessageNotify(Payload.TextPayload payload);

        void onMessage(Payload.PayloadSpec spec);

        void onHeartbeat();

        void onNotification(Payload.Envelope envelope);

        void onServerCommand(byte[] data, int type);
    }
}
