package app.common.base;

/**
 * Switch for AutoLayoutInflater; auto layout also needs design_width and design_height in the
 * manifest meta-data.
 */
public class AutoLayoutConfig {
    public static boolean enabled = true;
}
