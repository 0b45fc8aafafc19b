package app.common.base;

/**
 * Switch for AutoLayoutInflater. While enabled, the manifest's design_width / design_height
 * meta-data decide whether auto layouts replace the plain ones.
 */
public class AutoLayoutConfig {

    public static boolean enabled = true;
}
