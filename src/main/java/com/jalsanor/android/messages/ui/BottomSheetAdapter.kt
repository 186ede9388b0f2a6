/*
 * Drives bottom sheet lists through one ListAdapter whose behavior is fixed at construction by a
 * kind flag, set by whichever public constructor is called. The kind picks the diff callback that
 * compares items. It also decides whether getItemViewType maps head view items to the private
 * ViewType codes, how onCreateViewHolder builds holders and how onBindViewHolder fills and wires
 * them. The untyped onItemClickListener is cast back in several places to the type its constructor
 * stored, so its type must always match the kind. In the relation kind a tap dismisses the
 * fragment, writes the chosen relation through the fragment's view model and then reports it to
 * the relation controls view model.
 */
package com.jalsanor.android.messages.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.databinding.ListItemBottomSheetBinding
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.features.person.info.confirmation.BottomSheetViewHolder
import com.jalsanor.android.messages.features.person.info.confirmation.PersonRelationBottomSheetDialogFragment
import com.jalsanor.android.messages.ui.adapters.head.viewholders.AddHeadCastPlaceholderViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.AddHeadCastingRowPlaceholderViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.AddHeadPlaceholderViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.AddHeadProfilePlaceholderViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.AddHeadProfileViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.AddHeadViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.AddPersonSuggestionViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.HeadCastSimpleHumanHeadViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.HeadViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.HelperTextViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.HighlightedHeadViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.PersonCastViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.PersonViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.ProfileSimpleHumanHeadViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.SimpleHumanCastingRecyclerHeadViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.SimpleHumanHeadViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddCastProfilePlaceholderViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddHeadCastingRowPlaceholderViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddHeadPlaceholderViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddHeadProfilePlaceholderViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddHeadProfileViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddHeadViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.HeadViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.HelperTextViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonCastViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.SimpleHumanHeadCastRecyclerViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.SimpleHumanHeadViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.SimpleHumanProfileHeadViewItem

/**
 * Serves three kinds of lists: plain text items, person relation templates and heads.
 * [onItemClickListener] holds the click target of the first two kinds and the
 * layout inflater of the head kind.
 */
