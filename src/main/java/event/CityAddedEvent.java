package event;

/**
 * A city was added; isSelect moves the weather pager to its new page.
 */
public class CityAddedEvent {
    public final String cityName;
    public final boolean isSelect;

    public CityAddedEvent(String cityName, boolean isSelect) {
        this.cityName = cityName;
        this.isSelect = isSelect;
    }
}
