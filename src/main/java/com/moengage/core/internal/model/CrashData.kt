package com.moengage.core.internal.model

/**
 * A stored crash of an SDK thread: its id (the SHA-256 of its trace), when it happened, its trace
 * and whether the server has it.
 */
internal class CrashData(val crashId: String, val crashTime: String, val trace: String, val isSynced: Boolean)
