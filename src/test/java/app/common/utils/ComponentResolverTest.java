/*
 * Checks that ComponentResolver.getAppComponent reaches the AppComponent through the context's
 * application. It returns the same instance a provider application holds, throws
 * NullPointerException for a null context, and throws IllegalStateException when the application
 * does not implement AppComponentProvider. The class-level Config installs ProviderApp, and the
 * last test overrides it with a bare Application.
 */
package app.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.base.AppComponentProvider;
import app.common.di.AppComponent;

@RunWith(RobolectricTestRunner.class)
@Config(application = ComponentResolverTest.ProviderApp.class)
public class ComponentResolverTest {

    /**
     * Test application that provides one empty anonymous AppComponent, so identity can be checked
     * with assertSame.
     */
    public static class ProviderApp extends Application implements AppComponentProvider {
        final AppComponent component = new AppComponent() {
        };

        @Override
        public AppComponent getAppComponent() {
            return component;
        }
    }

    @Test
    public void givesTheApplicationsComponent() {
        ProviderApp app = (ProviderApp) RuntimeEnvironment.getApplication();
        // The base context is passed instead of the application object, so the lookup starts from
        // a plain Context.
        assertSame(app.component, ComponentResolver.getAppComponent(app.getBaseContext()));
    }

    @Test
    public void aNullContextIsRefused() {
        try {
            ComponentResolver.getAppComponent(null);
            fail();
        } catch (NullPointerException e) {
            // The exact message text is asserted, so rewording it in the resolver breaks this
            // test.
            assertEquals("android.content.Context cannot be null", e.getMessage());
        }
    }

    @Test
    @Config(application = Application.class)
    public void anApplicationWithoutComponentIsRefused() {
        try {
            ComponentResolver.getAppComponent(RuntimeEnvironment.getApplication());
            fail();
        } catch (IllegalStateException e) {
            assertEquals("android.app.Application must be implements app.common.base.AppComponentProvider", e.getMessage());
        }
    }
}
