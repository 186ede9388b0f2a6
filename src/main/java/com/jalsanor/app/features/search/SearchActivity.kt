package com.jalsanor.app.features.search

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView

import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.databinding.ActivitySearchAlgoliaBinding
import com.jalsanor.android.messages.features.search.Searchable.Search
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.features.search.categories.SearchCategoriesFragment
import com.jalsanor.app.features.search.results.SearchResultsFragment
import com.jalsanor.app.ui.base.activity.BaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode

class SearchActivity : BaseActivity() {
    companion object {
        private val TAG = JJLog.getNormalizedTag("SearchActivity")
    }

    /**
     * NONE skips locking; the binding is only touched on the main thread.
     */
    private val binding: ActivitySearchAlgoliaBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySearchAlgoliaBinding.inflate(layoutInflater)
    }

    private var notTypedTerm: String? = null

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    private val viewModel: SearchViewModel by viewModels { viewModelProviderFactory }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        super.onCreate(savedInstanceState)

        // Inject before the next step touches viewModel, which the viewModels delegate builds
        // lazily with viewModelProviderFactory.
        JJApp.getAppComponent(this).inject(this)

        viewModel.run {
            val search: Search? = intent.getParcelableExtra("search")
            val query: String = search?.query ?: ""
            // With no "search" extra, the first search runs with an empty query.
            search(query, false)
        }

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportFragmentManager.run {
            beginTransaction()
                .replace(R.id.search_container, SearchResultsFragment(), "search_fragment_tag")
                .commit()

            // Leaves at most one back stack entry.
            while (this.backStackEntryCount > 1) popBackStackImmediate()

            beginTransaction()
                .replace(R.id.categories_container, SearchCategoriesFragment(), "user_activity_fragment_tag")
                .commit()
        }

        // setup data binding layout
        binding.apply {
            lifecycleOwner = this@SearchActivity
            setViewModel(this@SearchActivity.viewModel)
        }

        // keep track of the term passed in, which the user did not type
        intent?.getParcelableExtra<Search>("search")?.query?.let {
            // Lowercased and trimmed, then compared with the trimmed typed text in the analytics
            // filter.
            notTypedTerm = it.lowercase().trim()
        }

        val term = intent?.let {
            intent.getParcelableExtra<Search>("search")?.query
        } ?: ""

        binding.searchView.apply {
            // force keyboard to show when SearchView is in iconified mode
            isIconified = false

            // fill in the text
            setQuery(term, false)

            clearFocus()

            // force keyboard to show when SearchView is in iconified mode
            isIconified = false

            // publishes the text typed by the user
            val publishSubject: PublishSubject<String> = PublishSubject.create()

            // The listener is attached after the initial setQuery, so the term passed in is not
            // published. It is searched once, at the start of onCreate.
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Returning false leaves submit handling to the SearchView's default action.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    publishSubject.onNext(newText)
                    return false
                }
            })

            // search requests after a short pause in typing
            val typedText =
                publishSubject.debounce(100, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .distinctUntilChanged()
                    .map {
                        it.trim()
                    }
                    .observeOn(AndroidSchedulers.mainThread())

            typedText.subscribe(
                {
                    viewModel.search(it, false)
                },
                {
                    JJLog.e("SearchActivity", it.localizedMessage, it)
                }
            )

            // search analytics after a longer pause in typing
            publishSubject.debounce(1000, TimeUnit.MILLISECONDS, Schedulers.computation())
                .map {
                    it.trim()
                }
                .filter {
                    it.isNotEmpty()
                }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    // skip the term that was not typed by the user
                    val result = it.lowercase() != notTypedTerm
                    if (result) {
                        // reset not typed term
                        notTypedTerm = null
                    }
                    result
                }
                .subscribe(
                    {
                        analyticsHelper.logEvent("sng_search", "sng_attr_search_string" to it)
                    },
                    {
                        JJLog.e("SearchActivity", it.localizedMessage, it)
                    }
                )
        }

        // put the term sent by the view model into the search view
        viewModel.setQueryLiveData.observe(this) { term ->
            notTypedTerm = term.lowercase().trim()

            // Set notTypedTerm before setQuery, because setQuery fires onQueryTextChange and the
            // term reaches the analytics stream, where it must match to be skipped.
            binding.searchView.apply {
                // force keyboard to show when SearchView is in iconified mode
                isIconified = false

                // fill in the text
                setQuery(term, false)

                clearFocus()
            }
        }

        // handle template clicks: the landing page's events carry the action to run; a result's
        // card has run its own action and sends its view item
        viewModel.templateClickEvent.observe(
            this,
            {
                (it as? ContentClickEvent)?.clickRunnable?.run()
            }
        )
    }
}
