/*
 * Shows the indicator checklist for the category code saved under "CAT" in SharedPref, collects
 * the user's answers, numbers and camera thumbnails, and posts them as one SaveInspections record.
 * onCreateView wires the views and calls LoadIndicators, which copies the stored indicators into
 * listItems and hands that list to IndicatorsAdapter. The adapter calls back into the listener
 * methods with a row position, and each callback writes into listItems; some also recompute
 * derived option fields and refresh the row. Save runs Submit, which calls validate and then
 * builds the payload from listItems for sendData. On a server success, a popup calls navigate,
 * which closes the screen.
 */
package com.zalrilia.rhcm.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieDrawable;
import com.zalrilia.rhcm.AppController;
import com.zalrilia.rhcm.Database.Indicators;
import com.zalrilia.rhcm.Database.SaveInspections;
import com.zalrilia.rhcm.IndicatorsAdapter;
import com.zalrilia.rhcm.MainActivity;
import com.zalrilia.rhcm.Models.GenericResponse;
import com.zalrilia.rhcm.R;
import com.zalrilia.rhcm.SharedPref;
import com.zalrilia.rhcm.utils.ServerCalls;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's listener so every row edit lands in this fragment's listItems, indexed
 * by the adapter position it passes.
 */
public class IndicatorsFragment extends Fragment implements IndicatorsAdapter.ChecklistAdapterListener {
    private RecyclerView RV;
    /**
     * Working copies built by LoadIndicators and the only state that validate and Submit read; the
     * adapter positions used by every callback index into this list.
     */
    private List<Indicators> listItems;
    private IndicatorsAdapter mAdapter;
    LinearLayout save, back;
    ProgressDialog PD;
    FragmentManager fragmentManager;
    /**
     * Holds the most recent camera image as Base64 JPEG text; the same string is also stored on
     * the row it was taken for.
     */
    public String person_image_64 = null;
    public String CreatedByValue = null;
    public String UserNameValue = null;
    private static final int TYPE_IMAGE = 1;
    private static final int CAMERA_REQUEST_1 = 1;
    public Context context;

    private Integer currentImage = null;
    /**
     * Remembers which row asked for a photo, because the camera result arrives later in a separate
     * callback that carries no position.
     */
    private Integer Position = 0;
    private Uri capturedUri = null;
    private Uri ImageUri;
    private ImageView ImagePreview;
    private String mCurrentPhotoPath;
    String category = null;
    List<Indicators> MainOuterIndicators = new ArrayList<>();

    public IndicatorsFragment() {

    }

