/*
 * Bundles many unrelated one-argument callbacks into a single function object. Each instance holds
 * one captured receiver and an integer classId, and invoke picks the behaviour by that id. Every
 * branch casts captured and argument to the types it expects, so an instance built with mismatched
 * types fails at the cast when invoked. Some branches return a value to the caller, such as a
 * repository lookup, a mapped copy or a parsed list. Others post to LiveData, update UI or start
 * an activity, and return Unit. The only state a branch touches through this object is the
 * captured receiver of its own instance.
 */
package androidx.room

import android.content.Intent
import android.util.Pair
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import com.android.billingclient.api.ProductDetails
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.data.db.entities.EventEntity
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.domain.User
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepositoryFindByIdLiveDataDetectedFacesListType
import com.jalsanor.android.messages.features.account.AccountFragment
import com.jalsanor.android.messages.features.account.AccountViewModel
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardViewModel
import com.jalsanor.android.messages.features.head.casting.viewmodels.CreatePersonRequestViewModel
import com.jalsanor.android.messages.features.head.casting.viewmodels.PersonViewModel
import com.jalsanor.android.messages.features.head.creation.headcut.position.MultipleFacesViewModel
import com.jalsanor.android.messages.features.head.creation.viewmodels.MaskViewModel
import com.jalsanor.android.messages.features.home.viewHolders.GifRevampedViewHolder
import com.jalsanor.android.messages.features.home.viewModel.DefaultHeadViewModel
import com.jalsanor.android.messages.features.membership.PaymentSuccessActivity
import com.jalsanor.android.messages.features.membership.join.BillingViewModel
import com.jalsanor.android.messages.features.membership.join.JalsaNorBillingClient
import com.jalsanor.android.messages.features.membership.join.JoinActivity
import com.jalsanor.android.messages.features.onboarding.password.ForgotPasswordViewModel
import com.jalsanor.android.messages.features.onboarding.signup.SignUpViewModel
import com.jalsanor.android.messages.features.onboarding.social.SocialViewModel
import com.jalsanor.android.messages.features.person.casting.PersonPickerViewModel
import com.jalsanor.android.messages.features.person.info.PersonHeadViewModel
import com.jalsanor.android.messages.features.person.info.confirmation.PersonRelationBottomSheetViewModel
import com.jalsanor.android.messages.features.person.info.name.NameControlsViewModel
import com.jalsanor.android.messages.features.person.info.relation.RelationControlsViewModel
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.ui.BottomSheetAdapter
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.dialogs.AccountOnHoldDialog
import com.jalsanor.android.messages.utilities.Optional
import com.jalsanor.app.data.domain.TemplateGroupType
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder
import com.linecorp.apng.ApngDrawable
import java.io.File
import java.lang.reflect.Type
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * captured is the object a branch acts on and classId selects the branch; both are vals fixed at
 * construction, so one instance always runs the same branch.
 */
