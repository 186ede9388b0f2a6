package com.singular.sdk.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import java.util.concurrent.ConcurrentHashMap

/**
 * Key-value store backed by a Preferences `DataStore`, migrating values from the
 * SharedPreferences file of the same name. Reads are served from an in-memory
 * snapshot; writes update the snapshot and are persisted in the background.
 */
class SingularDataStore private constructor(context: Context, private val name: String) {

    // Callers may pass any Context; it is normalized to the application context here.
    private val appContext: Context = context.applicationContext

    /**
     * Scope DataStore runs in. SupervisorJob keeps one failed child from cancelling the others.
     */
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO
    )

    // Separate scope for writes. limitedParallelism(1) runs the queued writes one at
    // a time, in the order they were submitted.
    private val writeScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO.limitedParallelism(1)
    )

    /**
     * For name "abc" the file is "abc.preferences_pb" in the app's DataStore directory. The
     * migration reads the SharedPreferences file "abc".
     */
    private val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        corruptionHandler = null,
        migrations = listOf(SharedPreferencesMigration(appContext, name)),
        produceFile = {
            appContext.dataStoreFile("$name.preferences_pb")
        },
        scope = scope,
    )

    // In-memory snapshot served to all reads; loaded lazily on first access.
    @Volatile private var cache: Preferences? = null

    // True when DataStore initialization failed and we fell back to writing values to SharedPreferences.
    @Volatile private var usingLegacyPrefs: Boolean = false

    /**
     * Initial cache load. On any DataStore failure the snapshot is read from the
     * legacy SharedPreferences file instead, and all later writes and removes go
     * directly to that file.
     */
    private fun loadInitialSnapshot(): Preferences {
        return try {
            // Blocks until DataStore emits its first value, which includes running the
            // SharedPreferences migration.
            val snapshot = runBlocking { dataStore.data.first() }
            usingLegacyPrefs = false
            snapshot
        } catch (t: Throwable) {
            logger.error("SingularDataStore init failed for '$name'; falling back to SharedPreferences", t)
            // Set while `loadedCache` holds the lock, before `cache` is assigned. `write` and
            // `remove` read it under the same lock, so they never see the cache without the
            // matching mode.
            usingLegacyPrefs = true
            readLegacyPreferences(name)
        }
    }

    private fun loadedCache(): Preferences {
        // Double-checked load: `cache` is volatile and assigned only under this lock, so the
        // snapshot loads at most once. The first caller blocks until it is ready.
        return cache ?: synchronized(this) {
            cache ?: loadInitialSnapshot().also { cache = it }
        }
    }

    /**
     * Copies the String, Long, Int and Boolean entries of the SharedPreferences file
     * [name] into a [Preferences] snapshot. Returns empty preferences if reading fails.
     */
    private fun readLegacyPreferences(name: String): androidx.datastore.preferences.core.Preferences =
        try {
            val sp = appContext.getSharedPreferences(name, Context.MODE_PRIVATE)
            val entries = sp.all
            val mutable: MutablePreferences = mutablePreferencesOf()
            for ((k, v) in entries) {
                when (v) {
                    is String -> mutable[stringPreferencesKey(k)] = v
                    is Long -> mutable[longPreferencesKey(k)] = v
                    is Int -> mutable[intPreferencesKey(k)] = v
                    is Boolean -> mutable[booleanPreferencesKey(k)] = v
                    else -> { /* skip types we don't migrate (e.g. Set<String>) */
                    }
                }
            }
            mutable
        } catch (io: Throwable) {
            logger.error("Reading legacy SharedPreferences failed for '$name'", io)
            emptyPreferences()
        }

    /** Removes [keys] from the legacy SharedPreferences backing store. Best-effort. */
    private fun removeLegacyPreferences(keys: List<String>) {
        try {
            val editor = appContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
            for (k in keys) editor.remove(k)
            editor.apply()
        } catch (io: Throwable) {
            logger.error("SharedPreferences remove failed for '$name'", io)
        }
    }

    private fun <T> write(key: Preferences.Key<T>, value: T) {
        synchronized(this) {
            // Snapshot update and job launch share one lock, so the order of queued writes matches
            // the order of cache updates.
            val updated = loadedCache().toMutablePreferences().apply { this[key] = value }
            cache = updated
            if (usingLegacyPrefs) {
                writeLegacyPreference(key.name, value)
            } else {
                writeScope.launch {
                    try {
                        // Applies only this key to the persisted data, not the whole cached copy,
                        // so a failed earlier write is not repeated here.
                        dataStore.updateData { prefs -> prefs.toMutablePreferences().apply { set(key, value) } }
                    } catch (t: Throwable) {
                        logger.error("DataStore write failed", t)
                    }
                }
            }
        }
    }

    private fun writeLegacyPreference(key: String, value: Any?) {
        try {
            val editor = appContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
            when (value) {
                is String -> editor.putString(key, value)
                is Long -> editor.putLong(key, value)
                is Int -> editor.putInt(key, value)
                is Boolean -> editor.putBoolean(key, value)
            }
            // apply() updates SharedPreferences in memory at once and writes to disk
            // asynchronously.
            editor.apply()
        } catch (t: Throwable) {
            logger.error("SharedPreferences write failed for '$name'", t)
        }
    }

    fun contains(key: String): Boolean {
        // Compares names only, so true for a key stored as any type.
        return loadedCache().asMap().keys.any { it.name == key }
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return loadedCache()[booleanPreferencesKey(key)] ?: defaultValue
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return loadedCache()[intPreferencesKey(key)] ?: defaultValue
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return loadedCache()[longPreferencesKey(key)] ?: defaultValue
    }

    fun getString(key: String, defaultValue: String): String {
        return loadedCache()[stringPreferencesKey(key)] ?: defaultValue
    }

    /**
     * Fire-and-forget call that loads the cached snapshot in the background so
     * it doesn't block the caller thread. Later reads are served from the cache.
     */
    fun preload() {
        // Runs on the IO scope. Failures are logged here, and the next read retries the load.
        scope.launch {
            try {
                loadedCache()
            } catch (t: Throwable) {
                logger.error("SingularDataStore preload failed for '$name'", t)
            }
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        write(booleanPreferencesKey(key), value)
    }

    fun putInt(key: String, value: Int) {
        write(intPreferencesKey(key), value)
    }

    fun putLong(key: String, value: Long) {
        write(longPreferencesKey(key), value)
    }

    fun putString(key: String, value: String) {
        write(stringPreferencesKey(key), value)
    }

    fun remove(key: String) {
        synchronized(this) {
            // Matches by name only, so the stored entry is found whatever type it was written
            // with.
            val toRemove: List<Preferences.Key<*>> = loadedCache().asMap().keys.filter { it.name == key }
            // Missing key: the cache is left as it is and nothing is persisted.
            if (toRemove.isEmpty()) return
            cache = loadedCache().toMutablePreferences().apply {
                for (k in toRemove) remove(k)
            }
            // In legacy mode the remove goes straight to SharedPreferences while the lock is still
            // held.
            if (usingLegacyPrefs) {
                removeLegacyPreferences(toRemove.map { it.name })
            } else {
                writeScope.launch {
                    try {
                        dataStore.updateData { prefs ->
                            prefs.toMutablePreferences().apply {
                                for (k in toRemove) remove(k)
                            }
                        }
                    } catch (t: Throwable) {
                        logger.error("DataStore remove failed", t)
                    }
                }
            }
        }
    }

    companion object {
        private val instances = ConcurrentHashMap<String, SingularDataStore>()

        /**
         * Returns the shared [SingularDataStore] for [name], creating it on first use.
         */
        @JvmStatic
        fun get(context: Context, name: String): SingularDataStore {
            // Fast path without the lock. The map keeps one store per name, so each preferences
            // file has a single DataStore in this process.
            instances[name]?.let { return it }
            return synchronized(instances) {
                // Re-checked under the lock so two threads asking for a new name don't both
                // construct a store.
                instances[name] ?: SingularDataStore(context, name).also { instances[name] = it }
            }
        }
    }
}
