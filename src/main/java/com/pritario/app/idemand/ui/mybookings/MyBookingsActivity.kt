/*
 * Shows a two-tab screen, ongoing first and completed second, with each tab backed by a fragment
 * in a ViewPager. onCreate builds the tab titles and reads the "from" extra before initView,
 * because initView depends on both. The tabs and the pager are linked both ways, so swiping moves
 * the tab indicator and tapping a tab turns the page. The same "from" value later decides whether
 * back returns normally or restarts HomeActivity in a fresh task.
 */
package com.pritario.app.idemand.ui.mybookings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.pritario.app.idemand.R
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityMyBookingsBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.PrefUtils

class MyBookingsActivity : BaseActivity() {

    lateinit var binding: ActivityMyBookingsBinding
    private lateinit var tabTitles: ArrayList<String>
    lateinit var completedFragment: CompletedFragment
    lateinit var onGoingFragment: OnGoingFragment
    /**
     * Launch source taken from the "from" extra and left null when it is absent; "payment" changes
     * back handling and "home" selects the first page.
     */
    private var from: String? = null

    companion object {
        val TAG: String = MyBookingsActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyBookingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Index 0 is ongoing and 1 is completed; both the manual tabs and getPageTitle read this
        // list by position.
        tabTitles = arrayListOf(
            getString(R.string.ongoing),
            getString(R.string.completed)
        )

        if (intent.hasExtra("from")) from = intent.getStringExtra("from")

        initView()
    }
    private fun initView() {
        // Mirror the back arrow for right-to-left layouts
        if (LocaleManager.isRTL()) {
            binding.toolBar.btnBack.rotation = 180f
        } else {
            binding.toolBar.btnBack.rotation = 0f
        }

        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }
        // Only a stored user_type of exactly "user" gives the bookings title; any other value,
        // including the empty default, gives the tasks title.
        if (PrefUtils.getString("user_type", "") == "user") {
            binding.toolBar.txtTitle.text = getString(R.string.my_bookings)
        } else {
            binding.toolBar.txtTitle.text = getString(R.string.my_tasks)
        }
        // These two tabs make tabCount 2 when the adapter is built below; setupWithViewPager then
        // rebuilds the tabs from the adapter's page titles.
        binding.tabLay.addTab(binding.tabLay.newTab().setText(tabTitles[0]))
        binding.tabLay.addTab(binding.tabLay.newTab().setText(tabTitles[1]))

        // With only two pages, a limit of 1 keeps both fragments attached.
        binding.viewPager.offscreenPageLimit = 1
        val adapter = BookingsPagerAdapter(supportFragmentManager, binding.tabLay.tabCount)
        binding.viewPager.adapter = adapter
        binding.tabLay.setupWithViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLay))

        binding.tabLay.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                if (tab != null) {
                    binding.viewPager.currentItem = tab.position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        if (from == "home") {
            binding.viewPager.currentItem = 0
        }
    }
    /**
     * Coming from payment, CLEAR_TASK with NEW_TASK empties the current task and starts
     * HomeActivity as its root, so back cannot reach the screens that led here.
     */
    override fun onBackPressed() {
        if (from == "payment") {
            val intent = Intent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state,
     * while the other page stays at most started.
     */
    inner class BookingsPagerAdapter(private val fm: FragmentManager, private val NUM_OF_TABS: Int) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return NUM_OF_TABS
        }

        /**
         * Every call creates a new instance and overwrites the matching field, so each field
         * points to the most recently created fragment; any position other than 0 yields the
         * completed page.
         */
        override fun getItem(position: Int): Fragment {
            if (position == 0) {
                onGoingFragment = OnGoingFragment()
                return onGoingFragment
            }
            completedFragment = CompletedFragment()
            return completedFragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }
}
