package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): the long link's server, at the
 * host and port of the manifest's com.baidu.waimai.link.host (the link asks one host for both).
 * <ul>
 * <li>Plain HTTP requests (the link's /channel/devicebind, userbind, settags) go on to the back end,
 * whose PlatformEndpoints keeps the bindings; the channel that devicebind gives a cuid is noted.</li>
 * <li>GET /websocket?cuid=... with an Upgrade header opens the link's websocket (RFC 6455), only
 * for a cuid that has a channel; a ping gets its pong.</li>
 * <li>push delivers a message to a linked device as a push (req_type 3) of app type (msg_type 2)
 * with a new mid; each acknowledgement the device sends back is kept (acks).</li>
 * </ul>
 * Started beside the back end: start(linkHost, backend.url()).
 */
public final class LongLinkServer {

    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket server;
    private final String backendUrl;
    /** The channel each cuid was given, kept as long as the back end keeps its bindings. */
    private static final Map<String, String> channels = new HashMap<>();
    private final Map<String, Socket> links = new HashMap<>();
    private final List<String> acks = new ArrayList<>();
    private int pushes;

    private LongLinkServer(ServerSocket server, String backendUrl) {
        this.server = server;
        this.backendUrl = backendUrl;
    }

    /** Starts the link server at hostAndPort ("127.0.0.1:PORT"), handing HTTP on to backendUrl. */
    public static LongLinkServer start(String hostAndPort, String backendUrl) throws IOException {
        int colon = hostAndPort.lastIndexOf(':');
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(hostAndPort.substring(0, colon), Integer.parseInt(hostAndPort.substring(colon + 1))));
        final LongLinkServer link = new LongLinkServer(socket, backendUrl);
        daemon(() -> {
            while (!socket.isClosed()) {
                try {
                    final Socket client = socket.accept();
                    daemon(() -> link.serve(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return link;
    }

    /** Whether the device of this cuid holds an open link. */
    public synchronized boolean isLinked(String cuid) {
        return links.containsKey(cuid);
    }

    /**
     * Pushes a message (the JSON of its apns and the like) over the device's link as a pass-through
     * message of app appId; returns its mid, or null when the device holds no link.
     */
    public String push(String cuid, String appId, String message) throws IOException {
        Socket socket;
        String mid;
        synchronized (this) {
            socket = links.get(cuid);
            if (socket == null) {
                return null;
            }
            pushes++;
            mid = cuid + "-" + System.currentTimeMillis() + "-" + pushes;
        }
        JsonObject frame = new JsonObject();
        frame.addProperty("ver", "1.0");
        frame.addProperty("req_type", "3");
        frame.addProperty("req_id", String.valueOf(pushes));
        frame.addProperty("appid", appId);
        frame.addProperty("mid", mid);
        frame.addProperty("msg_type", "2");
        frame.addProperty("msg_id", mid);
        frame.addProperty("is_notice", "0");
        frame.add("req_args", JsonParser.parseString(message));
        send(socket, 0x1, frame.toString().getBytes(StandardCharsets.UTF_8));
        return mid;
    }

    /** The acknowledgements the devices sent back, oldest first. */
    public synchronized List<String> acks() {
        return new ArrayList<>(acks);
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (this) {
            for (Socket socket : links.values()) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            links.clear();
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] head = readHead(in).split("\r\n");
            String[] requestLine = head[0].split(" ");
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < head.length; i++) {
                int colon = head[i].indexOf(':');
                if (colon > 0) {
                    headers.put(head[i].substring(0, colon).trim().toLowerCase(), head[i].substring(colon + 1).trim());
                }
            }
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                openLink(socket, in, requestLine[1], headers.get("sec-websocket-key"));
            } else {
                handOn(socket, in, requestLine[0], requestLine[1], headers);
            }
        } catch (IOException e) {
            close(socket);
        }
    }

    private void handOn(Socket socket, InputStream in, String method, String target, Map<String, String> headers) throws IOException {
        int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
        byte[] body = new byte[length];
        for (int read = 0; read < length; ) {
            int n = in.read(body, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(backendUrl + target).openConnection();
        connection.setRequestMethod(method);
        if (headers.containsKey("content-type")) {
            connection.setRequestProperty("Content-Type", headers.get("content-type"));
        }
        if (length > 0) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int code = connection.getResponseCode();
        byte[] answer;
        try (InputStream answerIn = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            answer = answerIn == null ? new byte[0] : readAll(answerIn);
        }
        if (target.startsWith("/channel/devicebind")) {
            noteChannel(new String(body, StandardCharsets.UTF_8), new String(answer, StandardCharsets.UTF_8));
        }
        String type = connection.getContentType();
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + code + " OK\r\nContent-Type: " + (type == null ? "text/plain" : type)
                + "\r\nContent-Length: " + answer.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(answer);
        out.flush();
        socket.close();
    }

    private void noteChannel(String form, String answer) {
        try {
            JsonObject data = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
            String cuid = formValue(form, "cuid");
            if (data != null && data.has("channel_id") && cuid != null) {
                synchronized (channels) {
                    channels.put(cuid, data.get("channel_id").getAsString());
                }
            }
        } catch (RuntimeException ignored) {
        }
    }

    private void openLink(Socket socket, InputStream in, String target, String key) throws IOException {
        String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : "";
        String cuid = formValue(query, "cuid");
        OutputStream out = socket.getOutputStream();
        boolean bound;
        synchronized (channels) {
            bound = channels.containsKey(cuid);
        }
        synchronized (this) {
            if (cuid == null || key == null || !bound) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                socket.close();
                return;
            }
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept(key) + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            Socket old = links.put(cuid, socket);
            if (old != null) {
                close(old);
            }
        }
        try {
            while (true) {
                int first = in.read();
                int second = in.read();
                if (first < 0 || second < 0) {
                    break;
                }
                long length = second & 0x7f;
                if (length == 126) {
                    length = (in.read() << 8) | in.read();
                } else if (length == 127) {
                    length = 0;
                    for (int i = 0; i < 8; i++) {
                        length = (length << 8) | in.read();
                    }
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    readFully(in, mask);
                }
                byte[] payload = new byte[(int) length];
                readFully(in, payload);
                if ((second & 0x80) != 0) {
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                }
                int opcode = first & 0x0f;
                if (opcode == 0x1) {
                    synchronized (this) {
                        acks.add(new String(payload, StandardCharsets.UTF_8));
                    }
                } else if (opcode == 0x9) {
                    send(socket, 0xA, payload);
                } else if (opcode == 0x8) {
                    send(socket, 0x8, payload);
                    break;
                }
            }
        } finally {
            synchronized (this) {
                links.remove(cuid, socket);
            }
            close(socket);
        }
    }

    private static void send(Socket socket, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xff);
        } else {
            frame.write(127);
            for (int i = 7; i >= 0; i--) {
                frame.write(i >= 4 ? 0 : (payload.length >> (8 * i)) & 0xff);
            }
        }
        frame.write(payload);
        synchronized (socket) {
            OutputStream out = socket.getOutputStream();
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    private static String accept(String key) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key + WS_GUID).getBytes(StandardCharsets.US_ASCII));
            return Base64.getEncoder().encodeToString(sha1);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String formValue(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(pair.substring(0, eq))) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        int b;
        while (matched < 4 && (b = in.read()) >= 0) {
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toString("UTF-8").trim();
    }

    private static void readFully(InputStream in, byte[] into) throws IOException {
        for (int read = 0; read < into.length; ) {
            int n = in.read(into, read, into.length - read);
            if (n < 0) {
                throw new IOException("closed");
            }
            read += n;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "link-server");
        thread.setDaemon(true);
        thread.start();
    }
}
