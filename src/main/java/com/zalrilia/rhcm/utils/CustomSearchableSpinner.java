/*
 * Searchable spinner whose touch handler lets only an ACTION_UP with a static flag clear open the
 * search dialog, and clears the flag half a second after other touch events. Its Parcelable
 * methods write nothing.
 */
package com.zalrilia.rhcm.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class CustomSearchableSpinner extends SearchableSpinner implements Parcelable {


    /**
     * Static, so one flag is shared by every instance: opening one spinner blocks an immediate
     * open of any other.
     */
    public  static boolean isSpinnerDialogOpen = false;

    public CustomSearchableSpinner(Context context) {
        super(context);
    }

    public CustomSearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    /**
     * ACTION_DOWN and ACTION_MOVE are consumed without reaching the parent handler; only the
     * opening ACTION_UP is passed on, and that path posts no reset.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // open the dialog only once per touch; repeated touches are swallowed
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!isSpinnerDialogOpen) {
                isSpinnerDialogOpen = true;
                return super.onTouch(v, event);
            }
            isSpinnerDialogOpen = false;
        }

        // Reached by every event except the opening ACTION_UP; the handler posts on the calling
        // thread's looper, which for touch events is the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isSpinnerDialogOpen = false;
            }
        }, 500);



        return true;
    }
}
