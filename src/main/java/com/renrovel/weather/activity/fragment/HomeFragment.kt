/*
 * Shows one city's weather: current conditions, today and tomorrow, air quality, life indices, a
 * 24-hour chart and a 15-day list. The city comes from the fragment arguments. onCreateView fills
 * the views from the in-memory cache in SmLakeApplication, or from JSON saved in WeatherPrefs, and
 * then calls the network. loadWeather fetches current conditions and then starts loadHourly and
 * loadForecast15 with values taken from that response. Responses for the city saved in
 * WeatherPrefs are written back as JSON, so a later cold start can show them before the network
 * answers.
 */
package com.renrovel.weather.activity.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.evlavo.commonapi.api.ApiServiceHelper
import com.evlavo.commonapi.bean.response.WeatherOFGpsBean
import com.evlavo.commonapi.bean.response.WeatherOFHour24
import com.evlavo.commonapi.bean.response.WeatherOfDay15
import com.rxjava.rxlife.RxLife
import com.renrovel.weather.R
import com.renrovel.weather.SmLakeApplication
import com.renrovel.weather.activity.CityManagerActivity
import com.renrovel.weather.activity.WeatherMoreActivity
import com.renrovel.weather.databinding.FragmentHomeBinding
import com.renrovel.weather.views.WeatherView
import app.util.WeatherPrefs
import app.common.ui.TimeFormatUtil
import app.common.ui.WeatherIconMapper

class HomeFragment : Fragment() {

    /**
     * Set in onCreateView; every other method writes through it, so none of them may run before
     * the layout is inflated.
     */
    lateinit var binding: FragmentHomeBinding

    /**
     * Holds the "city" argument, or "" when none is given. It is the key for cache lookups and
     * decides whether responses are saved to WeatherPrefs.
     */
    private var city: String = ""

    /**
     * A missing bundle leaves city as "", and so does a bundle without the key, through the
     * default value.
     */
    private fun readCityArgument() {
        val args = arguments
        if (args != null) {
            city = args.getString("city", "")
        }
    }

