/*
 * STAND-IN for the app's backend (https://login.service.example/), which can't be had here. A small
 * working server on a loopback port, written from the callers in MainApi and AuthApi and the DTOs in
 * ir.evralor.data.model. Accounts and the catalogue come from a data file (stubs/backend/data.json);
 * tokens, refresh cookies, CSRF tokens and sessions are real state kept while it runs. It also takes
 * the librbp stand-in's tunnel connections (see TunnelPeer). Start: stubs/backend/run <port>.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Backend {
  /** A 1x1 grey PNG: the placeholder served for every image the catalogue names. */
  private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC");

  /** The data file with its placeholders filled in; tests may change it while the server runs. */
  public final JsonObject data;
  private final long tokenTtlMillis;
  private final HttpServer http;
  public final TunnelPeer tunnel;

  /** access token -> [username, expiry millis] */
  private final Map<String, Object[]> accessTokens = new ConcurrentHashMap<>();
  /** refresh token -> username */
  private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
  private final Map<String, Boolean> csrfTokens = new ConcurrentHashMap<>();
  /** Extra time in ms before answering a request (path and query), so one answer can overtake another. */
  public final Map<String, Long> latency = new ConcurrentHashMap<>();
  /** Users with a live session: login opens one, logout ends it. */
  private final Map<String, Boolean> loggedIn = new ConcurrentHashMap<>();

  public Backend(int port, Path dataFile, long tokenTtlMillis) throws IOException {
    this.tokenTtlMillis = tokenTtlMillis;
    InetAddress loopback = InetAddress.getLoopbackAddress();
    http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
    tunnel = new TunnelPeer(this);
    String base = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort();
    String text = Files.readString(dataFile)
        .replace("${base}", base)
        .replace("${host}", loopback.getHostAddress())
        .replace("${tunnel_port}", String.valueOf(tunnel.port()));
    data = JsonParser.parseString(text).getAsJsonObject();
    http.createContext("/", this::handle);
    http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
    http.start();
    tunnel.start();
  }

  public String baseUrl() {
    return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
  }

  public void stop() {
    http.stop(0);
    tunnel.stop();
  }

  /** The account with this user id, or null. */
  synchronized JsonObject accountById(long userId) {
    for (JsonElement a : data.getAsJsonArray("accounts")) {
      if (a.getAsJsonObject().get("user_id").getAsLong() == userId) return a.getAsJsonObject();
    }
    return null;
  }

  private synchronized JsonObject accountByName(String username) {
    for (JsonElement a : data.getAsJsonArray("accounts")) {
      if (a.getAsJsonObject().get("username").getAsString().equals(username)) return a.getAsJsonObject();
    }
    return null;
  }

  /** The session is active from login until logout, and while it has not expired. */
  boolean sessionActive(JsonObject account) {
    return loggedIn.containsKey(account.get("username").getAsString())
        && account.getAsJsonObject("session").get("expire_date").getAsLong() > System.currentTimeMillis() / 1000;
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      String method = ex.getRequestMethod();
      Long delay = latency.get(ex.getRequestURI().toString());
      if (delay != null) Thread.sleep(delay);
      if (path.startsWith("/images/")) {
        ex.getResponseHeaders().add("Content-Type", "image/png");
        ex.sendResponseHeaders(200, PLACEHOLDER_PNG.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(PLACEHOLDER_PNG); }
        return;
      }
      if (method.equals("POST") && path.equals("/api/login")) { login(ex); return; }
      if (method.equals("GET") && path.equals("/api/csrf")) { csrf(ex); return; }
      if (method.equals("POST") && path.equals("/api/refresh-token")) { refresh(ex); return; }
      if (method.equals("GET") && path.equals("/api/config/app-version-android")) {
        send(ex, 200, data.get("app_version"));
        return;
      }
      JsonObject account = authenticate(ex);
      if (account == null) { message(ex, 401, "Unauthenticated."); return; }
      route(ex, method, path, account);
    } catch (RuntimeException | InterruptedException e) {
      message(ex, 500, "Server error: " + e);
    }
  }

  private void route(HttpExchange ex, String method, String path, JsonObject account) throws IOException {
    String user = account.get("username").getAsString();
    if (method.equals("POST") && path.equals("/api/logout-device")) {
      loggedIn.remove(user);
      accessTokens.values().removeIf(v -> v[0].equals(user));
      refreshTokens.values().removeIf(user::equals);
      JsonObject body = new JsonObject();
      body.addProperty("status", 200);
      body.addProperty("message", "Logged out.");
      send(ex, 200, body);
    } else if (method.equals("POST") && path.equals("/api/check-permissions")) {
      if (sessionActive(account)) message(ex, 200, "Allowed.");
      else message(ex, 403, "Your subscription has ended.");
    } else if (method.equals("GET") && path.equals("/api/subscription")) {
      send(ex, 200, wrap(account.get("session")));
    } else if (method.equals("GET") && path.equals("/api/user-traffic")) {
      JsonObject traffic = new JsonObject();
      JsonObject session = account.getAsJsonObject("session");
      traffic.add("downloads", session.get("downloads"));
      traffic.add("max_download_limit", session.get("max_download_limit"));
      send(ex, 200, wrap(traffic));
    } else if (method.equals("GET") && path.equals("/api/config/tls")) {
      send(ex, 200, wrap(data.get("tls")));
    } else if (method.equals("GET") && path.equals("/api/android/games")) {
      JsonArray games = new JsonArray();
      for (JsonElement g : data.getAsJsonArray("games")) {
        JsonObject game = g.getAsJsonObject().deepCopy();
        game.remove("routes");
        games.add(game);
      }
      send(ex, 200, wrap(games));
    } else if (method.equals("GET") && path.equals("/api/android/game-routes")) {
      String name = query(ex, "game_name");
      for (JsonElement g : data.getAsJsonArray("games")) {
        if (g.getAsJsonObject().get("name").getAsString().equals(name)) {
          send(ex, 200, wrap(g.getAsJsonObject().get("routes")));
          return;
        }
      }
      message(ex, 404, "No routes for game " + name + ".");
    } else if (method.equals("GET") && path.equals("/api/protocols")) {
      send(ex, 200, wrap(data.get("protocols")));
    } else if (method.equals("GET") && path.equals("/api/config/server-buttons")) {
      JsonArray buttons = new JsonArray();
      for (JsonElement s : data.getAsJsonArray("servers")) {
        JsonObject button = s.getAsJsonObject().deepCopy();
        button.remove("domain");
        buttons.add(button);
      }
      send(ex, 200, wrap(buttons));
    } else if (method.equals("GET") && path.matches("/api/config/server-domains/\\d+/")) {
      int id = Integer.parseInt(path.split("/")[4]);
      for (JsonElement s : data.getAsJsonArray("servers")) {
        if (s.getAsJsonObject().get("id").getAsInt() == id) {
          send(ex, 200, wrap(s.getAsJsonObject().get("domain")));
          return;
        }
      }
      message(ex, 404, "No server " + id + ".");
    } else {
      message(ex, 404, "Not found.");
    }
  }

  private void login(HttpExchange ex) throws IOException {
    JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    JsonObject account = accountByName(body.has("username") ? body.get("username").getAsString() : "");
    if (account == null || !account.get("password").getAsString().equals(body.has("password") ? body.get("password").getAsString() : null)) {
      message(ex, 422, "Wrong username or password.");
      return;
    }
    String user = account.get("username").getAsString();
    loggedIn.put(user, true);
    JsonObject reply = new JsonObject();
    reply.addProperty("access_token", issueAccessToken(user));
    reply.addProperty("user_id", account.get("user_id").getAsLong());
    reply.add("session", account.get("session"));
    ex.getResponseHeaders().add("Set-Cookie", "refresh_token=" + issueRefreshToken(user) + "; Path=/; HttpOnly");
    send(ex, 200, reply);
  }

  private void csrf(HttpExchange ex) throws IOException {
    String token = UUID.randomUUID().toString();
    csrfTokens.put(token, true);
    ex.getResponseHeaders().add("Set-Cookie", "XSRF-TOKEN=" + token + "; Path=/");
    // As the usual server does, the session cookie follows the XSRF one.
    ex.getResponseHeaders().add("Set-Cookie", "session=" + UUID.randomUUID() + "; Path=/; HttpOnly");
    ex.sendResponseHeaders(204, -1);
    ex.close();
  }

  private void refresh(HttpExchange ex) throws IOException {
    String cookies = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
    String refresh = cookie(cookies, "refresh_token");
    String csrfCookie = cookie(cookies, "XSRF-TOKEN");
    String csrfHeader = ex.getRequestHeaders().getFirst("X-XSRF-TOKEN");
    if (csrfCookie == null || !csrfCookie.equals(csrfHeader) || csrfTokens.remove(csrfCookie) == null) {
      message(ex, 419, "CSRF token mismatch.");
      return;
    }
    String user = refresh == null ? null : refreshTokens.remove(refresh);
    if (user == null) {
      message(ex, 401, "Invalid refresh token.");
      return;
    }
    JsonObject reply = new JsonObject();
    reply.addProperty("access_token", issueAccessToken(user));
    ex.getResponseHeaders().add("Set-Cookie", "refresh_token=" + issueRefreshToken(user) + "; Path=/; HttpOnly");
    send(ex, 200, reply);
  }

  /** The account behind a live Bearer token, or null for a missing, unknown or expired one. */
  private JsonObject authenticate(HttpExchange ex) {
    String header = ex.getRequestHeaders().getFirst("Authorization");
    if (header == null || !header.startsWith("Bearer ")) return null;
    Object[] entry = accessTokens.get(header.substring(7));
    if (entry == null || (long) entry[1] < System.currentTimeMillis()) return null;
    return accountByName((String) entry[0]);
  }

  private String issueAccessToken(String user) {
    String token = UUID.randomUUID().toString();
    accessTokens.put(token, new Object[] {user, System.currentTimeMillis() + tokenTtlMillis});
    return token;
  }

  private String issueRefreshToken(String user) {
    String token = UUID.randomUUID().toString();
    refreshTokens.put(token, user);
    return token;
  }

  private static String cookie(String header, String name) {
    for (String part : header.split(";")) {
      String p = part.trim();
      if (p.startsWith(name + "=")) return p.substring(name.length() + 1);
    }
    return null;
  }

  private static String query(HttpExchange ex, String name) {
    String q = ex.getRequestURI().getQuery();
    if (q == null) return null;
    for (String pair : q.split("&")) {
      if (pair.startsWith(name + "=")) return java.net.URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
    }
    return null;
  }

  private static JsonObject wrap(JsonElement element) {
    JsonObject o = new JsonObject();
    o.add("data", element);
    return o;
  }

  private static void message(HttpExchange ex, int status, String message) throws IOException {
    JsonObject o = new JsonObject();
    o.addProperty("message", message);
    send(ex, status, o);
  }

  private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
    byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().add("Content-Type", "application/json");
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
  }

  /** Arguments: port [data file] [access-token lifetime in seconds]. */
  public static void main(String[] args) throws Exception {
    int port = Integer.parseInt(args[0]);
    Path file = Path.of(args.length > 1 ? args[1] : "stubs/backend/data.json");
    long ttl = args.length > 2 ? Long.parseLong(args[2]) * 1000 : 15 * 60 * 1000;
    Backend backend = new Backend(port, file, ttl);
    System.out.println("backend stand-in at " + backend.baseUrl() + ", tunnel on port " + backend.tunnel.port());
  }
}
