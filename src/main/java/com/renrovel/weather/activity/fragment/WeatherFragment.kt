/*
 * Shows a swipeable set of weather pages, one HomeFragment per city, with a row of dots marking
 * the page in view and a title showing the current city. onCreateView builds the pager and fills
 * it from the cached current city and the comma-separated saved-city list in WeatherPrefs, then
 * draws the dots. Tapping the footer asks for location permission, locates the device and fetches
 * weather by GPS coordinates or, with no fix, by IP address. A newly located city is stored and
 * posted on EventBus. This fragment's own subscribers add, select or remove pages in answer to
 * those and other city events, finding pages by their index in cityNames.
 */
package com.renrovel.weather.activity.fragment

import android.Manifest
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SizeUtils
import com.desmond.citypicker.tools.LocationManager
import com.evlavo.commonapi.api.ApiServiceHelper
import com.evlavo.commonapi.bean.response.WeatherOFGpsBean
import com.evlavo.permission.PermissionCheck
import com.renrovel.weather.R
import com.rxjava.rxlife.RxLife
import com.renrovel.weather.activity.CityManagerActivity
import com.renrovel.weather.adapter.ShowViewPagerAdapter
import com.renrovel.weather.databinding.FragmentWeatherBinding

import app.util.WeatherPrefs

import dialog.SettingsActionUtil

import explain.PermissionDescription

import permissions.PermissionRequester

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import event.CityAddedEvent
import event.CitySelectEvent
import event.CityRemovedEvent

import per.goweii.anylayer.DialogLayer

class WeatherFragment : Fragment() {
    /**
     * Overwritten on every requestLocation call; null there sends the lookup through the IP path.
     */
    private var lastLocation: Location? = null
    /**
     * Used only when neither the cached city nor the saved list yields a page, and then also
     * written back as the saved list.
     */
    private val defaultCity = "北京"



    lateinit var binding: FragmentWeatherBinding
    /**
     * The same list object handed to the adapter in setupViews; initData clears and refills it.
     */
    private var fragments = ArrayList<Fragment>()

    /**
     * One name per page, so index i here must name adapter page i. The select and remove handlers
     * turn a name into a page position through this list.
     */
    private var cityNames = ArrayList<String>()
    lateinit var adapter: ShowViewPagerAdapter

