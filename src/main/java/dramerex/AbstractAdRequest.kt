/*
 * Runs one mediation-adapter render inside a trace span and turns its outcome into a result or a
 * typed render exception. render attaches the trace metadata, writes this render's ids and ad
 * settings into the render metadata, then calls the subclass's renderAd under the ad
 * configuration's render timeout. Subclasses supply renderAd and can call populateBuilder to copy
 * this request's configuration and its four trace metadata objects into a component builder.
 */
package dramerex

import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

abstract class AbstractAdRequest(
  val traceMetaSet: TraceMetaSet,
  val baseRequest: BaseRequest,
  val requestType: RequestType,
  val timeout: Long,
  val variant: Int,
  val adConfiguration: AdConfiguration,
  val commonConfiguration: CommonConfiguration,
  val serverTransaction: ServerTransaction,
  val uniqueRenderId: String,
  val placementIdWrapper: PlacementIdWrapper,
) : AdRenderer {

  override suspend fun render(traceId: String, renderId: Int): RenderResult {
    return TraceManager.startSpan(
      CuiName.CUI_NAME_ADREQUEST_MEDIATION_ADAPTER,
      emptyList(),
      true,
    ).use { span ->
      try {
        TraceManager.current().attach(traceMetaSet)
        // These fields are set before renderAd runs, so a builder filled through populateBuilder
        // during the render already carries this render's ids.
        val renderMeta = traceMetaSet.renderMeta
        renderMeta.renderId = uniqueRenderId
        renderMeta.traceId = traceId
        renderMeta.rendererId = renderId
        renderMeta.customOption = adConfiguration.customOption
        renderMeta.adFormat = adConfiguration.adFormat
        // A render that exceeds the configured time yields a timeout result instead of failing.
        val result: RenderResult =
          try {
            // Rendering here is never for preview, and a timeout thrown by withTimeout becomes a
            // RenderTimeout result instead of reaching the outer catch.
            withTimeout(adConfiguration.renderTimeout) { renderAd(false) }
          } catch (e: TimeoutCancellationException) {
            RenderTimeout(
              "Timed out while waiting ${adConfiguration.renderTimeout} for rendering.",
              e,
            )
          }
        // Only successes are reported; timeout and other results are returned unreported.
        if (result is RenderSuccess) {
          RenderOutcomeReporter.report(result)
        }
        result
      } catch (e: Throwable) {
        span.recordThrowable(e)
        // A PassThroughException is rethrown unchanged, without marking the span failed.
        if (e is PassThroughException) {
          throw e
        }
        span.markFailed(e)
        // TimeoutCancellationException is a CancellationException, so it is tested first;
        // otherwise it would be wrapped as a cancellation.
        when {
          e is TimeoutCancellationException -> throw RenderTimeoutException(e)
          e is CancellationException -> throw RenderCancellationException(e)
          e is RenderException -> throw e
          else -> throw RenderInternalException(e)
        }
      }
    }
  }

  fun populateBuilder(componentBuilder: ComponentBuilder, renderForPreview: Boolean): ComponentBuilder {
    return componentBuilder
      .setAdConfiguration(adConfiguration)
      .setCommonConfiguration(commonConfiguration)
      .setServerTransaction(serverTransaction)
      .setRequestMeta(traceMetaSet.requestMeta)
      .setAdLoadMeta(traceMetaSet.adLoadMeta)
      .setRenderMeta(traceMetaSet.renderMeta)
      .setAdapterMeta(traceMetaSet.adapterMeta)
      .setRequestType(requestType)
      .setBaseRequest(baseRequest)
      .setTimeout(timeout)
      .setRenderForPreview(renderForPreview)
      .setVariant(variant)
      .setPlacementIdWrapper(placementIdWrapper)
  }

  abstract suspend fun renderAd(renderForPreview: Boolean): RenderResult
}
