package app.common.base;

import app.common.di.AppComponent;

/**
 * Implemented by the Application that owns the {@link AppComponent}.
 */
public interface AppComponentProvider {

    AppComponent getAppComponent();
}
