/*
 * Returns the AppComponent exposed by the application context. A null context raises
 * NullPointerException, and an application that does not implement AppComponentProvider raises
 * IllegalStateException, each with a message naming the classes involved.
 */
package app.common.utils;

import android.content.Context;

import app.common.base.AppComponentProvider;
import app.common.di.AppComponent;

public class ComponentResolver {

    public static AppComponent getAppComponent(Context context) {

        Preconditions.checkNotNullWithMessage(context, "%s cannot be null", Context.class.getName());

        Preconditions.checkArgument(context.getApplicationContext() instanceof AppComponentProvider,
                "%s must be implements %s", context.getApplicationContext().getClass().getName(), AppComponentProvider.class.getName());

        return ((AppComponentProvider) context.getApplicationContext()).getAppComponent();
    }
}
