package event;

/**
 * Shows the page of a city; isRefresh also rebuilds the pages and the dots.
 */
public class CitySelectEvent {
    public final String cityName;
    public final boolean isRefresh;

    public CitySelectEvent(String cityName, boolean isRefresh) {
        this.cityName = cityName;
        this.isRefresh = isRefresh;
    }
}
