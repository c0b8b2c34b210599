/*
 * Always serves the same AdConfig given at construction, with no fetch.
 */
package com.quaneria.sellside.autoads

class LocalAdConfigProvider(
    private val config: AdConfig
) : AdConfigProvider {
    override suspend fun getConfig(): AdConfig {
        return config
    }
}
