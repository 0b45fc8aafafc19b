package event;

/**
 * A saved city was deleted in the city manager.
 */
public class CityRemovedEvent {
    public final String cityName;

    public CityRemovedEvent(String cityName) {
        this.cityName = cityName;
    }
}
