package explain;

/**
 * Why a permission is asked for: shown to the user while the system asks for it.
 */
public class PermissionDescription {
    private final String title;
    private final String description;

    public PermissionDescription(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
