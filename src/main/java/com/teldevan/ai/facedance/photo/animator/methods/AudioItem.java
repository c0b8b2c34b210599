/*
 * Value holder for one audio entry: a name, an audio URL, an image URL and a user type. All four
 * fields are final, set once in the constructor and read through getters.
 */
package com.teldevan.ai.facedance.photo.animator.methods;

public class AudioItem {
    private final String name;
    private final String audioUrl;
    private final String imageUrl;

    public String getUserType() {
        return userType;
    }

    /**
     * Declared after its getter but final and assigned in the constructor like the other three.
     */
    private final String userType;

    public AudioItem(String name, String audioUrl, String imageUrl, String userType) {
        this.name = name;
        this.audioUrl = audioUrl;
        this.imageUrl = imageUrl;
        this.userType = userType;

    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }
}
