/*
 * Hosts the home screen: a toolbar, four tabs kept in step with a ViewPager, a navigation drawer
 * and a search menu item. onCreate runs three gates in order: asset preparation, login and head
 * count. Each gate can hand off to another screen and finish, so the UI is built only for a ready,
 * logged-in user who has at least one head. Tab and page listeners mirror each other's selection
 * and report tab changes and scroll state to rlDirectorManager. Back stack changes switch the
 * toolbar between a hamburger and an up arrow and refresh the analytics template discovery path.
 */
package com.jalsanor.android.messages.features.home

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
import com.jalsanor.android.messages.analytics.HeadLocationType
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.UserRepository
import com.jalsanor.android.messages.databinding.ActivityHomeBinding
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.content.BaseContentFragment
import com.jalsanor.android.messages.features.content.ecards.EcardsFragment
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity
import com.jalsanor.android.messages.features.search.SearchActivity
import com.jalsanor.android.messages.features.search.Searchable
import com.jalsanor.android.messages.managers.FacebookManager
import com.jalsanor.android.messages.shared.extensions.startActivityNewTask
import com.jalsanor.android.messages.ui.Scrollable
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.setupNavigationBar
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

/**
 * The Searchable query is always empty; search requests are forwarded to SearchActivity.
 */
class HomeActivity : BaseFloatingHeadActivity(), Searchable {
    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, HomeActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchFromNewTask(context: Context) {
            val intent = Intent(context, HomeActivity::class.java)
            context.startActivityNewTask(intent)
        }

