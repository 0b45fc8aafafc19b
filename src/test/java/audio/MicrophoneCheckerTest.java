/*
 * Checks that MicrophoneChecker.checkMicrophone returns 1 when run on Robolectric's emulated audio
 * stack.
 */
package audio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MicrophoneCheckerTest {

    @Test
    public void aMicrophoneThatRecordsGivesOne() {
        assertEquals(1, MicrophoneChecker.checkMicrophone());
    }
}