    /**
     * Must run before initData and before any event arrives, because both use the lateinit adapter
     * created here.
     */
    private fun setupViews() {
        binding.footerLayout.setOnClickListener { v: View -> onLocationClick(v) }
        binding.iconImage.setOnClickListener { v: View -> onAddCityClick(v) }
        binding.actionButton.setOnClickListener { v: View -> onManageCityClick(v) }

        adapter = ShowViewPagerAdapter(childFragmentManager, fragments, null)
        // Keeps up to five pages on each side of the visible one alive instead of destroying them.
        binding.pager.offscreenPageLimit = 5
        binding.pager.adapter = adapter
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Enables only the dot for the current position and disables the rest. With 3
                // pages, position 4 would map to dot 1.
                val size = adapter.fragments.size
                if (size > 0) {
                    val currentPosition = position % size
                    for (i in 0 until size) {
                        // getChildAt returns null past the last dot, so a page without a dot is
                        // skipped rather than cast.
                        if (binding.middleLayout.getChildAt(i) != null) {
                            (binding.middleLayout.getChildAt(i) as ImageView).isEnabled =
                                currentPosition == i
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun onLocationClick(view: View) {
        // The request runs only when both permissions are missing. Holding either one goes
        // straight to requestLocation below.
        if (PermissionCheck.lacksPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            && PermissionCheck.lacksPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            // Proceeds unless the host activity is finishing or destroyed; in those states the tap
            // does nothing.
            if (activity == null || activity?.isFinishing != true && activity?.isDestroyed != true) {
                // onPermissionResult sets this flag once a request comes back with nothing
                // granted. From then on, a dialog pointing to the system settings replaces the
                // prompt.
                if (!WeatherPrefs.hasDeniedPermission(activity)) {
                    PermissionRequester.with(this).permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .description(
                            PermissionDescription(
                                "位置",
                                "根据您的位置信息为您展示当前的天气信息"
                            )
                        )
                        .request { permissions, allOk -> onPermissionResult(permissions, allOk) }
                } else {
                    showPermissionDialog()
                }
            }
            return
        }

        requestLocation()
    }

    private fun onPermissionResult(permissions: List<String>, allOk: Boolean) {
        // Either location permission is enough, as in onLocationClick; with neither granted nothing
        // is requested, and the next tap explains how to grant it in the settings.
        if (permissions.isEmpty()) {
            WeatherPrefs.setDeniedPermission(activity, true)
            return
        }
        requestLocation()
    }

    private fun onAddCityClick(view: View) {
        startActivity(Intent(activity, CityManagerActivity::class.java))
    }

    private fun onManageCityClick(view: View) {
        startActivity(Intent(activity, CityManagerActivity::class.java))
    }

    private fun requestLocation() {
        val manager = LocationManager(activity)
        manager.requestLocation(this)
        // Whatever getLastLocation returns is stored as the last location; if it is null, the lookup uses the IP
        // address instead of GPS.
        lastLocation = manager.getLastLocation()
        if (lastLocation != null) {
            // The !! is needed because a var property cannot be smart-cast, even though it was
            // checked just above.
            fetchWeatherByGps(lastLocation!!)
        } else {
            val address = NetworkUtils.getIPAddress(true)!!
            fetchWeatherByIp(address)
        }
    }

    /**
     * Rebuilds every page from the preferences and notifies the adapter. The caller must redraw
     * the dots afterwards so their count matches.
     */
    private fun initData() {
        val city = WeatherPrefs.getCity(context)
        if (city.isNotEmpty()) {
            binding.titleText.text = city
        }
        val cityStr = WeatherPrefs.getSavedCities(context)
        // Splitting an empty string yields one empty entry, which the loop below skips.
        val cities = cityStr.split(",")
        fragments.clear()
        cityNames.clear()
        var hasData = false
        // The current city goes first and carries no "index" argument. Saved cities follow,
        // numbered from 0 over non-empty entries only. Current "X" with saved "A,,B" gives pages
        // X, A(0), B(1).
        if (!TextUtils.isEmpty(city)) {
            val fragment: Fragment = HomeFragment()
            val bundle = Bundle()
            bundle.putString("city", city)
            fragment.setArguments(bundle)
            fragments.add(fragment)
            cityNames.add(city)
            hasData = true
        }
        var index = 0
        for (cityName in cities) {
            if (!TextUtils.isEmpty(cityName)) {
                val fragment: Fragment = HomeFragment()
                val bundle = Bundle()
                bundle.putString("city", cityName)
                bundle.putInt("index", index++)
                fragment.setArguments(bundle)
                fragments.add(fragment)
                cityNames.add(cityName)
                hasData = true
            }
        }
        // With no pages at all, the default city becomes the only page and is saved as the whole
        // list.
        if (!hasData) {
            val fragment: Fragment = HomeFragment()
            val bundle = Bundle()
            bundle.putString("city", defaultCity)
            bundle.putInt("index", 0)
            WeatherPrefs.setSavedCities(context, defaultCity)
            fragment.setArguments(bundle)
            fragments.add(fragment)
            cityNames.add(defaultCity)
        }
        adapter.notifyDataSetChanged()
    }

    private fun fetchWeatherByGps(location: Location) {
        // Longitude is passed before latitude, both as decimal strings. RxLife ties the
        // subscription to this fragment's lifecycle.
        ApiServiceHelper.getInstance()
            .getWeatherOfGps(location.longitude.toString(), location.latitude.toString())
            .`as`(RxLife.`as`(this))
            .subscribe(
                { data: WeatherOFGpsBean? -> handleGpsWeather(data) }) { throwable: Throwable? ->
                onGpsError(
                    throwable
                )
            }
    }

    private fun handleGpsWeather(data: WeatherOFGpsBean?) {
        if (data != null) {
            val cacheCity = WeatherPrefs.getCity(activity)
            // A located city counts as new only when it is non-empty and differs from the cached
            // one. Otherwise the title just shows the cached name.
            if (!TextUtils.isEmpty(data.cityInfo.c5) && cacheCity != data.cityInfo.c5) {
                WeatherPrefs.setCity(activity, data.cityInfo.c5)
                binding.titleText.text = data.cityInfo.c5
                val cityStr = WeatherPrefs.getSavedCities(activity)
                val savedCities = cityStr.split(",")
                // Only an entry equal to the located name matches, not one that includes it.
                if (!TextUtils.isEmpty(cityStr) && savedCities.contains(data.cityInfo.c5)) {
                    // Removes the located city from the saved list because it is now held as the
                    // current city, shown first. "A,B,C" with B gives "A,C".
                    val updatedCities =
                        savedCities.filter { it != data.cityInfo.c5 }.joinToString(",")
                    WeatherPrefs.setSavedCities(activity, updatedCities)
                    // The city already has a page from the saved list, so it is only selected,
                    // with isRefresh true so the pager and dots are redrawn.
                    EventBus.getDefault()
                        .post(CitySelectEvent(data.cityInfo.c5, true))
                } else {
                    // An unsaved city is announced as added with isSelect true, so the add handler
                    // creates its page and then selects it.
                    EventBus.getDefault()
                        .post(CityAddedEvent(data.cityInfo.c5, true))
                }
            } else {
                binding.titleText.text = cacheCity
            }
        }
    }

    private fun onGpsError(throwable: Throwable?) {
    }

    private fun fetchWeatherByIp(address: String) {
        ApiServiceHelper.getInstance().getWeatherOfIp(address)
            .`as`(RxLife.`as`(this))
            .subscribe(
                { data: WeatherOFGpsBean? ->
                    handleIpWeather(
                        data
                    )
                }) { throwable: Throwable? -> onIpError(throwable) }
    }

    /**
     * Applies the same steps as handleGpsWeather to a result looked up by IP address.
     */
    private fun handleIpWeather(data: WeatherOFGpsBean?) {
        if (data != null) {
            val cacheCity = WeatherPrefs.getCity(activity)
            if (!TextUtils.isEmpty(data.cityInfo.c5) && cacheCity != data.cityInfo.c5) {
                WeatherPrefs.setCity(activity, data.cityInfo.c5)
                binding.titleText.text = data.cityInfo.c5
                val cityStr = WeatherPrefs.getSavedCities(activity)
                val savedCities = cityStr.split(",")
                if (!TextUtils.isEmpty(cityStr) && savedCities.contains(data.cityInfo.c5)) {
                    val updatedCities =
                        savedCities.filter { it != data.cityInfo.c5 }.joinToString(",")
                    WeatherPrefs.setSavedCities(activity, updatedCities)
                    EventBus.getDefault()
                        .post(CitySelectEvent(data.cityInfo.c5, true))
                } else {
                    EventBus.getDefault().post(CityAddedEvent(data.cityInfo.c5, true))
                }
            } else {
                binding.titleText.text = cacheCity
            }
        }
    }

    private fun onIpError(throwable: Throwable?) {
    }

    private fun showPermissionDialog() {
        // Only the confirm button has a handler; it opens this app's system settings page through
        // PermissionSettingsCallback.
        SettingsActionUtil.showDialog(
            activity, "存储权限使用说明", "您已拒绝授权位置权限，若需要打开权限，"
                    + "请手动前往\"设置-权限管理-" + getString(R.string.app_name) + "\"打开位置权限",
            "去设置", "取消",
            PermissionSettingsCallback()
        )
    }

    // Rebuilds the page indicator dots, one per city page
    private fun refreshIndicators() {
        // Clearing first keeps repeated calls from stacking extra dots.
        binding.middleLayout.removeAllViews()
        val size = adapter.fragments.size
        if (size > 0) {
            for (i in 0 until size) {
                val imageView = ImageView(activity)
                imageView.setImageResource(R.drawable.ic_dot_selector)
                // A 12dp dot; the padding below is in raw pixels.
                val layoutParams = LinearLayout.LayoutParams(SizeUtils.dp2px(12f), SizeUtils.dp2px(12f))
                imageView.layoutParams = layoutParams
                // The first dot is lit whatever page is in view; the next scroll callback corrects
                // it.
                imageView.isEnabled = i == 0
                imageView.setPadding(5, 5, 5, 5)
                binding.middleLayout.addView(imageView)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the subscribers live as long as the
        // fragment, not just its view.
        registerEventBus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The order below matters: setupViews creates the adapter, initData fills the pages, and
        // refreshIndicators counts them.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_weather, container,
            false
        )

        setupViews()

        initData()
        refreshIndicators()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEventBus(citySelectEvent: CitySelectEvent) {
        val cityName = citySelectEvent.cityName
        // A name with no page gives -1 here.
        val index = cityNames.indexOf(cityName)
        binding.pager.currentItem = index
        // The add handler posts false because it has already redrawn; the located-city path posts
        // true.
        if (citySelectEvent.isRefresh) {
            adapter.notifyDataSetChanged()
            refreshIndicators()
        }
    }

    /**
     * EventBus throws if the same object is registered twice, so this must not be called again
     * while registered.
     */
    fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onEventBus(removedEvent: CityRemovedEvent) {
        val cityName = removedEvent.cityName
        val index = cityNames.indexOf(cityName)
        // A name without a page has nothing to remove.
        if (index < 0) return
        // Only the first matching name is removed, so the cityNames indices after it shift down by
        // one, in step with the adapter's pages.
        cityNames.remove(cityName)
        // index is looked up before the removal above, so it points at the removed city's page.
        val fragment = adapter.getItem(index)
        adapter.removeFragment(fragment)
        adapter.notifyDataSetChanged()
        refreshIndicators()
        // With no cities left, topLayout is shown; the add handler hides it again.
        if (cityNames.size == 0) {
            binding.topLayout.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onEventBus(addedEvent: CityAddedEvent) {
        // The new page's "index" argument is the entry count of the saved list. "A,B" gives 2, and
        // an empty list gives 1 because splitting yields one empty entry.
        val cacheCity = WeatherPrefs.getSavedCities(context)
        val cities = cacheCity.split(",")
        val cityName = addedEvent.cityName
        // A city that already has a page gets no second one; it is only selected if asked.
        if (cityNames.contains(cityName)) {
            if (addedEvent.isSelect) EventBus.getDefault().post(CitySelectEvent(cityName, false))
            return
        }
        // The name is appended; the name-to-page mapping holds only while addFragment also places
        // the page last.
        cityNames.add(cityName)
        val fragment: Fragment = HomeFragment()
        val bundle = Bundle()
        bundle.putString("city", cityName)
        bundle.putInt("index", cities.size)
        fragment.setArguments(bundle)
        adapter.addFragment(fragment)
        adapter.notifyDataSetChanged()
        refreshIndicators()
        if (addedEvent.isSelect) {
            EventBus.getDefault().post(CitySelectEvent(cityName, false))
        }
        // A page now exists, so the layout shown for the empty state is hidden.
        binding.topLayout.visibility = View.GONE
    }

    /**
     * Only confirm is overridden; it opens the app's detail page in the system settings, where the
     * permission can be granted by hand.
     */
    private class PermissionSettingsCallback : SettingsActionUtil.OnActionListener<Int> {
        override fun onConfirm(integer: Int?, layer: DialogLayer?) {
            PermissionUtils.launchAppDetailsSettings()
        }
    }
}