class RoomDatabaseExternalSyntheticLambda0(
    val captured: Any,
    val classId: Int
) : Function1<Any?, Any?> {
    override fun invoke(argument: Any?): Any? {
        // Ids 0 to 28 have their own branches; any other id, including negative ones, falls to the
        // last branch, which treats captured as a RelationControlsViewModel.
        when (classId) {
            0 -> {
                throw NotImplementedError()
            }
            // Stores the database passed in as the argument on the captured connection manager,
            // replacing whatever it held before.
            1 -> {
                (captured as RoomConnectionManager).supportDatabase = argument as SupportSQLiteDatabase
                return Unit
            }
            2 -> {
                val app = captured as JJApp
                return app.birthdaysManager.syncBirthdayEventsAndRunNotificationsAsync()
            }
            3 -> {
                // Keeps the first value of the captured pair and puts the map argument in the
                // second slot, so Pair(a, oldMap) with argument m yields Pair(a, m); a new Pair is
                // built because android.util.Pair is immutable.
                val pair = captured as Pair<*, *>
                return Pair(pair.first, argument as Map<*, *>)
            }
            4 -> {
                // Runs the list argument through the search results builder, filtered for the
                // SY_CLIP template group.
                return SearchResultsItemBuilder.buildFilteredContentList(
                    argument as List<Nothing>,
                    TemplateGroupType.SY_CLIP
                )
            }
            5 -> {
                // Reads every row of the events table into entities
                val connection = argument as SQLiteConnection
                // Column indexes are looked up by name once, before stepping, so a missing column
                // throws before any row is read instead of partway through the loop.
                val statement = connection.prepare("SELECT * FROM events")
                try {
                    val idIndex = getColumnIndexOrThrow(statement, "Id")
                    val startDateIndex = getColumnIndexOrThrow(statement, "start_date")
                    val expireDateIndex = getColumnIndexOrThrow(statement, "expire_date")
                    val kindIndex = getColumnIndexOrThrow(statement, "kind")
                    val statusIndex = getColumnIndexOrThrow(statement, "status")
                    val payloadIndex = getColumnIndexOrThrow(statement, "payload")
                    val result = ArrayList<EventEntity>()
                    // step returns true while a row is available; each row becomes one EventEntity
                    // in the order SQLite returns them, and an empty table gives an empty list.
                    while (statement.step()) {
                        val id = statement.getLong(idIndex)
                        val startDate = Date(statement.getLong(startDateIndex))
                        val expireDate = Date(statement.getLong(expireDateIndex))
                        val kindName = if (statement.isNull(kindIndex)) null else statement.getText(kindIndex)
                        // kind and status must hold an enum constant name: a NULL value throws at
                        // the !!, and an unknown name makes valueOf throw
                        // IllegalArgumentException, ending the whole read.
                        val kind = EventEntity.KindEntity.valueOf(kindName!!)
                        val statusName = if (statement.isNull(statusIndex)) null else statement.getText(statusIndex)
                        val status = EventEntity.StatusEntity.valueOf(statusName!!)
                        // Of the text columns, payload is the only one allowed to be NULL, and it
                        // stays null in the entity.
                        val payload = if (statement.isNull(payloadIndex)) null else statement.getText(payloadIndex)
                        result.add(EventEntity(id, startDate, expireDate, kind, status, payload))
                    }
                    return result
                } finally {
                    // Runs even when a row fails to convert, so the prepared statement is closed
                    // on every path.
                    statement.close()
                }
            }
            6 -> {
                val repository = captured as HeadTemplatesRepository
                val entity = argument as HeadTemplateEntity?
                if (entity != null) {
                    // Detected faces are stored as raw JSON next to the template
                    val detectedFacesRaw = entity.detectedFacesRaw
                    // The type token object supplies the full generic list type Gson needs, since
                    // a plain class literal would lose the element type to erasure.
                    val type: Type = HeadTemplatesRepositoryFindByIdLiveDataDetectedFacesListType().type
                    // Null or empty raw JSON gives an empty list, so a non-null entity always
                    // leaves with detectedFaces set; a null entity is returned as null without
                    // parsing.
                    if (!detectedFacesRaw.isNullOrEmpty()) {
                        entity.detectedFaces = repository.gson.fromJson(detectedFacesRaw, type)
                    } else {
                        entity.detectedFaces = emptyList()
                    }
                }
                return entity
            }
            7 -> {
                val person = captured as Person
                val remotePerson = argument as Person
                // Returns a copy of the captured person with only remoteId taken from the
                // argument; every other field keeps its captured value.
                return person.copy(remoteId = remotePerson.remoteId)
            }
            8 -> {
                val fragment = captured as AccountFragment
                val event = argument as AccountViewModel.UpgradeEvent
                // The event decides the UI: ShowOnHoldDialog shows the on-hold dialog, while
                // ShowJoinActivity opens the join screen marked with the account location.
                when (event) {
                    is AccountViewModel.UpgradeEvent.ShowOnHoldDialog -> {
                        AccountOnHoldDialog(fragment.requireContext()).alertDialog.show()
                    }
                    is AccountViewModel.UpgradeEvent.ShowJoinActivity -> {
                        val intent = Intent(fragment.context, JoinActivity::class.java)
                        intent.putExtra("extra_location", JoinActivity.Location.LOCATION_ACCOUNT.name)
                        // Template short name and share option are put as explicit null strings,
                        // so both extras exist but read back as null.
                        intent.putExtra("extra_template_short_name", null as String?)
                        intent.putExtra("extra_share_option", null as String?)
                        // The result comes back to the fragment's onActivityResult tagged with
                        // request code 73.
                        fragment.startActivityForResult(intent, 73, null)
                    }
                }
                return Unit
            }
            // Writes the argument into the captured LongRef, a mutable holder, so the code that
            // created it can read the value after this callback has run.
            9 -> {
                (captured as Ref.LongRef).element = argument as Long
                return Unit
            }
            10 -> {
                val model = captured as ShareCardViewModel
                // postValue may be called off the main thread; if several posts land before the
                // main thread runs, observers see only the last one.
                model._userSyncEvent.postValue(Event(argument as User?))
                return Unit
            }
            11 -> {
                val model = captured as CreatePersonRequestViewModel
                return model.personsRepository.find(argument as Long)
            }
            12 -> {
                val model = captured as PersonViewModel
                // A null argument is posted as null, so observers of headTemplateId receive it
                // like any other value.
                model.headTemplateId.postValue(argument as Long?)
                return Unit
            }
            13 -> {
                val model = captured as MultipleFacesViewModel
                // Same template lookup as branch 15, but the repository comes from a different
                // view model; the LiveData is returned, not observed here.
                return model.headTemplatesRepository.findByIdLiveData(argument as Long)
            }
            14 -> {
                val entity = captured as HeadTemplateEntity
                // File.toURI produces a file URI string, so a file at /data/a.png becomes
                // file:/data/a.png.
                val uri = (argument as File).toURI().toString()
                // Copies the captured entity, keeping its first two components and putting the URI
                // in the third; the captured entity itself is not modified.
                return entity.copy(entity.component1(), entity.component2(), uri)
            }
            15 -> {
                val model = captured as MaskViewModel
                return model.headTemplatesRepository.findByIdLiveData(argument as Long)
            }
            16 -> {
                val holder = captured as GifRevampedViewHolder
                // Forwards the click event to the holder's clickSubject so its subscribers receive
                // it.
                holder.clickSubject.onNext(argument as ContentClickEvent)
                return Unit
            }
            17 -> {
                val model = captured as DefaultHeadViewModel
                // The Optional wraps a nullable head; when it is empty nothing is posted, so
                // defaultHeadLiveData keeps its previous value.
                val head = (argument as Optional<*>).value as Head?
                if (head != null) {
                    model.defaultHeadLiveData.postValue(head)
                }
                return Unit
            }
            18 -> {
                // Sets the animated drawable on the success screen's image view, then starts its
                // playback.
                val activity = captured as PaymentSuccessActivity
                val drawable = argument as ApngDrawable?
                activity.binding.congratsImageView.setImageDrawable(drawable)
                drawable!!.start()
                return Unit
            }
            19 -> {
                val model = captured as BillingViewModel
                val skuDetailsResult = argument as Map<*, *>
                val preferences = model.preferences
                // Both products are looked up by the SKUs stored in preferences, and the result
                // counts as complete only when both are found, so a map holding only the monthly
                // product gives SkuDetailsResult(false, monthly, null).
                val monthly = skuDetailsResult[preferences.monthlyPriceValue.sku] as ProductDetails?
                val yearly = skuDetailsResult[preferences.yearlyPriceValue.sku] as ProductDetails?
                val result = BillingViewModel.SkuDetailsResult(monthly != null && yearly != null, monthly, yearly)
                return Event(result)
            }
            20 -> {
                val client = captured as JalsaNorBillingClient
                // Connects only when the billing client is not ready, so repeated calls do not
                // start a second connection; the wrapper passes itself as the connection state
                // listener.
                if (!client.billingClient.isReady) {
                    client.billingClient.startConnection(client)
                }
                return Unit
            }
            21 -> {
                val model = captured as ForgotPasswordViewModel
                // Marks the password reset as in progress; the next two branches post the same
                // kind of InProgress event for registration and social login.
                model._resetProgress.postValue(Event(ForgotPasswordViewModel.ResetProgress.InProgress))
                return Unit
            }
            22 -> {
                val model = captured as SignUpViewModel
                model._registrationProgress.postValue(Event(SignUpViewModel.RegistrationProgress.InProgress))
                return Unit
            }
            23 -> {
                val model = captured as SocialViewModel
                model._loginInProgress.postValue(Event(SocialViewModel.LoginProgress.InProgress))
                return Unit
            }
            24 -> {
                val model = captured as PersonPickerViewModel
                // The throwable argument becomes a Failed pick state, wrapped in an Event and
                // posted for the picker's observers.
                val failed = PersonPickerViewModel.PersonPickState.Failed(argument as Throwable)
                model._personPickedEvent.postValue(Event(failed))
                return Unit
            }
            25 -> {
                val model = captured as PersonHeadViewModel
                // Looks up a head by the id argument and returns the repository result unchanged.
                return model.headsRepository.find(argument as Long)
            }
            // Passes the possibly null list argument to the captured adapter's submitList and
            // returns Unit.
            26 -> {
                (captured as BottomSheetAdapter).submitList(argument as List<Nothing>?)
                return Unit
            }
            27 -> {
                val model = captured as PersonRelationBottomSheetViewModel
                // This branch and the two after it each map a person id to the persons
                // repository's LiveData, differing only in which view model supplies the
                // repository.
                return model.personsRepository.findByIdLiveData(argument as Long)
            }
            28 -> {
                val model = captured as NameControlsViewModel
                return model.personsRepository.findByIdLiveData(argument as Long)
            }
            else -> {
                // Reached for classId 29 and for every other id not matched above.
                val model = captured as RelationControlsViewModel
                return model.personsRepository.findByIdLiveData(argument as Long)
            }
        }
    }
}
