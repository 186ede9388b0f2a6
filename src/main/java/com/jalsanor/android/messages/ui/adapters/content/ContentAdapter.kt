/*
 * Adapter that turns a flat list of view items into RecyclerView rows (profile heads, messages,
 * cards, clips, videos, loading and error rows). submitList replaces the list and redraws
 * everything. getItemViewType maps each item's class to an integer. onCreateViewHolder inflates a
 * layout and builds a holder for that integer, using mUseThisAsItem to choose between the grid
 * layouts and the revamped home layouts. onBindViewHolder then picks its branch by the holder's
 * class and casts the item at the same position. Most holders receive the shared click subject and
 * fragment name, and holders that implement RecycleableSceneViewHolder are released when
 * RecyclerView recycles them.
 */
package com.jalsanor.android.messages.ui.adapters.content

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.directors.message.RLMessageAVCDirector
import com.jalsanor.android.messages.directors.message.RLMessageThumbDirector
import com.jalsanor.android.messages.features.home.viewHolders.GifRevampedViewHolder
import com.jalsanor.android.messages.features.home.viewHolders.ProfileHeadViewHolder
import com.jalsanor.android.messages.features.home.viewHolders.VideoRowViewHolder
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.ErrorViewItem
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.LoadingViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewholders.ErrorViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewholders.LoadingViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewholders.RecycleableSceneViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewholders.TagsViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewholders.card.CardViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewholders.clip.ClipViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewholders.message.MessageViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewholders.video.VideoViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewitems.CardViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewitems.ClipViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewitems.MessageViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewitems.ProfileHeadViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewitems.VideoViewItem
import com.jalsanor.android.messages.utilities.DateUtils
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView
import com.jalsanor.android.render_library.widgets.VideoSceneView
import io.reactivex.subjects.PublishSubject
import java.util.Objects
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.home.models.UpcomingDatesModel

/**
 * The context is used only to build the inflater. The click subject, fragment name and activity
 * are kept so onCreateViewHolder can hand them to each new holder.
 */