    /**
     * Copies one bean into the header, detail, air-quality and life-index views. It makes no
     * network call, so callers can use it on cached, restored or freshly loaded data.
     */
    private fun bindWeatherData(bean: WeatherOFGpsBean) {
        // 当前天气信息
        binding.tvQuality.text = bean.now.aqiDetail.quality
        binding.tvCity.text = bean.cityInfo.c5

        // 应用天气主题
        val weatherType = WeatherIconMapper.getWeatherLevel(bean.now.weather_code)
        // The theme follows the level that WeatherIconMapper returns for the current weather_code.
        applyWeatherTheme(weatherType)

        // Shows the lower of the current temperature and today's high, compared as numbers. The
        // same rule is used before loadHourly, so the hourly chart's first point matches this label.
        if (bean.now.temperature.toInt() > bean.f1.day_air_temperature.toInt()) {
            // Example: now "30" and high "28" gives 30 > 28, so the label shows "28"; now "25"
            // shows "25". Both strings must parse as integers, because toInt throws otherwise.
            binding.tvTemperature.text = bean.f1.day_air_temperature
        } else {
            binding.tvTemperature.text = bean.now.temperature
        }
        binding.tvWeather.text = bean.now.weather
        binding.tvHumidity.text = bean.now.sd
        // The two strings are joined with no separator.
        binding.tvWind.text = bean.now.wind_direction + bean.now.wind_power
        binding.tvTime.text = TimeFormatUtil.getTodayWithWeekday() + " " + bean.now.temperature_time
        binding.ivWeather.setImageResource(WeatherIconMapper.getWeatherIcon(bean.now.weather_code))

        // 详细信息
        binding.tvPrecipitation.text = bean.f1.jiangshui
        binding.tvAirPressure.text = bean.f1.air_press
        binding.tvUltraviolet.text = bean.f1.ziwaixian
        // Night value first, then day, e.g. "19~28℃".
        binding.tvTodayTemp.text = "${bean.f1.night_air_temperature}~${bean.f1.day_air_temperature}℃"
        binding.airLevel1.text = bean.f1.index.aqi.title
        // The background is chosen from the same title text that is shown.
        setAirLevelBackground(binding.airLevel1, bean.f1.index.aqi.title)

        // From TimeFormatUtil.isNightTime on, today's text and icon switch to the night fields.
        if (TimeFormatUtil.isNightTime()) {
            //显示夜晚天气
            binding.tvTodayWeather.text = bean.f1.night_weather
            binding.ivTodayWeather.setImageResource(WeatherIconMapper.getWeatherIcon(bean.f1.night_weather_code))
        } else {
            binding.tvTodayWeather.text = bean.f1.day_weather
            binding.ivTodayWeather.setImageResource(WeatherIconMapper.getWeatherIcon(bean.f1.day_weather_code))
        }
        // Tomorrow always uses the day weather text and icon, with no night switch.
        binding.tvTomorrowTemp.text = "${bean.f2.night_air_temperature}~${bean.f2.day_air_temperature}℃"
        binding.tvTomorrowWeather.text = bean.f2.day_weather
        binding.airLevel2.text = bean.f2.index.aqi.title
        setAirLevelBackground(binding.airLevel2, bean.f2.index.aqi.title)
        binding.ivTomorrowWeather.setImageResource(WeatherIconMapper.getWeatherIcon(bean.f2.day_weather_code))

        // 空气质量指数
        binding.aqiView.setTitle(bean.now.aqiDetail.quality)
        binding.aqiView.setSubTile(bean.now.aqi)
        // The AQI string is parsed as an integer and passed with 500 as the second argument.
        binding.aqiView.setProgress(bean.now.aqi.toInt(), 500)
        // Requests a redraw after the setters have changed the view's values.
        binding.aqiView.invalidate()
        binding.tvCo.text = bean.now.aqiDetail.co
        binding.tvNo2.text = bean.now.aqiDetail.no2
        binding.tvO3.text = bean.now.aqiDetail.o3
        binding.tvPm25.text = bean.now.aqiDetail.pm2_5
        binding.tvSo2.text = bean.now.aqiDetail.so2

        // 今日生活指数
        binding.tvYh.text = bean.f1.index.yh.title
        binding.tvLs.text = bean.f1.index.ls.title
        binding.tvClothes.text = bean.f1.index.clothes.title
        binding.tvDy.text = bean.f1.index.dy.title
        binding.tvBeauty.text = bean.f1.index.beauty.title
        binding.tvXq.text = bean.f1.index.xq.title
        binding.tvTravel.text = bean.f1.index.travel.title
        binding.tvHc.text = bean.f1.index.hc.title
        binding.tvZs.text = bean.f1.index.zs.title

        binding.tvCold.text = bean.f1.index.cold.title
        binding.tvGj.text = bean.f1.index.gj.title
        binding.tvCl.text = bean.f1.index.cl.title
        binding.tvWashCar.text = bean.f1.index.wash_car.title
        binding.tvPj.text = bean.f1.index.pj.title
        binding.tvMf.text = bean.f1.index.mf.title
        binding.tvPk.text = bean.f1.index.pk.title
    }
    /**
     * 优 is tested before 良, so a title containing both gets the excellent background. "良好" gets
     * the good one, and anything else, including "", gets the polluted one.
     */
    private fun setAirLevelBackground(textView: TextView, level: String) {
        when {
            level.contains("优") -> {
                textView.setBackgroundResource(R.drawable.aqi_bg_excellent)
            }
            level.contains("良") -> {
                textView.setBackgroundResource(R.drawable.aqi_bg_good)
            }
            else -> {
                textView.setBackgroundResource(R.drawable.aqi_bg_polluted)
            }
        }
    }

