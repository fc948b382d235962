/*
 * Factory that returns AppModule.provideApplication() on each get() call. It fails fast with a
 * NullPointerException when the module was built with a null Application, since the binding is not
 * marked @Nullable.
 */
package com.garvero.beautytalk.di.module;

import android.app.Application;

import dagger.internal.Factory;

public final class AppModule_ProvideApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    Application application = module.provideApplication();
    if (application == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return application;
  }

  public static Factory<Application> create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }
}
