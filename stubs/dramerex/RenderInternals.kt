// Stand-in for internals of the Google Mobile Ads next-gen SDK that dramerex/ uses (an ad
// service, not served here): renderers, their results and errors, the configurations a request
// carries, the component builder and signal sources.
package dramerex

import android.util.Log
import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest
import com.google.android.libraries.ads.mobile.sdk.internal.signals.Signals

enum class RequestType { BANNER, INTERSTITIAL, REWARDED, NATIVE, APP_OPEN }

class AdConfiguration(val adFormat: String?, val customOption: String?, val renderTimeout: Long)
class CommonConfiguration
class ServerTransaction
class PlacementIdWrapper(val placementId: String?)

interface AdRenderer {
    suspend fun render(traceId: String, renderId: Int): RenderResult
}

sealed class RenderResult
class RenderSuccess(val ad: Any) : RenderResult()
class RenderTimeout(val message: String, val cause: Throwable) : RenderResult()

object RenderOutcomeReporter {
    @JvmStatic
    fun report(result: RenderSuccess) {
        Log.d("RenderOutcomeReporter", "rendered " + result.ad)
    }
}

open class PassThroughException(message: String?, cause: Throwable? = null) : Exception(message, cause)
open class RenderException(cause: Throwable?) : Exception(cause)
class RenderTimeoutException(cause: Throwable) : RenderException(cause)
class RenderCancellationException(cause: Throwable) : RenderException(cause)
class RenderInternalException(cause: Throwable) : RenderException(cause)

interface SignalSource {
    fun applyTo(signals: Signals)
}

/** Collects the parts of an ad component by name. */
class ComponentBuilder {
    val parts = LinkedHashMap<String, Any?>()

    private fun put(name: String, value: Any?) = apply { parts[name] = value }

    fun setAdConfiguration(value: AdConfiguration) = put("adConfiguration", value)
    fun setCommonConfiguration(value: CommonConfiguration) = put("commonConfiguration", value)
    fun setServerTransaction(value: ServerTransaction) = put("serverTransaction", value)
    fun setRequestMeta(value: RequestMeta) = put("requestMeta", value)
    fun setAdLoadMeta(value: AdLoadMeta) = put("adLoadMeta", value)
    fun setRenderMeta(value: RenderMeta) = put("renderMeta", value)
    fun setAdapterMeta(value: AdapterMeta) = put("adapterMeta", value)
    fun setRequestType(value: RequestType) = put("requestType", value)
    fun setBaseRequest(value: BaseRequest) = put("baseRequest", value)
    fun setTimeout(value: Long) = put("timeout", value)
    fun setRenderForPreview(value: Boolean) = put("renderForPreview", value)
    fun setVariant(value: Int) = put("variant", value)
    fun setPlacementIdWrapper(value: PlacementIdWrapper) = put("placementIdWrapper", value)
}
