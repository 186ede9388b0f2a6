/*
 * Binds a person-suggestion row. It tints a face icon and the label background with the item's
 * background colour, sets the label text colour and the person's name, and shows a "new" badge
 * group when the person is new. The animated badge is decoded on the io scheduler, then set and
 * started on the main thread. The stored person is what HeadOnGestureListener passes to the
 * suggestion click and hide callbacks.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.fbmessenger.R as FbR
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.ui.adapter.head.viewitems.AddPersonSuggestionViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HeadViewModel
import com.jalsanor.android.messages.utilities.Log
import com.linecorp.apng.ApngDrawable
import com.linecorp.apng.decoder.ApngException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class AddPersonSuggestionViewHolder(itemView: View) : HeadViewHolder(itemView) {
    /**
     * Assigned only when bind receives an AddPersonSuggestionViewModel; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var person: Person

    override fun bind(item: HeadViewModel) {
        when (item) {
            is AddPersonSuggestionViewModel -> {
                person = item.person
                val context = itemView.context
                val resources = context.resources
                // mutate() keeps the tint from spreading to other users of the same drawable
                // resource; the !! throws if the resource can't be loaded.
                val imageDrawable = ResourcesCompat.getDrawable(resources, FbR.drawable.ic_person_face, null)!!.mutate().apply {
                    setTint(ResourcesCompat.getColor(resources, item.bgColorRes, null))
                }

                // The label background uses the same bgColorRes tint as the face icon, so both
                // match.
                val bgDrawable = ResourcesCompat.getDrawable(resources,
                        FbR.drawable.bg_mom_label, null)!!.mutate().apply {
                    setTint(ResourcesCompat.getColor(resources, item.bgColorRes, null))
                }
                itemView.findViewById<TextView>(R.id.momHeadItemLabelView).setTextColor(ResourcesCompat.getColor(resources, item.textColorRes, null))
                itemView.findViewById<ImageView>(R.id.momHeadItemImageView).setImageDrawable(imageDrawable)
                itemView.findViewById<TextView>(R.id.momHeadItemLabelView).background = bgDrawable
                // capitalize() upper-cases only the first character, so "anna lee" shows as "Anna
                // lee".
                itemView.findViewById<TextView>(R.id.momHeadItemLabelView).text = item.person.name.capitalize()
                // Visibility is set in both branches because holders are recycled, and a badge
                // left visible for a new person would otherwise stay on a reused row.
                if (!person.isNew()) {
                    itemView.findViewById<Group>(R.id.momNewBadgeGroup).visibility = View.GONE
                } else {
                    itemView.findViewById<Group>(R.id.momNewBadgeGroup).visibility = View.VISIBLE
                    // build a new badge drawable
                    Observable.just(FbR.raw.congratulations)
                            .observeOn(Schedulers.io())
                            .map { item ->
                                val w = itemView.resources.getDimensionPixelSize(FbR.dimen.new_badge_width)
                                // Badge width and height come from dimension resources in pixels
                                // and are passed to decode as the target size.
                                val h = itemView.resources.getDimensionPixelSize(FbR.dimen.new_badge_height)
                                try {
                                    // This decode runs on an io thread, because
                                    // observeOn(Schedulers.io()) comes before map.
                                    ApngDrawable.decode(itemView.resources, FbR.raw.aimg_new, w, h)
                                } catch (e: ApngException) {
                                    Log.e(TAG, "Apng", e)
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                    // With RxJava 2, a null returned from map ends the stream with
                                    // a NullPointerException, so the error consumer logs it and
                                    // onNext is not called.
                                    null
                                } catch (e: IOException) {
                                    Log.e(TAG, "Apng", e)
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                    null
                                }
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe({ drawable ->
                                itemView.findViewById<ImageView>(R.id.momNewBadgeImageView).setImageDrawable(drawable)
                                // The drawable is set on the badge image view before start() so
                                // the animation plays in place.
                                drawable!!.start()
                            }, { Log.e(TAG, "Apng", it) })
                }
            }
        }
    }
}
