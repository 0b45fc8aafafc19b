package util;

/**
 * Reads version numbers out of ROM version strings.
 */
public class VersionParser {

    /**
     * The number in version, or 0 when it holds none.
     */
    public static int toInt(String version) {
        try {
            return Integer.parseInt(version.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
