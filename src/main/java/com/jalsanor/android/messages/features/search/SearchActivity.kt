/*
 * Runs a search screen: a lapism SearchView and toolbar sit above a fragment container that starts
 * with a UserActivityFragment, and each search pushes a SearchResultsFragment. Query text arrives
 * through queryChangeListener, which SearchPresenter is given, and open/close changes arrive
 * through searchOpenCloseListener; both set searchViewState. The state's setter, the back stack
 * listener and back navigation all call updateToolbarState, which picks between the real toolbar
 * and the fake collapsed search bar. onCreate must set up the view, inject and create the
 * presenter before the first fragment and start search are shown, and onDestroy detaches the
 * presenter.
 */
package com.jalsanor.android.messages.features.search

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.databinding.ActivitySearchBinding
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivity
import com.jalsanor.android.messages.features.useractivity.UserActivityFragment
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.setupNavigationBar
import com.lapism.searchview.SearchView
import io.reactivex.functions.Consumer
import javax.inject.Inject

class SearchActivity : BaseFloatingHeadActivity(), Searchable {

    /**
     * Created on first access in onCreate; LazyThreadSafetyMode.NONE means it must only be touched
     * from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySearchBinding.inflate(layoutInflater) }

    private var searchMenuItem: MenuItem? = null
    var searchPresenter: SearchPresenter? = null

    /**
     * Read from the intent on every access; it is null when launch was called without a search.
     */
    val searchOnStart: Searchable.Search? get() = intent.getParcelableExtra(INTENT_EXTRA_SEARCH)
    /**
     * Assigning an equal state does nothing, so the toolbar is redrawn only on real changes;
     * callers that need a redraw anyway call updateToolbarState directly.
     */
    var searchViewState: SearchViewState = SearchViewState.SearchFieldCollapsed("")
        set(value) {
            Log.d(TAG, "old searchViewState = $field, new searchViewState = $value")
            if (field != value) {
                field = value
                updateToolbarState()
            }
        }

    /**
     * Set on open to whether the Head was showing, or by revealCurrentHead while the view is open;
     * read in onClose.
     */
    private var showHeadUponSearchClose = false
    /**
     * Set by search for some sources and consumed once by onBackPressed.
     */
    private var restoreSearchState = false

    @Inject lateinit var rlDirectorManager: RLDirectorManager

    val queryChangeListener = Consumer<String> { query ->
        // Update query text for the view showing when the real SearchView is collapsed
        binding.toolbarExpandedSearchViewFake.title = if (binding.searchView.query.isNotEmpty()) {
            binding.searchView.query
        } else {
            getString(R.string.search)
        }

        // While the view is open the state stays expanded whatever is typed; with it closed, query
        // "cat" gives SearchFieldCollapsed("cat").
        val viewState = if (binding.searchView.isSearchOpen) {
            SearchViewState.SearchFieldExpanded
        } else {
            SearchViewState.SearchFieldCollapsed(query)
        }
        searchViewState = viewState
    }

    private val searchOpenCloseListener = object : SearchView.OnOpenCloseListener {
        override fun onOpen(): Boolean {
            // Remembers the Head's visibility before hiding it; with no displayer this is false,
            // so closing will not reveal it.
            showHeadUponSearchClose = mHeadDisplayer?.isShown ?: false
            hideCurrentHead()

            val viewState = SearchViewState.SearchFieldExpanded
            searchViewState = viewState

            return false
        }

        override fun onClose(): Boolean {
            if (showHeadUponSearchClose) {
                revealCurrentHead()
            }

            val fragment = currentFragment as? SearchResultsFragment

            // Prefers the query of the shown results fragment, so the collapsed bar shows the last
            // searched term rather than leftover field text.
            val viewState = SearchViewState.SearchFieldCollapsed(fragment?.search?.query ?: query)
            searchViewState = viewState

            return false
        }
    }

    override fun search(s: Searchable.Search) {
        // Cleared first so closing the view below does not bring the Head back.
        showHeadUponSearchClose = false

        binding.searchView.setQuery(s.query, false)
        binding.searchView.close(true)
        showSearchFragment(s)
        // Set after close so the final state carries the new query, whatever the close listener
        // stored.
        searchViewState = SearchViewState.SearchFieldCollapsed(s.query)

        analyticsHelper.logSearch(s.query, s.source)

        // Only these four sources let back navigation restore the typed query; any other source
        // clears the flag.
        restoreSearchState = s.source in listOf(
                Searchable.SearchSource.DEFAULT_TERM,
                Searchable.SearchSource.SUGGESTED,
                Searchable.SearchSource.RECENT_SEARCH,
                Searchable.SearchSource.NEW)

        if (restoreSearchState) {
            // Keep the typed query so it can be restored when going back from the results
            searchPresenter?.saveSearchState(s.typedQuery)
        }
    }

    /**
     * popBackStackImmediate is synchronous, so the count drops in the loop; with three entries,
     * one pop leaves two and the new results make three again.
     */
    fun showSearchFragment(search: Searchable.Search) {
        // Keep at most two back stack entries below the new search results
        while (supportFragmentManager.backStackEntryCount > 2) {
            supportFragmentManager.popBackStackImmediate()
        }
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, SearchResultsFragment.newInstance(search), "search_fragment_tag")
                .addToBackStack("search_fragment_tag")
                .commit()

