/*
 * Shows three tappable category panels, and tapping one stores its numeric category id in
 * SharedPref under the "CAT" key, then pushes an IndicatorsFragment into the activity's content
 * frame. The title and the SharedPref that stores the id go through the static MainActivity.main.
 * HFMISCODE is read from SharedPref each time the view is created.
 */
package com.zalrilia.rhcm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalrilia.rhcm.MainActivity;
import com.zalrilia.rhcm.R;
import com.zalrilia.rhcm.SharedPref;

public class CategoriesFragment extends Fragment {


    RelativeLayout HR,Utilities,ClinicalData;
    FragmentManager fragmentManager;
    String HFMISCODE;

    public CategoriesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_categories, container, false);


        MainActivity.main.setTitle("Categories");
        fragmentManager= MainActivity.main.getSupportFragmentManager();
        HR=rootView.findViewById(R.id.hr);
        Utilities=rootView.findViewById(R.id.utilities);
        ClinicalData=rootView.findViewById(R.id.ClinicalData);

        HFMISCODE=new SharedPref(getContext()).GetHFMISCode();


        // Each panel passes a fixed id: HR gives 1, Utilities 4, ClinicalData 18.
        HR.setOnClickListener(v->LoadIndicators(1));

        Utilities.setOnClickListener(v->LoadIndicators(4));

        ClinicalData.setOnClickListener(v->LoadIndicators(18));
        return rootView;
    }

    void LoadIndicators(int indicatorCategoryId){
        // The id is saved as a string before the new fragment is built, so 18 is stored as "18".
        new SharedPref(MainActivity.main).SaveKeyValue("CAT", String.valueOf(indicatorCategoryId));
        LoadIndicatorsFragment();
    }

    void LoadIndicatorsFragment() {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        try {
            // Uses add rather than replace, so this fragment stays beneath, and the back-stack
            // entry lets Back pop the indicators view.
            fragmentTransaction.add(R.id.content_frame, new IndicatorsFragment(), "Indicators Fragment").addToBackStack(null).commit();

        } catch (IllegalStateException exception) {
        }
    }
}
