/*
 * Bundles several unrelated roles in one class whose single mutable field assets holds the state
 * each role needs, while classId records which role was chosen at construction. Each method casts
 * assets to the type its role expects: an Rx Action run on accept, a CompletableFuture completed
 * by the Retrofit callbacks, a Converter whose result is wrapped in Optional, a DatabaseHelper for
 * insert and delete, a type list for get, a JvmBuiltInsCustomizer for supertype walks, or a
 * SearchCategoriesFragment for dialogs, clicks and search logging. Calling a method whose expected
 * type differs from what assets holds throws ClassCastException, so the constructor used decides
 * which methods work.
 */
package com.moengage.inapp.internal.model

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.customview.widget.FocusStrategy
import com.adobe.xmp.impl.xpath.XMPPath
import com.google.android.gms.common.internal.zau
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity
import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity
import com.jalsanor.android.messages.features.search.Searchable
import com.jalsanor.android.messages.features.useractivity.ActivityItem
import com.jalsanor.android.messages.features.useractivity.CardActivityItem
import com.jalsanor.android.messages.features.useractivity.GifActivityItem
import com.jalsanor.app.features.search.SearchViewModel
import com.jalsanor.app.features.search.categories.SearchCategoriesFragment
import com.jalsanor.app.features.search.categories.Source
import com.moengage.platform.internal.storage.database.DatabaseHelper
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlin.Pair
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleAwareClassDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolverImpl
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.utils.DFS
import okhttp3.ResponseBody
import okio.Path
import org.slf4j.helpers.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Optional
import java.util.concurrent.CompletableFuture

class HtmlMeta : Consumer<Any?>, DFS.Neighbors<Any?>, Callback<Any?>, Converter<ResponseBody, Any?> {

    /**
     * Selects which of the roles held by this class the instance plays; [assets] holds the matching state.
     */
    val classId: Int
    /**
     * Untyped state read by every method through a cast; the int constructor leaves it null unless
     * classId is 9, and because it is a public var it can be assigned from outside.
     */
    var assets: Any? = null

    /**
     * Example: with five types and firstNullable 3, the entries at indexes 3 and 4 are rebuilt as
     * nullable while 0 to 2 are kept as they are; without firstNullable the list is stored
     * unchanged.
     */
    constructor(table: ProtoBuf.TypeTable) {
        classId = 8
        var types: List<ProtoBuf.Type> = table.typeList
        if (table.hasFirstNullable()) {
            val firstNullable = table.firstNullable
            // every type from firstNullable on is marked nullable
            types = types.mapIndexed { index, type ->
                if (index >= firstNullable) {
                    // Protobuf messages are immutable, so a rebuilt copy replaces the entry
                    // instead of changing it in place.
                    ProtoBuf.Type.newBuilder(type).setNullable(true).build()
                } else {
                    type
                }
            }
        }
        assets = types
    }

    constructor(assets: Any?, classId: Int) {
        this.classId = classId
        this.assets = assets
    }

    /**
     * Resolves names through the fragment's string and qualified-name tables, converts each class
     * with that resolver and appends the results to the path's segments in fragment order.
     */
    constructor(fragment: ProtoBuf.PackageFragment) {
        classId = 7
        val path = XMPPath(3, 0.toByte())
        val nameResolver = NameResolverImpl(fragment.strings, fragment.qualifiedNames)
        if (fragment.hasPackage()) {
            Util.toKmPackage(fragment.`package`, nameResolver)
        }
        val segments = path.segments
        for (classProto: ProtoBuf.Class in fragment.class_List) {
            segments.add(Util.toKmClass(classProto, nameResolver))
        }
        assets = path
    }

    /**
     * Only classId 9 gets an initial empty HashSet; any other id leaves assets null.
     */
    constructor(classId: Int) {
        this.classId = classId
        when (classId) {
            9 -> assets = HashSet<Any?>()
        }
    }

    /**
     * Ignores the emitted value and runs the Action held in assets, so every emission triggers the
     * same action.
     */
    override fun accept(t: Any?) {
        (assets as Action).run()
    }

