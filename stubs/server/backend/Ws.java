package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The realtime side (any path, same port as HTTP): WebSocket text frames
 * {@code <type>,<room>,<sender>,<json>}. Rooms: match{id} / chat{id} (match page and match chat),
 * show{id} (live room), topic{id} (event special; answers are JSON arrays of EventSpecialMessage).
 * What one client sends is relayed to the others in the room; chat messages are stored so the
 * history endpoints list them.
 */
final class Ws {

    private final BackendServer server;
    private final Map<String, Set<Conn>> rooms = new LinkedHashMap<>();

    Ws(BackendServer server) {
        this.server = server;
    }

    final class Conn {
        final OutputStream out;
        final Map<String, String> query = new LinkedHashMap<>();

        Conn(OutputStream out) {
            this.out = out;
        }

        synchronized void send(String text) {
            try {
                byte[] data = text.getBytes(StandardCharsets.UTF_8);
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                b.write(0x81);
                if (data.length < 126) {
                    b.write(data.length);
                } else if (data.length < 65536) {
                    b.write(126);
                    b.write(data.length >>> 8);
                    b.write(data.length & 0xff);
                } else {
                    b.write(127);
                    for (int i = 7; i >= 0; i--) b.write((int) ((long) data.length >>> (8 * i)) & 0xff);
                }
                b.write(data);
                out.write(b.toByteArray());
                out.flush();
            } catch (IOException ignored) {
            }
        }

        synchronized void control(int opcode, byte[] payload) throws IOException {
            out.write(0x80 | opcode);
            out.write(payload.length);
            out.write(payload);
            out.flush();
        }
    }

