/*
 * ApkUtil compares a file's MD5 with an expected hex digest and starts the package installer for
 * an APK through a content uri. It also asks the package manager whether a package is present. The
 * tests write small files into the app's files dir and read the started intent back from
 * Robolectric's shadow application.
 */
package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApkUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private File write(String name, String content) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void md5CheckPassesForTheRightFileAndFailsForAWrongOne() throws Exception {
        File file = write("a.apk", "apk12");
        assertTrue(ApkUtil.verifyFilePathMd5(file.getPath(), "0b901183a4eda1f5a91ac32078d6af4e"));
        assertTrue(ApkUtil.verifyFileMd5(write("b.apk", "hello"), "5d41402abc4b2a76b9719d911017c592"));
        // Each digest passes only for the file it was paired with, and an empty path is expected
        // to give false rather than an exception.
        assertFalse(ApkUtil.verifyFileMd5(file, "5d41402abc4b2a76b9719d911017c592"));
        assertFalse(ApkUtil.verifyFilePathMd5("", "5d41402abc4b2a76b9719d911017c592"));
    }

    @Test
    public void installApkStartsTheInstallerWithTheProvidersUri() throws Exception {
        File file = write("update.apk", "apk");
        assertTrue(ApkUtil.installApk(app, file.getPath()));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The installer gets the provider's content uri, with "files" as the path segment before
        // the name, rather than a file path.
        assertEquals("content://com.renrovel.weather.downloadfileprovider/files/update.apk",
                intent.getData().toString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The read grant lets the installer open that uri, and NEW_TASK is required to start an
        // activity from an application context.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void isAppInstalledTellsInstalledFromMissing() {
        assertTrue(ApkUtil.isAppInstalled(app, app.getPackageName()));
        assertFalse(ApkUtil.isAppInstalled(app, "com.example.missing"));
    }
}
