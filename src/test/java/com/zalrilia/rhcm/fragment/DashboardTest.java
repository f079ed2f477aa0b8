/*
 * Robolectric tests of the dashboard shown after sign-in: the LinkFragment pager and the
 * MasterRecordFragment, where division, district, tehsil and health facility are chosen before
 * Proceed. Setup waits until a MasterRecordFragment is attached. Tests then drive its spinners,
 * the searchable facility dialog and validate, and check titles, AppController's screen counters
 * and the stored facility code.
 */
package com.zalrilia.rhcm.fragment;

import static com.zalrilia.rhcm.Testing.shown;
import static com.zalrilia.rhcm.Testing.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.zalrilia.rhcm.AppController;
import com.zalrilia.rhcm.MainActivity;
import com.zalrilia.rhcm.SharedPref;
import com.zalrilia.rhcm.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    MainActivity activity;
    MasterRecordFragment master;

    @Before
    public void signIn() throws Exception {
        activity = Testing.signedIn();
        // signedIn waits only for LinkFragment, so setup also polls until the fragment manager
        // lists a MasterRecordFragment.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MasterRecordFragment));
        master = (MasterRecordFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MasterRecordFragment).findFirst().get();
    }

    /** Selects a name and lets the screen lay out, which reports the choice. */
    void choose(Spinner spinner, String name) {
        // Items are matched with equals, so a name that is not listed leaves the selection as it
        // was; if a name occurs twice, the later position wins.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(name)) {
                spinner.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void changeTabMovesThePagerAndCountsScreens() {
        // Moving to tab 4 and then back to 2 shows CurrentScreen following the tab while MaxScreen
        // stays at 4.
        LinkFragment.LF.changeTab(4);
        assertEquals(4, LinkFragment.LF.viewPager.getCurrentItem());
        assertEquals("Utilities", activity.getTitle().toString());
        assertEquals(4, (int) AppController.CurrentScreen);
        LinkFragment.LF.changeTab(2);
        assertEquals(2, (int) AppController.CurrentScreen);
        assertEquals(4, (int) AppController.MaxScreen);
    }

    @Test
    public void choosingAFacilityAndProceedingOpensCategories() throws Exception {
        // North Division leads to three district entries, and the chosen district and tehsil give
        // DistrictValue 11 and TehsilValue 111.
        choose(master.Division, "North Division");
        assertEquals(3, master.District.getCount());
        choose(master.District, "Hill District");
        choose(master.STehsil, "Upper Tehsil");
        assertEquals("11", master.DistrictValue);
        assertEquals("111", master.TehsilValue);

        // The facility is picked as a user does: tap, search, pick.
        Testing.tap(master.SHealthFacilities);
        Dialog search = ShadowDialog.getLatestDialog();
        // The dialog's custom view holds a layout whose first child is the search field and whose
        // second is the result list. Typing rhc must leave exactly one match, and clicking it must
        // set HFMISCODE and close the dialog.
        ViewGroup layout = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText("rhc");
        ListView found = (ListView) layout.getChildAt(1);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        waitFor(() -> "HF-1112".equals(master.HFMISCODE));
        assertFalse(search.isShowing());

        master.Proceed.performClick();
        waitFor(() -> shown(activity) instanceof CategoriesFragment);
        assertEquals("HF-1112", new SharedPref(activity).GetHFMISCode());
        assertEquals("Categories", activity.getTitle().toString());
    }

    @Test
    public void proceedWithoutAFacilityIsRefused() {
        master.Proceed.performClick();
        assertEquals("Please select Health Facility", ShadowToast.getTextOfLatestToast());
        assertTrue(master.Proceed.isEnabled());
        assertTrue(shown(activity) instanceof LinkFragment);
    }

    @Test
    public void theUsersLevelDecidesWhetherDistrictOrTehsilIsNeeded() {
        // LocationLevel decides which fields validate asks for. At 3 a district is required. At 6
        // a tehsil is required once a district is set. At 4 neither is, so a facility alone
        // passes.
        master.HealthFacilityValue = "1111";
        master.LocationLevel = 3;
        assertFalse(master.validate());
        assertEquals("Please select District", ShadowToast.getTextOfLatestToast());
        master.LocationLevel = 6;
        master.DistrictValue = "11";
        assertFalse(master.validate());
        assertEquals("Please select Tehsil", ShadowToast.getTextOfLatestToast());
        master.LocationLevel = 4;
        master.DistrictValue = null;
        assertTrue(master.validate());
    }

    @Test
    public void aSecondTouchWhileTheSearchIsOpenOpensNoSecondDialog() {
        int before = ShadowDialog.getShownDialogs().size();
        // The same ACTION_UP event is sent twice with no ACTION_DOWN before it. Only the growth of
        // the shown-dialog list is checked, so dialogs from setup don't count.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
        master.STehsil.dispatchTouchEvent(up);
        master.STehsil.dispatchTouchEvent(up);
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
    }
}