    /**
     * Level values 1 to 5 come from WeatherIconMapper.getWeatherLevel. Any other value uses the
     * same colour and image as level 3.
     */
    private fun applyWeatherTheme(weatherType: Int) {
        when (weatherType) {
            1 -> {
                binding.weatherBg.setBackgroundColor(resources.getColor(R.color.weather_level_1_bg))
                binding.ivWeatherBg.setImageResource(R.drawable.weather_bg_level_1)
            }
            2 -> {
                binding.weatherBg.setBackgroundColor(resources.getColor(R.color.weather_level_2_bg))
                binding.ivWeatherBg.setImageResource(R.drawable.weather_bg_level_2)
            }
            3 -> {
                binding.weatherBg.setBackgroundColor(resources.getColor(R.color.weather_level_3_bg))
                binding.ivWeatherBg.setImageResource(R.drawable.weather_bg_level_3)
            }
            4 -> {
                binding.weatherBg.setBackgroundColor(resources.getColor(R.color.weather_level_3_bg))
                binding.ivWeatherBg.setImageResource(R.drawable.weather_bg_level_4)
            }
            5 -> {
                binding.weatherBg.setBackgroundColor(resources.getColor(R.color.weather_level_5_bg))
                binding.ivWeatherBg.setImageResource(R.drawable.weather_bg_level_5)
            }
            else -> { // 默认
                binding.weatherBg.setBackgroundColor(resources.getColor(R.color.weather_level_3_bg))
                binding.ivWeatherBg.setImageResource(R.drawable.weather_bg_level_3)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates the layout, then fills it in one of two ways. An in-memory cache hit binds that
     * data and fetches only the hourly and 15-day parts. A miss restores saved JSON when the
     * argument is the saved city, and then always calls loadWeather.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        readCityArgument()

        // 设置点击监听器
        setupListeners()

        // Shows the saved city name before any data arrives; bindWeatherData later replaces it
        // with cityInfo.c5.
        val currentCity = WeatherPrefs.getCity(activity);
        if (currentCity.isNotEmpty()) {
            binding.tvCity.setText(currentCity)
        }

        // Entries are put under cityInfo.c5, so this lookup hits only when the argument equals
        // that value.
        val cache = SmLakeApplication.weatherCache.get(city)
        if (cache != null) {
            bindWeatherData(cache)
            var temperature = "";
            if (cache.now.temperature.toInt() > cache.f1.day_air_temperature.toInt()) {
                temperature = cache.f1.day_air_temperature
            } else {
                temperature = cache.now.temperature
            }
            // On a cache hit, current conditions stay as cached until a pull-to-refresh calls
            // loadWeather.
            loadHourly(temperature,cache.cityInfo.c5,cache.cityInfo.c1)
            loadForecast15(cache.cityInfo.c5,cache.cityInfo.c1)
        } else {
            // Only the saved city's responses are written to WeatherPrefs, so only that city can
            // be restored from there.
            if(city == currentCity){
                //加载缓存数据
                val now  = WeatherPrefs.getCityNowWeather(activity);
                if(!TextUtils.isEmpty(now)){
                    val bean = Gson().fromJson(now, WeatherOFGpsBean::class.java)
                    bindWeatherData(bean)
                    // Putting the restored bean in memory lets the more-weather button work before
                    // the network answers.
                    SmLakeApplication.weatherCache.put(bean.cityInfo.c5, bean)
                }
                val hour24 = WeatherPrefs.getCity24HoursWeather(activity);
                if(!TextUtils.isEmpty(hour24)){
                    val hour24Wea = Gson().fromJson(hour24, WeatherOFHour24::class.java)
                    // The saved hourly list already carries the first-hour temperature set in
                    // loadHourly.
                    binding.weatherView.setList(hour24Wea.hourList)
                }
                val day15 = WeatherPrefs.getCityDay15Weather(activity)
                if(!TextUtils.isEmpty(day15)){
                    val day15Weather = Gson().fromJson(day15, WeatherOfDay15::class.java)
                    showDailyForecast(day15Weather)
                }
            }
            // Runs whether or not the restore succeeded; its response replaces the restored views.
            loadWeather()
        }
        return binding.root
    }

    private fun setupListeners() {
        // 城市管理按钮
        binding.cityManager.setOnClickListener {
            val intent = Intent(activity, CityManagerActivity::class.java)
            startActivity(intent)
        }

        // 查看更多天气按钮
        binding.moreWeather.setOnClickListener {
            // Opens the detail screen only once the memory cache holds an entry for city;
            // otherwise it shows a toast.
            val cache = SmLakeApplication.weatherCache.get(city)
            if (cache != null) {
                val intent = Intent(activity, WeatherMoreActivity::class.java)
                intent.putExtra("city", city)
                startActivity(intent)
            } else {
                Toast.makeText(activity, "未获取到更新数据", Toast.LENGTH_SHORT).show()
            }
        }

        binding.weatherView.setLineWidth(6f)
        try {
            // An exception here is printed and ignored, so view creation goes on.
            binding.weatherView.setColumnNumber(5)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Refresh reruns only loadWeather, which in turn starts the hourly and 15-day loads.
        binding.refreshLayout.setOnRefreshListener {
            loadWeather()
        }
    }

    /**
     * RxLife ties the request to this fragment. On success the bean is cached, bound and used to
     * start the hourly and 15-day loads, and it is saved only for the saved city. The refresh
     * spinner stops on success, on a null bean and on error.
     */
    private fun loadWeather() {
        ApiServiceHelper.getInstance().getWeatherOfArea(city)
            .`as`(RxLife.`as`(this))
            .subscribe({ bean ->
                if (bean != null) {
                    // The bean is cached before binding so the more-weather button sees it at
                    // once.
                    SmLakeApplication.weatherCache.put(bean.cityInfo.c5, bean)
                    bindWeatherData(bean)
                    // Hour and Day15
                    var temperature = "";
                    if (bean.now.temperature.toInt() > bean.f1.day_air_temperature.toInt()) {
                        temperature = bean.f1.day_air_temperature
                    } else {
                        temperature = bean.now.temperature
                    }
                    // The same min rule as bindWeatherData picks the value for the chart's first
                    // point.
                    loadHourly(temperature,bean.cityInfo.c5,bean.cityInfo.c1)
                    loadForecast15(bean.cityInfo.c5,bean.cityInfo.c1)
                    val currentCity = WeatherPrefs.getCity(activity);
                    //缓存当前定位地址的数据
                    if(city == currentCity){
                        WeatherPrefs.setCityNowWeather(activity,Gson().toJson(bean));
                    }
                }
                binding.refreshLayout.isRefreshing = false
            }, { 
                // On error the views keep whatever they showed before.
                binding.refreshLayout.isRefreshing = false
            })
    }

    /**
     * The parameter city, taken from cityInfo.c5, names the request; this.city, the argument,
     * decides whether to save. Errors are ignored, so the list keeps its previous rows.
     */
    private fun loadForecast15(city: String, region: String){
        ApiServiceHelper.getInstance().getWeatherOfDay15(city, "",region)
            .`as`(RxLife.`as`(this))
            .subscribe({ m ->
                if(m!=null){
                    showDailyForecast(m)
                    val currentCity = WeatherPrefs.getCity(activity);
                    //缓存当前定位地址的数据
                    if(this.city == currentCity){
                        WeatherPrefs.setCityDay15Weather(activity,Gson().toJson(m));
                    }
                }
            },{

            })
    }

    /**
     * Same save rule as loadForecast15. Example: with temperature "28", hourList[0].temperature
     * becomes 28 before setList, so the chart starts at the header value. With "", the first hour
     * is left unchanged.
     */
    private fun loadHourly(temperature: String, city: String, region: String){
        ApiServiceHelper.getInstance().getWeatherOfHour24(city, "",region)
            .`as`(RxLife.`as`(this))
            .subscribe({ m ->
                if(m!=null){
                    if(!TextUtils.isEmpty(temperature)){
                        m.hourList[0].temperature = temperature.toInt()
                    }
                    binding.weatherView.setList(m.hourList)
                    val currentCity = WeatherPrefs.getCity(activity);
                    //缓存当前定位地址的数据
                    if(this.city == currentCity){
                        WeatherPrefs.setCity24HoursWeather(activity,Gson().toJson(m));
                    }
                }
            },{

            })
    }
    /**
     * Each call replaces the rows of llDayList with one row per day.
     */
    private fun showDailyForecast(day2: WeatherOfDay15) {
        binding.llDayList.removeAllViews()
        day2.dayList.forEach { daily ->
            val itemView = View.inflate(activity, R.layout.item_day_weather, null)

            val week = itemView.findViewById<TextView>(R.id.day_week)
            val date = itemView.findViewById<TextView>(R.id.day_date)
            val img = itemView.findViewById<ImageView>(R.id.day_icon)
            val tmp = itemView.findViewById<TextView>(R.id.day_temperature)
            week.text = TimeFormatUtil.getRelativeDayLabel(daily.daytime)
            img.setImageResource(WeatherIconMapper.getWeatherIcon(daily.day_weather_code))
            date.text = TimeFormatUtil.formatDateLabel(daily.daytime)
            // Day value first, then night, e.g. "28/19℃", the reverse of the today and tomorrow
            // labels.
            tmp.text = "${daily.day_air_temperature}/${daily.night_air_temperature}℃"

            binding.llDayList.addView(itemView)
        }

    }
}
