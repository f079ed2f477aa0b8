/*
 * Builds a strip of fourteen titled tabs over a ViewPager whose pages come from TabsAdapter, and
 * records which page is shown in static fields of AppController. onCreateView inflates the layout,
 * publishes the fragment in the static LF field, adds the tabs, sizes the adapter from the tab
 * count and resets both screen counters to zero. changeTab sets the activity title and
 * CurrentScreen for the chosen page, raises MaxScreen when the page is further than any reached so
 * far, then moves the pager. MainActivity.main must be set before either method runs, and
 * changeTab depends on onCreateView having already assigned viewPager.
 */
package com.zalrilia.rhcm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrilia.rhcm.AppController;
import com.zalrilia.rhcm.MainActivity;
import com.zalrilia.rhcm.R;
import com.zalrilia.rhcm.TabsAdapter;

public class LinkFragment extends Fragment {
    /**
     * Static handle to the instance whose view was created last, reassigned on every onCreateView,
     * so code elsewhere can reach changeTab.
     */
    public static LinkFragment LF;
    TabLayout tabLayout;
    public ViewPager viewPager;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_link, container, false);
        // The title matches the first tab because the pager is put on page 0 below.
        MainActivity.main.setTitle("Dashboard");
        LF = this;
        tabLayout = view.findViewById(R.id.tab_layout);
        // Tab positions 0 to 13 follow the order of these calls, and the case values in changeTab
        // rely on that same order.
        tabLayout.addTab(tabLayout.newTab().setText("Dashboard"));
        tabLayout.addTab(tabLayout.newTab().setText("Attendance"));
        tabLayout.addTab(tabLayout.newTab().setText("Vacancy Position"));
        tabLayout.addTab(tabLayout.newTab().setText("Signage"));
        tabLayout.addTab(tabLayout.newTab().setText("Knockdown and Utilities"));
        tabLayout.addTab(tabLayout.newTab().setText("Facility Outlook"));
        tabLayout.addTab(tabLayout.newTab().setText("Medicines and Supplies"));
        tabLayout.addTab(tabLayout.newTab().setText("Vaccines"));
        tabLayout.addTab(tabLayout.newTab().setText("Equipments"));
        tabLayout.addTab(tabLayout.newTab().setText("Facility Indicator"));
        tabLayout.addTab(tabLayout.newTab().setText("Social Mobilization"));
        tabLayout.addTab(tabLayout.newTab().setText("OTP"));
        tabLayout.addTab(tabLayout.newTab().setText("Hepatitis And Infection Control Program"));
        tabLayout.addTab(tabLayout.newTab().setText("Clinical Data"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = view.findViewById(R.id.view_pager);
        // The page count passed in is the tab count, 14, and the adapter is built on the
        // activity's fragment manager rather than this fragment's child manager.
        final TabsAdapter adapter = new TabsAdapter(getActivity().getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Keeps up to 12 pages on each side of the current one alive; from page 0 that retains
        // pages 0 to 12, so page 13 alone can be destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(12);

        // Both counters restart on every view creation, so progress tracking begins again at the
        // Dashboard page.
        AppController.MaxScreen = 0;
        AppController.CurrentScreen = 0;

        return view;
    }

    /**
     * screen is unboxed by the switch, so null throws a NullPointerException; values outside 0 to
     * 13 match no case and leave the title and counters unchanged. Example: with MaxScreen at 5,
     * changeTab(3) sets CurrentScreen to 3 and keeps MaxScreen at 5, while changeTab(7) raises it
     * to 7.
     */
    public void changeTab(Integer screen)
    {
        switch(screen)
        {
            case 0:
                MainActivity.main.setTitle("Dashboard");
                AppController.CurrentScreen = 0;
                if(AppController.MaxScreen < 0)
                {
                    AppController.MaxScreen = 0;
                }
                break;
            case 1:
                MainActivity.main.setTitle("Attendance");
                AppController.CurrentScreen = 1;
                if(AppController.MaxScreen < 1)
                {
                    AppController.MaxScreen = 1;
                }
                break;
            case 2:
                MainActivity.main.setTitle("Vacancy Position");
                AppController.CurrentScreen = 2;
                if(AppController.MaxScreen < 2)
                {
                    AppController.MaxScreen = 2;
                }
                break;
            case 3:
                MainActivity.main.setTitle("Signage");
                AppController.CurrentScreen = 3;
                if(AppController.MaxScreen < 3)
                {
                    AppController.MaxScreen = 3;
                }
                break;
            case 4:
                // This title is shorter than the tab label "Knockdown and Utilities" added in
                // onCreateView.
                MainActivity.main.setTitle("Utilities");
                AppController.CurrentScreen = 4;
                if(AppController.MaxScreen < 4)
                {
                    AppController.MaxScreen = 4;
                }
                break;
            case 5:
                MainActivity.main.setTitle("Facility Outlook");
                AppController.CurrentScreen = 5;
                if(AppController.MaxScreen < 5)
                {
                    AppController.MaxScreen = 5;
                }
                break;
            case 6:
                MainActivity.main.setTitle("Medicines and Supplies");
                AppController.CurrentScreen = 6;
                if(AppController.MaxScreen < 6)
                {
                    AppController.MaxScreen = 6;
                }
                break;
            case 7:
                MainActivity.main.setTitle("Vaccines");
                AppController.CurrentScreen = 7;
                if(AppController.MaxScreen < 7)
                {
                    AppController.MaxScreen = 7;
                }
                break;
            case 8:
                MainActivity.main.setTitle("Equipments");
                AppController.CurrentScreen = 8;
                if(AppController.MaxScreen < 8)
                {
                    AppController.MaxScreen = 8;
                }
                break;
            case 9:
                MainActivity.main.setTitle("Facility Indicator");
                AppController.CurrentScreen = 9;
                if(AppController.MaxScreen < 9)
                {
                    AppController.MaxScreen = 9;
                }
                break;
            case 10:
                MainActivity.main.setTitle("Social Mobilization");
                AppController.CurrentScreen = 10;
                if(AppController.MaxScreen < 10)
                {
                    AppController.MaxScreen = 10;
                }
                break;
            case 11:
                MainActivity.main.setTitle("OTP");
                AppController.CurrentScreen = 11;
                if(AppController.MaxScreen < 11)
                {
                    AppController.MaxScreen = 11;
                }
                break;
            case 12:
                MainActivity.main.setTitle("Hepatitis & Infection Control Program");
                AppController.CurrentScreen = 12;
                if(AppController.MaxScreen < 12)
                {
                    AppController.MaxScreen = 12;
                }
                break;
            case 13:
                MainActivity.main.setTitle("Clinical Data");
                AppController.CurrentScreen = 13;
                if(AppController.MaxScreen < 13)
                {
                    AppController.MaxScreen = 13;
                }
                break;
        }
        // Runs for every value, including ones no case matched, so the pager can move without the
        // title or counters following.
        viewPager.setCurrentItem(screen);
    }
}