        // Set right away because commit is applied later.
        binding.toolbarTitleView.text = search.query
    }

    /**
     * Used only on a fresh start; once its commit applies, the back stack holds one entry.
     */
    fun showUserActivityFragment() {
        hideCurrentHead(animate = false)

        // Pop the back stack down to one entry and add a new UserActivityFragment
        while (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStackImmediate()
        }
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, UserActivityFragment.newInstance(), "user_activity_fragment_tag")
                .addToBackStack("user_activity_fragment_tag")
                .commit()

    }

    override fun revealCurrentHead() {
        // While the search view is open, defer showing the Head until it closes
        if (binding.searchView.isSearchOpen) { showHeadUponSearchClose = true
        } else super.revealCurrentHead()
    }

    fun openSearchView(animate: Boolean = true) {
        // searchMenuItem is null until the options menu has been created.
        binding.searchView.open(animate, searchMenuItem)
    }

    fun setupSearchView() {
        binding.searchView.setArrowOnly(false)
        binding.searchView.setOnOpenCloseListener(searchOpenCloseListener)
    }

    fun initFakeToolbar() {
        val front = binding.toolbar.navigationIcon
        // A new drawable from the constant state is tinted, leaving the real toolbar's icon as it
        // is.
        val back = front?.constantState?.newDrawable()?.apply {
            setColorFilter(ContextCompat.getColor(this@SearchActivity, R.color.search_icon), PorterDuff.Mode.SRC_ATOP)
        }

        binding.toolbarExpandedSearchViewFake.apply {
            navigationIcon = back
            setNavigationOnClickListener { onBackPressed() }
            setOnClickListener { openSearchView(false) }
        }
    }

    /**
     * Leaving the user activity screen, or the results of the start search, finishes the activity
     * after notifying rlDirectorManager; any other case pops normally.
     */
    override fun onBackPressed() {
        val fragment = currentFragment

        if (fragment is UserActivityFragment) {
            rlDirectorManager.processEvent(RLDirectorEvent.OnBackPressedEvent(this))
            finish()
            return
        }

        val isSearchResultFragment = fragment is SearchResultsFragment
        when {
            // Leaving the results of the search the activity was started with finishes the activity
            isSearchResultFragment && (fragment as SearchResultsFragment).search == searchOnStart -> {
                rlDirectorManager.processEvent(RLDirectorEvent.OnBackPressedEvent(this))
                finish()
            }

            else -> {
                // Pops the back stack; the steps below tidy up only when a results fragment was
                // left.
                super.onBackPressed()

                if (isSearchResultFragment) {
                    showHeadUponSearchClose = false

                    // Hide the Head once only one back stack entry is left
                    if (supportFragmentManager.backStackEntryCount == 1) hideCurrentHead(animate = false)

                    if (restoreSearchState) {
                        searchPresenter?.restoreSearchState()
                        restoreSearchState = false
                    }

                    // Called directly because the state may be unchanged, in which case the setter
                    // would not redraw.
                    updateToolbarState()
                }
            }
        }
    }

    /**
     * Does nothing while expanded, leaving the toolbar to the open SearchView.
     */
    fun updateToolbarState() {

        val viewState = searchViewState
        if (viewState !is SearchViewState.SearchFieldCollapsed) return

        // More than one entry means results sit above the user activity screen: the real toolbar
        // shows the query; otherwise the fake bar shows the query or the search label.
        if (supportFragmentManager.backStackEntryCount > 1) {
            binding.toolbarTitleView.text = viewState.query
            binding.toolbarExpandedSearchViewFake.visibility = View.GONE
            binding.toolbar.visibility = View.VISIBLE
        } else {
            binding.toolbarExpandedSearchViewFake.apply {
                title = if (viewState.query.isNotEmpty()) viewState.query else getString(R.string.search)
                visibility = View.VISIBLE
            }
            binding.toolbar.visibility = View.GONE
        }
    }

    /**
     * Null when the container is empty or holds something other than a BaseFragment.
     */
    val currentFragment: BaseFragment? get() = supportFragmentManager.findFragmentById(R.id.container) as? BaseFragment
    override val query: String get() = binding.searchView.query.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        // Must run before rlDirectorManager is used in back navigation.
        JJApp.getAppComponent(this).inject(this)

        binding.coordinatorLayout.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setupSearchView()

        // The presenter gets the saved state to restore from and feeds query changes to
        // queryChangeListener.
        searchPresenter = SearchPresenter(savedInstanceState, binding.searchView, this, queryChangeListener).apply { loadAndShow() }

        binding.toolbar.setOnClickListener { openSearchView() }
        initFakeToolbar()

        updateToolbarState()
        binding.coordinatorLayout.setupNavigationBar(binding.coordinatorLayout, binding.coordinatorLayout, window, theme)

        // Keeps the toolbar in step once commits and pops are applied.
        supportFragmentManager.addOnBackStackChangedListener { updateToolbarState() }


        // After recreation the fragment manager restores the fragments itself, so the first screen
        // and start search are only set up on a fresh start.
        if (savedInstanceState == null) {
            showUserActivityFragment()
            searchOnStart?.let {
                // Run the start search once the search view's message queue gets to it
                binding.searchView.post { search(it) }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_item, menu)
        // Kept so openSearchView can open the SearchView from this item.
        searchMenuItem = menu.findItem(R.id.action_search)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        searchPresenter?.detach()
        // Cleared so later calls through searchPresenter?. do nothing.
        searchPresenter = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == R.id.action_search) {
        openSearchView()
        true
    } else super.onOptionsItemSelected(item)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        searchPresenter?.saveInstanceState(outState)
    }


    companion object {
        private const val INTENT_EXTRA_SEARCH = "search"

        @JvmField
        val TAG = Log.getNormalizedTag(SearchActivity::class.java)

        /**
         * Without a search only the user activity screen is shown; with one, its results open on
         * start and back from them finishes the activity.
         */
        fun launch(context: Context, search: Searchable.Search? = null) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(INTENT_EXTRA_SEARCH, search)

            context.startActivity(intent)
        }

    }
}
