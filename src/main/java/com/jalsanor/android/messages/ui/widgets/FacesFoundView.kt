/*
 * An overlay that counts up from zero to a final face count, then runs a callback and fades itself
 * out. show resets the count and schedules the first step after initialDelay. increaseCount then
 * reposts itself every timePerFace through postDelayed until the target is reached. hide fades
 * alpha to zero and sets the view GONE when the fade ends.
 */
package com.jalsanor.android.messages.ui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalsanor.android.messages.R

class FacesFoundView : ConstraintLayout {
    private val facesFoundCount: TextView

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.widget_faces_found, this, true)
        facesFoundCount = findViewById<TextView>(R.id.facesFoundCount)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.widget_faces_found, this, true)
        facesFoundCount = findViewById<TextView>(R.id.facesFoundCount)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.widget_faces_found, this, true)
        facesFoundCount = findViewById<TextView>(R.id.facesFoundCount)
    }

    /**
     * All values are milliseconds. For a final count of 3 the view shows 1 at 1000, 2 at 1120 and
     * 3 at 1240, runs the callback at 1940 and starts the fade at 2140.
     */
    private val timePerFace = 120.toLong()
    private val initialDelay = 1000.toLong()
    private val endCountShowTime = 700.toLong()

    private var currentNumber = 0

    fun show(onCountingFinishCallback: Runnable, finalFaceCount: Int) {
        currentNumber = 0
        facesFoundCount.setText(currentNumber.toString())

        visibility = View.VISIBLE
        // Resets the alpha to 1 because an earlier hide leaves it at 0.
        alpha = 1f

        val timeBetweenFaces: Long = if(currentNumber == 0) {
            initialDelay
        } else {
            timePerFace
        }

        postDelayed(Runnable { increaseCount(onCountingFinishCallback, finalFaceCount) }, timeBetweenFaces)
    }

    private fun increaseCount(onCountingFinishCallback: Runnable, faceCount: Int) {
        // With a count of zero or less nothing increments, the display stays at 0 and the finish
        // path runs on the first step.
        if (currentNumber < faceCount) currentNumber++

        facesFoundCount.setText(currentNumber.toString())

        if (currentNumber >= faceCount) {
            postDelayed({ onCountingFinishCallback.run() }, endCountShowTime)
            // The fade starts 200 ms after the callback, so the callback runs while the final
            // number is still fully visible.
            postDelayed({ this.hide() }, endCountShowTime + 200.toLong())
        } else {
            postDelayed(
                Runnable { increaseCount(onCountingFinishCallback, faceCount) },
                timePerFace
            )
        }
    }

    fun hide() {
        animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
            }
        }).start()
    }
}
