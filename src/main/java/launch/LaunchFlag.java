package launch;

/**
 * Marks how the app was launched; the main screen sets -1 once it is up.
 */
public class LaunchFlag {

    private static int sFlag;

    public static void set(int flag) {
        sFlag = flag;
    }
}
