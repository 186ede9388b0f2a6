/*
 * A settings row that inflates an icon, a title and a switch, and fills the icon and title from
 * XML attributes. Every constructor runs initView, which must finish before setConnected is called
 * because the child views are lateinit. setConnected keeps the switch and its connected label in
 * step. The syncingState flag stops its own switch changes from reaching onCheckedChangedListener,
 * so the listener hears only toggles that did not come through setConnected.
 */
package com.jalsanor.android.messages.ui.widgets

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import com.jalsanor.android.messages.R

class AccountSocialView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(attrs)
    }

    private lateinit var switchView: SwitchMaterial
    private lateinit var iconView: ImageView
    private lateinit var titleView: TextView
    private lateinit var switchLabelView: TextView

    /**
     * True only while setConnected sets the switch, so the switch callback returns early for that
     * change.
     */
    private var syncingState = false

    // Only this view's own state is saved and restored, not that of its children
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    private fun initView(attrs: AttributeSet?) {
        // attachToRoot true makes the inflated views children of this layout, so findViewById
        // below finds them.
        LayoutInflater.from(context).inflate(R.layout.widget_account_social, this, true)
        switchView = findViewById(R.id.switchView)
        iconView = findViewById(R.id.iconView)
        titleView = findViewById(R.id.titleView)
        switchLabelView = findViewById(R.id.switchLabelView)


        // With null attrs (the code-only constructor) both lookups return null, leaving the icon
        // empty and the title blank.
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.AccountSocialView, 0, 0
        ).apply {
            iconView.setImageDrawable(getDrawable(R.styleable.AccountSocialView_icon))
            titleView.text = getString(R.styleable.AccountSocialView_title)
            // After recycle the typed array goes back to the pool and must not be read again.
            recycle()
        }


        switchView.setOnCheckedChangeListener { _, checked ->
            if (syncingState) return@setOnCheckedChangeListener

            // Updates the label; the switch already holds this value, so the inner assignment
            // fires no second callback.
            setConnected(checked)
            onCheckedChangedListener?.onCheckedChanged(this, checked)
        }

        // Setting a listener, even an empty one, makes the whole row clickable.
        setOnClickListener {
        }
    }

    fun setConnected(connected: Boolean) {
        syncingState = true
        switchView.isChecked = connected
        syncingState = false

        switchLabelView.setText(if (connected) R.string.connected else R.string.not_connected)
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(view: AccountSocialView, checked: Boolean)
    }

    var onCheckedChangedListener: OnCheckedChangeListener? = null
}