    /**
     * Inflates the layout, reads the user values from SharedPref, wires the save and back buttons,
     * and fills the list; LoadIndicators runs last because it needs RV to be set up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_indicators, container, false);
        // Kept in a field so moveNext can swap the content frame later without looking the manager
        // up again.
        fragmentManager = getFragmentManager();

        RV = view.findViewById(R.id.recyclerView);
        save = view.findViewById(R.id.save);
        back = view.findViewById(R.id.back);
        CreatedByValue = new SharedPref(getContext()).GetserverID();
        UserNameValue = new SharedPref(getContext()).GetLoggedInUser();
        PD = new ProgressDialog(getActivity());

        RV.setHasFixedSize(true);
        // The layout manager is built with the static MainActivity.main rather than this
        // fragment's context.
        RV.setLayoutManager(new LinearLayoutManager(MainActivity.main));

        // Save runs validation first; nothing is sent unless validate returns true.
        save.setOnClickListener(v -> Submit());

        // Back replaces the content frame with the categories screen without adding to the back
        // stack, unlike Back(), which adds on top of it and records a back-stack entry.
        back.setOnClickListener(v -> {

            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            CategoriesFragment fragment = new CategoriesFragment();
            // commit throws IllegalStateException if the activity has already saved its state; the
            // exception is caught so a late tap does not crash.
            try {
                ft.replace(R.id.content_frame, fragment, "Categories Fragment")
                        .commit();
            } catch (IllegalStateException e) {
            }
        });

        LoadIndicators();
        return view;
    }

    /**
     * Rebuilds listItems from the stored indicators for the current category and mode, then
     * attaches a fresh adapter; a null list from GetType leaves the screen empty with no message.
     */
    public void LoadIndicators() {


        listItems = new ArrayList<>();

        // A missing or non-numeric CAT value makes parseInt throw here. Only codes 1, 4, 8 and 18
        // map to a category name; any other code leaves category as it was, which is null on a
        // first load.
        String CAT = new SharedPref(getContext()).GetKeyValue("CAT");
        int Category = Integer.parseInt(CAT);
        if (Category == 1) {
            category = "Attendance";
        } else if (Category == 4) {
            category = "Knockdown and Utilities";
        } else if (Category == 8) {
            category = "Equipments";
        } else if (Category == 18) {
            category = "Clinical Data";
        }
        MainActivity.main.setTitle(category);

        // The category name and the mode id from SharedPref together select which indicators are
        // shown.
        List<Indicators> list = Indicators.GetType(category, new SharedPref(getContext()).GetModeID());

        if (list != null) {
            for (Indicators indicators : list) {
                // Each stored indicator is copied field by field, so adapter edits change these
                // copies and not the objects returned by GetType. Option values and Target are not
                // carried over.
                Indicators indicator = new Indicators();
                indicator.setSync(indicators.getSync());
                indicator.setMonitoringMastId(indicators.getMonitoringMastId());
                indicator.setIndicatorId(indicators.getIndicatorId());
                indicator.setIndicatorName(indicators.getIndicatorName());
                indicator.setCategory(indicators.getCategory());
                indicator.setSubCategory(indicators.getSubCategory());
                indicator.sethFType(indicators.gethFType());
                indicator.setFieldType(indicators.getFieldType());
                indicator.setModesId(indicators.getModesId());
                indicator.setHint1(indicators.getHint1());
                indicator.setHint2(indicators.getHint2());
                indicator.setHint3(indicators.getHint3());
                indicator.setHint4(indicators.getHint4());
                indicator.setHint5(indicators.getHint5());
                indicator.setHint6(indicators.getHint6());
                indicator.setHint7(indicators.getHint7());
                indicator.setHint8(indicators.getHint8());
                indicator.setHint9(indicators.getHint9());
                indicator.setHint10(indicators.getHint10());
                indicator.setImagePath(indicators.getImagePath());
                indicator.setHavePicture(indicators.getHavePicture());
                indicator.setAnswer(indicators.getAnswer());
                indicator.setOptionsCount(indicators.getOptionsCount());
                 indicator.setPersonStatus(indicators.getPersonStatus());
                 indicator.setLeaveType(indicators.getLeaveType());
                 indicator.setAuthorized(indicators.getAuthorized());
                 indicator.setAuthorizedBy(indicators.getAuthorizedBy());
                indicator.setCharLimit(indicators.getCharLimit());
                listItems.add(indicator);
            }


            // An empty result shows an error toast instead of attaching an adapter, so validate
            // later finds an empty list.
            if (listItems.size() > 0) {

                mAdapter = new IndicatorsAdapter(listItems, MainActivity.main, this);
                // The view cache is sized to the whole list, so each row's view is kept up to that
                // many off-screen before the RecyclerView recycles it.
                RV.setItemViewCacheSize(listItems.size());

                RV.setDrawingCacheEnabled(true);
                RV.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                RV.setAdapter(mAdapter);

            } else {
                Toast.makeText(getActivity(), "Error Loading indicators!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds one child per row of listItems, in list order, and adds the facility code, the mode
     * id and the location before sending. It does nothing if validate fails, and validate has
     * already shown the reason.
     */
    void Submit() {
        if (validate()) {
            PD.setMessage("Saving Record, Please Wait...");
            PD.show();

            SaveInspections inspections = new SaveInspections();
            List<SaveInspections.Monitoringchild> children = new ArrayList<>();

            for (int i = 0; i < listItems.size(); i++) {
                SaveInspections.Monitoringchild child = new SaveInspections.Monitoringchild();
                // Every child carries the fixed monitoring master id 3, not the MonitoringMastId
                // that was copied from the stored indicator.
                child.setMonitoringMastId(3);
                child.setIndicatorId(listItems.get(i).getIndicatorId());
                // The image path is set only when a photo was attached, so rows without one leave
                // the child's default in place.
                if (listItems.get(i).getImagePath() != null) {
                    child.setImagePath(listItems.get(i).getImagePath());
                }
                child.setAnswer(listItems.get(i).getAnswer());
                child.setPersonStatus(listItems.get(i).getPersonStatus());
                // Person name and HR id are always sent empty, and leave is always false; only the
                // leave type comes from the row.
                child.setPersonName("");
                child.setPersonHrId("");
                child.setLeave(false);
                child.setLeaveType(listItems.get(i).getLeaveType());
                child.setOption1(listItems.get(i).getOption1());
                child.setOption2(listItems.get(i).getOption2());
                child.setOption3(listItems.get(i).getOption3());
                child.setOption4(listItems.get(i).getOption4());
                child.setOption5(listItems.get(i).getOption5());
                child.setOption6(listItems.get(i).getOption6());
                child.setAuthorized(listItems.get(i).getAuthorized());
                child.setAuthorizedBy(listItems.get(i).getAuthorizedBy());


                children.add(child);

            }
            inspections.setMonitoringchild(children);
            inspections.setHfmiscode(new SharedPref(getContext()).GetHFMISCode());
            inspections.setModeTypeId(new SharedPref(getContext()).GetModeID());
            // Without a known location from AppController, latitude and longitude are sent as 0.0
            // each.
            if (AppController.location != null) {
                inspections.setLattitude(AppController.location.getLatitude());
                inspections.setLongitude(AppController.location.getLongitude());
            } else {
                inspections.setLattitude(0.0);
                inspections.setLongitude(0.0);
            }
            // The progress dialog shown above stays open; sendData changes its message and shows
            // it again.
            sendData(inspections);


        }
    }

    /**
     * Adds the categories fragment over this one and records the transaction on the back stack, so
     * pressing back returns here.
     */
    void Back() {
        CategoriesFragment fragment = new CategoriesFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        try {
            ft.add(R.id.content_frame, fragment, "Categories Fragment")
                    .addToBackStack(null)
                    .commit();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Resets the shared screen counters in AppController that moveNext checks.
     */
    void ClearMaxAndCurrentScreen() {
        AppController.CurrentScreen = 0;
        AppController.MaxScreen = 0;
    }

    /**
     * Shows the saved message, and when AppController.CurrentScreen is 12 resets both counters and
     * replaces the content with LinkFragment; otherwise the current fragment stays. A missing
     * MODEID makes parseInt throw.
     */
    void moveNext() {

        Toast.makeText(getContext(), "Record Save Successfully!", Toast.LENGTH_LONG).show();
        String ModeID = new SharedPref(getContext()).GetKeyValue("MODEID");
        int ModeId = Integer.parseInt(ModeID);

        if (AppController.CurrentScreen == 12) {

            ClearMaxAndCurrentScreen();
            fragmentManager.beginTransaction().replace(R.id.content_frame, new LinkFragment()).commit();
        } else {
            if (AppController.MaxScreen < (AppController.MaxScreen + 1)) {
                AppController.MaxScreen.intValue();
            }
        }

    }

    /**
     * Walks listItems in order and stops at the first row that fails a check, showing a toast for
     * it. A break inside the nested ifs leaves the whole for loop, so any failure falls through to
     * return false. A null or empty list also returns false after an error toast.
     */
    public boolean validate() {
        if (listItems == null) {
            Toast.makeText(getActivity(), "Error getting checklist! please reload.", Toast.LENGTH_LONG).show();
        } else if (listItems.size() != 0) {
            int count = 0;
            for (int i = 0; i < listItems.size(); i++) {

                // The picture rule runs first: a row whose HavePicture is the string "true" and
                // whose answer is "Present" in any letter case needs an attached image. When that
                // rule does not fail, the row's field type decides the next check.
                if (listItems.get(i).getHavePicture() != null
                        && listItems.get(i).getHavePicture().equals("true")
                        && listItems.get(i).getAnswer() != null
                        && listItems.get(i).getAnswer().equalsIgnoreCase("Present")
                        && listItems.get(i).getImagePath() == null) {

                    Toast.makeText(getActivity(), "Please attach image", Toast.LENGTH_LONG).show();
                    break;
                }
                else if (listItems.get(i).getFieldType().equals("radio")) {
                    if (listItems.get(i).getAnswer() == null) {
                        String Hint = listItems.get(i).getIndicatorName();

                        Toast.makeText(getActivity(), "Please select " + Hint, Toast.LENGTH_LONG).show();
                        break;
                    }
                } else if (listItems.get(i).getFieldType().equals("number")) {

                    // For number rows, OptionsCount "1" to "6" requires Option1 up to that count,
                    // and the first missing one is reported with its matching hint. For example,
                    // count "3" with Option2 null shows "Please enter " plus Hint2. A null count
                    // or any other count value skips these checks.
                    if (listItems.get(i).getOptionsCount() != null) {

                        if (listItems.get(i).getOptionsCount().equals("1")) {

                            if (listItems.get(i).getOption1() == null) {
                                String Hint = listItems.get(i).getHint1();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                        }
                        if (listItems.get(i).getOptionsCount().equals("2")) {

                            if (listItems.get(i).getOption1() == null) {
                                String Hint = listItems.get(i).getHint1();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                            if (listItems.get(i).getOption2() == null) {
                                String Hint = listItems.get(i).getHint2();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                        }
                        if (listItems.get(i).getOptionsCount().equals("3")) {

                            if (listItems.get(i).getOption1() == null) {
                                String Hint = listItems.get(i).getHint1();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                            if (listItems.get(i).getOption2() == null) {
                                String Hint = listItems.get(i).getHint2();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                            if (listItems.get(i).getOption3() == null) {
                                String Hint = listItems.get(i).getHint3();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                        }
                        if (listItems.get(i).getOptionsCount().equals("4")) {

                            if (listItems.get(i).getOption1() == null) {
                                String Hint = listItems.get(i).getHint1();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                            if (listItems.get(i).getOption2() == null) {
                                String Hint = listItems.get(i).getHint2();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                            if (listItems.get(i).getOption3() == null) {
                                String Hint = listItems.get(i).getHint3();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                            if (listItems.get(i).getOption4() == null) {
                                String Hint = listItems.get(i).getHint4();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                        }
                        if (listItems.get(i).getOptionsCount().equals("5")) {

                            if (listItems.get(i).getOption1() == null) {
                                String Hint = listItems.get(i).getHint1();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                            if (listItems.get(i).getOption2() == null) {
                                String Hint = listItems.get(i).getHint2();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                            if (listItems.get(i).getOption3() == null) {
                                String Hint = listItems.get(i).getHint3();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                            if (listItems.get(i).getOption4() == null) {
                                String Hint = listItems.get(i).getHint4();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                            if (listItems.get(i).getOption5() == null) {
                                String Hint = listItems.get(i).getHint5();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                        }
                        if (listItems.get(i).getOptionsCount().equals("6")) {

                            if (listItems.get(i).getOption1() == null) {
                                String Hint = listItems.get(i).getHint1();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                            if (listItems.get(i).getOption2() == null) {
                                String Hint = listItems.get(i).getHint2();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                            if (listItems.get(i).getOption3() == null) {
                                String Hint = listItems.get(i).getHint3();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                            if (listItems.get(i).getOption4() == null) {
                                String Hint = listItems.get(i).getHint4();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                            if (listItems.get(i).getOption5() == null) {
                                String Hint = listItems.get(i).getHint5();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                            if (listItems.get(i).getOption6() == null) {
                                String Hint = listItems.get(i).getHint6();
                                Toast.makeText(getActivity(), "Please enter " + Hint, Toast.LENGTH_LONG).show();
                                break;
                            }
                        }
                    }
                }


                // count only grows for rows that passed, and any failure breaks the loop, so here
                // it always equals i + 1.
                count++;
                // Some categories only need their first items checked
                String CAT = new SharedPref(getContext()).GetKeyValue("CAT");
                int Category = Integer.parseInt(CAT);
                // For category 16, validation succeeds once 10 rows have passed; for category 8,
                // once 5 have. With 12 equipment rows, rows 0 to 4 are checked and true is
                // returned at i = 4, so rows 5 to 11 are never checked.
                if (Category == 16)
                    if (count >= 10)
                        return true;
                if (Category == 8)
                    if (count >= 5)
                        return true;
                // Reaching the last row with every check passed means the whole list is valid.
                if (i == (listItems.size() - 1))
                    return true;
            }
        } else {
            Toast.makeText(getActivity(), "Error getting checklist! please reload.", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Stores the chosen radio value as the row's Answer, which validate's radio and picture rules
     * read.
     */
    @Override
    public void onRadioSelected(Indicators indicators, int position, String value) {
        listItems.get(position).setAnswer(value);
    }

    /**
     * Saves the row position, then starts the camera. Without EXTRA_OUTPUT, the capture intent
     * returns only a small thumbnail bitmap in the result's "data" extra.
     */
    @Override
    public void onImageSelected(Indicators indicators, int position, String value) {
        Position = position;
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activityChildResultLauncher.launch(imageCaptureIntent);
    }

    /**
     * Registered in a field initializer, so the launcher exists before the fragment starts, as the
     * Activity Result API requires. Cancelled captures and results without data change nothing.
     */
    ActivityResultLauncher<Intent> activityChildResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {

                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // The thumbnail bitmap is encoded straight to Base64 JPEG without being
                        // resized.
                        Bitmap bm = (Bitmap) data.getExtras().get("data");
                        person_image_64 = encodeTobase64(bm);
                        // The image is stored on the row saved in Position, which is the last row
                        // that asked for a photo.
                        listItems.get(Position).setImagePath(person_image_64);
                        Toast.makeText(getContext(), "image attached successfully", Toast.LENGTH_SHORT).show();
                    }
                }
            });


    /**
     * Writes Option1, and for "Medicine and Supplies" rows sets a target label of three times that
     * value and redraws the row. For category code 2, it also recomputes the vacant count.
     */
    @Override
    public void onEdit1Selected(Indicators indicators, int position, String value) {

        listItems.get(position).setOption1(value);
        if (indicators.getCategory().equals("Medicine and Supplies")) {
            if (indicators.getOption1() != null) {

                // TargetMed is given the Option1 of the passed indicator object; a non-numeric
                // value makes parseInt throw.
                Integer med = TargetMed(indicators.getOption1());
                listItems.get(position).setTarget("Medicine Target(3 X Last month Consumption) - " + med);
                mAdapter.notifyItemChanged(position);
            }
        }

        // The category code is read again from SharedPref on each edit instead of reusing the
        // value from LoadIndicators.
        String CAT = new SharedPref(getContext()).GetKeyValue("CAT");
        int Category = Integer.parseInt(CAT);

        if (Category == 2) {
            checkVacant(position);
        }
    }

    /**
     * Writes Option2, then recomputes the vacant count for category 2 or the equipment counts for
     * category 8, since Option2 is an input to both.
     */
    @Override
    public void onEdit2Selected(Indicators indicators, int position, String value) {
        listItems.get(position).setOption2(value);
        String CAT = new SharedPref(getContext()).GetKeyValue("CAT");
        int Category = Integer.parseInt(CAT);

        if (Category == 2) {
            checkVacant(position);
        }
        if (Category == 8) {
            checkNonFunctional(position);
        }
    }

    /**
     * Option3 feeds the equipment calculation, so category 8 recomputes after it changes.
     */
    @Override
    public void onEdit3Selected(Indicators indicators, int position, String value) {

        listItems.get(position).setOption3(value);
        String CAT = new SharedPref(getContext()).GetKeyValue("CAT");
        int Category = Integer.parseInt(CAT);

        if (Category == 8) {
            checkNonFunctional(position);
        }
    }

    /**
     * Option4 is the non-functional count in the category 8 calculation, so it triggers the same
     * recomputation.
     */
    @Override
    public void onEdit4Selected(Indicators indicators, int position, String value) {
        listItems.get(position).setOption4(value);
        String CAT = new SharedPref(getContext()).GetKeyValue("CAT");
        int Category = Integer.parseInt(CAT);
        if (Category == 8) {
            checkNonFunctional(position);
        }

    }

    /**
     * Options 5 and 6 are stored with no derived values updated.
     */
    @Override
    public void onEdit5Selected(Indicators indicators, int position, String value) {
        listItems.get(position).setOption5(value);
    }

    @Override
    public void onEdit6Selected(Indicators indicators, int position, String value) {
        listItems.get(position).setOption6(value);
    }

    /**
     * Writes into Option1, the same slot as onEdit1Selected, but without the target label or
     * vacant checks.
     */
    @Override
    public void onEdit7Selected(Indicators indicators, int position, String value) {
        listItems.get(position).setOption1(value);
    }

    @Override
    public void onIsVerifiedSelected(Indicators indicators, int position, String value) {
        // Shares the Answer field with onRadioSelected, so whichever is called last wins.
        listItems.get(position).setAnswer(value);
    }

    /**
     * Triples the parsed number, for example "12" gives 36; non-numeric text throws
     * NumberFormatException.
     */
    public int TargetMed(String option) {
        return Integer.parseInt(option) * 3;
    }

    /**
     * Treats Option1 as the total and Option2 as the filled count, and writes the difference into
     * Option3. It does nothing until both values are present.
     */
    public void checkVacant(int position) {
        if (listItems.get(position).getOption1() !=null && listItems.get(position).getOption2() != null) {
            // A filled count above the total is rejected: Option2 is cleared and Option3 keeps its
            // old value.
            if (Integer.parseInt(listItems.get(position).getOption1()) < Integer.parseInt(listItems.get(position).getOption2())) {
                Toast.makeText(MainActivity.main, "Invalid Filled value", Toast.LENGTH_SHORT).show();
                listItems.get(position).setOption2(null);
            } else {
                int total = Integer.parseInt(listItems.get(position).getOption1());
                int filled = Integer.parseInt(listItems.get(position).getOption2());
                // For example, total 10 and filled 7 give a vacant count of 3, stored as "3" in
                // Option3.
                int vacant = total - filled;
                listItems.get(position).setOption3(String.valueOf(vacant));
            }
            // Redraws the row in both cases, so either the cleared field or the new vacant count
            // is shown.
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Derives one equipment count from the others. For category 8, Option2 is the total, Option3
     * the functional count and Option4 the non-functional count, and Option5 receives what
     * remains. For any other category, Option4 receives the total minus Option3.
     */
    public void checkNonFunctional(int position) {

        String CAT = new SharedPref(getContext()).GetKeyValue("CAT");
        int Category = Integer.parseInt(CAT);

        if (Category == 8) {
            // All three inputs must be present before anything is checked or computed.
            if (listItems.get(position).getOption2() !=null && listItems.get(position).getOption3() != null && listItems.get(position).getOption4() != null) {
                // If functional plus non-functional exceeds the total, Option4 is cleared. For
                // example, a total of 10 with 6 functional and 5 non-functional is rejected.
                if (Integer.parseInt(listItems.get(position).getOption2()) < (Integer.parseInt(listItems.get(position).getOption3()) + Integer.parseInt(listItems.get(position).getOption4()))) {
                    Toast.makeText(MainActivity.main, "Invalid Functional value", Toast.LENGTH_SHORT).show();
                    listItems.get(position).setOption4(null);
                } else {
                    int total = Integer.parseInt(listItems.get(position).getOption2());
                    int functional = Integer.parseInt(listItems.get(position).getOption3());
                    int nonFunctional = Integer.parseInt(listItems.get(position).getOption4());

                    // For example, total 10 with 6 functional and 3 non-functional leaves a
                    // remainder of 1, stored as "1" in Option5.
                    int remaining = total - (functional + nonFunctional);
                    listItems.get(position).setOption5(String.valueOf(remaining));
                    mAdapter.notifyItemChanged(position);
                }
            }
        } else {
            // Two-field variant: a functional count above the total clears Option3; otherwise the
            // difference goes into Option4. For example, 10 and 7 give "3".
            if (listItems.get(position).getOption2() != null && listItems.get(position).getOption3() != null) {
                if (Integer.parseInt(listItems.get(position).getOption2()) < Integer.parseInt(listItems.get(position).getOption3())) {
                    Toast.makeText(MainActivity.main, "Invalid Functional value", Toast.LENGTH_SHORT).show();
                    listItems.get(position).setOption3(null);
                } else {
                    int total = Integer.parseInt(listItems.get(position).getOption2());
                    int functional = Integer.parseInt(listItems.get(position).getOption3());

                    int nonFunctional = total - functional;
                    listItems.get(position).setOption4(String.valueOf(nonFunctional));
                    mAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Shows a non-cancellable progress dialog while the record uploads; each of the three outcomes
     * dismisses it.
     */
    void sendData(SaveInspections inspections) {
        PD.setMessage("Please wait...");
        PD.setCancelable(false);
        PD.show();
        // Both callbacks show messages with getContext(), so they assume the fragment is still
        // attached when the server call returns.
        ServerCalls.getInstance().Save(inspections, new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse response) {
                String errorValue = response.getErr();
                // An Err value of "N" means the record was saved; any other value shows the
                // server's Res text and keeps the user on the screen so they can retry.
                if (errorValue.equals("N")) {

                    PD.dismiss();
                    // The success popup sends either button to navigate, so the user leaves the
                    // screen whichever one is chosen.
                    AppController.getInstance().PopupDialog(MainActivity.main.getLayoutInflater(), "Success", "Data Saved Successfully",
                            "-", "Ok", "thumbs.json", MainActivity.main.getResources().getColor(R.color.green_700), LottieDrawable.INFINITE, true, new AppController.OnPopupResult() {
                                @Override
                                public void onPositive() {
                                    navigate();
                                }

                                @Override
                                public void onNegative() {
                                    navigate();
                                }
                            });

                } else {
                    PD.dismiss();
                    Toast.makeText(getContext(), response.getRes(), Toast.LENGTH_SHORT).show();
                }
            }

            // Transport failures show the message followed by "=>" and the code, and leave the
            // entered data in place.
            @Override
            public void onFailed(int code, String message) {
                PD.dismiss();
                Toast.makeText(getContext(), message + " => " + code, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Closes this screen through the activity's back handling, which returns to the previous
     * back-stack entry, such as the one Back() adds.
     */
    void navigate() {
        Toast.makeText(getContext(), "Record Save Successfully!", Toast.LENGTH_LONG).show();
        MainActivity.main.onBackPressed();
    }

    /**
     * Scales the image so its longer side equals maxSize and keeps the aspect ratio. Square images
     * count as the portrait case.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        // For example, 400 by 300 gives a ratio of about 1.33, so the width becomes 200 and the
        // height 150 when maxSize is 200.
        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            // For example, 300 by 400 gives a ratio of 0.75, so the height becomes 200 and the
            // width 150.
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Compresses the bitmap to JPEG at quality 50 and returns the bytes as Base64 text.
     */
    public String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
        byte[] b = outputStream.toByteArray();
        // Base64.DEFAULT wraps the output with line breaks, so the stored image string contains
        // newlines.
        String encodeImage = Base64.encodeToString(b, Base64.DEFAULT);
        // The full encoded image is written to the verbose log on every capture.
        Log.v("LOOK", encodeImage);

        return encodeImage;
    }

}
