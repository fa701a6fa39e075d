/*
 * STAND-IN for librbp, the native VPN engine that RBPNativeManager loads with
 * System.loadLibrary("rbp"); the real one can't be had. It implements the JNI functions
 * RBPNativeManager declares and works from StartRBP's arguments: it connects over TCP to
 * --remote:--port (the backend stand-in's tunnel endpoint), says who it is (user id, session id, app
 * version) and is accepted or refused, then relays what it reads from the TUN descriptor to the
 * server and what the server sends back into the TUN. Every second it measures a ping round trip and
 * reports byte and packet counts. A dropped connection is retried as "attempt=N/M"; a refusal or
 * failed retries end in the permanent error state. State codes are those RBPNativeManager maps:
 * 0 idle, 2 authenticating, 3 transport connecting, 4 handshaking, 5 connected, 7 reconnecting,
 * 9 permanent error.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#define MAX_ATTEMPTS 3

static JavaVM *jvm;
static jobject manager;        /* global ref to the RBPNativeManager */
static jobject protect_handle; /* global ref to the VpnService, or NULL */
static int tun_fd = -1;
static volatile int stop_requested;
static volatile int net_changed;
static pthread_t engine;
static int engine_running;
static volatile int engine_done; /* the engine thread has returned (stopped or gave up) */
static char remote[256], port[16], user_id[32], session_id[32], app_version[64];

static long long now_us(void) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return (long long)tv.tv_sec * 1000000 + tv.tv_usec;
}

