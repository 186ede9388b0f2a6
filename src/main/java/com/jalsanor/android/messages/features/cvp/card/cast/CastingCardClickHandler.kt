/*
 * Turns taps and long presses on a cast card's thumbnail scene into role actions. onTouch records
 * each ACTION_DOWN point. onClick and onLongClick then use getNearestRole and the role-to-head map
 * to turn that point into a role and a head. The result is either the person's heads sheet,
 * instructions, or a head lifted out for dragging.
 */
package com.jalsanor.android.messages.features.cvp.card.cast

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View

import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.directors.card.RLCardThumbDirector
import com.jalsanor.android.messages.features.cvp.card.cast.drag.DragUtils.getNearestRole
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView

/**
 * mCastings maps a role index to the id of the head cast in it; this class only reads it and never
 * writes to it.
 */
class CastingCardClickHandler constructor(
    private val mRLDirector: RLCardThumbDirector,
    private val mView: ThumbnailSceneView,
    private val mCastings: HashMap<Int, Long>,
    context: Context
) : View.OnLongClickListener, View.OnTouchListener, View.OnClickListener {
    companion object {
        private val TAG = JJLog.getNormalizedTag("CastingCardClickHandler")
    }

    private lateinit var mHeadListener: OnHeadDroppedListener
    private lateinit var mInstructionsListener: OnShowInstructionsListener
    /**
     * Counts clicks that land on no role; clicks on a role do not reset it.
     */
    private var mClickedTimes = 0
    private val mHeadsRepository: HeadsRepository = JJApp.getAppComponent(context)
        .headsRepositoryProvider.get()
    override fun onClick(v: View) {
        val neededRole = getNearestRole(
            mRLDirector, mView, point
        )
        // -1: no role near the touch point
        if (neededRole == -1) {
            mClickedTimes += 1
            // Only every third miss shows instructions: misses one and two raise the count to 1
            // and 2, and the third makes it 3, resets it to 0 and shows them.
            if (mClickedTimes > 2) {
                mClickedTimes = 0
                mInstructionsListener.onShowInstructions(point.x, point.y, neededRole, -1L)
            }
        } else if (neededRole == -2) {
        } else {
            // A role with no cast head looks up -1. When no person is found, the instructions
            // are shown at the role instead of opening the sheet.
            val headId = mCastings[neededRole] ?: -1L
            val personId: Long? = mHeadsRepository.findPersonIdForHeadId(headId)
            // A null person id returns early, so the sheet opens only for a head that has a
            // person.
            personId ?:
            return mInstructionsListener.onShowInstructions(point.x, point.y, neededRole, -1L)

            mHeadListener.openMultipleHeadsBottomSheet(point.x, point.y, neededRole, personId)
        }
    }

    override fun onLongClick(view: View): Boolean {
        val neededRole =
            getNearestRole(mRLDirector, mView, point)
        if (neededRole == -1 || neededRole == -2) {
            return false
        }
        val headId = mCastings[neededRole]
        // The head listener is the host activity, which also takes heads out of roles.
        val takenListener = mHeadListener as CastCardFacesFragment.OnHeadTakenListener
        // Returning true consumes the long press, so Android does not follow it with onClick.
        return if (headId == null) {
            takenListener.onGhostHeadTaken(-1L, neededRole, point.x, point.y)
            true
        } else {
            takenListener.onHeadTaken(headId, mHeadsRepository.findPersonIdForHeadId(headId) ?: -1L, neededRole, point.x, point.y)
            true
        }
    }

    // saves last touched position for click needs
    private var point = PointF(-1f, -1f)
    /**
     * Returns false so the event still reaches the click and long-click handling, which read the
     * point stored here on the preceding ACTION_DOWN.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
            point = PointF(motionEvent.x, motionEvent.y)
        }
        return false
    }


    /**
     * Both setters must run before the first click, because the listeners are lateinit and reading
     * one that is unset throws.
     */
    fun setOnHeadDroppedListener(listener: OnHeadDroppedListener) {
        mHeadListener = listener
    }

    fun setOnShowInstructionsListener(listener: OnShowInstructionsListener) {
        mInstructionsListener = listener
    }
}
