package com.teldevan.ai.facedance.photo.animator.onboarding.domain

import android.content.Context
import android.content.SharedPreferences

internal class OnBoardingPrefManager(_context: Context) {
    private val pref: SharedPreferences =
        _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    /**
     * One editor is shared by both setters; commit() writes to disk synchronously before the
     * setter returns.
     */
    private val editor: SharedPreferences.Editor = pref.edit()

    /**
     * Reads true when the key has never been written, so a fresh install counts as a first launch.
     */
    var isFirstTimeLaunch: Boolean
        get() = pref.getBoolean(IS_FIRST_TIME_LAUNCH, true)
        set(isFirstTime) {
            editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime) //when this method is called change the value of IS_FIRST_TIME_LAUNCH to isFirstTime
            editor.commit() // commit changes
        } // at first the IS_FIRST_TIME_LAUNCH value is default true

    /**
     * Also reads true when unset.
     */
    var isUserClickedOnGo: Boolean
        get() = pref.getBoolean(IS_USER_CLICKED_ON_GO, true)
        set(value) {
            editor.putBoolean(IS_USER_CLICKED_ON_GO, value) //when this method is called change the value of IS_USER_CLICKED_ON_GO to value
            editor.commit() // commit changes
        }


    companion object {
        //shared pref file name
        private const val PREF_NAME = "PREF_NAME"
        private const val IS_FIRST_TIME_LAUNCH = "IS_FIRST_TIME_LAUNCH"
        /**
         * The stored key text differs from the constant's name; changing it would lose values
         * already saved.
         */
        private const val IS_USER_CLICKED_ON_GO = "iI_USERCLIKED_ON_GO"
    }
}
