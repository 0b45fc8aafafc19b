/*
 * Shows the personal page: a list of rows that open the about screen, sharing, feedback and
 * privacy settings. onCreateView inflates the layout into binding, and onActivityCreated, which
 * runs later, makes the status bar transparent and attaches the click handlers. Because the
 * handlers are attached in onActivityCreated, they depend on binding having been set first in
 * onCreateView.
 */
package com.renrovel.weather.activity.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.renrovel.weather.R
import com.renrovel.weather.activity.FeedbacksActivity
import com.renrovel.weather.activity.SettingAboutActivity
import com.renrovel.weather.databinding.FragmentMyBinding

import app.common.ui.AppActionUtil
import dialog.SettingsActionUtil

class MyFragment : Fragment() {


    private val tabIndex: Int = 1+16

    lateinit var binding: FragmentMyBinding

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Changes the host activity's window, so every screen in that activity gets a transparent
        // status bar from this point on.
        requireActivity().window.statusBarColor = Color.TRANSPARENT

        bindClickListeners()
        initData()
    }

    private fun bindClickListeners() {
        //关于我们
        binding.layoutAbout.setOnClickListener {
            startActivity(Intent(activity, SettingAboutActivity::class.java))
        }
        //分享
        binding.layoutShare.setOnClickListener {
            // requireActivity throws when the fragment is not attached; in a click handler it is
            // attached.
            AppActionUtil.share(requireActivity())
        }
        //意见反馈
        binding.layoutFeedback.setOnClickListener {
            startActivity(Intent(activity, FeedbacksActivity::class.java))
        }

        //隐私设置
        binding.layoutPrivacy.setOnClickListener {
            SettingsActionUtil.openPrivacy(activity)
        }
        binding.layoutFortune.setOnClickListener {
        }
    }

    fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigned here, before onActivityCreated reads it to attach the handlers.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my, container, false)

        return binding.root
    }
}
