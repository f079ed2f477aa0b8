/*
 * Holds the app-wide state: the running Application object, which getInstance returns once
 * onCreate has run, two screen counters that start at zero, and the latest location fix, which
 * MainActivity overwrites. PopupDialog builds a dialog from a layout with a title, a message and
 * an animation. It reports the pressed button through an OnPopupResult callback.
 */
package com.zalrilia.rhcm;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;

public class AppController extends Application {

    private static AppController instance;
    public static Integer MaxScreen = 0;
    public static Integer CurrentScreen = 0;
    /** The last fix from the GPS, kept current by MainActivity; null until one arrives. */
    public static android.location.Location location;

    public interface OnPopupResult {
        void onPositive();

        void onNegative();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Android calls this before it creates any activity, so code that needs a Context, such as
        // Indicators.GetType and ServerCalls.Save, can use getInstance. Before this line runs,
        // getInstance returns null.
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    /** Shows a dialog with a Lottie animation; a negative text of "-" leaves that button out. */
    public void PopupDialog(LayoutInflater inflater, String title, String message, String negative, String positive,
                            String animation, int titleColor, int repeatCount, boolean cancelable, OnPopupResult result) {
        View view = inflater.inflate(R.layout.popup_dialog, null);
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        LottieAnimationView animationView = view.findViewById(R.id.animation);
        animationView.setAnimation(animation);
        animationView.setRepeatCount(repeatCount);

        AlertDialog.Builder builder = new AlertDialog.Builder(inflater.getContext())
                .setView(view)
                .setCancelable(cancelable)
                .setPositiveButton(positive, (dialog, which) -> result.onPositive());
        // negative must not be null, since equals is called on it. Passing "-" shows only the
        // positive button.
        if (!negative.equals("-")) {
            builder.setNegativeButton(negative, (dialog, which) -> result.onNegative());
        }
        builder.show();
        // The animation starts only after the dialog is showing. repeatCount, set above, decides
        // how often it repeats.
        animationView.playAnimation();
    }
}
