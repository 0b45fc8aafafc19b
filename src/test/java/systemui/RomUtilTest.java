/*
 * RomUtil reads Build.DISPLAY and caches the ROM type in a static field. The tests therefore set
 * DISPLAY by reflection, and restore() puts back the original value and a null cache before the
 * next test reads either.
 */
package systemui;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RomUtilTest {

    private final String display = Build.DISPLAY;

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", display);
        ReflectionHelpers.setStaticField(RomUtil.class, "cachedRomType", null);
    }

    @Test
    public void flymeVersionComesFromTheDisplayName() {
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "Flyme OS 6.1.0.0A");
        assertEquals(6, RomUtil.getFlymeVersion());
        assertEquals(2, RomUtil.getRomType());
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "Flyme x");
        // A display whose version part is not a number gives 0.
        assertEquals(0, RomUtil.getFlymeVersion());
    }

    @Test
    public void plainAndroidIsTypeThreeWithoutMiui() {
        assertEquals(0, RomUtil.getMiuiVersionCode());
        // The cache reset in restore() keeps the 2 from the other test from showing up here.
        assertEquals(3, RomUtil.getRomType());
    }
}
