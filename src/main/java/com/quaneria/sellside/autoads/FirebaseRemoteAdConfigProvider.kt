/*
 * Supplies the ad configuration from Firebase Remote Config. getConfig, holding a mutex, returns
 * the cached value or runs one settings, defaults, fetch-and-activate pass, then decodes the JSON
 * string under remoteConfigKey into AdConfig. An unset key or any fetch or parse failure yields
 * fallbackConfig, and that result is cached as well. Cancellation is rethrown and caches nothing.
 */
package com.quaneria.sellside.autoads

import android.util.Log
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

private const val TAG = "FirebaseRemoteAdConfigProvider"

class FirebaseRemoteAdConfigProvider(
    private val fallbackConfig: AdConfig,
    private val remoteConfigKey: String = "auto_ads_config",
    private val minimumFetchIntervalInSeconds: Long = 3600, // 1 hour
    private val isStrict: Boolean = true
) : AdConfigProvider {

    /**
     * Read and written only inside the mutex; once set, it is returned for the rest of this
     * instance's life, even when it holds fallbackConfig.
     */
    private var cachedConfig: AdConfig? = null

    private val json = Json {
        // Lets the remote JSON carry fields that AdConfig lacks without failing the decode.
        ignoreUnknownKeys = true
        serializersModule = SerializersModule {
            // With isStrict, the StrictMode serializer is registered for contextual lookup of that
            // type; otherwise the module is empty.
            if (isStrict) {
                contextual(AdRule.Serializer.StrictMode::class, AdRule.Serializer.StrictMode.serializer())
            }
        }
    }

    // Ensures only one fetch is active at a time
    private val mutex = Mutex()

    /**
     * Never throws for fetch or parse failures: each is logged and answered with fallbackConfig.
     * A cancellation of the caller is passed on, so nothing is cached for it.
     */
    private suspend fun loadAndActivateRemoteConfig(): AdConfig {
        val remoteConfig = Firebase.remoteConfig

        try {
            remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
                // The qualified this is needed because, inside the builder lambda, the bare name
                // refers to the builder's own property.
                this.minimumFetchIntervalInSeconds = this@FirebaseRemoteAdConfigProvider.minimumFetchIntervalInSeconds
            }).await()

            // Set default values
            remoteConfig.setDefaultsAsync(mapOf(remoteConfigKey to "NOT_SET")).await()

            // Fetch and activate
            remoteConfig.fetchAndActivate().await()

            val configString = remoteConfig.getString(remoteConfigKey)

            if (configString == "NOT_SET") {
                Log.d(TAG, "Remote config not set, using fallbackConfig.")
                return fallbackConfig
            }

            return try {
                json.decodeFromString<AdConfig>(configString)
                    .also { Log.d(TAG, "Successfully parsed and updated config.") }
                    .also { Log.d(TAG, "Config: $it") }
            } catch (e: Exception) {
                Log.e(TAG, "Error parsing config. Using fallback.", e)
                fallbackConfig
            }

        } catch (e: CancellationException) {
            // CancellationException is an Exception, so it must be rethrown before the general
            // catch turns it into a fallback.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Error fetching/activating remote config. Using fallback.", e)
            return fallbackConfig
        }
    }

    override suspend fun getConfig(): AdConfig {
        mutex.withLock {
            cachedConfig?.let { return it }

            val config = try {
                loadAndActivateRemoteConfig()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "Failed to load remote config, using fallback.", e)
                fallbackConfig
            }

            // A fallback is cached too, so one failed fetch holds for this instance.
            cachedConfig = config
            return config
        }
    }
}
