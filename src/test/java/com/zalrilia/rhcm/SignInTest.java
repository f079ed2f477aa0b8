/*
 * Drives the sign-in screen under Robolectric using the Testing helpers. It checks the first
 * screen shown, and that a successful sign-in stores the profile, locations and indicators and
 * reaches the Dashboard. It also checks that a refused password leaves the user on the sign-in
 * screen with the server's message and no token.
 */
package com.zalrilia.rhcm;

import static com.zalrilia.rhcm.Testing.shown;
import static com.zalrilia.rhcm.Testing.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrilia.rhcm.Database.Indicators;
import com.zalrilia.rhcm.fragment.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void startShowsTheSignInScreen() throws Exception {
        MainActivity activity = Testing.start();
        assertTrue(shown(activity) instanceof LoginFragment);
        assertEquals("Sign in", activity.getTitle().toString());
    }

    @Test
    public void signInStoresTheProfileAndDataAndShowsTheDashboard() throws Exception {
        // Before sign-in there is no INDICATORS key, so GetType returns null rather than an empty
        // list.
        assertNull(Indicators.GetType("Attendance", "2"));
        MainActivity activity = Testing.signedIn();
        assertEquals("Dashboard", activity.getTitle().toString());
        SharedPref pref = new SharedPref(activity);
        assertEquals("2", pref.GetModeID());
        assertEquals("17", pref.GetserverID());
        assertEquals("inspector", pref.GetLoggedInUser());
        assertEquals("3", pref.GetKeyValue("LOCATIONLEVEL"));
        assertTrue(pref.GetKeyValue("LOCATIONS").contains("RHC Upper Town"));

        List<Indicators> attendance = Indicators.GetType("Attendance", "2");
        // Mode 2 has four Attendance rows, in server order. The same category under mode 3 gives
        // an empty list rather than null, because data now exists.
        assertEquals(4, attendance.size());
        assertEquals("Medical Officer", attendance.get(0).getIndicatorName());
        assertEquals("Remarks", attendance.get(3).getIndicatorName());
        assertEquals(2, Indicators.GetType("Clinical Data", "2").size());
        assertEquals(0, Indicators.GetType("Attendance", "3").size());
    }

    @Test
    public void aWrongPasswordShowsTheServersRefusal() throws Exception {
        MainActivity activity = Testing.signIn("inspector", "wrong");
        // Waits until the latest toast carries the server's error_description text.
        waitFor(() -> "The user name or password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(activity) instanceof LoginFragment);
        assertNull(new SharedPref(activity).GetKeyValue("TOKEN"));
        // Failed has re-enabled the button, so the user can try again.
        assertTrue(activity.findViewById(R.id.login).isEnabled());
    }
}
