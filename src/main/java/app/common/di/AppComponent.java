package app.common.di;

/**
 * The application-wide component that screens receive in setupComponent. The application hands it
 * out through {@link app.common.base.AppComponentProvider}.
 */
public interface AppComponent {
}