static void state(JNIEnv *env, int code, const char *message) {
    jclass cls = (*env)->GetObjectClass(env, manager);
    jmethodID m = (*env)->GetMethodID(env, cls, "onRBPStateChanged", "(ILjava/lang/String;)V");
    jstring msg = message ? (*env)->NewStringUTF(env, message) : NULL;
    (*env)->CallVoidMethod(env, manager, m, code, msg);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

static void event(JNIEnv *env, const char *type, const char *data) {
    jclass cls = (*env)->GetObjectClass(env, manager);
    jmethodID m = (*env)->GetMethodID(env, cls, "onRBPEvent", "(Ljava/lang/String;Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, manager, m, (*env)->NewStringUTF(env, type), (*env)->NewStringUTF(env, data));
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

static int write_all(int fd, const void *buf, size_t len) {
    const char *p = buf;
    while (len > 0) {
        ssize_t n = write(fd, p, len);
        if (n <= 0) return -1;
        p += n;
        len -= (size_t)n;
    }
    return 0;
}

static int read_all(int fd, void *buf, size_t len) {
    char *p = buf;
    while (len > 0) {
        ssize_t n = read(fd, p, len);
        if (n <= 0) return -1;
        p += n;
        len -= (size_t)n;
    }
    return 0;
}

static int send_frame(int fd, char type, const void *payload, uint32_t len) {
    unsigned char head[5] = {(unsigned char)type, len >> 24, len >> 16, len >> 8, len};
    return write_all(fd, head, 5) || write_all(fd, payload, len) ? -1 : 0;
}

/* Reads one frame; the payload is cut to cap bytes (the rest is dropped). Returns its length. */
static int recv_frame(int fd, char *type, char *payload, uint32_t cap) {
    unsigned char head[5];
    if (read_all(fd, head, 5)) return -1;
    uint32_t len = (uint32_t)head[1] << 24 | head[2] << 16 | head[3] << 8 | head[4];
    *type = (char)head[0];
    uint32_t keep = len < cap ? len : cap;
    if (read_all(fd, payload, keep)) return -1;
    for (uint32_t i = keep; i < len; i++) {
        char c;
        if (read_all(fd, &c, 1)) return -1;
    }
    return (int)keep;
}

static int tcp_connect(JNIEnv *env) {
    struct addrinfo hints = {0}, *res;
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(remote, port, &hints, &res)) return -1;
    int fd = socket(res->ai_family, res->ai_socktype, 0);
    if (fd >= 0 && protect_handle) {
        /* Keep the tunnel's own socket outside the VPN. */
        jclass cls = (*env)->GetObjectClass(env, protect_handle);
        jmethodID m = (*env)->GetMethodID(env, cls, "protect", "(I)Z");
        (*env)->CallBooleanMethod(env, protect_handle, m, fd);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    }
    if (fd >= 0 && connect(fd, res->ai_addr, res->ai_addrlen)) {
        close(fd);
        fd = -1;
    }
    freeaddrinfo(res);
    return fd;
}

/* Connects and is let in. Returns the socket, -1 to retry, or -2 after a refusal. */
static int open_tunnel(JNIEnv *env) {
    char buf[512], type, log[600];
    state(env, 3, "connecting to server");
    int fd = tcp_connect(env);
    if (fd < 0) return -1;
    state(env, 4, "handshaking");
    int n = snprintf(buf, sizeof buf, "user=%s session=%s version=%s", user_id, session_id, app_version);
    if (send_frame(fd, 'H', buf, (uint32_t)n)) { close(fd); return -1; }
    state(env, 2, "authenticating");
    n = recv_frame(fd, &type, buf, sizeof buf - 1);
    if (n < 0) { close(fd); return -1; }
    buf[n] = 0;
    snprintf(log, sizeof log, "server answered %c: %s", type, buf);
    event(env, "log", log);
    if (type != 'O') {
        close(fd);
        state(env, 9, buf);
        return -2;
    }
    return fd;
}

static void *run(void *unused) {
    (void)unused;
    JNIEnv *env;
    (*jvm)->AttachCurrentThread(jvm, (void **)&env, NULL);
    long long bytes_in = 0, bytes_out = 0, packets_in = 0, packets_out = 0;
    long long started = now_us(), last_tick = 0, ping_sent = 0, last_rtt = -1;
    double jitter = 0;
    char buf[65536], type, json[256];
    int attempt = 0, fd = open_tunnel(env);

    while (!stop_requested && fd != -2) {
        if (fd < 0) {
            if (++attempt > MAX_ATTEMPTS) { state(env, 9, "server unreachable"); break; }
            snprintf(json, sizeof json, "attempt=%d/%d", attempt, MAX_ATTEMPTS);
            state(env, 7, json);
            sleep(1);
            if (!stop_requested) fd = open_tunnel(env);
            continue;
        }
        if (attempt >= 0) {
            attempt = -1;
            state(env, 5, "connected");
        }
        if (net_changed) {
            /* The old route is gone with the old network: reconnect over the new one. */
            net_changed = 0;
            close(fd);
            fd = -1;
            attempt = 0;
            continue;
        }
        long long now = now_us();
        if (now - last_tick >= 1000000) {
            last_tick = now;
            ping_sent = now;
            send_frame(fd, 'P', &ping_sent, sizeof ping_sent);
            snprintf(json, sizeof json,
                     "{\"bytesIn\":%lld,\"bytesOut\":%lld,\"packetsIn\":%lld,\"packetsOut\":%lld,\"uptimeSec\":%lld}",
                     bytes_in, bytes_out, packets_in, packets_out, (now - started) / 1000000);
            event(env, "stats", json);
        }
        struct pollfd fds[2] = {{fd, POLLIN, 0}, {tun_fd, POLLIN, 0}};
        if (poll(fds, tun_fd >= 0 ? 2 : 1, 200) < 0) continue;
        if (fds[0].revents) {
            int n = recv_frame(fd, &type, buf, sizeof buf);
            if (n < 0) {
                close(fd);
                fd = -1;
                attempt = 0;
                continue;
            }
            if (type == 'Q' && n == sizeof ping_sent) {
                long long sent;
                memcpy(&sent, buf, sizeof sent);
                long long rtt = (now_us() - sent) / 1000;
                if (last_rtt >= 0) jitter = (jitter + llabs(rtt - last_rtt)) / 2;
                last_rtt = rtt;
                int quality = rtt < 50 ? 3 : rtt < 150 ? 2 : 1;
                snprintf(json, sizeof json, "{\"rttMs\":%lld,\"jitterMs\":%.1f,\"quality\":%d}", rtt, jitter, quality);
                event(env, "ping", json);
            } else if (type == 'T' && tun_fd >= 0 && write_all(tun_fd, buf, (size_t)n) == 0) {
                bytes_in += n;
                packets_in++;
            }
        }
        if (tun_fd >= 0 && fds[1].revents & POLLIN) {
            ssize_t n = read(tun_fd, buf, sizeof buf);
            if (n > 0 && send_frame(fd, 'T', buf, (uint32_t)n) == 0) {
                bytes_out += n;
                packets_out++;
            }
        }
    }
    if (fd >= 0) close(fd);
    if (stop_requested) state(env, 0, "stopped");
    (*jvm)->DetachCurrentThread(jvm);
    engine_done = 1;
    return NULL;
}

static void arg(const char *a, const char *key, char *out, size_t cap) {
    size_t k = strlen(key);
    if (strncmp(a, key, k) == 0) snprintf(out, cap, "%s", a + k);
}

JNIEXPORT void JNICALL Java_ir_evralor_vpn_RBPNativeManager_StartRBP(JNIEnv *env, jobject self, jint argc, jobjectArray argv) {
    if (engine_running) {
        if (!engine_done) return;
        /* The last run ended by itself (a permanent error): collect it before starting anew. */
        pthread_join(engine, NULL);
        engine_running = 0;
    }
    (*env)->GetJavaVM(env, &jvm);
    if (manager) (*env)->DeleteGlobalRef(env, manager);
    manager = (*env)->NewGlobalRef(env, self);
    remote[0] = port[0] = user_id[0] = session_id[0] = app_version[0] = 0;
    for (jint i = 0; i < argc; i++) {
        jstring s = (*env)->GetObjectArrayElement(env, argv, i);
        const char *a = (*env)->GetStringUTFChars(env, s, NULL);
        arg(a, "--remote=", remote, sizeof remote);
        arg(a, "--port=", port, sizeof port);
        arg(a, "--user-id=", user_id, sizeof user_id);
        arg(a, "--session-id=", session_id, sizeof session_id);
        arg(a, "--app-version=", app_version, sizeof app_version);
        (*env)->ReleaseStringUTFChars(env, s, a);
    }
    stop_requested = 0;
    net_changed = 0;
    engine_done = 0;
    engine_running = 1;
    pthread_create(&engine, NULL, run, NULL);
}

JNIEXPORT void JNICALL Java_ir_evralor_vpn_RBPNativeManager_StopRBP(JNIEnv *env, jobject self) {
    (void)env;
    (void)self;
    if (!engine_running) return;
    stop_requested = 1;
    pthread_join(engine, NULL);
    engine_running = 0;
}

JNIEXPORT void JNICALL Java_ir_evralor_vpn_RBPNativeManager_setTunFd(JNIEnv *env, jobject self, jint fd) {
    (void)env;
    (void)self;
    tun_fd = fd;
}

JNIEXPORT void JNICALL Java_ir_evralor_vpn_RBPNativeManager_setProtectHandle(JNIEnv *env, jobject self, jobject service) {
    (void)self;
    if (protect_handle) (*env)->DeleteGlobalRef(env, protect_handle);
    protect_handle = service ? (*env)->NewGlobalRef(env, service) : NULL;
}

JNIEXPORT void JNICALL Java_ir_evralor_vpn_RBPNativeManager_notifyNetworkChange(JNIEnv *env, jobject self, jint kind) {
    (void)self;
    char log[64];
    snprintf(log, sizeof log, "network change kind=%d", kind);
    event(env, "log", log);
    net_changed = 1;
}
