/*
 * Carries the native ad request options and copies them onto a Signals object when applyTo is
 * called. Each property is written to one signal. A null value is written through and clears that
 * signal, except nativeTemplateIds.
 */
package dramerex

import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions
import com.google.android.libraries.ads.mobile.sdk.internal.signals.Signals
import com.google.android.libraries.ads.mobile.sdk.internal.signals.VideoOptionsSignal

data class NativeAdSignal(
  val nativeVersion: Int?,
  val nativeTemplateIds: List<String>?,
  val nativeCustomTemplates: List<String>?,
  val enableNativeMediaOrientation: Boolean?,
  val nativeMediaOrientation: String?,
  val customMuteThisAdRequested: Boolean?,
  val customClickGestureDirection: Int?,
  val customClickGestureAllowTaps: Boolean?,
  val videoOptions: VideoOptions?,
  val isImageLoadingDisabled: Boolean?,
  val adChoicesPlacement: Int?,
  val usesMediaView: Boolean?,
  val numberOfAdsRequested: Int?,
) : SignalSource {

  override fun applyTo(signals: Signals) {
    signals.nativeVersion = nativeVersion
    // A null list leaves the existing nativeTemplates untouched instead of overwriting them.
    nativeTemplateIds?.let { signals.nativeTemplates = it }
    signals.nativeCustomTemplates = nativeCustomTemplates
    signals.enableNativeMediaOrientation = enableNativeMediaOrientation
    signals.nativeMediaOrientation = nativeMediaOrientation
    signals.customMuteThisAdRequested = customMuteThisAdRequested
    signals.customClickGestureDirection = customClickGestureDirection
    signals.customClickGestureAllowTaps = customClickGestureAllowTaps
    // Only three flags are carried over: startMuted, clickToExpandRequested and
    // customControlsRequested. A null videoOptions sets the signal to null.
    signals.videoOptionsSignal =
      videoOptions?.let {
        VideoOptionsSignal(
          it.startMuted,
          it.clickToExpandRequested,
          it.customControlsRequested,
        )
      }
    signals.isImageLoadingDisabled = isImageLoadingDisabled
    signals.adChoicesPlacement = adChoicesPlacement
    signals.usesMediaView = usesMediaView
    signals.numberOfAdsRequested = numberOfAdsRequested
  }
}
