package app.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

public class CompressionUtils {

    /**
     * 解压GZIP字节数组
     * @param data 带解压缩GZIP字节数组
     * @param encode 编码格式
     * @return 解压缩后的字符串
     */
    public static String gunzipToString(byte[] data, String encode) {
        ByteArrayInputStream in = null;
        GZIPInputStream gunzip = null;
        try {
            // data must be non-null and non-empty, because its length sets the GZIP buffer size
            // and GZIPInputStream rejects a size of 0.
            int bufferSize = data.length;
            in = new ByteArrayInputStream(data);
            gunzip = new GZIPInputStream(in, bufferSize);
            // The bytes are gathered first and decoded once, so a character split across two reads
            // stays whole.
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[bufferSize];
            int n;
            while ((n = gunzip.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
            return output.toString(encode);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Close the GZIP stream first, then the byte stream it wraps. Both calls tolerate null
            // if construction failed.
            closeQuietly(gunzip);
            closeQuietly(in);
        }
        // Reached only after an IOException, for example when the input is not GZIP data.
        return null;
    }

    /**
     * 关闭流
     * @param closeable 需关闭的流
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            // RuntimeExceptions from close still propagate; only checked exceptions are swallowed.
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    /**
     * 解压zlib压缩的字节数组
     * @param input 待解压的字节数组
     * @return 解压后的字节数组，数据格式错误时为null
     */
    public static byte[] inflate(final byte[] input) {
        // Empty input skips the loop and yields an empty array. Otherwise output is drained in
        // chunks the size of the input until the stream ends or the inflater asks for more input;
        // bytes after the end are ignored, and a stream that needs a preset dictionary is an error.
        Inflater decompresser = new Inflater();
        int inputLength = input.length;
        byte[] result = null;
        decompresser.setInput(input, 0, inputLength);
        List<Byte> byteList = new ArrayList<>();
        try {
            while (!decompresser.needsInput() && !decompresser.finished()) {
                byte[] temp = new byte[inputLength];
                int inflatedCount = decompresser.inflate(temp);
                if (decompresser.needsDictionary()) {
                    throw new DataFormatException("a preset dictionary is needed");
                }
                for (int i = 0; i < inflatedCount; i++) {
                    byteList.add(temp[i]);
                }
            }
            int index = 0;
            result = new byte[byteList.size()];
            for (Byte b : byteList) {
                result[index++] = b;
            }
        } catch (DataFormatException e) {
            e.printStackTrace();
        }

        // end() releases the inflater's native memory on both the success path and the error path.
        decompresser.end();
        return result;
    }

    public static String inflateToString(final byte[] input, String encode) {
        byte[] result = inflate(input);
        String string = null;
        // Data that does not inflate gives null, as inflate does.
        if (result == null) {
            return null;
        }
        try {
            // Returns null when the encoding name is not supported.
            string = new String(result, 0, result.length, encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return string;
    }
}
