/*
 * Hosts the home screen: a ViewPager of four content pages tied to a TabLayout, a navigation
 * drawer and a toolbar. onCreate first checks that assets are ready, that the user is logged in
 * and that a head exists, and redirects and finishes before any view setup if a check fails. Tab
 * selection and page changes drive each other, and each side skips work when the positions already
 * match. Each page change reports the tab name to rlDirectorManager and refreshes the analytics
 * template discovery path. The fragment back stack decides whether the toolbar shows the drawer
 * icon or an up arrow.
 */
package com.jalsanor.android.messages.features.home.revampedHome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.analytics.HeadLocationType
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.UserRepository
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.features.content.ecards.EcardsFragment
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivity
import com.jalsanor.android.messages.features.home.NavigationCoordinator
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity
import com.jalsanor.android.messages.features.search.SearchActivity
import com.jalsanor.android.messages.features.search.Searchable
import com.jalsanor.android.messages.managers.FacebookManager
import com.jalsanor.android.messages.shared.extensions.startActivityNewTask
import com.jalsanor.android.messages.ui.Scrollable
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.messages.utilities.setupNavigationBar

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_revamped_home_screen.*

@Suppress("unused")
class RevampedHomeScreenActivity : BaseFloatingHeadActivity(), Searchable {

    // Lazy, so supportFragmentManager is first read when setupViewPager or getCurrentFragment
    // needs the adapter.
    private val viewPagerAdapter by lazy { ViewPagerAdapter(supportFragmentManager) }

    override val contentViewId: Int
        get() = R.layout.activity_revamped_home_screen

    // Section name from the LAUNCH_FRAGMENT extra, read once. It is null when the activity was
    // started without the extra, as launchFromNewTask does.
    private val fragment by lazy {
        intent.getStringExtra(LAUNCH_FRAGMENT)
    }

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var headsRepository: HeadsRepository

    @Inject
    lateinit var rlDirectorManager: RLDirectorManager

    // Searchable requires a query, and this screen always reports an empty one.
    override val query: String
        get() = ""

    // Created in onCreate only after the asset check passes, and cleared in onDestroy.
    private var navigationCoordinator: NavigationCoordinator? = null

    private lateinit var drawerToggle: ActionBarDrawerToggle

    // Returns true after handing off to LaunchActivity, and the caller must then stop onCreate.
    // The activity's own intent is reused, so its action and extras go with it.
    private fun checkAssetsReadiness(): Boolean {
        if (Utils.needToPrepareAssets(this, preferences)) {
            val intent = intent
            intent.setClass(this, LaunchActivity::class.java)
            startActivity(intent)
            finish()
            return true
        }

        return false
    }

    // A count of zero or less means there are no heads yet. The head location type is marked as
    // first-time experience before photo capture starts in the registration flow.
    private fun createHeadIfNecessary(): Boolean {
        if (headsRepository.count() <= 0) {
            preferences.headLocationType = HeadLocationType.FirstTimeUserExperience
            TakePhotoActivity.launchActivityNewTask(this, HeadCreationFlow.Registration)
            finish()
            return true
        }

        return false
    }

    private fun getCurrentFragment(): Fragment {
        return viewPagerAdapter.getInstantiatedFragment(revampedViewPager.currentItem)
    }

    private fun setupViewPager() {

        revampedViewPager.adapter = viewPagerAdapter

        revampedViewPager.addOnPageChangeListener(pageChangeCallback)
        // The page listener does not fire for the first page shown, so the initial "all" tab is
        // reported here by hand.
        rlDirectorManager.processEvent(RLDirectorEvent.ChangeTabEvent(this, "all"))
    }

