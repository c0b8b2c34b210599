// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): a
// small working replacement. Values are the defaults overlaid by the values the service would
// serve. fetchAndActivate reads those from the JSON object file named by the system property
// "facedance.remoteconfig.file" (each member a key; a string member is the value as is, any other
// member its JSON text); with no such file the fetch fails and the defaults stand.
package com.google.firebase.remoteconfig

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.io.File
import java.io.IOException

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val activated = HashMap<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    @Synchronized
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Adds these defaults to those already set (several parts of the app set their own keys). */
    @Synchronized
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** Reads the served values and activates them; true when the active values changed. */
    fun fetchAndActivate(): Task<Boolean> {
        val path = System.getProperty(FILE_PROPERTY)
        val fetched = HashMap<String, String>()
        try {
            if (path.isNullOrEmpty()) throw IOException("No remote config: system property $FILE_PROPERTY is not set")
            val json = JSONObject(File(path).readText())
            json.keys().forEach { key ->
                val value = json.get(key)
                fetched[key] = if (value is String) value else value.toString()
            }
        } catch (e: Exception) {
            Log.w(TAG, "fetch failed: " + e.message)
            return Tasks.forException(e)
        }
        // Every call reads the file again. The fetch interval only reaches the log, while the real
        // client serves cached values until that interval has passed.
        synchronized(this) {
            val changed = fetched != activated
            activated.clear()
            activated.putAll(fetched)
            Log.d(TAG, "activated ${fetched.size} values (fetch interval ${settings.minimumFetchIntervalInSeconds} s)")
            return Tasks.forResult(changed)
        }
    }

    @Synchronized
    private fun value(key: String): String? = activated[key] ?: defaults[key]

    fun getString(key: String): String = value(key) ?: ""

    fun getBoolean(key: String): Boolean {
        val value = value(key)?.trim()?.lowercase() ?: return false
        return value in TRUE_VALUES
    }

    fun getLong(key: String): Long = value(key)?.trim()?.toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = value(key)?.trim()?.toDoubleOrNull() ?: 0.0

    companion object {
        const val FILE_PROPERTY = "facedance.remoteconfig.file"
        private const val TAG = "FirebaseRemoteConfig"
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
