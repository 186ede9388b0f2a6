package com.raltetia.core.model.init

/**
 * Whether a download brought a newer file than the one already stored.
 */
enum class UpdateStatusModel {
    Updated,
    NotUpdated,
}