    private fun setupTabs() {
        // Tabs must be added in page order, because onPageSelected maps positions 0 to 3 to "all",
        // "ecards", "videos" and "gifs".
        tabLayout.addTab(
                tabLayout.newTab().apply {
                    setText(R.string.revamped_home_tab_home)
                    tag = R.id.nav_all
                }
        )
        tabLayout.addTab(
                tabLayout.newTab().apply {
                    setText(R.string.home_tab_ecards)
                    tag = R.id.nav_ecards
                }
        )
        tabLayout.addTab(
                tabLayout.newTab().apply {
                    setText(R.string.home_tab_videos)
                    tag = R.id.nav_videos
                }
        )
        tabLayout.addTab(
                tabLayout.newTab().apply {
                    setText(R.string.home_tab_gifs)
                    tag = R.id.nav_gifs
                }
        )
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    private fun setupNavDrawer() {
        drawerToggle = ActionBarDrawerToggle(
                this,
                revampedDrawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        )
        revampedDrawerLayout.addDrawerListener(drawerToggle)
        // The toolbar's navigation click goes through onBackPressed, so the up arrow pops the back
        // stack the same way the back key does.
        drawerToggle.setToolbarNavigationClickListener {
            onBackPressed()
        }
        drawerToggle.syncState()
    }

    private fun setupNavigationView() {
        navigationView.setNavigationItemSelectedListener(navigationCoordinator)

        // The header is the first header view. If there is no current user, the email is null and
        // the text view is left empty.
        val navHeader = navigationView.getHeaderView(0)
        navHeader.findViewById<TextView>(R.id.email_text_view).text = userRepository.findCurrent()?.email

        coordinatorLayout.setupNavigationBar(null, coordinatorLayout, window, theme)
    }

    override fun onStart() {
        super.onStart()

        // setup so we can reply to Messenger
        val messengerIntent = intent
        // ACTION_PICK marks a launch that replies to Messenger. Any other launch clears an earlier
        // reply activity so a stale one is not reused.
        if (Intent.ACTION_PICK == messengerIntent.action) {
            FacebookManager.getInstance().setMessengerReplyActivity(this)
        } else {
            FacebookManager.getInstance().setMessengerReplyActivity(null) // needs to be here to clear out
        }
        updateTemplateDiscoveryPath()
    }

    override fun onDestroy() {
        // Removes the listeners registered in onCreate so they no longer call into this activity.
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        navigationCoordinator = null
        tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        revampedViewPager.removeOnPageChangeListener(pageChangeCallback)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appComponent = JJApp.getAppComponent(this)
        appComponent.inject(this)

        // The checks run in a fixed order: assets, then login, then heads. Each failing check
        // finishes the activity before the views are touched.
        if (checkAssetsReadiness()) {
            return
        }

        if (preferences.showActiveHeadModified) {
            plus_sign.visibility = View.VISIBLE
        }

        navigationCoordinator = NavigationCoordinator(this, preferences)

        // An account that is not logged in is fully logged out before the screen closes.
        if (!accountManager.isLoggedIn) {
            accountManager.logout()
            finish()
            return
        }

        if (createHeadIfNecessary()) {
            return
        }

        //lay out behind the navigation bar
        revampedDrawerLayout.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)

        toolbar.background = resources.getDrawable(R.color.tertiary_white)

        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        //region Setup the drawer and PagerView
        setupViewPager()
        setupTabs()
        setupNavDrawer()
        setupNavigationView()
        //endregion
        toolbarLogoView.setOnClickListener {
            scrollToTop()
        }

        supportFragmentManager.addOnBackStackChangedListener(backStackListener)

        // The pending search runs once. It is cleared before being posted, and the post lets it
        // run after onCreate has returned.
        val search = preferences.searchOnStart
        if (search != null) {
            preferences.searchOnStart = null
            Handler().post { this@RevampedHomeScreenActivity.search(search) }
        }

        // An empty or missing section leaves the pager on its default first page.
        fragment?.let {
            if (it.isNotEmpty()) {
                setUpSection()
            }
        }
    }

