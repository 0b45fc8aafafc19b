/*
 * Runs the main screen: a ViewPager holding weather, calendar and "my" fragments, kept in step
 * with a bottom navigation bar, plus startup work in initView (advert, error handler, analytics).
 * Swiping a page selects the matching nav item, and tapping an item moves the pager without
 * animation; both listeners share the same index order 0 to 2. Two location listeners feed
 * updateLocation, which keeps the last fix in fields on the activity.
 */
package com.renrovel.weather.activity

import android.graphics.Color
import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evlavo.commonapi.api.CommonApiServiceHelper
import com.evlavo.commonapi.constant.AppConfig
import com.evlavo.config.mmkv.MmkvMgr
import com.evlavo.helper.CommonAdvertHelper
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.renrovel.weather.R
import com.renrovel.weather.SmLakeApplication
import com.renrovel.weather.activity.base.BaseLaunchActivity
import com.renrovel.weather.activity.fragment.CalendarFragment
import com.renrovel.weather.activity.fragment.MyFragment
import com.renrovel.weather.activity.fragment.WeatherFragment
import com.renrovel.weather.adapter.ShowViewPagerAdapter
import launch.LaunchFlag

class NewMainActivity : BaseLaunchActivity() {

    private lateinit var mFragmentContainer: ArrayList<Fragment>
    private var lastLocation: Location? = null // 上次获取到的地理位置
    lateinit var mViewPager: ViewPager
    lateinit var navView: BottomNavigationView
    private var latitude = 0.0  //纬度
    private var longitude=0.0 //经度
    private var altitude=0.0 //海拔

    private val logTag = "NewMainActivity"
    private val minTimeMs:Long = 10
    private val minDistanceM:Long = 5000

    /**
     * Passes each GPS fix to updateLocation; a disabled provider is passed as null, which only
     * logs and keeps the previous coordinates.
     */
    private val gpsListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            updateLocation(location)
        }

        override fun onProviderDisabled(provider: String) {
            updateLocation(null)
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        }
    }

    /**
     * Same handling as gpsListener, for network-based fixes.
     */
    private val networkListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            updateLocation(location)
        }

        override fun onProviderDisabled(provider: String) {
            updateLocation(null)
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        }
    }

    override fun initView() {
        LaunchFlag.set(-1)
        SmLakeApplication.initRxErrorHandler()
        showAdvert()
        navView = findViewById(R.id.nav_view)
        // A null tint makes the menu icons draw in their own colours.
        navView.itemIconTintList = null
        mViewPager=findViewById<ViewPager>(R.id.mViewPager)
        setupContent()

        // Analytics starts only once the stored policy-agreement flag is true, and the isInit
        // check stops a second initView from initializing it twice; preInit runs before init.
        if (MmkvMgr.get().getBooleanValue("show_policy_agree")&&!UMConfigure.isInit) {
            UMConfigure.setLogEnabled(false)
            UMConfigure.preInit(application, AppConfig.UMengAppKey,"samsung")
            UMConfigure.init(application, AppConfig.UMengAppKey, "samsung", UMConfigure.DEVICE_TYPE_PHONE, "")
            // Sessions resume if the app comes back within one minute.
            MobclickAgent.setSessionContinueMillis(DateUtils.MINUTE_IN_MILLIS)
        }

    }


    override fun onStart() {
         super.onStart()

        // Reapplied on every start rather than set once in initView.
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main_new
    }

    private fun setupContent() {
        setupFragments()
    }

    private fun showAdvert() {
        CommonAdvertHelper.showMainNewPageAdvert(this)
    }

    /**
     * 底部导航菜单栏
     */
    private fun setupFragments() {
        CommonApiServiceHelper.getInstance().appStart()
        // List order fixes the page indices (weather 0, calendar 1, my 2), which onPageSelected
        // and onNavItemSelected both rely on.
        mFragmentContainer = ArrayList<Fragment>().also {
            it.add(WeatherFragment())
            it.add(CalendarFragment())
            it.add(MyFragment())
        }
        mViewPager.adapter =
            ShowViewPagerAdapter(supportFragmentManager, mFragmentContainer,null)
        // With three pages, a limit of 3 keeps both off-screen pages alive, so switching tabs
        // doesn't recreate fragments.
        mViewPager.offscreenPageLimit = 3
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            // Setting selectedItemId fires onNavItemSelected, which calls setCurrentItem for the
            // page already showing; ViewPager ignores that, so the two listeners don't loop.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> navView.selectedItemId = R.id.navigation_weather
                    1 -> navView.selectedItemId = R.id.navigation_calendar
                    2 -> navView.selectedItemId = R.id.navigation_my
                    else -> {
                    }
                }
            }
        })
        // Keeps the items from shifting sideways when one is selected.
        navView.isItemHorizontalTranslationEnabled = false
        navView.setOnNavigationItemSelectedListener { item -> onNavItemSelected(item) }
    }

    private fun onNavItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_weather -> {
                mViewPager.setCurrentItem(0, false)
            }
            R.id.navigation_calendar -> {
                mViewPager.setCurrentItem(1, false)
            }
            R.id.navigation_my -> {
                mViewPager.setCurrentItem(2, false)
            }
            else -> {
            }
        }
        // Returning true for every id, unknown ones included, lets the bar show the tapped item as
        // selected.
        return true
    }

    /**
     * Updates latitude, longitude, altitude and lastLocation only for a non-null fix and returns
     * the argument unchanged; null leaves the earlier values, for example still 0.0 if no fix ever
     * arrived.
     */
    private fun updateLocation(location: Location?): Location?  // 当获取到的位置不为空时记录纬度、经度和海拔
    {
        if (location != null) {
            latitude=location.latitude
            longitude=location.longitude
            altitude=location.altitude

            Log.d(logTag, "纬度:${latitude} ; 经度:${longitude} ; 海拔:${altitude}")
            lastLocation = location
        } else {
            Log.d(logTag, "无法获取地理信息，请稍后...")
        }
        return location
    }

}
