package app.common.ui;

import com.renrovel.weather.R;

/**
 * Weather codes of the weather API ("00" sunny, "01" cloudy, "07" light rain, "14" light snow,
 * "53" haze ...) to a level and an icon. Levels: 1 sunny, 2 cloudy or overcast, 3 rain, 4 snow or
 * sleet, 5 fog, haze or dust; 0 for a code it does not know.
 */
public class WeatherIconMapper {
    private static final int[] ICONS = {R.drawable.uc_icon_3, R.drawable.uc_icon_1, R.drawable.uc_icon_2,
            R.drawable.uc_icon_3, R.drawable.uc_icon_4, R.drawable.uc_icon_5};

    public static int getWeatherLevel(String code) {
        int c;
        try {
            c = Integer.parseInt(code.trim());
        } catch (RuntimeException e) {
            return 0;
        }
        if (c == 0) return 1;
        if (c <= 2) return 2;
        if (c == 6 || c >= 13 && c <= 17 || c >= 26 && c <= 28 || c == 302) return 4;
        if (c <= 12 || c == 19 || c >= 21 && c <= 25 || c == 301) return 3;
        if (c == 18 || c == 20 || c >= 29 && c <= 32 || c == 49 || c >= 53 && c <= 58) return 5;
        return 0;
    }

    public static int getWeatherIcon(String code) {
        return ICONS[getWeatherLevel(code)];
    }
}
