/*
 * Builds LogCollector objects from an Android Context provider. The create method stores the
 * provider, and get resolves it on demand.
 */
package ir.evralor.vpn.util;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogCollector_Factory implements Factory<LogCollector> {
  private final Provider<Context> contextProvider;

  private LogCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LogCollector get() {
    // The provider is asked on every call, and each call constructs a new LogCollector around the
    // returned Context.
    return newInstance(contextProvider.get());
  }

  public static LogCollector_Factory create(Provider<Context> contextProvider) {
    return new LogCollector_Factory(contextProvider);
  }

  public static LogCollector newInstance(Context context) {
    return new LogCollector(context);
  }
}
