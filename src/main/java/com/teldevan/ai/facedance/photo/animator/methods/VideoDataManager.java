package com.teldevan.ai.facedance.photo.animator.methods;

import java.util.ArrayList;

/**
 * Process-wide holder of the template the user tapped: its video URL and name, the list it came
 * from with the tapped position, and that list's URLs and user types. The adapters fill it before
 * ImageSelection starts.
 */
public class VideoDataManager {
    /**
     * Created when the class loads and lives only as long as the process, so all fields are empty
     * again after the process restarts.
     */
    private static final VideoDataManager instance = new VideoDataManager();

    private String videoUrl;
    private ArrayList<String> videoList;
    /**
     * Position within videoList; it is stored without any bounds check.
     */
    private int currentPosition;
    private String videoName;
    /**
     * The lists are kept by reference, not copied, so later changes the caller makes to them show
     * through here.
     */
    private ArrayList<String> urlLists;
    private ArrayList<String> userTypeList;

    public static VideoDataManager getInstance() {
        return instance;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public ArrayList<String> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<String> videoList) {
        this.videoList = videoList;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public ArrayList<String> getUrlLists() {
        return urlLists;
    }

    public void setUrlLists(ArrayList<String> urlLists) {
        this.urlLists = urlLists;
    }

    public ArrayList<String> getUserTypeList() {
        return userTypeList;
    }

    public void setUserTypeList(ArrayList<String> userTypeList) {
        this.userTypeList = userTypeList;
    }
}
