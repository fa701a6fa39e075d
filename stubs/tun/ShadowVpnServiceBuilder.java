/*
 * STAND-IN for the TUN device. Under Robolectric, VpnService.Builder cannot parse addresses
 * (InetAddress.parseNumericAddress is Android-only) and nothing establishes an interface. This shadow
 * records the configuration GameVpnService gives and makes establish() return a real descriptor: one
 * end of a connected Unix socket pair. The other end, device(), is the network side of the TUN:
 * what the engine writes comes out there, and what is written there the engine reads.
 */
package tun;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
  /** The configuration of the last interface established, for checks. */
  public static volatile String session;
  public static volatile int mtu;
  public static final List<String> addresses = new ArrayList<>();
  public static final List<String> routes = new ArrayList<>();
  public static final List<String> dnsServers = new ArrayList<>();
  private static volatile SocketChannel device;

  @RealObject private VpnService.Builder realBuilder;

  /** The network side of the last TUN established. */
  public static SocketChannel device() {
    return device;
  }

  @Implementation
  protected VpnService.Builder setSession(String name) {
    addresses.clear();
    routes.clear();
    dnsServers.clear();
    session = name;
    return realBuilder;
  }

  @Implementation
  protected VpnService.Builder setMtu(int value) {
    mtu = value;
    return realBuilder;
  }

  @Implementation
  protected VpnService.Builder addAddress(String address, int prefixLength) {
    addresses.add(address + "/" + prefixLength);
    return realBuilder;
  }

  @Implementation
  protected VpnService.Builder addRoute(String address, int prefixLength) {
    routes.add(address + "/" + prefixLength);
    return realBuilder;
  }

  @Implementation
  protected VpnService.Builder addDnsServer(String address) {
    dnsServers.add(address);
    return realBuilder;
  }

  @Implementation
  protected ParcelFileDescriptor establish() throws IOException {
    Path path = Files.createTempDirectory("tun").resolve("tun.sock");
    try (ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
      server.bind(UnixDomainSocketAddress.of(path));
      SocketChannel app = SocketChannel.open(UnixDomainSocketAddress.of(path));
      device = server.accept();
      Files.delete(path);
      FileDescriptor fd = new FileDescriptor();
      return new ParcelFileDescriptor(fd) {
        @Override
        public int getFd() {
          return fdOf(app);
        }

        @Override
        public void close() throws IOException {
          app.close();
          super.close();
        }
      };
    }
  }

  /** The descriptor number behind a channel (needs --add-opens java.base/sun.nio.ch). */
  private static int fdOf(SocketChannel channel) {
    try {
      Field f = channel.getClass().getDeclaredField("fdVal");
      f.setAccessible(true);
      return f.getInt(channel);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
