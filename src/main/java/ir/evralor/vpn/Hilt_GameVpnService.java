/*
 * Gives GameVpnService a service-level component from a ServiceComponentManager created on first
 * request under double-checked locking. It injects the service once, at the start of onCreate.
 * generatedComponent reads through componentManager(), so the manager exists before the injector
 * cast runs.
 */
package ir.evralor.vpn;

import android.net.VpnService;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The superclass Hilt puts under GameVpnService: it injects the service in onCreate, before the
 * service's own onCreate body runs.
 */
public abstract class Hilt_GameVpnService extends VpnService implements GeneratedComponentManagerHolder {
  /**
   * volatile lets the unlocked first check in componentManager() see a fully constructed manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injection precedes super.onCreate, so a subclass that calls up first, as @CallSuper
    // requires, has its fields set for the rest of its onCreate.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable hook that componentManager() calls at most once per service instance, inside the
   * lock.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void inject() {
    // The flag makes repeat calls do nothing, so the service is never injected twice.
    if (!injected) {
      injected = true;
      ((GameVpnService_GeneratedInjector) this.generatedComponent()).injectGameVpnService(UnsafeCasts.<GameVpnService>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }
}
