/*
 * Pins the behaviour of Preconditions. checkNotNull returns its argument or throws with the given
 * message. The template variants fill %s placeholders in order, append leftover arguments in
 * brackets, and leave unfilled placeholders as they are.
 */
package app.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class PreconditionsTest {

    @Test
    public void checkNotNullReturnsTheReferenceOrThrowsItsMessage() {
        Object ref = new Object();
        assertSame(ref, Preconditions.checkNotNull(ref, "unused"));
        try {
            Preconditions.checkNotNull(null, null);
            fail();
        } catch (NullPointerException e) {
            // A null message surfaces as the text null.
            assertEquals("null", e.getMessage());
        }
    }

    @Test
    public void templateMessagesFillPlaceholdersAndListExtraArguments() {
        try {
            Preconditions.checkNotNullWithMessage(null, "%s and %s", "a", "b", 3, null);
            fail();
        } catch (NullPointerException e) {
            // The two %s slots take a and b, and the remaining 3 and null are appended as [3,
            // null].
            assertEquals("a and b [3, null]", e.getMessage());
        }
        try {
            Preconditions.checkArgument(false, "%s needs %s, %s", "x");
            fail();
        } catch (IllegalStateException e) {
            // checkArgument throws IllegalStateException. With only one argument, only the first
            // %s is filled.
            assertEquals("x needs %s, %s", e.getMessage());
        }
        Preconditions.checkArgument(true, "never");
    }
}