    // Any push or pop changes which fragment is current, so both the toolbar icon and the
    // analytics path are refreshed.
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        syncToolbarState()
        updateTemplateDiscoveryPath()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                SearchActivity.launch(this)
                // Anything other than search goes to the drawer toggle first, which opens and
                // closes the drawer from the home button.
                true
            }
            else -> drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_item, menu)
        return true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        syncToolbarState()
    }

    override fun onBackPressed() {
        // The navigation coordinator gets the first chance to handle back. The default back
        // behaviour runs only if it returns false.
        if (!navigationCoordinator!!.onBackPressed()) {
            super.onBackPressed()
        }
    }

    private fun closeNavDrawer() {
        revampedDrawerLayout.closeDrawer(navigationView)
    }

    private fun syncToolbarState() {
        val manager = supportFragmentManager
        // With more than one back stack entry the up arrow is shown. With 0 or 1 entries, for
        // example, the hamburger stays.
        if (manager.backStackEntryCount > 1) {
            showHomeIconAsUp()
        } else {
            showHomeIconAsHamburger()
            // This goes through the overridden setTitle, which does nothing, so no title is ever
            // shown.
            title = null
        }
    }

    private fun showHomeIconAsUp() {
        // The toggle's indicator is turned off between the two action bar calls, so the action
        // bar's own up arrow ends up showing.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        drawerToggle.isDrawerIndicatorEnabled = false
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        drawerToggle.setToolbarNavigationClickListener {
            onBackPressed()
        }
    }

    private fun showHomeIconAsHamburger() {
        drawerToggle.isDrawerIndicatorEnabled = true
    }

    // Both setTitle overrides are empty, which keeps the toolbar without a title whatever callers
    // set.
    override fun setTitle(titleId: Int) {}

    override fun setTitle(title: CharSequence?) {}

    fun scrollToTop() {
        // Only pages that implement Scrollable react; other pages are left as they are.
        val fragment = getCurrentFragment()
        if (fragment is Scrollable) {
            fragment.scrollToTop()
        }
    }

    override fun search(search: Searchable.Search) {
        SearchActivity.launch(this, search)
    }

    private val tabSelectedListener = object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // The guard avoids setting the same page again when the change came from the pager
            // itself.
            if (revampedViewPager.currentItem != tab.position) {
                revampedViewPager.currentItem = tab.position
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        // Tapping the tab that is already selected scrolls its page to the top instead of changing
        // page.
        override fun onTabReselected(tab: TabLayout.Tab) {
            scrollToTop()
        }
    }

    private val pageChangeCallback = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            // Sends true only when the pager has settled in SCROLL_STATE_IDLE, and false while it
            // is dragging or settling.
            rlDirectorManager.processEvent(RLDirectorEvent.ChangeScrollStateEvent(this@RevampedHomeScreenActivity, state == ViewPager.SCROLL_STATE_IDLE))
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Moves the tab indicator along with the swipe offset without animating it.
            tabLayout.setScrollPosition(position, positionOffset, false)
        }

        override fun onPageSelected(position: Int) {
            // Selecting the tab fires onTabSelected, whose own position check stops the two
            // listeners from calling each other again and again.
            if (tabLayout.selectedTabPosition != position) {
                tabLayout.getTabAt(position)?.select()
            }

            // Positions outside 0 to 3 map to an empty tab name.
            val pageString = when (position) {
                0 -> "all"
                1 -> "ecards"
                2 -> "videos"
                3 -> "gifs"
                else -> ""
            }
            rlDirectorManager.processEvent(RLDirectorEvent.ChangeTabEvent(this@RevampedHomeScreenActivity, pageString))
            updateTemplateDiscoveryPath()
        }
    }

    private fun setUpSection() {
        // This calls the page callback directly. For example, "Videos" calls onPageSelected(2),
        // which selects tab 2, and onTabSelected then sets the pager to item 2. The match is
        // case-sensitive, and unknown names are ignored.
        when(fragment) {
            "Videos" -> pageChangeCallback.onPageSelected(2)
            "GIFs" -> pageChangeCallback.onPageSelected(3)
            "Home" -> pageChangeCallback.onPageSelected(0)
            "Ecards" -> pageChangeCallback.onPageSelected(1)
            else -> {}
        }
    }

    private fun updateTemplateDiscoveryPath() {
        // A path from RevampedBaseContentFragment is used first, then one from EcardsFragment. If
        // neither gives a path, the analytics value is left unchanged.
        val fragment = getCurrentFragment()
        val revampedTemplatePath = (fragment as? RevampedBaseContentFragment)?.getTemplateDiscoveryPath()
        val templatePath = when {
            fragment != null && revampedTemplatePath != null -> revampedTemplatePath
            getCurrentFragment() is EcardsFragment -> (getCurrentFragment() as EcardsFragment).getTemplateDiscoveryPath()
            else -> null
        }
        if (templatePath != null) analyticsHelper.setTemplateDiscoveryPath(templatePath)
    }

    companion object {
        private const val LAUNCH_FRAGMENT = "LAUNCH_FRAGMENT"

        @JvmStatic
        fun launch(context: Context, fragment: String) {
            // The section string becomes the LAUNCH_FRAGMENT extra and must match one of the names
            // in setUpSection to change the page.
            with(Intent(context, RevampedHomeScreenActivity::class.java)) {
                putExtra(LAUNCH_FRAGMENT, fragment)
                context.startActivity(this)
            }
        }

        @JvmStatic
        fun launchFromNewTask(context: Context) {
            // No section extra is set, so the home screen opens on its first page.
            val homeIntent = Intent(context, RevampedHomeScreenActivity::class.java)
            context.startActivityNewTask(homeIntent)
        }
    }
}
