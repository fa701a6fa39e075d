/*
 * STAND-IN for the VPN server side that librbp talks to: a TCP endpoint of the backend stand-in.
 * Frames are one type byte, a 4-byte big-endian length and the payload: the engine says who it is
 * (H "user=.. session=.. version=.."), the server accepts (O) or refuses with a reason (D); P is
 * answered with Q carrying the same bytes (the round trip librbp measures), and T (a packet read
 * from the TUN) is sent back as T, as if the far side answered it.
 */
package backend;

import com.google.gson.JsonObject;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TunnelPeer {
  private final Backend backend;
  private final ServerSocket server;
  private final Map<Socket, Boolean> clients = new ConcurrentHashMap<>();
  /** The last hello each client sent, e.g. "user=7 session=70 version=a-102-35". */
  public volatile String lastHello;

  TunnelPeer(Backend backend) throws IOException {
    this.backend = backend;
    server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
  }

  public int port() {
    return server.getLocalPort();
  }

  void start() {
    Thread t = new Thread(() -> {
      while (!server.isClosed()) {
        try {
          Socket s = server.accept();
          clients.put(s, true);
          new Thread(() -> serve(s), "tunnel-client").start();
        } catch (IOException e) {
          return;
        }
      }
    }, "tunnel-accept");
    t.setDaemon(true);
    t.start();
  }

  /** Cuts every open tunnel, as a dropped connection would. */
  public void dropAll() throws IOException {
    for (Socket s : clients.keySet()) s.close();
  }

  void stop() {
    try {
      server.close();
      dropAll();
    } catch (IOException ignored) {
    }
  }

  private void serve(Socket s) {
    try (s) {
      DataInputStream in = new DataInputStream(s.getInputStream());
      DataOutputStream out = new DataOutputStream(s.getOutputStream());
      int type = in.readUnsignedByte();
      byte[] hello = new byte[in.readInt()];
      in.readFully(hello);
      String refusal = type == 'H' ? check(lastHello = new String(hello, StandardCharsets.UTF_8)) : "Expected a hello.";
      if (refusal != null) {
        write(out, 'D', refusal.getBytes(StandardCharsets.UTF_8));
        return;
      }
      write(out, 'O', "Welcome.".getBytes(StandardCharsets.UTF_8));
      while (true) {
        type = in.readUnsignedByte();
        byte[] payload = new byte[in.readInt()];
        in.readFully(payload);
        if (type == 'P') write(out, 'Q', payload);
        else if (type == 'T') write(out, 'T', payload);
      }
    } catch (IOException e) {
      // The engine went away or dropAll cut it.
    } finally {
      clients.remove(s);
    }
  }

  /** Null when the hello names a user whose session is this one and active; else the reason. */
  private String check(String hello) {
    long user = -1, session = -1;
    for (String part : hello.split(" ")) {
      if (part.startsWith("user=")) user = Long.parseLong(part.substring(5));
      if (part.startsWith("session=")) session = Long.parseLong(part.substring(8));
    }
    JsonObject account = backend.accountById(user);
    if (account == null) return "Unknown user.";
    if (account.getAsJsonObject("session").get("id").getAsLong() != session) return "Session does not match.";
    if (!backend.sessionActive(account)) return "Your session has ended or expired.";
    return null;
  }

  private static synchronized void write(DataOutputStream out, char type, byte[] payload) throws IOException {
    out.writeByte(type);
    out.writeInt(payload.length);
    out.write(payload);
    out.flush();
  }
}
