/*
 * Asks for several runtime permissions in one system request from a fragment's activity. The
 * chained calls collect permission names and an optional description before request is called.
 * request shows the description as a non-cancelable AlertDialog. It registers a one-off launcher
 * on the activity's ActivityResultRegistry and launches it at once. When the result arrives, the
 * launcher unregisters itself, closes the dialog and reports which of the requested permissions
 * were granted.
 */
package permissions;

import android.app.AlertDialog;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import explain.PermissionDescription;

/**
 * Asks for runtime permissions from a fragment: the description is shown while the system asks,
 * and the callback gets the granted permissions and whether all of them were granted.
 */
public class PermissionRequester {
    public interface Callback {
        void onResult(List<String> granted, boolean allGranted);
    }

    private final Fragment fragment;
    /**
     * Kept in the order added; a duplicate stays in the list and counts twice in the allGranted
     * comparison.
     */
    private final List<String> permissions = new ArrayList<>();
    private PermissionDescription description;

    private PermissionRequester(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PermissionRequester with(Fragment fragment) {
        return new PermissionRequester(fragment);
    }

    public PermissionRequester permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public PermissionRequester description(PermissionDescription description) {
        this.description = description;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void request(Callback callback) {
        FragmentActivity activity = fragment.requireActivity();
        String[] wanted = permissions.toArray(new String[0]);
        // With no description, no dialog is shown and dialog stays null, which the result handler
        // checks.
        AlertDialog dialog = description == null ? null : new AlertDialog.Builder(activity)
                .setTitle(description.getTitle()).setMessage(description.getDescription())
                .setCancelable(false).show();
        // A one-element array lets the result lambda reach the launcher, which is assigned only
        // after register returns, so the lambda can unregister it.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // The key includes this object's hash code, so separate requester instances register under
        // different keys.
        launcher[0] = activity.getActivityResultRegistry().register("PermissionRequester" + hashCode(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    if (dialog != null) dialog.dismiss();
                    List<String> granted = new ArrayList<>();
                    for (String permission : wanted) {
                        // A permission that is missing from the result or mapped to false counts
                        // as denied. For example, asking for A and B with the result {A: true, B:
                        // false} gives [A] and allGranted false.
                        if (Boolean.TRUE.equals(result.get(permission))) granted.add(permission);
                    }
                    // If the list was empty, 0 == 0 makes allGranted true.
                    callback.onResult(granted, granted.size() == wanted.length);
                });
        launcher[0].launch(wanted);
    }
}