class BottomSheetAdapter private constructor(
    diffCallback: DiffUtil.ItemCallback<Any>,
    private val kind: Int,
    val onItemClickListener: Any
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Head lists: HeadViewItem.DiffCallback is cast to accept Any, so every submitted item must be
     * a HeadViewItem. The LayoutInflater built from this context is stored and later inflates
     * every head row.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        context: Context
    ) : this(
        HeadViewItem.DiffCallback as DiffUtil.ItemCallback<Any>,
        KIND_HEAD,
        LayoutInflater.from(context)
    )

    constructor(
        context: Context,
        onItemClickListener: BaseBottomSheetDialogFragment
    ) : this(StringDiffCallback(), KIND_TEXT, onItemClickListener) {
        JJApp.getAppComponent(context)
    }

    constructor(
        context: Context,
        onItemClickListener: PersonRelationBottomSheetDialogFragment
    ) : this(PersonTemplateDiffCallback(), KIND_PERSON_RELATION, onItemClickListener) {
        JJApp.getAppComponent(context)
    }

    override fun getItemViewType(position: Int): Int {
        if (kind != KIND_HEAD) {
            // For text and relation lists this defers to the base adapter, which returns 0 by
            // default, so all their rows share one view type.
            return super.getItemViewType(position)
        }
        // Checks run top to bottom and the first matching class decides the code. An item of any
        // other type makes error() throw IllegalStateException.
        return when (val item = getItem(position)) {
            is HelperTextViewItem -> ViewType.HELPER_TEXT
            is AddHeadViewItem -> ViewType.ADD_HEAD
            is AddHeadPlaceholderViewItem -> ViewType.ADD_HEAD_PLACEHOLDER
            is AddPersonSuggestionViewItem -> ViewType.ADD_PERSON_SUGGESTION
            is PersonViewItem -> ViewType.PERSON
            is PersonCastViewItem -> ViewType.PERSON_CAST
            is SimpleHumanHeadViewItem -> ViewType.SIMPLE_HUMAN
            is SimpleHumanProfileHeadViewItem -> ViewType.SIMPLE_HUMAN_PROFILE
            is AddHeadProfilePlaceholderViewItem -> ViewType.ADD_HEAD_PROFILE_PLACEHOLDER
            is AddHeadCastingRowPlaceholderViewItem -> ViewType.ADD_HEAD_CASTING_ROW_PLACEHOLDER
            is AddHeadProfileViewItem -> ViewType.ADD_HEAD_PROFILE
            is AddCastProfilePlaceholderViewItem -> ViewType.ADD_CAST_PROFILE_PLACEHOLDER
            is SimpleHumanHeadCastRecyclerViewItem -> ViewType.SIMPLE_HUMAN_CAST_ROW
            else -> error("Cannot get view type for $item")
        }
    }

    /**
     * Non-head kinds return early with a bound text row. The head kind picks a layout and holder
     * class from the view type code, and some codes share a layout or a holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The text and relation kinds inflate the same row binding and wrap it in the same holder
        // class.
        when (kind) {
            KIND_TEXT -> {
                val binding = ListItemBottomSheetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return BottomSheetViewHolder(binding)
            }

            KIND_PERSON_RELATION -> {
                val binding = ListItemBottomSheetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return BottomSheetViewHolder(binding)
            }
        }

        // Only the head constructor stores a LayoutInflater in this field, and the early returns
        // above keep other kinds from reaching this cast. The inflater comes from the context
        // given at construction, not from parent.context.
        val layoutInflater = onItemClickListener as LayoutInflater

        return when (viewType) {
            ViewType.ADD_HEAD -> {
                val itemView = layoutInflater.inflate(R.layout.list_item_add_head, parent, false)
                AddHeadViewHolder(itemView)
            }

            ViewType.ADD_HEAD_PLACEHOLDER -> {
                val itemView = layoutInflater.inflate(R.layout.list_item_add_head_placeholder, parent, false)
                AddHeadPlaceholderViewHolder(itemView)
            }

            // Suggestion and person rows inflate the same layout but bind through different holder
            // classes.
            ViewType.ADD_PERSON_SUGGESTION -> {
                val itemView = layoutInflater.inflate(R.layout.list_item_person_head, parent, false)
                AddPersonSuggestionViewHolder(itemView)
            }

            ViewType.PERSON -> {
                val itemView = layoutInflater.inflate(R.layout.list_item_person_head, parent, false)
                PersonViewHolder(itemView)
            }

            ViewType.PERSON_CAST -> {
                val itemView = layoutInflater.inflate(R.layout.list_item_cast_person_head, parent, false)
                PersonCastViewHolder(itemView)
            }

            // Both highlighted codes use HighlightedHeadViewHolder and differ only in layout.
            // SIMPLE_HUMAN below inflates the same list_item_head with another holder.
            ViewType.HIGHLIGHTED_HEAD -> {
                val itemView = layoutInflater.inflate(R.layout.list_item_head, parent, false)
                HighlightedHeadViewHolder(itemView)
            }

            ViewType.CAST_HIGHLIGHTED_HEAD -> {
                val itemView = layoutInflater.inflate(R.layout.cast_list_item_head, parent, false)
                HighlightedHeadViewHolder(itemView)
            }

            ViewType.HELPER_TEXT -> {
                val itemView = layoutInflater.inflate(R.layout.list_item_head_helper_text, parent, false)
                HelperTextViewHolder(itemView)
            }

            ViewType.SIMPLE_HUMAN -> {
                val itemView = layoutInflater.inflate(R.layout.list_item_head, parent, false)
                SimpleHumanHeadViewHolder(itemView)
            }

            ViewType.SIMPLE_HUMAN_CAST -> {
                val itemView = layoutInflater.inflate(R.layout.list_item_cast_head_bottom_sheet, parent, false)
                HeadCastSimpleHumanHeadViewHolder(itemView)
            }

            ViewType.SIMPLE_HUMAN_CAST_ROW -> {
                val itemView = layoutInflater.inflate(R.layout.list_item_orphan_casting_head, parent, false)
                SimpleHumanCastingRecyclerHeadViewHolder(itemView)
            }

            ViewType.SIMPLE_HUMAN_PROFILE -> {
                val itemView = layoutInflater.inflate(R.layout.list_item_head_profile, parent, false)
                ProfileSimpleHumanHeadViewHolder(itemView)
            }

            ViewType.ADD_HEAD_PROFILE_PLACEHOLDER -> {
                val itemView = layoutInflater.inflate(R.layout.list_item_add_head_placeholder_profile, parent, false)
                AddHeadProfilePlaceholderViewHolder(itemView)
            }

            ViewType.ADD_HEAD_CASTING_ROW_PLACEHOLDER -> {
                val itemView = layoutInflater.inflate(R.layout.list_item_casting_row_screen_placeholder, parent, false)
                AddHeadCastingRowPlaceholderViewHolder(itemView)
            }

            ViewType.ADD_HEAD_PROFILE -> {
                val itemView = layoutInflater.inflate(R.layout.list_item_add_head_profile, parent, false)
                AddHeadProfileViewHolder(itemView)
            }

            ViewType.ADD_CAST_PROFILE_PLACEHOLDER -> {
                val itemView = layoutInflater.inflate(R.layout.list_item_add_cast_head, parent, false)
                AddHeadCastPlaceholderViewHolder(itemView)
            }

            else -> error("Unsupported viewType $viewType")
        }
    }

    /**
     * Branches by kind rather than by view type. The holder cast in each branch therefore relies
     * on onCreateViewHolder having built that holder class for the same kind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            KIND_TEXT -> {
                val binding = (holder as BottomSheetViewHolder).binding
                // A text adapter's items must be CharSequence for this cast and String for
                // StringDiffCallback, which leaves plain strings.
                binding.bottomSheetTextItem.text = getItem(position) as CharSequence
                // The listener forwards the position this row was bound with to the fragment's
                // onItemClick.
                binding.bottomSheetTextItem.setOnClickListener {
                    (onItemClickListener as BaseBottomSheetDialogFragment).onItemClick(position)
                }
            }

            KIND_PERSON_RELATION -> {
                val binding = (holder as BottomSheetViewHolder).binding
                binding.bottomSheetTextItem.setText((getItem(position) as PersonTemplate).shortName)
                binding.bottomSheetTextItem.setOnClickListener {
                    // The position is read at click time from the holder. NO_POSITION means the
                    // holder is no longer tied to an item, for example while it is being removed,
                    // and then the click is dropped.
                    val clickedPosition = holder.adapterPosition
                    if (clickedPosition != RecyclerView.NO_POSITION) {
                        onRelationClick(clickedPosition)
                    }
                }
            }

            else -> {
                // Head rows cast the item and the holder to their base types, and the holder's own
                // bind decides what is shown.
                val head = getItem(position) as HeadViewItem
                (holder as HeadViewHolder).bind(head)
            }
        }
    }

    /**
     * The adapter position is used as an index into the view model's relationsToShow, so the
     * adapter's list must keep the same order as that value. Example: tapping the third row reads
     * relationsToShow entry 2.
     */
    private fun onRelationClick(position: Int) {
        val fragment = onItemClickListener as PersonRelationBottomSheetDialogFragment
        // The sheet is dismissed first. After that the fragment reference is used only to reach
        // its view models.
        fragment.dismiss()
        val viewModel = fragment.viewModel
        // error() throws when relationsToShow holds no value or when get yields null for this
        // position.
        val template = viewModel.relationsToShow.value?.get(position)
            ?: error("Can not process person relation for $position")
        // The domain relation of the chosen template is written for the person identified by the
        // view model's personId.
        viewModel.personManager.updatePersonRelation(viewModel.personId, template.toDomain().relation)
        // The same entry is read a second time and passed to the relation controls view model
        // after the update call.
        fragment.relationControlsViewModel.onRelationUpdated(fragment.viewModel.relationsToShow.value!![position])
    }

    /**
     * Identity and contents both compare by string equality, so an edited string counts as one
     * removal plus one insertion, not a change. Example: going from [A, B] to [A, C] keeps A,
     * removes B and inserts C. Any item that is not a String throws ClassCastException during
     * diffing.
     */
    private class StringDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            (oldItem as String) == (newItem as String)

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
            (oldItem as String) == (newItem as String)
    }

    /**
     * Same rule as StringDiffCallback, using PersonTemplate equality. An equal template in the new
     * list counts as the same row with unchanged contents, and any difference makes it a new row.
     */
    private class PersonTemplateDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            (oldItem as PersonTemplate) == (newItem as PersonTemplate)

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
            (oldItem as PersonTemplate) == (newItem as PersonTemplate)
    }

    /**
     * The codes only need to be distinct within this adapter. getItemViewType produces them and
     * onCreateViewHolder consumes them, so a new head item type needs an entry in both places.
     */
    private object ViewType {
        const val SIMPLE_HUMAN = 0
        const val HIGHLIGHTED_HEAD = 1
        const val ADD_HEAD = 2
        const val ADD_HEAD_PLACEHOLDER = 3
        const val ADD_PERSON_SUGGESTION = 4
        const val PERSON = 5
        const val HELPER_TEXT = 6
        const val SIMPLE_HUMAN_PROFILE = 7
        const val ADD_HEAD_PROFILE_PLACEHOLDER = 8
        const val ADD_HEAD_PROFILE = 9
        const val SIMPLE_HUMAN_CAST = 10
        const val ADD_CAST_PROFILE_PLACEHOLDER = 11
        const val PERSON_CAST = 12
        const val CAST_HIGHLIGHTED_HEAD = 13
        const val SIMPLE_HUMAN_CAST_ROW = 14
        const val ADD_HEAD_CASTING_ROW_PLACEHOLDER = 15
    }

    /**
     * The kind is chosen once per adapter by the constructor used and never changes, so every item
     * in one adapter goes through the same branch of each method.
     */
    private companion object {
        const val KIND_TEXT = 0
        const val KIND_PERSON_RELATION = 1
        const val KIND_HEAD = 2
    }
}
