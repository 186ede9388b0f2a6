/*
 * Runs the home screen: a five-page ViewPager kept in step with a TabLayout, plus a navigation
 * drawer and a toolbar with search. onCreate pulls its dependencies from the app component. A user
 * with no heads is sent to photo capture and the activity finishes. Otherwise onCreate wires the
 * pager, tabs, drawer toggle and back-stack listener. Pager selection selects the matching tab and
 * tab selection moves the pager, with position checks that stop them re-triggering each other.
 * Page changes, back-stack changes and onStart all refresh the analytics discovery values from the
 * current page and fragment.
 */
package com.jalsanor.android.messages.features.home.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayout
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.HeadLocationType
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.UserRepository
import com.jalsanor.android.messages.databinding.ActivityRevampedHomeScreenBinding
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.features.content.ecards.EcardsFragment
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivity
import com.jalsanor.android.messages.features.home.NavigationCoordinator
import com.jalsanor.android.messages.features.search.Searchable
import com.jalsanor.android.messages.managers.FacebookManager
import com.jalsanor.android.messages.ui.Scrollable
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.navigation.coordinators.AppCoordinator
import kotlin.LazyThreadSafetyMode
import com.moengage.inapp.InAppNotification
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager
import de.greenrobot.event.EventBus
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.app.analytics.PerformanceAnalytics

class RevampedHomeScreenActivity : BaseFloatingHeadActivity() {

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the first access must happen on one thread.
     * The layout is inflated with no parent view; its root is then passed to setContentView in
     * onCreate.
     */
    val binding: ActivityRevampedHomeScreenBinding by lazy(LazyThreadSafetyMode.NONE) {
        DataBindingUtil.inflate<ActivityRevampedHomeScreenBinding>(layoutInflater, R.layout.activity_revamped_home_screen, null, false)
    }
    /**
     * Built on supportFragmentManager the first time it is used; currentFragment reads its
     * instantiatedFragments map by pager position.
     */
    private val viewPagerAdapter: ViewPagerAdapter by lazy {
        ViewPagerAdapter(supportFragmentManager)
    }
    /**
     * The tab name passed by launch; it is null when the activity is started through
     * launchFromNewTask or any intent without the extra.
     */
    private val fragment: String? by lazy { intent.getStringExtra(LAUNCH_FRAGMENT) }
    /**
     * Assigned in onCreate before the no-heads early return and cleared in onDestroy;
     * setupNavigationView also installs it as the drawer's item-selected listener.
     */
    var navigationCoordinator: NavigationCoordinator? = null
    /**
     * Assigned only after the no-heads check in onCreate. syncToolbarState and
     * onOptionsItemSelected depend on onCreate having run past that check.
     */
    private lateinit var drawerToggle: ActionBarDrawerToggle
    private lateinit var coordinator: AppCoordinator

    /**
     * These three are assigned by hand from the app component in onCreate, not injected by
     * annotation.
     */
    lateinit var rlDirectorManager: RLDirectorManager

    lateinit var userRepository: UserRepository

    lateinit var headsRepository: HeadsRepository

    /**
     * Null until the pager has instantiated the page's fragment (its first layout comes after
     * onStart).
     */
    val currentFragment: Fragment?
        get() = viewPagerAdapter.instantiatedFragments.get(binding.revampedViewPager.currentItem)

