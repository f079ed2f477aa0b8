// Stand-in for the searchable spinner library, which no registry here serves: a Spinner whose
// touch opens a dialog that lists the adapter's items under a search field; picking one selects it.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class SearchableSpinner extends Spinner implements View.OnTouchListener {

    public SearchableSpinner(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getAdapter() != null) {
            EditText search = new EditText(getContext());
            search.setHint("Search");
            ListView items = new ListView(getContext());
            List<Integer> shown = new ArrayList<>();
            ArrayAdapter<String> names = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
            items.setAdapter(names);
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(search);
            layout.addView(items);
            AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(layout).setNegativeButton("Close", null).show();
            Runnable filter = () -> {
                String text = search.getText().toString().toLowerCase();
                shown.clear();
                names.clear();
                for (int i = 0; i < getAdapter().getCount(); i++) {
                    String name = String.valueOf(getAdapter().getItem(i));
                    if (name.toLowerCase().contains(text)) {
                        shown.add(i);
                        names.add(name);
                    }
                }
            };
            filter.run();
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    filter.run();
                }
            });
            items.setOnItemClickListener((parent, view, position, id) -> {
                setSelection(shown.get(position));
                dialog.dismiss();
            });
        }
        return true;
    }
}
