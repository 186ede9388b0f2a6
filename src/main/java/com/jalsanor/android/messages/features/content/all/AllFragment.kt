/*
 * Runs the browse-everything content screen on top of BaseContentFragment. The base class asks for
 * pages through fetchPageItems, which delegates to the injected AllPresenter. Rows are built by a
 * factory whose callback calls loadNextPage. The presenter is a lateinit field filled in onCreate,
 * so reading it any earlier throws UninitializedPropertyAccessException.
 */
package com.jalsanor.android.messages.features.content.all

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.features.content.BaseContentFragment
import com.jalsanor.android.messages.ui.adapters.content.viewitems.factory.ContentViewItemFactory
import com.jalsanor.android.messages.ui.adapters.content.viewitems.factory.SimpleContentViewItemFactory
import com.jalsanor.android.messages.ui.decorations.SideSpacingItemDecoration

import io.reactivex.Observable

import java.util.Date

import javax.inject.Inject

class AllFragment : BaseContentFragment() {

    @Inject
    lateinit var presenter: AllPresenter

    override val templateDiscoveryPath = TemplateDiscoveryPath.BrowseEverything

    /**
     * The Runnable gives the view items a way back into loadNextPage. requireContext throws if the
     * fragment is not attached when the factory is created.
     */
    override fun createViewModelFactory(): ContentViewItemFactory =
        SimpleContentViewItemFactory(
            requireContext(),
            mJalsaNorRemoteConfig,
            Runnable { loadNextPage() }
        )

    public override fun fetchPageItems(
        perPage: Int,
        page: Int,
        querySnapshotTime: Date
    ): Observable<MutableList<ContentItem>> {
        // The base class supplies (perPage, page) but loadAll takes (page, perPage), so the order
        // is swapped on purpose here.
        return presenter.loadAll(page, perPage, querySnapshotTime)
    }

    override val fragmentName: String
        get() = "all"

    override val screen: Screen
        get() = Screen.BROWSE_EVERYTHING

    /**
     * Always passes 0 as the first argument instead of gridItemMargin, so only columnsCount
     * depends on the caller.
     */
    override fun itemDecoration(gridItemMargin: Int, columnsCount: Int): RecyclerView.ItemDecoration = SideSpacingItemDecoration(0, columnsCount)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection follows super.onCreate and fills presenter before any page fetch can read it.
        JJApp.getAppComponent(requireContext()).inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAnalyticsHelper.setAppsFlyerDiscovery("trending")
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment = AllFragment()
    }
}
