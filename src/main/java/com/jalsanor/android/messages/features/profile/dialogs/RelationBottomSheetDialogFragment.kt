/*
 * Lists relation labels passed in through the arguments and applies the tapped one to the static
 * ProfileFragment listener. The label is stored on the fragment, mapped to a PersonTemplate for
 * its relation view model, turned into a template name for setTemplate, and shown in the relation
 * name field.
 */
package com.jalsanor.android.messages.features.profile.dialogs

import android.os.Bundle
import android.view.View
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.features.person.info.relation.RelationControlsViewModel
import com.jalsanor.android.messages.features.profile.ui.ProfileFragment
import com.jalsanor.android.messages.ui.BaseBottomSheetDialogFragment
import java.util.Locale

class RelationBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    companion object {
        // the ProfileFragment that receives the chosen relation
        lateinit var listener: ProfileFragment
    }

    /**
     * The relation labels the profile passed in, read once on first access.
     */
    private val relationResults: ArrayList<String> by lazy {
        // Throws if the arguments or the "extra_list" entry are missing, on first use rather than
        // at construction.
        requireArguments().getStringArrayList("extra_list")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        JJApp.getAppComponent(requireContext()).inject(this)
    }

    override fun createItemsList(): List<String> {
        return relationResults.toList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onItemClick(position: Int) {

        dismiss()

        // createItemsList returns this same list in order, so the position maps straight back to
        // the tapped label.
        val world = relationResults[position]

        listener.apply {
            relation = world

            // Any label other than these seven throws IllegalStateException, after dismiss has
            // already run.
            relationControlsViewModel.onRelationUpdated(
                when (world) {
                    "Mom" -> PersonTemplate.Mom()
                    "Dad" -> PersonTemplate.Dad()
                    "Partner" -> PersonTemplate.Partner()
                    "Family" -> PersonTemplate.Family()
                    "Friend" -> PersonTemplate.Friend()
                    "Pet" -> PersonTemplate.Pet()
                    "Me" -> PersonTemplate.Me()
                    else -> error("Person relation should been checked")
                }
            )

            // Labels that reach here already start uppercase, so "Pet" stays "Pet"; only "Mom" and
            // "Dad" become "MOTHER" and "FATHER".
            val tmp = when (world) {
                "Mom" -> "MOTHER"
                "Dad" -> "FATHER"
                else -> world.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                }
            }

            setTemplate(person, tmp)

            binding.relationName.setText(world)
        }
    }
}
