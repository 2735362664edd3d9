/*
 * Supplies the module's application context to the graph and fails with a NullPointerException if
 * the module returns null.
 */
package com.meldatec.mobile.cfc_companion_app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AppContextProvider implements Factory<Context> {
    private final AppContextModule module;

    public AppContextProvider(AppContextModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        // The module stores its context once at construction, so each call returns the same
        // object.
        return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(AppContextModule module) {
        return new AppContextProvider(module);
    }
}