        /**
         * Tag shared by every log call in this activity.
         */
        val TAG = Log.getNormalizedTag(HomeActivity::class.java)
    }

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var headsRepository: HeadsRepository

    @Inject
    lateinit var rlDirectorManager: RLDirectorManager

    private lateinit var drawerToggle: ActionBarDrawerToggle

    /**
     * Created in onCreate after the asset check and cleared in onDestroy; it handles drawer item
     * clicks and gets the first chance at back presses.
     */
    private var navigationCoordinator: NavigationCoordinator? = null

    /**
     * NONE means no locking, so the binding must be first read on a single thread, here the main
     * thread in onCreate.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityHomeBinding.inflate(layoutInflater)
    }

    private val viewPagerAdapter by lazy {
        ViewPagerAdapter(supportFragmentManager)
    }

    /**
     * Resolves the fragment at the pager's current item through the adapter; scrollToTop and
     * updateTemplateDiscoveryPath both read it.
     */
    val currentFragment: Fragment
        get() {
            return viewPagerAdapter.getInstantiatedFragment(binding.viewPager.currentItem)
        }

    override val query: String
        get() = ""

    private val tabSelectedListener = object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
        // Tapping the tab that is already selected scrolls its page to the top instead of
        // switching pages.
        override fun onTabReselected(tab: TabLayout.Tab) {
            Log.d(TAG, "onTabReselected")
            scrollToTop()
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            // The guard keeps a selection that came from onPageSelected from setting the pager to
            // the page it is already on.
            if (binding.viewPager.currentItem != tab.position) {
                binding.viewPager.currentItem = tab.position
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }
    }

    private val pageChangeCallback = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Moves the tab indicator along with a drag; false leaves the selected tab alone until
            // onPageSelected fires.
            binding.appBarHome.tabLayout.setScrollPosition(position, positionOffset, false)
        }

        override fun onPageScrollStateChanged(state: Int) {
            Log.d(TAG, "onPageScrollStateChanged to: $state")
            // The director gets true only when the pager is idle; dragging or settling sends
            // false.
            val isPageScrolled = state != ViewPager.SCROLL_STATE_IDLE
            rlDirectorManager.processEvent(RLDirectorEvent.ChangeScrollStateEvent(this@HomeActivity, !isPageScrolled))
        }

        override fun onPageSelected(position: Int) {
            // Mirror of the guard in onTabSelected, so page and tab selection don't call each
            // other in a loop.
            if (binding.appBarHome.tabLayout.selectedTabPosition != position) {
                val tab = binding.appBarHome.tabLayout.getTabAt(position)
                tab?.select()
            }
            // Analytics tab names follow the tab order built in setupTabs; any other position
            // gives an empty name.
            val tab = when (position) {
                0 -> "all"
                1 -> "ecards"
                2 -> "videos"
                3 -> "gifs"
                else -> ""
            }
            rlDirectorManager.processEvent(RLDirectorEvent.ChangeTabEvent(this@HomeActivity, tab))
            updateTemplateDiscoveryPath()
        }
    }

    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        syncToolbarState()
        updateTemplateDiscoveryPath()
    }

    override fun onBackPressed() {
        Log.d(TAG, "onBackPressed")

        // When the coordinator returns false it has not handled the press, and the default back
        // behavior runs.
        if (!navigationCoordinator!!.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Injection has to come before the repositories and rlDirectorManager are used below.
        JJApp.getAppComponent(this).inject(this)

        Log.d(TAG, "onCreate. action: ${intent.action}")

        // Assets not ready: the activity has already been redirected and finished, so nothing else
        // is set up.
        if (checkAssetsReadiness())
            return

        navigationCoordinator = NavigationCoordinator(this, preferences)

        // A logged-out account still gets logout called before the activity closes.
        if (!accountManager.isLoggedIn) {
            accountManager.logout()
            finish()
            return
        }

        // With no heads the user is sent to head creation and this activity finishes.
        if (createHeadIfNecessary()) {
            return
        }

        // Add SYSTEM_UI_FLAG_LAYOUT_STABLE & SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION flags
        binding.drawerLayout.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

        setSupportActionBar(binding.appBarHome.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // setupNavigationView passes navigationCoordinator, so it has to run after the coordinator
        // is created above.
        setupTabs()
        setupViewPager()
        setupNavDrawer()
        setupNavigationView()

        binding.appBarHome.toolbarLogoView.setOnClickListener {
            scrollToTop()
        }

        supportFragmentManager.addOnBackStackChangedListener(backStackListener)

        // The pending search is cleared before it is posted, so it runs once and is not repeated
        // on a later onCreate.
        val search = preferences.searchOnStart
        if (search != null) {
            preferences.searchOnStart = null

            // Delay opening search until the activity has been fully created.
            Handler().post {
                search(search)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_item, menu)
        return true
    }

    override fun onDestroy() {
        // Unregisters the listeners added in onCreate and setup so none of them fire after
        // destruction.
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        navigationCoordinator = null

        binding.appBarHome.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        binding.viewPager.removeOnPageChangeListener(pageChangeCallback)

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The search item is checked first; anything else goes to the drawer toggle, which handles
        // the hamburger icon.
        if (id == R.id.action_search) {
            SearchActivity.launch(this)
            return true
        }

        if (drawerToggle.onOptionsItemSelected(item)) {
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Make sure the toolbar matches the restored back stack
        syncToolbarState()
    }

    override fun onStart() {
        super.onStart()

        // The template string equals Intent.ACTION_PICK. Launched with that action, this activity
        // registers as the Messenger reply activity; otherwise the reference is cleared.
        if ("${Intent.ACTION_PICK}" == intent.action) {
            FacebookManager.getInstance().messengerReplyActivity = this
        } else {
            FacebookManager.getInstance().messengerReplyActivity = null
        }

        updateTemplateDiscoveryPath()
    }

    override fun search(search: Searchable.Search) {
        SearchActivity.launch(this, search)
    }

    override fun setTitle(titleId: Int) {
        // Keep title hidden.
    }

    override fun setTitle(title: CharSequence?) {
        // Keep title hidden.
    }

    // -----------------------------------------------------------------------------------------

    private fun checkAssetsReadiness(): Boolean {
        // Returns true only after redirecting. The launching intent is reused with its class
        // changed to LaunchActivity, so its action and extras carry over.
        var result = false

        if (com.jalsanor.android.messages.utilities.Utils.needToPrepareAssets(this, preferences)) {
            result = true
            val intent = intent
            intent.setClass(this, LaunchActivity::class.java)
            startActivity(intent)
            finish()
        }

        return result
    }

    private fun closeNavDrawer() {
        binding.drawerLayout.closeDrawer(binding.navDrawerView.navigationView)
    }

    private fun createHeadIfNecessary(): Boolean {
        // A count of zero or less marks a first-time user; photo capture starts the registration
        // flow in a new task.
        if (headsRepository.count() <= 0) {
            preferences.headLocationType = HeadLocationType.FirstTimeUserExperience
            TakePhotoActivity.launchActivityNewTask(this, HeadCreationFlow.Registration)
            finish()
            return true
        }

        return false
    }

    fun isDrawerOpen(): Boolean {
        return binding.drawerLayout.isDrawerOpen(binding.navDrawerView.navigationView)
    }

    fun scrollToTop() {
        (currentFragment as? Scrollable)?.scrollToTop()
    }

    private fun setupNavDrawer() {
        // Ties the drawer to the toolbar's navigation icon; syncState below shows the indicator
        // that matches the drawer's current state.
        drawerToggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.appBarHome.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        val drawerLayout = binding.drawerLayout
        drawerLayout.addDrawerListener(drawerToggle)

        // When the drawer indicator is disabled, toolbar navigation clicks go to onBackPressed.
        drawerToggle.setToolbarNavigationClickListener { onBackPressed() }
        drawerToggle.syncState()
    }

    private fun setupNavigationView() {
        binding.navDrawerView.navigationView.setNavigationItemSelectedListener(navigationCoordinator)

        // Header view 0 holds the email field; when there is no current user the text is set to
        // null.
        val emailTextView = binding.navDrawerView.navigationView.getHeaderView(0).findViewById<View>(R.id.email_text_view) as TextView
        val user = userRepository.findCurrent()
        emailTextView.text = user?.email

        binding.coordinatorLayout.setupNavigationBar(null, binding.coordinatorLayout, window, theme)
    }

    private fun setupTabs() {
        with(binding.appBarHome.tabLayout) {
            // Tags are the nav item ids. Tab order must match the pager positions that
            // onPageSelected maps to names.
            addTab(newTab().setText(R.string.home_tab_all).setTag(R.id.nav_all))
            addTab(newTab().setText(R.string.home_tab_ecards).setTag(R.id.nav_ecards))
            addTab(newTab().setText(R.string.home_tab_videos).setTag(R.id.nav_videos))
            addTab(newTab().setText(R.string.home_tab_gifs).setTag(R.id.nav_gifs))
            addOnTabSelectedListener(tabSelectedListener)
        }
    }

    private fun setupViewPager() {
        binding.viewPager.adapter = viewPagerAdapter
        binding.viewPager.addOnPageChangeListener(pageChangeCallback)

        // Setting the adapter leaves the pager on position 0 without calling onPageSelected, so
        // the starting tab is reported here.
        rlDirectorManager.processEvent(RLDirectorEvent.ChangeTabEvent(this, "all"))
    }

    private fun showHomeIconAsHamburger() {
        drawerToggle.setDrawerIndicatorEnabled(true)
    }

    private fun showHomeIconAsUp() {
        // With the drawer indicator off, the toolbar shows the up arrow, and its clicks route to
        // onBackPressed.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        drawerToggle.setDrawerIndicatorEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        drawerToggle.setToolbarNavigationClickListener { onBackPressed() }
    }

    private fun syncToolbarState() {
        val backStackEntryCount = supportFragmentManager.backStackEntryCount

        Log.d(TAG, "Fragment back stack entries $backStackEntryCount")

        // Only an empty back stack counts as top level and shows the hamburger. The up
        // arrow appears once an entry has been pushed.
        if (backStackEntryCount <= 0) {
            // Top level
            showHomeIconAsHamburger()
            // setTitle is overridden to do nothing, so this call leaves the toolbar unchanged.
            setTitle(null)
        } else {
            // Fragments pushed onto the back stack
            showHomeIconAsUp()
        }
    }

    private fun updateTemplateDiscoveryPath() {
        (currentFragment as? BaseContentFragment)?.templateDiscoveryPath?.let {
            analyticsHelper.templateDiscoveryPath = it
            return
        }

        (currentFragment as? EcardsFragment)?.templateDiscoveryPath?.let {
            analyticsHelper.templateDiscoveryPath = it
            return
        }
    }
}
