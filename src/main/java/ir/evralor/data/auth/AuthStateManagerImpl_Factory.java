/*
 * Creates AuthStateManagerImpl objects, which need no dependencies. create() hands out one shared
 * factory, while get() and newInstance() build a new manager on each call.
 */
package ir.evralor.data.auth;

import dagger.internal.Factory;

public final class AuthStateManagerImpl_Factory implements Factory<AuthStateManagerImpl> {
  @Override
  public AuthStateManagerImpl get() {
    return newInstance();
  }

  public static AuthStateManagerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthStateManagerImpl newInstance() {
    return new AuthStateManagerImpl();
  }

  private static final class InstanceHolder {
    static final AuthStateManagerImpl_Factory INSTANCE = new AuthStateManagerImpl_Factory();
  }
}
