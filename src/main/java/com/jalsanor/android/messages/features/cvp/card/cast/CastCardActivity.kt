/*
 * Lets the user cast heads into the roles of a card and then make it. The card, the cast count and
 * the castings come from intent extras or from saved state. The cast-count dropdown switches
 * between card variations, and thumbView draws one head per role. mCastings (role index to head
 * id) is the shared state: drops, drags, jaw-cut results and the dropdown all change it, and each
 * change is mirrored on thumbView. When the chosen variation has no casting thumbnail, variations
 * are rebuilt from a fetched template before the scene listeners and the Make button are wired.
 */
package com.jalsanor.android.messages.features.cvp.card.cast

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.material.textfield.TextInputLayout
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.api.model.messages.Asset
import com.jalsanor.android.messages.api.model.messages.AssetCollection
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.CardVariation
import com.jalsanor.android.messages.api.model.messages.CardVariationCollection
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.data.repositories.SearchApiRepository
import com.jalsanor.android.messages.data.repositories.UserRepository
import com.jalsanor.android.messages.databinding.ActivityCastCardBinding
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.features.cvp.card.cast.drag.DragListener
import com.jalsanor.android.messages.features.cvp.card.cast.drag.DragUtils.getNearestRole
import com.jalsanor.android.messages.features.cvp.card.cast.drag.HeadDragShadowBuilder
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.head.creation.headcut.jaw.JawCutActivity
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.MakeBitmapCache
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper
import com.jalsanor.app.data.domain.AssetType
import com.jalsanor.app.navigation.FeatureNavigatorImpl
import com.jalsanor.app.navigation.coordinators.CastCoordinator
import com.jalsanor.app.navigation.coordinators.CastCoordinatorEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import jonathanfinerty.once.Once

import timber.log.Timber

/**
 * Receives callbacks from the scene's click handler, the drag listener and the faces fragment, and
 * routes each of them into mCastings and thumbView.
 */
