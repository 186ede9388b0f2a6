package com.raltetia.data.api

import kotlinx.coroutines.flow.Flow

/**
 * Although init suspends, it returns Flow<Any>, so collectors must check each emitted item's type.
 */
interface RoktInitRepository {
    /**
     * Init call to server to fetch the list of Placeholders and their corresponding name
     */
    suspend fun init(): Flow<Any>
}
