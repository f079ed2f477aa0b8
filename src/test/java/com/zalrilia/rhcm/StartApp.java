/*
 * Starts the app through Testing.start, so the local test server is running, then prints the
 * activity title and walks the view tree under the content frame. For each visible text view it
 * prints the text, and for each edit field it prints the hint with the current text in brackets.
 */
package com.zalrilia.rhcm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command: MainActivity under Robolectric, with the stand-in server up; prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Testing.start();
        System.out.println("== " + activity.getTitle());
        print(activity.findViewById(R.id.content_frame));
    }

    /**
     * A hidden view is skipped together with all its children, because the recursion below is
     * reached only for visible groups. EditText is tested before TextView because it is a
     * subclass; in the other order its hint would never print.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println(((EditText) view).getHint() + ": [" + ((EditText) view).getText() + "]");
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
