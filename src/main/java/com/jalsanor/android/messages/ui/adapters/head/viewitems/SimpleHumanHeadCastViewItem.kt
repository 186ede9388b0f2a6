/*
 * A list item that wraps a Head for a plain cast entry.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems

import com.jalsanor.android.messages.data.domain.Head

data class SimpleHumanHeadCastViewItem(override val head: Head) : HumanHeadViewItem
