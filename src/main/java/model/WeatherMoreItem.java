package model;

/**
 * One cell of the weather details grid: icon, label and value.
 */
public class WeatherMoreItem {
    private final int iconRes;
    private final String title;
    private final String desc;

    public WeatherMoreItem(int iconRes, String title, String desc) {
        this.iconRes = iconRes;
        this.title = title;
        this.desc = desc;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
