/*
 * Compresses repeated Chinese UTF-8 text with the JDK's gzip stream and with a raw zlib Deflater.
 * It then checks that CompressionUtils turns both results back into the same string and returns
 * null for bytes in neither format.
 */
package app.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class CompressionUtilsTest {

    /**
     * Ten characters of three UTF-8 bytes each, repeated 100 times, give 3000 bytes of very
     * repetitive input.
     */
    private static final String TEXT = "晴转多云，明天有雨。".repeat(100);

    @Test
    public void gzippedChineseTextComesBackWhole() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(TEXT.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(TEXT, CompressionUtils.gunzipToString(out.toByteArray(), "UTF-8"));
        assertNull(CompressionUtils.gunzipToString("not gzip".getBytes(), "UTF-8"));
    }

    /**
     * The timeout fails the test instead of letting it hang if inflation never ends.
     */
    @Test(timeout = 10000)
    public void zlibBytesInflateToTheirText() {
        Deflater deflater = new Deflater();
        deflater.setInput(TEXT.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        // A 4096-byte buffer is expected to hold the whole deflated output from a single deflate
        // call, which the repetitive 3000-byte input allows. n is the compressed length.
        byte[] buffer = new byte[4096];
        int n = deflater.deflate(buffer);
        assertEquals(TEXT, CompressionUtils.inflateToString(Arrays.copyOf(buffer, n), "UTF-8"));
        // bytes after the end of the stream are left alone
        assertEquals(TEXT, CompressionUtils.inflateToString(Arrays.copyOf(buffer, n + 8), "UTF-8"));
        assertNull(CompressionUtils.inflateToString("not zlib".getBytes(), "UTF-8"));
    }
}