class ContentAdapter(context: Context, mClickSubject: PublishSubject<Any>, mFragmentName: String, mActivity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private val TAG = JJLog.getNormalizedTag("ContentAdapter")

        /**
         * These values only need to be distinct, but getItemViewType and onCreateViewHolder must
         * use the same constants, or creation falls through to the RuntimeException.
         */
        private const val VIEW_TYPE_TAGS = 1
        private const val VIEW_TYPE_MESSAGE = 2
        private const val VIEW_TYPE_CARD = 3
        private const val VIEW_TYPE_CLIP = 4
        private const val VIEW_TYPE_VIDEO = 5
        private const val VIEW_TYPE_LOADING = 6
        private const val VIEW_TYPE_ERROR = 7
        private const val VIEW_TYPE_PROFILE_HEAD = 8
    }

    /**
     * Chooses the revamped home layouts and holders for message and video rows instead of the grid
     * ones, and is also passed to CardViewHolder as notRatio.
     */
    val mUseThisAsItem: Boolean = false

    /**
     * submitList replaces the contents of this list. Changing it directly without a notify call
     * leaves RecyclerView's idea of positions out of step with getItem.
     */
    val items = ArrayList<JalsaNorViewItem>()

    val mInflater: LayoutInflater = LayoutInflater.from(context)
    val mClickSubject: PublishSubject<Any> = mClickSubject
    val mFragmentName = mFragmentName
    val mActivity = mActivity

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 until items.size.
     */
    fun getItem(position: Int): JalsaNorViewItem {
        return this.items[position]
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * The Int hash of the item's id is widened to Long, so a hash of -5 becomes -5L. Two items
     * whose ids hash alike share an id. RecyclerView uses these ids only when stable ids are
     * turned on.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id.hashCode().toLong()
    }

    /**
     * A ProfileHeadViewItem is checked first, so it wins over any later check. An item of any
     * class not listed makes RecyclerView fail at layout through the exception below.
     */
    override fun getItemViewType(position: Int): Int {
        val item = this.getItem(position)
        return if (item is ProfileHeadViewItem) VIEW_TYPE_PROFILE_HEAD
        else if (item is MessageViewItem) VIEW_TYPE_MESSAGE
        else if (item is ClipViewItem) VIEW_TYPE_CLIP
        else if (item is VideoViewItem) VIEW_TYPE_VIDEO
        else if (item is CardViewItem) VIEW_TYPE_CARD
        else if (item is LoadingViewItem) VIEW_TYPE_LOADING
        else if (item is ErrorViewItem) VIEW_TYPE_ERROR
        else {
            throw IllegalStateException("Cannot getItemViewType for item: $item")
        }
    }

    /**
     * The branch is chosen by the holder's class, not by the view type, so the cast succeeds only
     * if the holder was created for the view type of the item now at this position. A message item
     * can land in either MessageViewHolder or GifRevampedViewHolder, and a video item in either
     * VideoViewHolder or VideoRowViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProfileHeadViewHolder -> {
                val profileHeadViewItem = getItem(position) as ProfileHeadViewItem
                val upcomingDatesModel = profileHeadViewItem.upcomingDatesModel
                // A null dates pair throws NullPointerException here. Its two parts are nullable
                // too and are asserted non-null only when the date text is formatted.
                val first = upcomingDatesModel.dates!!.first
                val second = upcomingDatesModel.dates!!.second
                val itemView = holder.itemView
                val activeHead = itemView.findViewById<ImageView>(R.id.profileActiveHead)
                val activeHeadContainer = itemView.findViewById<View>(R.id.profileActiveHeadContainer)
                val addPerson = itemView.findViewById<View>(R.id.addPerson)
                val dateText = itemView.findViewById<TextView>(R.id.dateOfBirthOrAnniversary)
                // The holder itself acts as the click and long-click listener. It is set again on
                // every bind, so a reused view always points to its current holder.
                activeHead.setOnClickListener(holder)
                activeHead.setOnLongClickListener(holder)
                // Ring around the head depends on the person's relation
                when (upcomingDatesModel.relation) {
                    "father" -> activeHeadContainer.background = itemView.context.resources.getDrawable(R.drawable.dad_circle)
                    "friend" -> activeHeadContainer.background = itemView.context.resources.getDrawable(R.drawable.family_circle)
                    "mother" -> activeHeadContainer.background = itemView.context.resources.getDrawable(R.drawable.mom_circle)
                    "partner" -> activeHeadContainer.background = itemView.context.resources.getDrawable(R.drawable.partner_circle)
                    "relative" -> activeHeadContainer.background = itemView.context.resources.getDrawable(R.drawable.family_circle)
                    "me" -> activeHeadContainer.background = itemView.context.resources.getDrawable(R.drawable.me_circle)
                    "pet" -> activeHeadContainer.background = itemView.context.resources.getDrawable(R.drawable.pet_circle)
                    else -> activeHeadContainer.background = itemView.context.resources.getDrawable(R.drawable.opaque_circle)
                }
                // If either part of the dates pair is null, the NullPointerException is thrown
                // here, after the ring background has already been changed for this view.
                dateText.text = DateUtils.formatDatesFromInt(first!!, second!!)
                // The picture is loaded even for the last item, whose head is hidden just below.
                Glide.with(itemView.context).load(upcomingDatesModel.url).into(activeHead)
                // The last entry becomes an add-person button. Both branches set all three
                // visibilities because views are reused: a view that was once the last item must
                // be shown as a head again when it is bound to another position.
                if (upcomingDatesModel.isLastItem) {
                    activeHead.visibility = View.GONE
                    addPerson.visibility = View.VISIBLE
                    dateText.visibility = View.GONE
                } else {
                    activeHead.visibility = View.VISIBLE
                    addPerson.visibility = View.GONE
                    dateText.visibility = View.VISIBLE
                }
                // Forwards a tap on the add-person view to the holder's onClick with that view as
                // the argument. The listener is replaced on every bind.
                addPerson.setOnClickListener { holder.onClick(it) }
            }

            is TagsViewHolder -> {
                getItem(position)
                TODO()
            }
            is MessageViewHolder -> {
                // The second argument to bind is always null on this path.
                val messageViewItem = getItem(position) as MessageViewItem
                holder.bind(messageViewItem, null)
            }
            is GifRevampedViewHolder -> {
                val messageViewItem = getItem(position) as MessageViewItem
                holder.bind(messageViewItem)
            }
            is CardViewHolder -> {
                val cardViewItem = getItem(position) as CardViewItem
                holder.bind(cardViewItem, null)
            }
            is ClipViewHolder -> {
                val clipViewItem = getItem(position) as ClipViewItem
                holder.bind(clipViewItem, null)
            }
            is VideoViewHolder -> {
                val videoViewItem = getItem(position) as VideoViewItem
                holder.bind(videoViewItem, null)
            }
            is VideoRowViewHolder -> {
                val videoViewItem = getItem(position) as VideoViewItem
                holder.bind(videoViewItem, null)
            }
            is LoadingViewHolder -> {
                val loadingViewItem = getItem(position) as LoadingViewItem
                holder.bind(loadingViewItem)
            }
            is ErrorViewHolder -> {
                val errorViewItem = getItem(position) as ErrorViewItem
                holder.bind(errorViewItem)
            }
            else -> {
                // Reached for any holder class not listed above, for example one from a view type
                // that these branches do not cover.
                throw IllegalStateException("Cannot bindViewHolder for holder: ${holder.javaClass.canonicalName}")
            }
        }
    }

    /**
     * The fields are copied into locals once, and every branch builds its holder from them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val useThisAsItem = this.mUseThisAsItem
        val fragmentName = this.mFragmentName
        val publishClicks = this.mClickSubject
        val inflater = this.mInflater
        return when (viewType) {
            VIEW_TYPE_TAGS -> {
                val view = inflater.inflate(R.layout.widget_search_tags, parent, false)
                TagsViewHolder(view = view, clickSubject = publishClicks)
            }
            // The same message view type gives two different holder classes depending on
            // mUseThisAsItem, and onBindViewHolder handles both.
            VIEW_TYPE_MESSAGE -> {
                if (useThisAsItem) {
                    val view = inflater.inflate(R.layout.gif_item_revamped_home, parent, false)
                    GifRevampedViewHolder(view, publishClicks, fragmentName)
                } else {
                    val view = inflater.inflate(R.layout.grid_item_message, parent, false)
                    MessageViewHolder(view = view, clickSubject = publishClicks, fragmentName = fragmentName)
                }
            }
            VIEW_TYPE_CARD -> {
                val view = inflater.inflate(R.layout.grid_item_card, parent, false)
                val activity = this.mActivity
                // The layout flag is passed as notRatio, so the card holder is told directly
                // whether it is on the revamped home layout.
                CardViewHolder(view = view, subject = publishClicks, fragmentName = fragmentName, activity = activity, notRatio = useThisAsItem)
            }
            VIEW_TYPE_CLIP -> {
                val view = inflater.inflate(R.layout.grid_item_clip, parent, false)
                ClipViewHolder(view = view, clickSubject = publishClicks, fragmentName = fragmentName)
            }
            VIEW_TYPE_VIDEO -> {
                // VideoRowViewHolder gets its views, director manager, activity, size values and
                // flags by property assignment after construction. All of them are set before the
                // holder is returned, so they are in place before RecyclerView first binds it.
                if (useThisAsItem) {
                    val view = inflater.inflate(R.layout.videos_item_revamped_home, parent, false)
                    val activity = this.mActivity
                    val videoRowViewHolder = VideoRowViewHolder(view, publishClicks, fragmentName)
                    videoRowViewHolder.mTitleView = view.findViewById<TextView>(R.id.title_view)
                    videoRowViewHolder.mTimeStamp = view.findViewById<TextView>(R.id.timeStamp)
                    videoRowViewHolder.mTitleContainer = view.findViewById<FrameLayout>(R.id.title_container)
                    videoRowViewHolder.mTitleShadowContainer = view.findViewById<FrameLayout>(R.id.title_shadow_container)
                    // The director manager comes from the application component's provider, looked
                    // up through the inflated view's context.
                    videoRowViewHolder.mRLDirectorManager = JJApp.getAppComponent(view.context).rLDirectorManagerProvider.get()
                    videoRowViewHolder.activity = activity
                    videoRowViewHolder.height = 4.15
                    videoRowViewHolder.width = 1.15
                    videoRowViewHolder.isFeaturedVideo = true
                    videoRowViewHolder.viewItem = view.findViewById<View>(R.id.container)
                    videoRowViewHolder.notRatio = true
                    videoRowViewHolder
                } else {
                    val view = inflater.inflate(R.layout.grid_item_video, parent, false)
                    VideoViewHolder(view, publishClicks, fragmentName)
                }
            }
            VIEW_TYPE_LOADING -> {
                val view = inflater.inflate(R.layout.grid_item_loading, parent, false)
                LoadingViewHolder(view)
            }
            VIEW_TYPE_ERROR -> {
                // Error rows reuse the loading row layout. Unlike LoadingViewHolder,
                // ErrorViewHolder also gets the click subject.
                val view = inflater.inflate(R.layout.grid_item_loading, parent, false)
                ErrorViewHolder(view, publishClicks)
            }
            VIEW_TYPE_PROFILE_HEAD -> {
                val view = inflater.inflate(R.layout.profile_head_view_item, parent, false)
                // requireNonNull throws a NullPointerException if inflation returned null, before
                // the holder is built. This holder receives neither the click subject nor the
                // fragment name.
                val profileHeadViewHolder = ProfileHeadViewHolder(Objects.requireNonNull(view))
                val appComponent = JJApp.getAppComponent(view.context)
                val preferences: ApplicationPreferences = appComponent.provideApplicationPreferencesProvider.get()
                // The analytics helper is assigned after construction, so it is not available
                // inside ProfileHeadViewHolder's constructor.
                profileHeadViewHolder.analyticsHelper = appComponent.analyticsHelperProvider.get()
                profileHeadViewHolder
            }
            else -> {
                // Any view type not listed above is refused here.
                throw RuntimeException("Unsupported viewType: $viewType")
            }
        }
    }

    /**
     * Only holders implementing RecycleableSceneViewHolder release anything when their view is
     * recycled. Every other holder keeps its state until its next bind.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is RecycleableSceneViewHolder) {
            holder.recycle()
        }
    }

    /**
     * The new list is copied, so later changes to the caller's list are not seen. Passing this
     * adapter's own items list empties it, because clear runs before addAll. notifyDataSetChanged
     * rebinds every visible row, with no item animations.
     */
    fun submitList(items: List<JalsaNorViewItem>) {
        this.items.clear()
        this.items.addAll(items)
        this.notifyDataSetChanged()
    }

    /**
     * Taps on a head in the upcoming dates row: a tap opens the date's card suggestions, a long
     * tap its options. On home the head's own view holder opens the sheets over the home
     * fragment, so the home fragment needs neither callback.
     */
    interface ProfileHeadUpcomingDateClick {
        /**
         * Both methods have empty default bodies, so an implementer may override just one. A call
         * to a method that is not overridden does nothing.
         */
        fun profileHeadUpcomingDateClick(view: View, position: Int, person: Person, upcomingDateInfo: UpcomingDatesModel) {}

        fun profileHeadUpcomingDateLongTap(view: View, position: Int, person: Person, upcomingDateInfo: UpcomingDatesModel) {}
    }
}