    /**
     * Reaches this activity's own binding through navigationCoordinator. An open drawer is closed
     * with animation; only a closed drawer lets the default back handling run.
     */
    override fun onBackPressed() {
        navigationCoordinator!!
            .revampedHomeScreenActivity
            .binding.revampedDrawerLayout
            .apply {
                if (isDrawerOpen(navigationCoordinator!!.revampedHomeScreenActivity.binding.navDrawerView.navigationView)) {
                    closeDrawer(
                        navigationCoordinator!!.revampedHomeScreenActivity.binding.navDrawerView.navigationView,
                        true
                    )
                } else {
                    super.onBackPressed()
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set before super.onCreate, so the inflated layout already exists
        // when the base class's onCreate runs.
        setContentView(binding.root)
        super.onCreate(savedInstanceState)

        // Resolve dependencies from the app component
        val jjApplication = JJApp.getAppComponent(this)
        // Each provider's get() result is cast to its concrete type and stored in a field the base
        // activity declares.
        eventBus = jjApplication.providesEventBusProvider.get() as EventBus
        analyticsHelper = jjApplication.analyticsHelperProvider.get() as AnalyticsHelper
        jjApplication.provideFirebaseCrashlyticsProvider.get()
        preferences = jjApplication.provideApplicationPreferencesProvider.get() as ApplicationPreferences
        accountManager = jjApplication.accountManagerProvider.get() as AccountManager
        headManager = jjApplication.headManagerProvider.get() as HeadManager
        jalsaNorRemoteConfigManager = jjApplication.provideJalsaNorRemoteConfigProvider.get() as JalsaNorRemoteConfigManager
        viewModelProviderFactory = jjApplication.daggerViewModelFactory()
        performanceAnalytics = jjApplication.performanceAnalyticsProvider.get() as PerformanceAnalytics
        rlDirectorManager = jjApplication.rLDirectorManagerProvider.get() as RLDirectorManager
        userRepository = jjApplication.userRepositoryProvider.get() as UserRepository
        headsRepository = jjApplication.headsRepositoryProvider.get() as HeadsRepository

        coordinator = jjApplication.appCoordinator()

        // The plus sign stays at its layout visibility unless this preference is true; a missing
        // preference counts as false.
        if (preferences.prefs.getBoolean("PREFS_SHOW_MODIFIED_ACTIVE_HEAD", false)) {
            binding.plusSign.visibility = View.VISIBLE
        }

        jalsaNorRemoteConfigManager
        navigationCoordinator = NavigationCoordinator(this, preferences)
        coordinator.activity = this
        // A count of zero means no heads exist. The app marks the first-time experience, opens
        // photo capture in a new task and finishes. Returning here skips all pager, tab and drawer
        // setup.
        if (headsRepository.count() <= 0) {
            preferences.setHeadLocationType(HeadLocationType.FirstTimeUserExperience)
            TakePhotoActivity.launchActivityNewTask(this)
            finish()
            return
        }
        // LAYOUT_STABLE together with LAYOUT_HIDE_NAVIGATION lets the drawer layout extend behind
        // the navigation bar.
        binding.revampedDrawerLayout.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        binding.appBarHome.toolbar.background = resources.getDrawable(R.color.tertiary_white)

        setSupportActionBar(binding.appBarHome.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        binding.revampedViewPager.adapter = viewPagerAdapter
        // Keeps up to two pages on each side of the current one alive. With five pages, page 2
        // therefore holds every page in memory.
        binding.revampedViewPager.offscreenPageLimit = 2
        binding.revampedViewPager.addOnPageChangeListener(pageChangeCallback)
        // The initial tab event uses "all", the same value onPageSelected sends for position 0.
        rlDirectorManager.processEvent(RLDirectorEvent.ChangeTabEvent(this, "all"))

        // Tabs are added in pager order 0 to 4. This order must match the position tables in
        // onPageSelected and updateTemplateDiscoveryPath and the launch names in onCreate.
        binding.appBarHome.tabLayout.apply {
            addTab(
                newTab().also {
                    it.setText(R.string.revamped_home_tab_home)
                }
            )
            addTab(
                newTab().also {
                    it.setText(R.string.home_tab_ecards)
                }
            )
            addTab(
                newTab().also {
                    it.setText(R.string.home_tab_shorties)
                }
            )
            addTab(
                newTab().also {
                    it.setText(R.string.home_tab_videos)
                }
            )
            addTab(
                newTab().also {
                    it.setText(R.string.home_tab_gifs)
                }
            )
            addOnTabSelectedListener(tabSelectedListener)
        }

        drawerToggle = ActionBarDrawerToggle(
            this,
            binding.revampedDrawerLayout,
            binding.appBarHome.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        binding.revampedDrawerLayout.addDrawerListener(drawerToggle)
        // When the drawer indicator is turned off, as syncToolbarState does for deeper back
        // stacks, a toolbar navigation tap goes through onBackPressed.
        drawerToggle.toolbarNavigationClickListener = View.OnClickListener { onBackPressed() }
        drawerToggle.syncState()

        setupNavigationView()

        // A tap on the toolbar logo scrolls the current page to the top, but only if its fragment
        // implements Scrollable.
        binding.appBarHome.toolbarLogoView.setOnClickListener {
            (currentFragment as? Scrollable)?.scrollToTop()
        }

        // The listener is a property initializer, which runs at construction, so it is already set
        // here.
        supportFragmentManager.addOnBackStackChangedListener(backStackListener)
        var searchOnStart: Searchable.Search? = null
        // A pending search needs both the term and the source. The source string must be a
        // SearchSource constant name, or valueOf throws IllegalArgumentException.
        val term = preferences.prefs.getString("JalsaNor.Prefs.SearchTermOnStart", null)
        val source = preferences.prefs.getString("JalsaNor.Prefs.SearchSourceOnStart", null)
        if (term != null && source != null) {
            searchOnStart = Searchable.Search(term, null, Searchable.SearchSource.valueOf(source))
        }
        if (searchOnStart != null) {
            // Clearing the stored search makes it run on one launch only.
            preferences.setSearchOnStart(null)
            val intent = Intent("com.jalsanor.messages.search.algolia").setPackage(packageName)
            intent.putExtra("search", searchOnStart)
            (coordinator.activity as? Activity)?.startActivity(intent)
        }
        // Unknown names are ignored. For example, "Videos" calls onPageSelected(3), which selects
        // tab 3. tabSelectedListener then sets the pager to item 3, and the pager's own
        // onPageSelected(3) follows. The tab position check ends the loop at that point.
        if (!fragment.isNullOrEmpty()) {
            when (fragment) {
                "Home" -> pageChangeCallback.onPageSelected(0)
                "Ecards" -> pageChangeCallback.onPageSelected(1)
                "Shorties" -> pageChangeCallback.onPageSelected(2)
                "Videos" -> pageChangeCallback.onPageSelected(3)
                "GIFs" -> pageChangeCallback.onPageSelected(4)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_item, menu)
        return true
    }

    /**
     * Unregisters the listeners that onCreate added, so they stop calling back into this activity.
     */
    override fun onDestroy() {
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        navigationCoordinator = null
        binding.appBarHome.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        binding.revampedViewPager.removeOnPageChangeListener(pageChangeCallback)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            val intent = Intent("com.jalsanor.messages.search.algolia").setPackage(packageName)
            // A null search extra opens the search screen with no preset query.
            intent.putExtra("search", null as Parcelable?)
            (coordinator.activity as? Activity)?.startActivity(intent)
            return true
        }
        // The home button opens or closes the drawer only while the hamburger indicator is
        // enabled, which syncToolbarState allows at one back-stack entry or fewer. Otherwise the
        // tap falls through to super.
        if (item.itemId == android.R.id.home && drawerToggle.isDrawerIndicatorEnabled) {
            val navigationView = binding.navDrawerView.navigationView
            if (binding.revampedDrawerLayout.isDrawerOpen(navigationView)) {
                binding.revampedDrawerLayout.closeDrawer(navigationView)
            } else {
                binding.revampedDrawerLayout.openDrawer(navigationView)
            }
            return true
        }
        return if (super.onOptionsItemSelected(item)) {
            true
        } else false
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The toolbar is re-synced after the saved state is restored, so the indicator matches the
        // back-stack depth at that moment.
        syncToolbarState()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the drawer menu on every resume, so sign-in or subscription changes made on
        // other screens appear here.
        setupNavigationView()
    }

    override fun onStart() {
        super.onStart()
        // A missing preference shows the in-app message. A stored false skips it once and is reset
        // to true, so the next start shows it again.
        if (preferences.prefs.getBoolean("PREFS_SHOW_IN_APP", true)) {
            InAppNotification.getInstance().showInApp(this)
        } else {
            preferences.prefs.edit().putBoolean("PREFS_SHOW_IN_APP", true).apply()
        }
        // Only a start with ACTION_PICK registers this activity as the Messenger reply target; any
        // other start clears that target.
        if (Intent.ACTION_PICK == intent.action) {
            FacebookManager.getInstance().setMessengerReplyActivity(this)
        } else {
            FacebookManager.getInstance().setMessengerReplyActivity(null)
        }
        updateTemplateDiscoveryPath()
    }

    /** Opens the search screen on the given search. */
    fun search(search: Searchable.Search) {
        val intent = Intent("com.jalsanor.messages.search.algolia").setPackage(packageName)
        intent.putExtra("search", search)
        startActivity(intent)
    }

    /**
     * The drawer items follow the current user. An anonymous user sees sign-in and not account.
     * Any other case, including no user, shows account, and the header email is then null when
     * there is no user. Subscription appears only for a paid user.
     */
    fun setupNavigationView() {
        binding.navDrawerView.navigationView.setNavigationItemSelectedListener(navigationCoordinator)
        val navMenu = binding.navDrawerView.navigationView.menu
        val user = userRepository.findCurrent()

        if (null != user && user.isAnonymous) {
            navMenu.findItem(R.id.nav_account).isVisible = false
            navMenu.findItem(R.id.nav_sign_in).isVisible = true
        } else {
            val emailTextView = binding.navDrawerView.navigationView.getHeaderView(0).findViewById<TextView>(R.id.email_text_view)
            emailTextView.text = user?.email
            navMenu.findItem(R.id.nav_account).isVisible = true
            navMenu.findItem(R.id.nav_sign_in).isVisible = false
        }

        navMenu.findItem(R.id.nav_subscription).isVisible = (null != user && user.isPaid)
        JJLog.setupNavigationBar(
            binding.coordinatorLayout, null,
            binding.coordinatorLayout, window,
            theme
        )
    }

    /**
     * Both setTitle overloads do nothing, so title calls from this activity or its base leave the
     * toolbar title unchanged.
     */
    override fun setTitle(titleId: Int) {}

    override fun setTitle(title: CharSequence) {}

    fun updateTemplateDiscoveryPath() {
        // RevampedBaseContentFragment is checked before EcardsFragment. If neither type matches,
        // or the page is not yet instantiated, the previous path is kept.
        val path = (currentFragment as? RevampedBaseContentFragment)?.templateDiscoveryPath
                ?: (currentFragment as? EcardsFragment)?.templateDiscoveryPath

        if (null != path) {
            analyticsHelper.setTemplateDiscoveryPath(path)
        }

        // Page 0 reports "trending" here, even though onPageSelected sends "all" to the director
        // manager for the same page.
        val discoveryValue = when (binding.revampedViewPager.currentItem) {
            0 -> "trending"
            1 -> "ecards"
            2 -> "shorties"
            3 -> "videos"
            4 -> "gifs"
            else -> null
        }
        if (null != discoveryValue) {
            analyticsHelper.discovery = discoveryValue
        }
    }

    fun syncToolbarState() {
        // At one back-stack entry or fewer the drawer hamburger is shown. With two or more, for
        // example, the indicator is disabled, an up arrow is shown, and its tap goes through
        // onBackPressed.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            drawerToggle.isDrawerIndicatorEnabled = true
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            drawerToggle.isDrawerIndicatorEnabled = false
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            drawerToggle.toolbarNavigationClickListener = View.OnClickListener { onBackPressed() }
        }
    }

    /**
     * Runs on every back-stack change, so the toolbar mode and discovery path follow the fragment
     * now on top.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        syncToolbarState()
        updateTemplateDiscoveryPath()
    }

    private val pageChangeCallback = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            // The event carries true only when the pager is idle, not while it is dragging or
            // settling.
            val isScrolling = state != ViewPager.SCROLL_STATE_IDLE
            rlDirectorManager.processEvent(
                RLDirectorEvent.ChangeScrollStateEvent(this@RevampedHomeScreenActivity, !isScrolling)
            )
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Moves the tab indicator continuously with the drag offset, without changing which
            // tab is selected.
            binding.appBarHome.tabLayout.setScrollPosition(position, positionOffset, false)
        }

        override fun onPageSelected(position: Int) {
            // This check prevents re-selecting a tab that is already selected, which would
            // otherwise call tabSelectedListener again.
            if (binding.appBarHome.tabLayout.selectedTabPosition != position) {
                binding.appBarHome.tabLayout.getTabAt(position)?.select()
            }
            // An out-of-range position sends an empty tab type.
            val tabType = when (position) {
                0 -> "all"
                1 -> "ecards"
                2 -> "shorties"
                3 -> "videos"
                4 -> "gifs"
                else -> ""
            }
            rlDirectorManager.processEvent(RLDirectorEvent.ChangeTabEvent(this@RevampedHomeScreenActivity, tabType))
            updateTemplateDiscoveryPath()
        }
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        // Tapping the current tab again scrolls its page to the top, if the page implements
        // Scrollable.
        override fun onTabReselected(tab: TabLayout.Tab) {
            (currentFragment as? Scrollable)?.scrollToTop()
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            // The pager is set only when its position differs from the tab, which ends the
            // tab-to-pager-to-tab cycle.
            if (binding.revampedViewPager.currentItem != tab.position) {
                binding.revampedViewPager.currentItem = tab.position
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }
    }

    companion object {
        private const val LAUNCH_FRAGMENT = "LAUNCH_FRAGMENT"

        /**
         * Opens home on one tab: "Home", "Ecards", "Shorties", "Videos" or "GIFs".
         */
        @JvmStatic
        fun launch(context: Context, fragment: String) {
            // The tab name is sent as an extra and read back lazily through the fragment property.
            with(Intent(context, RevampedHomeScreenActivity::class.java)) {
                putExtra(LAUNCH_FRAGMENT, fragment)
                context.startActivity(this)
            }
        }

        /** Opens home as the only screen of a new task. */
        @JvmStatic
        fun launchFromNewTask(context: Context) {
            val homeIntent = Intent(context, RevampedHomeScreenActivity::class.java)
            // CLEAR_TASK together with NEW_TASK removes the activities already in the task, so
            // home becomes its only screen.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(homeIntent)
        }
    }
}
