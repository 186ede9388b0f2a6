/*
 * Chooses which ghost loader HeadsLoader uses for castings that are not heads.
 */
package com.jalsanor.android.messages.utilities.gilde

enum class GhostHeadType {
    GRAY,
    YELLOW
}
