/*
 * Supplies ad reason strings and receives dismiss and report actions, with report optionally
 * taking a string.
 */
package app.ixrelor;

import java.util.List;

public interface AdReasonCallback {
    List<String> getReasons();

    void onDismiss();

    void onReport();

    void onReport(String str);
}
