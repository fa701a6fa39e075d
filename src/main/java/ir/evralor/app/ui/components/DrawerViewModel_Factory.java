/*
 * Builds DrawerViewModel objects; get delegates to newInstance, so each call returns a fresh
 * instance from the no-argument constructor.
 */
package ir.evralor.app.ui.components;

import dagger.internal.Factory;

public final class DrawerViewModel_Factory implements Factory<DrawerViewModel> {
  @Override
  public DrawerViewModel get() {
    return newInstance();
  }

  public static DrawerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DrawerViewModel newInstance() {
    return new DrawerViewModel();
  }

  /**
   * Loaded only when create first runs, giving one lazily built shared factory for all callers.
   */
  private static final class InstanceHolder {
    static final DrawerViewModel_Factory INSTANCE = new DrawerViewModel_Factory();
  }
}
