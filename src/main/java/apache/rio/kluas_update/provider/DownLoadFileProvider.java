package apache.rio.kluas_update.provider;

import androidx.core.content.FileProvider;

/**
 * The app's FileProvider for downloaded files (apk installs), under the authority the manifest
 * declares for it.
 */
public class DownLoadFileProvider extends FileProvider {

    private static final String AUTHORITY = "com.renrovel.weather.downloadfileprovider";

    public static String getAuthority() {
        return AUTHORITY;
    }
}