    /**
     * The dialog is shown only while the fragment has a context; otherwise nothing happens and
     * function is never called. function runs only on the positive button, cancel has no listener,
     * and messageId 0 means the dialog shows no message text.
     */
    fun confirm(messageId: Int, buttonId: Int, function: () -> Unit) {
        val context: Context? = (assets as SearchCategoriesFragment).context
        if (context != null) {
            val builder = MaterialAlertDialogBuilder(context)
            builder.setPositiveButton(buttonId) { _, _ -> function.invoke() }
            builder.setNeutralButton(R.string.cancel, null)
            if (messageId != 0) {
                builder.setMessage(messageId)
            }
            builder.show()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun convert(value: ResponseBody): Any? {
        // Wraps the delegate converter's result so that a null result becomes an empty Optional
        // rather than null.
        return Optional.ofNullable((assets as Converter<ResponseBody, *>).convert(value))
    }

    /**
     * Both the where clause and its arguments are null, so every row of tableName is targeted; any
     * Throwable, including a failure to open the database, is passed to Path.record and turned
     * into -1.
     */
    fun delete(tableName: String): Int {
        return try {
            (assets as DatabaseHelper).writableDatabase.delete(tableName, null, null)
        } catch (e: Throwable) {
            Path.record(1, e) { "delete() : " }
            -1
        }
    }

    /**
     * Reads from the list stored by the type-table constructor; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    fun get(index: Int): ProtoBuf.Type {
        @Suppress("UNCHECKED_CAST")
        return (assets as List<ProtoBuf.Type>)[index]
    }

    /**
     * Gives a graph search the direct supertypes of a class descriptor: each supertype's
     * classifier is taken in its original form, swapped for its Java analogue when the customizer
     * has one, and skipped when it is not a ModuleAwareClassDescriptor.
     */
    override fun getNeighbors(current: Any?): Iterable<ModuleAwareClassDescriptor> {
        val assets = this.assets as JvmBuiltInsCustomizer
        val supertypes = (current as ModuleAwareClassDescriptor).typeConstructor.supertypes
        val list = ArrayList<ModuleAwareClassDescriptor>()
        for (type: KotlinType in supertypes) {
            val original: ClassifierDescriptor? = type.constructor.declarationDescriptor?.original
            val classDescriptor = original as? ModuleAwareClassDescriptor
            var descriptor: ModuleAwareClassDescriptor? = null
            if (classDescriptor != null) {
                descriptor = assets.getJavaAnalogue(classDescriptor) ?: classDescriptor
            }
            if (descriptor != null) {
                list.add(descriptor)
            }
        }
        return list
    }

    /**
     * Returns the row id from insert; any Throwable, such as a failure to open the database, is
     * passed to Path.record and becomes -1, the same value insert itself returns on error.
     */
    fun insert(tableName: String, values: ContentValues): Long {
        return try {
            (assets as DatabaseHelper).writableDatabase.insert(tableName, null, values)
        } catch (e: Throwable) {
            Path.record(1, e) { "insert() : " }
            -1L
        }
    }

    fun onActivityItemClick(item: ActivityItem, source: Source) {
        val assets = this.assets as SearchCategoriesFragment
        // Records which activity list the tap came from before acting: ordinal 0 sets
        // ActivityDraft, 1 sets ActivitySent, and any other ordinal throws.
        when (source.ordinal) {
            0 -> assets.analyticsHelper.templateDiscoveryPath = TemplateDiscoveryPath.ActivityDraft
            1 -> assets.analyticsHelper.templateDiscoveryPath = TemplateDiscoveryPath.ActivitySent
            else -> throw NoWhenBranchMatchedException()
        }
        // GIF items open ShareMessageActivity with the message and head id and return early; card
        // items launch ShareCardActivity with extras built from the card and its castings; any
        // other item only updates the discovery path.
        if (item is GifActivityItem) {
            val context: Context = assets.requireActivity()
            val intent = Intent(context, ShareMessageActivity::class.java)
            intent.putExtra("message", item.message)
            intent.putExtra("head_id", item.headId)
            context.startActivity(intent)
            return
        }
        if (item is CardActivityItem) {
            val card = item.card
            val castings: HashMap<Int, Long> = item.castings
            val extras: Bundle? = zau.getIntent(assets.context, card, castings.size, castings).extras
            ShareCardActivity.launch(assets.context, card, castings, extras)
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        @Suppress("UNCHECKED_CAST")
        (assets as CompletableFuture<Any?>).completeExceptionally(t)
    }

    /**
     * A 2xx status completes the future with the body, which may be null; any other status fails
     * it with an HttpException wrapping the response, so waiters see both HTTP errors and the
     * transport errors from onFailure as exceptional completion.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val isSuccessful = response.isSuccessful
        @Suppress("UNCHECKED_CAST")
        val assets = this.assets as CompletableFuture<Any?>
        if (isSuccessful) {
            assets.complete(response.body())
            return
        }
        assets.completeExceptionally(HttpException(response))
    }

    /**
     * Asks for confirmation with no message text, since messageId is 0, and clears the item only
     * when the positive button is pressed.
     */
    fun onShareLongClick(item: ActivityItem) {
        val assets = this.assets as SearchCategoriesFragment
        confirm(0, R.string.clear_item) { assets.clearActivityItem(item) }
    }

    fun search(query: String, source: Searchable.SearchSource) {
        val assets = this.assets as SearchCategoriesFragment
        val analyticsHelper: AnalyticsHelper = assets.analyticsHelper
        // Example: ordinal 4 gives Related and ordinal 7 gives DeepLinkViaBirthdayAlert; ordinals
        // above 7 throw.
        val type: Event.Search.Type = when (source.ordinal) {
            0, 3 -> Event.Search.Type.Default
            1, 2 -> Event.Search.Type.User
            4 -> Event.Search.Type.Related
            5 -> Event.Search.Type.DeepLink
            6 -> Event.Search.Type.Tile
            7 -> Event.Search.Type.DeepLinkViaBirthdayAlert
            else -> throw NoWhenBranchMatchedException()
        }
        // Only NEW searches put the typed query into the analytics event; every other source sends
        // null.
        val searchTerm = if (source == Searchable.SearchSource.NEW) query else null
        val event: Event = Event.Search(searchTerm, type)
        val firebaseAnalytics: FirebaseAnalytics = analyticsHelper.firebaseAnalytics
        val name = event.name
        firebaseAnalytics.logEvent(name, event.params)
        // This second event carries the raw query whatever the source.
        FocusStrategy.logEvent("sng_search", Pair("sng_attr_search_string", query))
        val searchViewModel: SearchViewModel = assets.searchViewModel
        // The second argument is true only for the DEFAULT_TERM and RECENT_SEARCH sources.
        searchViewModel.search(
            query,
            source == Searchable.SearchSource.DEFAULT_TERM || source == Searchable.SearchSource.RECENT_SEARCH
        )
    }

    override fun toString(): String {
        return when (classId) {
            // Only classId 0 prints assets, which must then be a HashMap or the cast throws; every
            // other id falls back to the default Object string.
            0 -> "HtmlMeta(assets=" + (assets as HashMap<*, *>) + ")"
            else -> super.toString()
        }
    }
}