class CastCardActivity : BaseActivity(),
    OnHeadDroppedListener,
    CastingCardView.SceneReadyListener,
    CastCardFacesFragment.OnHeadTakenListener, OnShowInstructionsListener {

    companion object {
        val TAG = JJLog.getNormalizedTag("CastCardActivity")

        /**
         * The extra keys must match the ones onCreate reads; the castings map travels as a
         * Serializable HashMap.
         */
        @JvmStatic
        fun getIntent(context: Context, card: Card, castCount: Int, castings: HashMap<Int, Long>): Intent =
            Intent(context, CastCardActivity::class.java)
                .putExtra("extra_card", card)
                .putExtra("extra_card_count", castCount)
                .putExtra("extra_castings", castings)
    }

    /**
     * Inflated on first access, which is setContentView in onCreate, so every later use sees the
     * same binding.
     */
    val binding: ActivityCastCardBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCastCardBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var coordinator: CastCoordinator

    @Inject
    lateinit var mMakeBitmapCache: MakeBitmapCache

    @Inject
    lateinit var mHeadsRepository: HeadsRepository

    @Inject
    lateinit var mPersonsRepository: PersonsRepository

    @Inject
    lateinit var moEngageHelper: MoEngageHelper

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var searchApiRepository: SearchApiRepository

    private var templateDisposable: Disposable? = null

    /**
     * Null when the intent has no category; onMakeClick then sets no discovery path and sends no
     * coordinator event.
     */
    val categoryName: String? by lazy {
        intent?.getStringExtra(FeatureNavigatorImpl.EXTRA_CATEGORY_NAME)
    }

    /**
     * Replaced by a copy with rebuilt variations when the template fetch succeeds.
     */
    var mCard: Card? = null
    /**
     * Number of roles to fill; its string form is the key into the card's variations.
     */
    var mCastCount: Int = 0

    /** The heads cast into each role. Key: role index, Value: head id. */
    lateinit var mCastings: HashMap<Int, Long>

    /** When starting the JawCut Activity for result, store the
     * role and head to place, because they will be not known by onActivityResult.
     * the role is required for placing the head
     * the headId is required to look up the head once it has its jaw cut
     */
    var mLastAddedRole = Pair(-1, -1L)

    /**
     * Lists counts 0 through 5 in ascending order, keeping only those the card offers. For
     * example, castingCounts [3, 1, 7] gives items 1 and 3: 7 is outside the range, and duplicates
     * appear once.
     */
    fun createDropdownAdapter(castingCounts: List<Int>): ArrayAdapter<CastCountSpinnerItem> {
        val adapter =
            ArrayAdapter<CastCountSpinnerItem>(this, R.layout.list_item_cast_dropdown)
        adapter.setDropDownViewResource(R.layout.list_item_cast_dropdown)
        (0..5).forEach {
            if (castingCounts.contains(it)) {
                adapter.add(
                    CastCountSpinnerItem(
                        resources, it
                    )
                )
            }
        }
        return adapter
    }

    /**
     * A new count changes the set of roles, so every casting is dropped before the new variation
     * is drawn.
     */
    val mSpinnerItemChangeListener =
        AdapterView.OnItemClickListener { _, _, position, _ ->
            val selectedItem = binding.castingSpinnerDropdown.adapter.getItem(position) as CastCountSpinnerItem
            val newCastCount = selectedItem.mCastCount
            Timber.tag(TAG).d("onCastCountChanged($newCastCount)")

            // Role indices of the old variation don't carry over to the new one.
            mCastings.clear()
            mCastCount = newCastCount
            binding.castingSpinnerDropdown.setText("$mCastCount")
            binding.castingSpinnerDropdown.setAdapter(createDropdownAdapter(mCard?.castCount ?: emptyList()))
            updateCardVariation()
        }

    /**
     * Moves the dropped head to the role nearest to (x, y).
     * A nearest role of -2 is the recycle area, -1 means no role was hit.
     */
    override fun dropHead(headId: Long, role: Int, x: Float, y: Float, personId: Long?): Boolean {
        (supportFragmentManager.findFragmentById(R.id.faces_fragment) as CastCardFacesFragment?)?.mHeadOnGestureListener?.mLongPressed =
            false
        // Maps the drop point to a role index, or to -2 for the recycle area and -1 for a miss.
        val correctRole =
            getNearestRole(binding.thumbView.director, binding.thumbView.binding.sceneView, PointF(x, y))
        // Recorded before any branch; placeHead overwrites it again when a jaw cut is needed.
        mLastAddedRole = Pair(correctRole, headId)
        Timber.tag(TAG).d("Role for head $headId is $mLastAddedRole; old role: $role")
        // An original role of -1 means the head wasn't on the card yet: it is placed only if it
        // landed on a real role, and the result tells whether that happened.
        if (role == -1) {
            return if (correctRole != -2 && correctRole != -1) {
                placeHead(headId, correctRole, personId)
                true
            } else {
                false
            }
        }

        // A head dragged off a role and dropped on nothing goes back to where it was.
        if (correctRole == -1) {
            // return placed to original role
            placeHead(headId, role, personId)
            return false
        } else if (correctRole == -2) {
            // recycle item
            removeHead(role)
            return true
        } else if (correctRole == role) {
            // return placed to original role
            placeHead(headId, correctRole, personId)
            return false
        }

        // Swap case. With head A at role 0 and head B at role 1, dragging A onto role 1 ends with
        // castings {1: A, 0: B}.
        val previousIdAtRole = mCastings[correctRole]

        val newHead = mHeadsRepository.find(headId)
        val oldHead = previousIdAtRole?.let { headIdAtRole ->
            mHeadsRepository.find(headIdAtRole)
        }

        // remove old role currently occupied for this head
        mCastings.remove(role)
        // Both roles are emptied first, so a head the repository no longer finds leaves its role
        // empty rather than stale.
        mCastings.remove(correctRole)

        // If the dragged head can't be found, the target role is cleared instead.
        newHead?.run {
            mCastings[correctRole] = headId
            binding.thumbView.setHeadForRole(
                newHead,
                correctRole
            )
        } ?: binding.thumbView.clearHeadForRole(correctRole)

        // if there is a head placed at the correct role, move it to the original position
        oldHead?.run {
            // Non-null here, because oldHead was looked up from this id.
            mCastings[role] = previousIdAtRole!!
            binding.thumbView.setHeadForRole(
                oldHead,
                role
            )
            return true
        } ?: binding.thumbView.clearHeadForRole(role)

        // Reached when the target role was empty; the original role has just been cleared.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Pruning runs for every result, whatever its request code, before any new head is placed.
        Timber.tag(TAG).d("onActivityResult($requestCode, $resultCode, $data)")

        // Restart the render context of the scene
        this@CastCardActivity.binding.thumbView.mRLDirectorManager.processEvent(
            RLDirectorEvent.OnStartContextEvent(this@CastCardActivity.binding.thumbView.context, "")
        )

        // Check if there are any heads casted that are not in the repository anymore
        val castingsToRemove = HashMap<Int, Long>()
        // Collects castings whose head the repository no longer finds. They are removed in a
        // second loop so that mCastings isn't changed while it is being iterated.
        for (casting in mCastings) {
            val headRole = casting.key
            val headId = casting.value

            if (mHeadsRepository.find(headId) == null) {
                castingsToRemove[headRole] = headId
            }
        }

        for (casting in castingsToRemove) {
            val headRole = casting.key
            mCastings.remove(headRole)
            binding.thumbView.clearHeadForRole(headRole)
        }

        // 120 is the request code placeHead uses for the jaw cut. The role and head come from
        // mLastAddedRole because the result intent isn't read here.
        if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            val role = mLastAddedRole.first
            val headId = mLastAddedRole.second
            val head = mHeadsRepository.find(headId)
            mCastings[role] = headId
            binding.thumbView.setHeadForRole(head, role)
            mHeadsRepository.headDao.updateDefault(head!!.id, true)
            mHeadsRepository.setToDefaultHeadList(head)
        }

        // This result carries the head id and role in its extras. placeHead runs its usual checks,
        // so a head without a jaw cut is sent on to the jaw-cut screen.
        if (requestCode == 130 && resultCode == Activity.RESULT_OK) {
            val headId = data!!.getLongExtra("extra_head_id", -1L)
            val role = data.getIntExtra("extra_role", -1)
            Timber.tag(TAG).d("SELECT_HEAD_REQUEST_CODE return with headId: $headId; role: $role")
            placeHead(headId, role, null)
            val head = mHeadsRepository.find(headId)
            mHeadsRepository.headDao.updateDefault(headId, true)
            mHeadsRepository.setToDefaultHeadList(head!!)
        }
    }

    /**
     * After the default back handling finishes this screen, the home screen is launched in a new
     * task.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        RevampedHomeScreenActivity.launchFromNewTask(this)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Injection must happen before any @Inject field is touched, starting with the coordinator
        // just below.
        JJApp.getAppComponent(this).inject(this)

        performanceAnalytics.startPerformanceTrace(Event.Trace.Cast)

        // Lets the coordinator act on this activity when onMakeClick sends it an event.
        coordinator.activity = this

        binding.appBarLight.toolbarTitle.text = title
        setSupportActionBar(binding.appBarLight.toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // Lays content out behind the navigation bar; the insets listener below then gives the
        // container margins so nothing is hidden.
        binding.coordinatorLayout.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.coordinatorLayout,
            { _: View?, insets: WindowInsetsCompat ->
                val tv = TypedValue()
                var actionBarHeight = 0
                // The action bar height stays 0 if the theme doesn't resolve actionBarSize.
                if (theme.resolveAttribute(
                        android.R.attr.actionBarSize,
                        tv,
                        true
                    )
                ) {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(
                        tv.data,
                        resources.displayMetrics
                    )
                }
                // Top margin is the action bar height plus the status-bar inset. For example, 168
                // px plus a 72 px inset gives 240 px.
                JJLog.setMarginTop(actionBarHeight + insets.systemWindowInsetTop, binding.container)
                JJLog.setMarginBottom(insets.systemWindowInsetBottom, binding.container)
                insets
            }
        )

        resources.getDrawable(R.drawable.mtrl_dropdown_arrow)

        // The card is always read from the intent, even on restore, because onSaveInstanceState
        // doesn't store it.
        mCard = intent.getParcelableExtra("extra_card")
        if (savedInstanceState == null) {
            mCastCount = intent.getIntExtra("extra_card_count", 0)
            // A missing castings extra starts with no roles filled.
            mCastings = if (intent.extras?.containsKey("extra_castings") == true) {
                intent.getSerializableExtra("extra_castings") as HashMap<Int, Long>
            } else {
                hashMapOf()
            }
        } else {
            // Restoring this lets a jaw-cut result that arrives after recreation still know its
            // role and head.
            mLastAddedRole = Pair(
                savedInstanceState.getInt("out_state_last_added_role_index"),
                savedInstanceState.getLong("out_state_last_added_role_head_id")
            )
            mCastCount = savedInstanceState.getInt("extra_card_count")
            mCastings = savedInstanceState.getSerializable("extra_castings") as HashMap<Int, Long>
        }
        val castCounts = mCard?.castCount ?: emptyList()
        // The dropdown is hidden only when the card offers exactly one count; a card with no
        // counts still shows it.
        if (castCounts.size != 1) {
            binding.castingSpinner.visibility = View.VISIBLE
            binding.castSpinnerBackground.visibility = View.VISIBLE
            binding.castingSpinnerDropdown.setText("$mCastCount")

            binding.castingSpinnerDropdown.apply {
                setAdapter(createDropdownAdapter(castCounts))

                // Size the dropdown to its widest item
                var maxWidth = 0
                adapter?.let { listAdapter ->

                    val parentTextInputLayout = run {
                        // Walks up to the nearest TextInputLayout, which serves as the parent for
                        // getView. Without one, no item is measured and the width stays 0.
                        var parent = parent
                        while (parent != null) {
                            if (parent is TextInputLayout) {
                                return@run parent
                            }
                            parent = parent.getParent()
                        }
                        return@run null
                    }

                    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.UNSPECIFIED)
                    val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.UNSPECIFIED)

                    var itemView: View? = null
                    var itemType = 0
                    val count: Int = adapter.getCount()
                    parentTextInputLayout?.let { parentActualTextInputLayout ->
                        for (i in 0 until count) {
                            val positionType: Int = listAdapter.getItemViewType(i)
                            // A recycled item view is reused only among items of the same view
                            // type.
                            if (positionType != itemType) {
                                itemType = positionType
                                itemView = null
                            }
                            itemView = listAdapter.getView(i, itemView, parentActualTextInputLayout)
                            val itemLayoutParams = itemView!!.layoutParams

                            // Gives the item view layout params when the adapter returned it
                            // without any, so it can be measured.
                            if (itemLayoutParams == null) {
                                itemView!!.layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            }

                            itemView!!.measure(widthMeasureSpec, heightMeasureSpec)
                            val itemWidth: Int = itemView!!.getMeasuredWidth()
                            maxWidth = kotlin.math.max(maxWidth, itemWidth)
                        }
                    }
                }
                // The dropdown takes the width of the widest measured item, or 0 if no item was
                // measured.
                setDropDownWidth(maxWidth)
            }
            binding.castingSpinnerDropdown.onItemClickListener = mSpinnerItemChangeListener
        } else {
            binding.castingSpinner.visibility = View.GONE
            binding.castSpinnerBackground.visibility = View.GONE
        }

        // Without a casting thumbnail for the current count, the variations are rebuilt from the
        // card's template group.
        if (mCard?.variations?.get("$mCastCount")?.assets?.castingThumbnail == null) {
            // With no card, setup stops here, and neither the scene listener nor the Make button
            // is wired.
            val card = mCard ?: return

            // Without a casting thumbnail, rebuild the card's variations from its template group
            templateDisposable = searchApiRepository.apiService.contentApi.fetchTemplate(card.shortName)
                .subscribeOn(Schedulers.io())
                .doOnError { throwable -> Timber.e(throwable) }
                .flatMap { fetchTemplateResponseBody ->
                    mCard = mCard?.copy(
                        variations = CardVariationCollection().apply {
                            // Uses the card's own asset type size, falling back to the thumbnail
                            // default.
                            val resolution = mCard?.assetType?.defaultSize ?: AssetType.THUMBNAIL.defaultSize

                            // One variation per template entry, keyed by the cast number as a
                            // string, which is the same key updateCardVariation looks up.
                            fetchTemplateResponseBody.template.forEach { castTemplate ->
                                put(
                                    castTemplate.castNum.toString(), CardVariation().apply {
                                        setCastCount(listOf(castTemplate.castNum))
                                        shortName = castTemplate.id
                                        assets = AssetCollection().apply {
                                            put(
                                                "video",
                                                Asset(castTemplate.mobileMp4Video, resolution)
                                            )
                                            put(
                                                "castingThumb",
                                                Asset(castTemplate.castingCardThumb, resolution)
                                            )
                                        }
                                    }
                                )
                            }
                        }
                    )

                    return@flatMap Observable.just(mCard)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread. The scene listener and the Make button are wired
                    // only after variations exist, because both depend on them.
                    updateCardVariation()
                    binding.thumbView.setSceneReadyListener(this)
                    binding.makeButton.setOnClickListener { onMakeClick() }
                }, { throwable ->
                    Timber.e(throwable)
                    // Without variations nothing can be cast, so acknowledging the error closes
                    // the screen.
                    DialogFactory.getErrorDialog(this, R.string.error_message_something_went_wrong)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok) { _, _ -> finish() }
                        .show()
                })
        } else {
            // The variation is usable as it is, so the scene is set up at once.
            updateCardVariation()
            binding.thumbView.setSceneReadyListener(this)
            binding.makeButton.setOnClickListener { onMakeClick() }
        }
    }

    fun onMakeClick() {
        categoryName?.let { category ->
            analyticsHelper.setTemplateDiscoveryPath(category)
        }

        // Every role must be filled: with 2 of 3 roles cast, an error is shown and nothing is
        // made.
        if (mCastings.size != mCastCount) {
            DialogFactory.showErrorMessage(this, R.string.error_you_need_to_cast_all_the_roles)
            return
        }
        // makeCard hands over the rendered thumbnail. The make bitmap is derived from it on a
        // separate thread while the rest continues.
        binding.thumbView.makeCard(Consumer { thumbnailBitmap ->
            mMakeBitmapCache.thumbBitmap = thumbnailBitmap
            Thread(Runnable { mMakeBitmapCache.determineAndSetMakeBitmap(thumbnailBitmap) }).start()
            moEngageHelper.setUserEvents(
                "viewVideo",
                "View"
            )

            // A missing user, card or category stops before the coordinator event, after the
            // bitmap work has already started.
            val user = userRepository.findCurrent() ?: return@Consumer
            val card = mCard ?: return@Consumer
            val category = categoryName ?: return@Consumer

            coordinator.onEvent(
                CastCoordinatorEvent.CVP(
                    user,
                    card,
                    mCastCount,
                    mCastings,
                    category
                )
            )
        })
    }

    override fun onResume() {
        super.onResume()
        // Reported on each resume, not just on first creation.
        analyticsHelper.sendScreen(this, Screen.FACE_CASTING_CARD)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys mirror the ones onCreate reads when savedInstanceState is non-null.
        outState.putInt("extra_card_count", mCastCount)
        outState.putInt("out_state_last_added_role_index", mLastAddedRole.first)
        outState.putLong(
            "out_state_last_added_role_head_id",
            mLastAddedRole.second
        )
        outState.putSerializable("extra_castings", mCastings)
    }

    override fun onStart() {
        super.onStart()
        Timber.tag(TAG).d("onStart")
        // Starts the scene's render context; onStop stops it, so rendering follows the visible
        // lifecycle.
        binding.thumbView.mRLDirectorManager.processEvent(
            RLDirectorEvent.OnStartContextEvent(binding.thumbView.context, "")
        )
    }

    override fun onStop() {
        super.onStop()
        Timber.tag(TAG).d("onStop")
        binding.thumbView.mRLDirectorManager.processEvent(
            RLDirectorEvent.OnStopContextEvent(binding.thumbView.context, "")
        )
    }

    override fun onDestroy() {
        // Stops a pending template fetch so its callbacks can't reach a destroyed activity.
        templateDisposable?.dispose()
        super.onDestroy()
    }

    override fun openMultipleHeadsBottomSheet(x: Float, y: Float, role: Int, personId: Long) {
        // The person must exist in the repository.
        val person = mPersonsRepository.find(personId)!!
        val heads = person.heads

        // With several heads, the user picks one in a sheet and the choice is dropped at the
        // original point; a single head is dropped directly; with none, nothing happens.
        if (heads.size > 1) {
            val bottomSheetFragment = PersonHeadsBottomSheetFragment(
                person,
                HeadCreationFlow.PersonFlow.Regular(PersonTemplate.from(person)!!, personId)
            ) { head ->

                dropHead(
                    head.id, role, x, y, personId
                )
            }
            bottomSheetFragment.show(supportFragmentManager, "CastPersonBottomSheet")
        } else if (heads.isNotEmpty()) {
            val firstHead = heads.first()
            dropHead(
                firstHead.id, role, x, y, personId
            )
        }
    }

    fun placeHead(headId: Long, role: Int, personId: Long?) {
        val head = mHeadsRepository.find(headId)

        // A head that no longer exists empties its role on both the map and the view.
        if (head == null) {
            mCastings.remove(role)
            removeHead(role)
            return
        }

        if (!head.hasJawcut) {
            // The head needs a jaw cut first; the result is placed in onActivityResult
            mLastAddedRole = Pair(role, headId)
            // The person id is passed on only when there is one.
            val previewJawCutHeadIntent = personId?.let {
                JawCutActivity.getIntent(this, head.id, HeadCreationFlow.Video.INSTANCE, personId)
            } ?: JawCutActivity.getIntent(this, head.id, HeadCreationFlow.Video.INSTANCE)
            startActivityForResult(previewJawCutHeadIntent, 120)
        } else {
            // Place the head in this role
            mCastings[role] = headId
            binding.thumbView.setHeadForRole(head, role)
            // The placed head is marked as a default head and added to the default list.
            mHeadsRepository.headDao.updateDefault(
                headId, true
            )
            mHeadsRepository.setToDefaultHeadList(head)
        }
    }

    fun removeHead(role: Int) {
        // -1 is the "no role" value, so there is nothing to clear.
        if (role == -1) return
        mCastings.remove(role)
        binding.thumbView.clearHeadForRole(role)
    }

    override fun onShowInstructions(x: Float, y: Float, role: Int, personId: Long) {
        // Moves the overlay to the touch point before fading it in.
        binding.instructionOverlay.translationX = x
        binding.instructionOverlay.translationY = y
        binding.instructionOverlay.visibility = View.VISIBLE
        binding.instructionOverlayScrim1.visibility = View.VISIBLE

        showInstructionOverlay()
    }

    override fun startDragHead(headShortId: String, headView: View, role: Int, label: String) {
        // The clip data carries the head id, then the role as a second item; the ghost listener
        // builds the same two-item shape.
        val dragData = ClipData.Item(headShortId)
        val role = ClipData.Item(role.toString())
        val dragMimeTypes = arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN)

        ClipData(
            label,
            dragMimeTypes,
            dragData
        ).let { dragData ->
            dragData.addItem(role)
            val shadow = HeadDragShadowBuilder(headView)

            ViewCompat.startDragAndDrop(
                headView,
                dragData,
                shadow,
                null,
                0
            )

            // The role is emptied as soon as the drag starts; the drop then places the head again
            // through dropHead.
            removeHead(role.text.toString().toInt())
        }
    }

    /**
     * Either offers the person's other heads or, after the next layout with a non-zero size,
     * starts dragging this head out of its role.
     */
    override fun onHeadTaken(headId: Long, personId: Long, role: Int, x: Float, y: Float) {
        val head = mHeadsRepository.find(headId)

        head?.let {
            // True only when at least two heads remain once the taken head is excluded.
            if (haveMultipleHeads(
                    personId = personId,
                    excludeHead = head
                )
            ) {
                openMultipleHeadsBottomSheet(x, y, role, personId)
                Timber.d("Show Dialog To Select Head of ${head.id}")
            } else {
                binding.thumbView.viewTreeObserver.addOnGlobalLayoutListener(
                    CastCardHeadTakenListener(
                        view = binding.thumbView,
                        activity = this,
                        head = head,
                        role = role
                    )
                )
            }
        }
    }

    private fun haveMultipleHeads(personId: Long, excludeHead: Head? = null): Boolean {
        return mHeadsRepository.findAllByPersonId(
            personId = personId,
            keepSafeMode = true,
            excludeHead = excludeHead
        ).size > 1
    }

    /**
     * The role leaves mCastings at once; the ghost drag starts after the next layout in which
     * thumbView has a size.
     */
    override fun onGhostHeadTaken(personId: Long, role: Int, x: Float, y: Float) {
        mCastings.remove(role)

        binding.thumbView.viewTreeObserver.addOnGlobalLayoutListener(
            CastCardGhostHeadTakenListener(
                view = binding.thumbView,
                activity = this,
                role = role
            )
        )
    }

    /**
     * Looks up the variation by the cast count as a string; the card and its variations must be
     * non-null. This also ends the performance trace that onCreate started.
     */
    fun updateCardVariation() {
        val card = mCard!!
        val variation = card.variations!![mCastCount.toString()]

        binding.thumbView.setCardVariation(card, variation, mCastings)

        performanceAnalytics.stopPerformanceTrace(Event.Trace.Cast)
    }

    /**
     * Once the card shows, heads can be dropped on it and its roles clicked; the instruction
     * overlay shows only the first time.
     */
    override fun onSceneReady() {
        // The drag listener gets the vertical offset of the content: toolbar height plus status
        // bar height.
        val startHeight = binding.appBarLight.toolbar.height +
            resources.getDimensionPixelSize(R.dimen.status_bar_height).toFloat()
        binding.coordinatorLayout.setOnDragListener(DragListener(this, startHeight))

        val rawSceneView = binding.thumbView.binding.sceneView
        // The click handler is given the same mCastings map object, so it reads the castings as
        // they change.
        val touchListener =
            CastingCardClickHandler(binding.thumbView.director, rawSceneView, mCastings, this)
                .also {
                    it.setOnHeadDroppedListener(this)
                    it.setOnShowInstructionsListener(this)
                }
        rawSceneView.setOnTouchListener(touchListener)
        rawSceneView.setOnLongClickListener(touchListener)
        rawSceneView.setOnClickListener(touchListener)

        // show the instruction overlay only the first time
        if (!Once.beenDone("instruction_shown_cast_face")) {
            showInstructionOverlay()
            Once.markDone("instruction_shown_cast_face")
        }
    }

    // ------------------------------------------------------------------------
    // Instructions Overlay
    // ------------------------------------------------------------------------
    val mInstructionOverlayHandler = Handler()
    /**
     * Posted 5000 ms after the fade-in ends to hide the overlay again.
     */
    val mHideInstructionOverlayRunnable = Runnable { hideInstructionOverlay() }

    private fun hideInstructionOverlay() {
        binding.instructionOverlay.visibility = View.GONE
        binding.instructionOverlayScrim1.visibility = View.GONE
    }

    /**
     * Fades the overlay and its scrim from alpha 0 to 1 together, then schedules them to hide.
     */
    fun showInstructionOverlay() {
        val showAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animation ->
                arrayListOf(binding.instructionOverlay, binding.instructionOverlayScrim1).forEach { view ->
                    view.apply {
                        alpha = animation.animatedValue as Float
                    }
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mInstructionOverlayHandler.postDelayed(mHideInstructionOverlayRunnable, 5000)
                }
            })
        }

        showAnimation.start()
    }
}