    /** Runs one connection until it closes (called by Http after the handshake). */
    void run(Socket socket, InputStream in, OutputStream out, Http.Req q) throws IOException {
        Conn c = new Conn(out);
        c.query.putAll(q.query);
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        try {
            while (true) {
                int b0 = in.read();
                if (b0 < 0) break;
                int b1 = in.read();
                if (b1 < 0) break;
                // Reserved opcodes and the RSV bits are not checked in this stub, whereas the
                // WebSocket standard has the server fail the connection on an unknown opcode or a
                // set reserved bit.
                int opcode = b0 & 0x0f;
                boolean fin = (b0 & 0x80) != 0;
                long len = b1 & 0x7f;
                if (len == 126) len = (in.read() << 8) | in.read();
                else if (len == 127) {
                    len = 0;
                    for (int i = 0; i < 8; i++) len = (len << 8) | in.read();
                }
                byte[] mask = null;
                // Unmasked client frames are read here as well, whereas the WebSocket standard has
                // the server close the connection when a client frame arrives unmasked.
                if ((b1 & 0x80) != 0) {
                    mask = new byte[4];
                    readFully(in, mask);
                }
                byte[] payload = new byte[(int) len];
                readFully(in, payload);
                if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                if (opcode == 8) {
                    c.control(8, payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0]);
                    break;
                } else if (opcode == 9) {
                    c.control(10, payload);
                } else if (opcode == 10) {
                    // pong: nothing to do
                } else {
                    if (opcode == 1 || opcode == 0) message.write(payload);
                    if (fin && message.size() > 0) {
                        // Invalid UTF-8 is decoded with replacement characters here, whereas the
                        // WebSocket standard has the server fail the connection on a text message
                        // that is not valid UTF-8.
                        String text = new String(message.toByteArray(), StandardCharsets.UTF_8);
                        message.reset();
                        try {
                            onText(c, text);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } finally {
            leaveAll(c);
        }
    }

    private static void readFully(InputStream in, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int r = in.read(buf, off, buf.length - off);
            if (r < 0) throw new IOException("closed");
            off += r;
        }
    }

    private synchronized void join(String room, Conn c) {
        Set<Conn> set = rooms.get(room);
        if (set == null) {
            set = new LinkedHashSet<>();
            rooms.put(room, set);
        }
        set.add(c);
    }

    private synchronized void leaveAll(Conn c) {
        for (Set<Conn> set : rooms.values()) set.remove(c);
    }

    private synchronized List<Conn> members(String room) {
        Set<Conn> set = rooms.get(room);
        return set == null ? new ArrayList<Conn>() : new ArrayList<>(set);
    }

    /** Sends to everyone in the room except {@code except} (may be null). */
    void broadcast(String room, String text, Conn except) {
        for (Conn m : members(room)) if (m != except) m.send(text);
    }

    /** Number of open connections in a room (for tests). */
    int roomSize(String room) {
        return members(room).size();
    }

    private void onText(Conn c, String text) {
        String[] parts = text.split(",", 4);
        if (parts.length < 2) return;
        String type = parts[0];
        String room = parts[1];
        String sender = parts.length > 2 ? parts[2] : "";
        String body = parts.length > 3 ? parts[3] : "";
        Store store = server.store();
        switch (type) {
            case "join": {
                join(room, c);
                if (room.startsWith("match")) {
                    JsonObject publish;
                    synchronized (store) {
                        publish = MatchApi.wsMatch(store, room.substring(5));
                    }
                    if (publish != null) c.send("publish," + room + ",," + Http.GSON.toJson(publish));
                }
                break;
            }
            case "chat_join":
                join(room, c);
                break;
            case "chat_sendmsg": {
                join(room, c);
                JsonObject chat = parseObject(body);
                if (chat == null) return;
                String matchId = room.startsWith("chat") ? room.substring(4) : room;
                synchronized (store) {
                    chat = MatchApi.storeChat(store, matchId, sender, chat);
                }
                broadcast(room, "chat_sendmsg," + room + "," + sender + "," + Http.GSON.toJson(chat), c);
                break;
            }
            case "show_join": {
                join(room, c);
                JsonObject resp = new JsonObject();
                resp.addProperty("ret", 0);
                JsonObject body2 = parseObject(body);
                if (body2 != null && body2.has("mid")) resp.add("mid", body2.get("mid"));
                c.send("response," + room + "," + sender + "," + Http.GSON.toJson(resp));
                JsonObject info;
                synchronized (store) {
                    info = LiveApi.liveInfo(store, room.substring(4));
                }
                if (info != null) c.send("show_info," + room + ",," + Http.GSON.toJson(info));
                break;
            }
            case "show_sendmsg": {
                join(room, c);
                JsonObject msg = parseObject(body);
                if (msg == null) return;
                long muted;
                synchronized (store) {
                    muted = LiveApi.mutedUntil(store, sender) - System.currentTimeMillis();
                }
                if (muted > 0) { // a muted user's line is not kept: he is told how long he stays muted
                    c.send("show_inform," + room + "," + sender + ",{\"mute\":{\"muteRemainingMillis\":" + muted + "}}");
                    return;
                }
                synchronized (store) {
                    LiveApi.storeMessage(store, room.substring(4), sender, msg);
                }
                broadcast(room, "show_sendmsg," + room + "," + sender + "," + Http.GSON.toJson(msg), c);
                break;
            }
            case "show_like": {
                join(room, c);
                JsonObject like = parseObject(body);
                int incr = like != null && like.has("incr") ? like.get("incr").getAsInt() : 1;
                JsonObject info;
                synchronized (store) {
                    info = LiveApi.addLikes(store, room.substring(4), incr);
                }
                if (info != null) broadcast(room, "show_info," + room + ",," + Http.GSON.toJson(info), null);
                break;
            }
            case "topic_join":
                join(room, c);
                break;
            case "topic_sendMsg": {
                join(room, c);
                JsonObject msg = parseObject(body);
                if (msg == null) return;
                String topicId = room.startsWith("topic") ? room.substring(5) : room;
                JsonObject reply = new JsonObject();
                reply.addProperty("mid", msg.has("mid") ? msg.get("mid").getAsString() : "");
                JsonObject stored;
                synchronized (store) {
                    stored = NewsApi.storeTopicChat(store, topicId, sender.trim(), msg);
                }
                if (stored == null) {
                    reply.addProperty("code", "2");
                    reply.addProperty("msg", "请先登录");
                    c.send(Http.GSON.toJson(reply));
                    return;
                }
                reply.addProperty("code", "0");
                reply.addProperty("msg", "");
                reply.add("data", stored);
                c.send(Http.GSON.toJson(reply));
                JsonArray arr = new JsonArray();
                JsonObject m = new JsonObject();
                m.addProperty("msgType", "CHAT_MSG");
                m.add("chatMsg", stored);
                arr.add(m);
                broadcast(room, Http.GSON.toJson(arr), c);
                break;
            }
            default:
                // unknown types are relayed as they came
                join(room, c);
                broadcast(room, text, c);
        }
    }

    /** Pushes a server-side event (a gift, a mute, a published score) to a room. */
    void publish(String type, String room, String sender, JsonElement body) {
        broadcast(room, type + "," + room + "," + (sender == null ? "" : sender) + "," + Http.GSON.toJson(body), null);
    }

    /** Pushes a server-side event to one user's connections in a room (the user of their URL). */
    void publishTo(String type, String room, String userId, JsonElement body) {
        String text = type + "," + room + "," + userId + "," + Http.GSON.toJson(body);
        for (Conn m : members(room)) if (userId.equals(m.query.get("user"))) m.send(text);
    }

    /** Pushes a raw text frame to a room (topic channel messages are JSON arrays). */
    void publishRaw(String room, String text) {
        broadcast(room, text, null);
    }

    private static JsonObject parseObject(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
