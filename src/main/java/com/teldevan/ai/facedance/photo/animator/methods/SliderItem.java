/*
 * A value object for one tutorial slide. Its fields are fixed in the constructor and read back
 * through getters.
 */
package com.teldevan.ai.facedance.photo.animator.methods;

/**
 * One tutorial slide: a drawable resource id, a title and a subtitle.
 */
public class SliderItem {
    private final int imageResourceId;
    private final String title;
    private final String subtitle;

    /**
     * No value is checked, so null text or a resource id of 0 is accepted as given.
     */
    public SliderItem(int imageResourceId, String title, String subtitle) {
        this.imageResourceId = imageResourceId;
        this.title = title;
        this.subtitle = subtitle;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
