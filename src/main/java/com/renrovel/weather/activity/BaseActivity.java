package com.renrovel.weather.activity;

import com.renrovel.weather.activity.base.FragmentActivityZTE;

/**
 * Base of the app's screens; it stands on FragmentActivityZTE. Subclasses keep their own
 * initView / initData.
 */
public class BaseActivity extends FragmentActivityZTE {
}
