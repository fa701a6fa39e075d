/*
 * Declares a single hook that fills a GameVpnService's dependencies.
 */
package ir.evralor.vpn;

public interface GameVpnService_GeneratedInjector {
  void injectGameVpnService(GameVpnService vpnService);
}
