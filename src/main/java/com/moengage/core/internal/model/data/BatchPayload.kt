package com.moengage.core.internal.model.data

import kotlinx.serialization.Serializable

/**
 * Batch request body; viewsCount is set separately, not computed from viewsInfo.
 */
@Serializable
internal data class BatchPayload(

  /**
   * Number of views in this batch
   */
  val viewsCount: Int,

  /**
   * Information on the views in this batch
   */
  val viewsInfo: List<String>,

  /**
   * Meta data of the batch
   */
  val meta: BatchMetaData,

  val identifiers: BatchIdentifiers? = null,

  val device: Device? = null
)
