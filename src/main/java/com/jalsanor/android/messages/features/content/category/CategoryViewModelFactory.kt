/*
 * Builds the view models for a content category screen that has no header or footer items. Content
 * items come from the base factory. For the mothers_day or fathers_day category, every
 * CardViewModel is copied with a single actor: the first stored head whose person has the mom or
 * dad relation. When no such head exists, or for any other category, the base list is returned
 * unchanged.
 */
package com.jalsanor.android.messages.features.content.category

import android.content.Context

import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.features.content.ContentViewState
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.BaseContentViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.CardViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.factory.ContentViewModelFactory

class CategoryViewModelFactory(
    val categoryShortName: String,
    relationsStore: RelationsStore,
    val headsRepository: HeadsRepository,
    context: Context,
    jalsaNorRemoteConfig: JalsaNorRemoteSearchQueriesConfig,
    retryAction: Runnable
) : ContentViewModelFactory(context, jalsaNorRemoteConfig, retryAction) {

    /**
     * Only exact short names match, so at most one of these flags is true, and the mom branch is
     * checked first.
     */
    val isMomsDayCategory = categoryShortName == "mothers_day"
    val isDadsDayCategory = categoryShortName == "fathers_day"

    override fun createHeaderItemViewModels(contentViewState: ContentViewState) = emptyList<JalsaNorViewModel>()


    override fun createFooterItemViewModels(contentViewState: ContentViewState) = emptyList<JalsaNorViewModel>()

    override fun createContentItemViewModels(viewState: ContentViewState): List<JalsaNorViewModel> {

        val baseViewModels = super.createContentItemViewModels(viewState)

        return if (isMomsDayCategory) {
            putMomsHead(baseViewModels)
        } else
            if (isDadsDayCategory)
                putDadsHead(baseViewModels)
            else
                baseViewModels
    }

    fun putMomsHead(viewModels: List<JalsaNorViewModel>): List<JalsaNorViewModel> {

        // Takes the first head, in findWithPerson order, whose person relation equals
        // Person.mom.relation.
        val mom = headsRepository
            .findWithPerson()
            .find { head ->
                head.person?.relation == Person.mom.relation
            }

        if (mom != null)
            // Example: [card A, other item B] becomes [copy of A with SingleHead(mom), B]; order
            // and size are kept and only actors change.
            return viewModels
                .map { viewModel ->
                    if (viewModel is CardViewModel) {
                        viewModel.copy(actors = BaseContentViewModel.Actors.SingleHead(mom))
                    } else {
                        viewModel
                    }
                }

        return viewModels
    }

    /**
     * Same steps as putMomsHead, but matching Person.dad.relation instead.
     */
    fun putDadsHead(viewModels: List<JalsaNorViewModel>): List<JalsaNorViewModel> {

        val dad = headsRepository
            .findWithPerson()
            .find { head ->
                head.person?.relation == Person.dad.relation
            }

        if (dad != null)
            return viewModels
                .map { viewModel ->
                    if (viewModel is CardViewModel) {
                        viewModel.copy(actors = BaseContentViewModel.Actors.SingleHead(dad))
                    } else {
                        viewModel
                    }
                }

        return viewModels
    }

}
