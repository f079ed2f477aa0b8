/*
 * Robolectric tests of the checklist screen. Each test grants fine location, signs in and stores
 * facility code HF-1112, then opens CategoriesFragment and taps a tile to reach
 * IndicatorsFragment. Helpers read the fragment's private row list by reflection and scroll the
 * RecyclerView to reach a row's inputs. The tests cover a full submission checked against the
 * record the server stored, the order of validation messages, how the CAT preference limits the
 * rows checked, derived targets and counts, a refused save, and the back button.
 */
package com.zalrilia.rhcm.fragment;

import static com.zalrilia.rhcm.Testing.shown;
import static com.zalrilia.rhcm.Testing.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalrilia.rhcm.Database.Indicators;
import com.zalrilia.rhcm.MainActivity;
import com.zalrilia.rhcm.R;
import com.zalrilia.rhcm.SharedPref;
import com.zalrilia.rhcm.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {

    MainActivity activity;
    SharedPref pref;

    @Before
    public void signIn() throws Exception {
        // Fine location is granted for every test. The first test feeds a simulated GPS fix and
        // expects its coordinates in the saved record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Testing.signedIn();
        pref = new SharedPref(activity);
        // This is the code the saved record must carry as Hfmiscode.
        // aRefusedSaveShowsWhyAndKeepsTheForm clears it again to draw the server's refusal.
        pref.SaveKeyValue("HFMISCODE", "HF-1112");
    }

    /** Opens Categories as Proceed does and taps a tile. */
    IndicatorsFragment open(int tile) {
        // The fragment is added, not replaced, with a back-stack entry. The looper is idled after
        // the commit and after the click so that the views exist and the tile's transaction has
        // run before the lookup.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new CategoriesFragment())
                .addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If the tile added no fragment tagged Indicators Fragment, this returns null; the cast
        // still passes, and the caller fails on first use.
        return (IndicatorsFragment) activity.getSupportFragmentManager().findFragmentByTag("Indicators Fragment");
    }

    @SuppressWarnings("unchecked")
    List<Indicators> rows(IndicatorsFragment fragment) throws Exception {
        // listItems is private, so it is read by reflection. The returned list is the fragment's
        // own, and setters called on its rows change what the fragment sees.
        Field field = IndicatorsFragment.class.getDeclaredField("listItems");
        field.setAccessible(true);
        return (List<Indicators>) field.get(fragment);
    }

    ViewGroup inputs(int row) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Scrolling and then idling lets the RecyclerView bind the row.
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // throw on the next call.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.inputs);
    }

    @Test
    public void aFilledChecklistIsSubmittedAndThePopupLeadsBackToCategories() throws Exception {
        // The fix 31.52, 74.35 is expected back in the record's Lattitude and Longitude fields, to
        // within 1e-9.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.52);
        fix.setLongitude(74.35);
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        IndicatorsFragment fragment = open(R.id.hr);
        assertEquals("Attendance", activity.getTitle().toString());

        // Row 0 is answered by clicking the first button of its first child group; its second
        // child then starts the camera. The result comes back as an 8x8 bitmap in the data extra.
        ViewGroup officer = inputs(0);
        ((ViewGroup) officer.getChildAt(0)).getChildAt(0).performClick();
        officer.getChildAt(1).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ((EditText) inputs(1).getChildAt(0)).setText("6");
        ((EditText) inputs(1).getChildAt(1)).setText("5");
        inputs(2).getChildAt(0).performClick();
        ((EditText) inputs(3).getChildAt(0)).setText("All staff in uniform");
        // Row 1 got numbers but no picture, so it must have no image path.
        assertNull(rows(fragment).get(1).getImagePath());

        // The server's record list may already hold records from earlier tests, so the size before
        // saving marks where this test's record will land.
        int before = Testing.server.records.size();
        activity.findViewById(R.id.save).performClick();
        // Waits both for the stored record and for the popup, which appears only after the
        // server's answer is handled.
        waitFor(() -> Testing.server.records.size() > before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        JsonObject record = Testing.server.records.get(before);
        assertEquals("HF-1112", record.get("Hfmiscode").getAsString());
        assertEquals("2", record.get("ModeTypeId").getAsString());
        assertEquals(31.52, record.get("Lattitude").getAsDouble(), 1e-9);
        assertEquals(74.35, record.get("Longitude").getAsDouble(), 1e-9);
        // Monitoringchild holds one object per checklist row, in row order: four here, the first
        // with indicator 101.
        JsonObject[] children = new Gson().fromJson(record.get("Monitoringchild"), JsonObject[].class);
        assertEquals(4, children.length);
        assertEquals(101, children[0].get("IndicatorId").getAsInt());
        assertEquals("Present", children[0].get("Answer").getAsString());
        // The picture travels in the child as text that begins /9j/, the Base64 form of a JPEG's
        // first bytes.
        assertTrue(children[0].get("ImagePath").getAsString().startsWith("/9j/"));
        assertEquals("6", children[1].get("Option1").getAsString());
        assertEquals("5", children[1].get("Option2").getAsString());
        assertEquals("true", children[2].get("Answer").getAsString());
        assertEquals("All staff in uniform", children[3].get("Option1").getAsString());

        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Success", ((TextView) popup.findViewById(R.id.title)).getText().toString());
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the fragment transaction started by the button before the check of what is
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof CategoriesFragment);
    }

    @Test
    public void validateNamesTheFirstMissingEntry() throws Exception {
        IndicatorsFragment fragment = open(R.id.hr);
        assertFalse(fragment.validate());
        assertEquals("Please select Medical Officer", ShadowToast.getTextOfLatestToast());
        fragment.onRadioSelected(null, 0, "Present");
        assertFalse(fragment.validate());
        assertEquals("Please attach image", ShadowToast.getTextOfLatestToast());
        fragment.onRadioSelected(null, 0, "Absent");
        assertFalse(fragment.validate());
        assertEquals("Please enter Sanctioned", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void someCategoriesCheckOnlyTheirFirstRows() throws Exception {
        // Builds eleven Attendance radio rows, Row 0 to Row 10, under mode 2 and stores them as
        // INDICATORS; the Row 5 message below shows the fragment lists these rows.
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 11; i++) {
            json.append(i == 0 ? "" : ",").append("{\"IndicatorName\":\"Row ").append(i)
                    .append("\",\"Category\":\"Attendance\",\"FieldType\":\"radio\",\"ModesId\":\"2\"}");
        }
        pref.SaveKeyValue("INDICATORS", json.append("]").toString());
        IndicatorsFragment fragment = open(R.id.hr);
        for (int i = 0; i < 5; i++) {
            fragment.onRadioSelected(null, i, "Yes");
        }
        // CAT 8 passes with rows 0 to 4 answered, so it checks no further than five rows. CAT 16
        // stops at Row 5 and passes once rows 5 to 9 are answered, so it checks no more than ten.
        // CAT 1 fails with the same answers, so it reaches the empty Row 10.
        pref.SaveKeyValue("CAT", "8");
        assertTrue(fragment.validate());
        pref.SaveKeyValue("CAT", "16");
        assertFalse(fragment.validate());
        assertEquals("Please select Row 5", ShadowToast.getTextOfLatestToast());
        for (int i = 5; i < 10; i++) {
            fragment.onRadioSelected(null, i, "Yes");
        }
        assertTrue(fragment.validate());
        pref.SaveKeyValue("CAT", "1");
        assertFalse(fragment.validate());
    }

    @Test
    public void entriesUpdateTargetsAndVacancies() throws Exception {
        IndicatorsFragment fragment = open(R.id.hr);
        // Row 1 is moved to Medicine and Supplies, where a first entry of 40 gives a target of 3 x
        // 40 = 120.
        Indicators staff = rows(fragment).get(1);
        staff.setCategory("Medicine and Supplies");
        fragment.onEdit1Selected(staff, 1, "40");
        assertEquals("Medicine Target(3 X Last month Consumption) - 120", staff.getTarget());
        // Rebinding row 1 shows that the target text on screen follows the row's updated target.
        inputs(1);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(staff.getTarget(), ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.target)).getText().toString());

        // Under CAT 2 the second entry is checked against the first. Filling 33 of 40 leaves 40 -
        // 33 = 7 in option 3. Filling 41 exceeds 40, so a toast rejects it and option 2 is
        // cleared.
        pref.SaveKeyValue("CAT", "2");
        fragment.onEdit2Selected(staff, 1, "33");
        assertEquals("7", staff.getOption3());
        fragment.onEdit2Selected(staff, 1, "41");
        assertEquals("Invalid Filled value", ShadowToast.getTextOfLatestToast());
        assertNull(staff.getOption2());
        ((EditText) inputs(1).getChildAt(0)).setText("");
        assertNull(staff.getOption1());
    }

    @Test
    public void checkNonFunctionalComparesFunctionalCounts() throws Exception {
        IndicatorsFragment fragment = open(R.id.utilities);
        Indicators fans = rows(fragment).get(1);
        // On Utilities row 1, 10 in option 2 and 4 in option 3 give 10 - 4 = 6 in option 4.
        fans.setOption2("10");
        fans.setOption3("4");
        fragment.checkNonFunctional(1);
        assertEquals("6", fans.getOption4());

        // Under CAT 8 a fourth entry of 3 is stored in option 5. An entry of 7 exceeds the 6 in
        // option 4, so a toast rejects it and option 4 is cleared.
        pref.SaveKeyValue("CAT", "8");
        fragment.onEdit4Selected(fans, 1, "3");
        assertEquals("3", fans.getOption5());
        fragment.onEdit4Selected(fans, 1, "7");
        assertEquals("Invalid Functional value", ShadowToast.getTextOfLatestToast());
        assertNull(fans.getOption4());
    }

    @Test
    public void aRefusedSaveShowsWhyAndKeepsTheForm() throws Exception {
        IndicatorsFragment fragment = open(R.id.ClinicalData);
        // Two rows are filled, and with HFMISCODE cleared the request still goes out; the server's
        // refusal text comes back as a toast.
        fragment.onEdit1Selected(rows(fragment).get(0), 0, "320");
        fragment.onRadioSelected(null, 1, "Yes");
        pref.SaveKeyValue("HFMISCODE", null);
        activity.findViewById(R.id.save).performClick();
        waitFor(() -> "Health facility (Hfmiscode) is missing.".equals(ShadowToast.getTextOfLatestToast()));

        // The server checks the token before the record, so a token it never issued gets 401 even
        // though the facility is still missing. The checklist stays on screen.
        pref.SaveKeyValue("TOKEN", "not-issued");
        activity.findViewById(R.id.save).performClick();
        waitFor(() -> "Unauthorized => 401".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(activity) instanceof IndicatorsFragment);
    }

    @Test
    public void theBackButtonShowsCategories() {
        open(R.id.utilities);
        activity.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof CategoriesFragment);
    }
}
