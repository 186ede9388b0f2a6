/*
 * Binds a card view item into a grid cell that shows a pulsing placeholder until a scene renders
 * the card's main asset. bind stores the card, actors, view model and extra info, rewires clicks,
 * and sizes the cell either by aspect ratio or by screen fractions. It then hands the asset's URL
 * to the subclass's processAsset. The scene view's first-frame callback hides the placeholder, and
 * a release brings it back.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewholders

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.api.model.messages.Asset
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.CardVariation
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseCardViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem.Actors
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.render_library.type.Watermark
import com.jalsanor.android.render_library.widgets.SceneView
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

abstract class BaseCardViewHolder(
    itemView: View,
    @JvmField val clickSubject: PublishSubject<*>?,
    @JvmField val fragmentName: String
) : RecyclerView.ViewHolder(itemView),
    RecycleableSceneViewHolder,
    SceneView.OnSceneViewReadyListener,
    SearchableViewHolder {

    /**
     * Nullable because findViewById yields null when the layout lacks R.id.container. The ratio
     * branch of bind dereferences it with !!, so layouts that reach that branch must have it.
     */
    private val imageContainer: RatioFrameLayout? by lazy { itemView.findViewById(R.id.container) }
    val mSceneView: SceneView by lazy { itemView.findViewById(R.id.scene_view) }
    val mImageView: ImageView by lazy { itemView.findViewById(R.id.image_view) }
    private val backgroundView: View by lazy { itemView.findViewById(R.id.background) }

    @JvmField
    val TAG: String = JJLog.getNormalizedTag(BaseCardViewHolder::class.java.simpleName)
    /**
     * Click subscription of the latest bind; it is disposed and replaced on each bind.
     */
    var clickDisposable: Disposable? = null

    // Bound data
    @JvmField
    var mCard: Card? = null
    @JvmField
    var mActors: Actors? = null
    @JvmField
    var mAdditionalInfo: String? = null
    @JvmField
    var mViewModel: BaseCardViewItem? = null

    init {
        // This forces the scene view lookup during construction, so every subclass layout must
        // contain R.id.scene_view.
        mSceneView.setWatermark(Watermark.NONE)
    }

    abstract fun processAsset(path: String?)

    abstract val width: Double

    abstract val height: Double

    abstract val isFeaturedVideo: Boolean

    abstract val viewItem: View

    abstract val notRatio: Boolean

    abstract val mainAsset: Asset

    internal abstract val mRLDirectorManager: RLDirectorManager

    abstract val cardVariation: CardVariation

    abstract val activity: Activity

    open val artworkRatio: Float
        get() = 0f

    open val customRatio: Float
        get() = 0f

    val context: Context
        get() = itemView.context

    /**
     * Sets the fields that processAsset, createCastings and the click path read. The view item's
     * item must be a Card, or the cast throws.
     */
    open fun bind(viewItem: BaseCardViewItem, additionalInfo: String?) {
        val card = viewItem.item as Card
        mCard = card

        mActors = viewItem.actors

        mViewModel = viewItem
        mAdditionalInfo = additionalInfo

        backgroundView.setBackgroundColor(viewItem.backgroundColor)

        // Drop the click subscription of a previous bind.
        clickDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        // Each click builds a runnable from the view item and runs it. It then sends the bound
        // view model to the click subject, when one was given.
        @Suppress("UNCHECKED_CAST")
        val subject = clickSubject as PublishSubject<Any?>?
        clickDisposable = itemView.clicks()
            .map { makeClickRunnable(viewItem, context) }
            .map { runnable ->
                runnable.run()
                runnable
            }
            .doOnNext { subject?.onNext(mViewModel!!) }
            .subscribe()

        mSceneView.setMediaFile(null)

        loadWaitingAnimation()

        val asset = mainAsset

        // Aspect-ratio sizing applies unless the subclass sets notRatio or is a featured video. A
        // customRatio of 0 means the asset's own size is used.
        if (!notRatio && !isFeaturedVideo) {
            if (customRatio == 0f) {
                // Both asset dimensions must be non-null here, or the !! throws.
                val assetWidth = asset.width!!
                val assetHeight = asset.height!!
                // the ratio uses half of the asset height
                // For example, a 600x800 asset gives 600 / (800 / 2) = 1.5.
                imageContainer!!.setRatio(assetWidth.toFloat() / (assetHeight.toFloat() / 2))
            } else {
                imageContainer!!.setRatio(customRatio)
            }
        } else {
            // Fixed sizing: the cell gets an explicit pixel width and height derived from screen
            // fractions.
            val view = this.viewItem
            val viewWidth = width
            val height = height
            // width divides the screen width: 0 means match parent, and 2 on a 1080 px screen
            // gives 540 px.
            val width = if (viewWidth == 0.0) ViewGroup.LayoutParams.MATCH_PARENT else (Utils.getScreenWidth(context) / viewWidth).toInt()
            val artworkRatio = artworkRatio
            val viewHeight: Int
            // Artwork-ratio sizing needs a positive pixel width, so MATCH_PARENT, which is
            // negative, skips it. With width 540, horizontal padding 20 and ratio 1.5, the image
            // is 520 wide and the height is 346 plus the vertical padding.
            if (artworkRatio > 0 && width > 0) {
                val imageWidth = width - view.paddingLeft - view.paddingRight
                viewHeight = (imageWidth / artworkRatio).toInt() + view.paddingTop + view.paddingBottom
            } else {
                val activity = activity
                val context = context
                // usable screen height without the top and bottom system bars
                val screenHeight: Int
                val bottomInset: Int
                // On API 30 and later, the height comes from the window bounds minus the top
                // system-bar inset; the bottom inset is subtracted below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val windowMetrics = activity.windowManager.currentWindowMetrics
                    val insets = windowMetrics.windowInsets
                        .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                    screenHeight = windowMetrics.bounds.height() - insets.top
                    bottomInset = insets.bottom
                } else {
                    val metrics = DisplayMetrics()
                    @Suppress("DEPRECATION")
                    activity.windowManager.defaultDisplay.getMetrics(metrics)
                    screenHeight = metrics.heightPixels
                    // A negative value means not yet computed. The result is stored in Utils and
                    // reused by later binds; it stays 0 when the keys are present or the dimension
                    // is missing.
                    if (Utils.navigationBarHeight < 0) {
                        val hasMenuKey = ViewConfiguration.get(context.applicationContext)
                            .hasPermanentMenuKey()
                        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
                        val hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME)
                        Utils.navigationBarHeight = 0
                        // Since && binds tighter than ||, a bar is assumed when the back key is
                        // missing, or when both the home and menu keys are missing.
                        if (!hasBackKey || !hasHomeKey && !hasMenuKey) {
                            val resources = context.resources
                            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                            if (resourceId > 0) {
                                Utils.navigationBarHeight = resources.getDimensionPixelSize(resourceId)
                            }
                        }
                    }
                    bottomInset = Utils.navigationBarHeight
                }
                // height divides the usable height: 2 with 2000 px usable gives 1000 px.
                viewHeight = ((screenHeight - bottomInset) / height).toInt()
            }
            view.layoutParams = ViewGroup.LayoutParams(width, viewHeight)
        }
        val url = asset.cdnUrl
        // With no or an empty URL or no actors, the placeholder stays and no asset is processed.
        if (url.isNullOrEmpty() || mActors == null) {
            return
        }

        processAsset(url)
    }

    fun loadWaitingAnimation() {
        val pulseAnimation = AnimationUtils.loadAnimation(context, R.anim.pulse)
        mImageView.animation = pulseAnimation
        mImageView.setImageResource(R.drawable.loading_placeholder)
        mImageView.visibility = View.VISIBLE
        backgroundView.visibility = View.VISIBLE
    }

    /**
     * When the scene is released, the placeholder returns until the next first frame.
     */
    override fun onReleased() {
        loadWaitingAnimation()
    }

    /**
     * Posted to the item view, so the placeholder and background are hidden on the UI thread once
     * the first frame is ready.
     */
    override fun onFirstFrameReady() {
        itemView.post {
            mImageView.clearAnimation()
            mImageView.visibility = View.GONE
            backgroundView.visibility = View.GONE
        }
    }

    /**
     * With no actors, the map is empty. A single head is cast by the manager against the current
     * variation. Heads by role are used as they are, unless the map is empty; then a casting built
     * from the variation alone is used.
     */
    fun createCastings(): Map<*, *> {
        return when (val actors = mActors) {
            null -> emptyMap<Any, Any>()
            is Actors.SingleHead -> mRLDirectorManager.createCasting(actors.head, cardVariation)
            is Actors.HeadsByRole -> {
                val heads = actors.heads
                val variation = cardVariation
                if (heads.isEmpty()) RLDirectorManager.createCasting(variation) else heads
            }
        }
    }

    override fun onVideoEnded() {
    }

    override fun state(name: String?, code: Int, value: Boolean) {
    }

    /**
     * Logs a warning only when a Timber tree is planted; nothing else reacts to the failure.
     */
    override fun onSceneFailedToCreate() {
        if (Timber.treeCount > 0) {
            Timber.tag(TAG).w("Scene failed to create $mCard")
        }
    }
}
