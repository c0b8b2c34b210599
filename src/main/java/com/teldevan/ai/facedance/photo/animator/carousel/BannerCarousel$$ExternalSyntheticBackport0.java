package com.teldevan.ai.facedance.photo.animator.carousel;

/**
 * Declares no members.
 */
public final class BannerCarousel$$ExternalSyntheticBackport0 {
}
