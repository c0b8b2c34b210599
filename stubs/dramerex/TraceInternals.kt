// Stand-in for internals of the Google Mobile Ads next-gen SDK that dramerex/ uses (an ad
// service, not served here): the tracing side. Spans log their failures; the current trace
// context holds the attached meta set.
package dramerex

import android.util.Log
import java.io.Closeable

class RequestMeta
class AdLoadMeta
class AdapterMeta

class RenderMeta {
    var renderId: String? = null
    var traceId: String? = null
    var rendererId: Int? = null
    var customOption: String? = null
    var adFormat: String? = null
}

class TraceMetaSet(
    val requestMeta: RequestMeta = RequestMeta(),
    val adLoadMeta: AdLoadMeta = AdLoadMeta(),
    val renderMeta: RenderMeta = RenderMeta(),
    val adapterMeta: AdapterMeta = AdapterMeta(),
)

enum class CuiName { CUI_NAME_ADREQUEST_MEDIATION_ADAPTER }

class Span internal constructor(val name: CuiName) : Closeable {
    fun recordThrowable(throwable: Throwable) {
        Log.d("TraceManager", "$name: ${throwable.javaClass.simpleName}")
    }

    fun markFailed(throwable: Throwable) {
        Log.w("TraceManager", "$name failed", throwable)
    }

    override fun close() {}
}

class TraceContext internal constructor() {
    @Volatile
    var traceMetaSet: TraceMetaSet? = null
        private set

    fun attach(traceMetaSet: TraceMetaSet) {
        this.traceMetaSet = traceMetaSet
    }
}

object TraceManager {
    private val context = ThreadLocal.withInitial { TraceContext() }

    @JvmStatic
    fun startSpan(name: CuiName, links: List<Any>, isRoot: Boolean) = Span(name)

    @JvmStatic
    fun current(): TraceContext = context.get()!!
}
