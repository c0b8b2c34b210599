/*
 * Wraps a map from string keys to CategoryModel, read through one getter.
 */
package com.teldevan.ai.facedance.photo.animator.data;

import java.util.Map;

public class JsonData {
    private Map<String, CategoryModel> data;

    public Map<String, CategoryModel> getData() {
        return data;
    }
}
