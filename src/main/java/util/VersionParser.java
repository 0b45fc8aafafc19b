package util;

public class VersionParser {

    /**
     * Reads a version number written as text; 0 when the text is not a number.
     */
    public static int toInt(String version) {
        try {
            return Integer.parseInt(version.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
