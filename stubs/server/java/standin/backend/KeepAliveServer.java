// Stand-in for the VR gateway's keep-alive WebSocket (the websocket.endpoint the start-up configuration hands out,
// ws://keep.vrservice.example:18901/keep). The real one pushes commands that other machines decide; this plain
// stand-in sends what a test gives it: on each connection it sends the records of table keep_push (each one JSON
// text message, e.g. the CONNECT result with the connection id and ws_config), answers pings, and keeps every text
// message the SDK sends in table keep_received (field text). It listens from the first start-up config request on.
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs one accept thread on port 18901 at BackendServer.ADDRESS, started only once by start(), and
 * one daemon thread per connection. Each connection thread does the RFC 6455 handshake, sends
 * every keep_push record as a text frame, and then reads client frames until a close frame or a
 * read error ends it.
 */
final class KeepAliveServer {

    static final int PORT = 18901;
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private static ServerSocket server;

    static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = new ServerSocket(PORT, 50, InetAddress.getByName(BackendServer.ADDRESS));
        daemon(KeepAliveServer::accept);
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "standin-keepalive");
        t.setDaemon(true);
        t.start();
    }

    private static void accept() {
        while (true) {
            try {
                Socket socket = server.accept();
                daemon(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String key = null;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            for (Map<String, Object> record : Table.of("keep_push").all()) {
                send(out, 0x1, Json.GSON.toJson(record).getBytes(StandardCharsets.UTF_8));
            }
            while (true) {
                int head = in.readUnsignedByte();
                int opcode = head & 0x0f;
                int second = in.readUnsignedByte();
                long length = second & 0x7f;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                // Continuation and binary frames are read and then dropped, unlike a full
                // WebSocket endpoint. A text message the client splits across frames therefore
                // keeps only its first fragment in keep_received.
                if (opcode == 0x1) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("text", new String(payload, StandardCharsets.UTF_8));
                    Table.of("keep_received").insert(row);
                } else if (opcode == 0x9) {
                    send(out, 0xA, payload);
                } else if (opcode == 0x8) {
                    send(out, 0x8, payload);
                    return;
                }
            }
        } catch (Exception e) {
            // the connection ended
        }
    }

    private static synchronized void send(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xff);
        }
        frame.write(payload);
        out.write(frame.toByteArray());
        out.flush();
    }

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private KeepAliveServer() {
    }
}
