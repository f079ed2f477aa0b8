/*
 * Turns a list of checklist rows into RecyclerView items. Each item has a name, an optional target
 * line and an input container that is rebuilt on every bind. The row's field type and option count
 * decide the kind and number of inputs; hints serve as labels, and the stored answer or options
 * give the starting state. Every change goes out through ChecklistAdapterListener with the row
 * object and its current position. The adapter itself never writes into a row.
 */
package com.zalrilia.rhcm;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrilia.rhcm.Database.Indicators;

import java.util.List;

/**
 * The checklist's rows, in list order. Each row's inputs follow its FieldType and hand the list's
 * own object and its position to the listener.
 */
public class IndicatorsAdapter extends RecyclerView.Adapter<IndicatorsAdapter.ViewHolder> {

    /**
     * The list is kept by reference, not copied. Changes the listener makes to these objects
     * appear the next time a row is bound.
     */
    private final List<Indicators> list;
    private final Context context;
    private final ChecklistAdapterListener listener;

    /**
     * Edits 1 to 6 are the number fields by index, and edit 7 is the single text field.
     * onImageSelected always receives null as its value.
     */
    public interface ChecklistAdapterListener {
        void onRadioSelected(Indicators indicators, int position, String value);

        void onImageSelected(Indicators indicators, int position, String value);

        void onEdit1Selected(Indicators indicators, int position, String value);

        void onEdit2Selected(Indicators indicators, int position, String value);

        void onEdit3Selected(Indicators indicators, int position, String value);

        void onEdit4Selected(Indicators indicators, int position, String value);

        void onEdit5Selected(Indicators indicators, int position, String value);

        void onEdit6Selected(Indicators indicators, int position, String value);

        void onEdit7Selected(Indicators indicators, int position, String value);

        void onIsVerifiedSelected(Indicators indicators, int position, String value);
    }

    public IndicatorsAdapter(List<Indicators> list, Context context, ChecklistAdapterListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, target;
        LinearLayout inputs;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            target = view.findViewById(R.id.target);
            inputs = view.findViewById(R.id.inputs);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.indicator_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Indicators item = list.get(position);
        holder.name.setText(item.getIndicatorName());
        holder.target.setText(item.getTarget());
        holder.target.setVisibility(item.getTarget() == null ? View.GONE : View.VISIBLE);
        // Recycled holders still hold the previous row's inputs. Emptying the container first
        // stops old and new inputs from piling up.
        holder.inputs.removeAllViews();
        String[] hints = {item.getHint1(), item.getHint2(), item.getHint3(), item.getHint4(), item.getHint5(),
                item.getHint6(), item.getHint7(), item.getHint8(), item.getHint9(), item.getHint10()};
        String[] options = {item.getOption1(), item.getOption2(), item.getOption3(), item.getOption4(),
                item.getOption5(), item.getOption6()};
        // Null gives zero inputs. Text that is not a whole number makes parseInt throw during the
        // bind.
        int count = item.getOptionsCount() == null ? 0 : Integer.parseInt(item.getOptionsCount());

        // Current values are shown before the listeners are set, so a rebind fires nothing.
        switch (String.valueOf(item.getFieldType())) {
            case "radio":
                RadioGroup group = new RadioGroup(context);
                for (int i = 0; i < count; i++) {
                    RadioButton button = new RadioButton(context);
                    button.setText(hints[i]);
                    group.addView(button);
                    // If there is no Answer, or no hint equals it, the group starts with nothing
                    // checked.
                    button.setChecked(item.getAnswer() != null && item.getAnswer().equals(hints[i]));
                }
                // The position is read when the user acts, not when the row is bound, so it stays
                // correct after rows move; it is -1 if the holder has been detached. The value
                // sent is the button's text, which the next bind compares with Answer.
                group.setOnCheckedChangeListener((g, id) -> listener.onRadioSelected(item, holder.getAdapterPosition(),
                        ((RadioButton) g.findViewById(id)).getText().toString()));
                holder.inputs.addView(group);
                break;
            case "number":
                for (int i = 0; i < count; i++) {
                    // Field i + 1 shows options[i] and reports through callback i + 1. For
                    // example, the third field starts with Option3 and calls onEdit3Selected.
                    addEdit(holder, item, hints[i], options[i], InputType.TYPE_CLASS_NUMBER, i + 1);
                }
                break;
            case "text":
                // A text row always has one field, whatever OptionsCount says. It starts with
                // Option1 but reports through number 7, so onEdit7Selected receives its value.
                addEdit(holder, item, hints[0], item.getOption1(), InputType.TYPE_CLASS_TEXT, 7);
                break;
            case "verify":
                CheckBox verified = new CheckBox(context);
                // A null Hint1 gives the label "Verified". The listener receives "true" or
                // "false".
                verified.setText(hints[0] == null ? "Verified" : hints[0]);
                verified.setChecked("true".equals(item.getAnswer()));
                verified.setOnCheckedChangeListener((v, checked) ->
                        listener.onIsVerifiedSelected(item, holder.getAdapterPosition(), String.valueOf(checked)));
                holder.inputs.addView(verified);
                break;
        }
        // The button comes after the inputs, so it is always last, and it is added for any field
        // type, including unknown ones.
        if ("true".equals(item.getHavePicture())) {
            Button camera = new Button(context);
            camera.setText(item.getImagePath() == null ? "Take picture" : "Retake picture");
            // The label is chosen at bind time, so it changes to "Retake picture" only when the
            // row is bound again after ImagePath is set.
            camera.setOnClickListener(v -> listener.onImageSelected(item, holder.getAdapterPosition(), null));
            holder.inputs.addView(camera);
        }
    }

    /**
     * edit is the 1-based number that chooses the callback. Each bind creates a new EditText with
     * a new watcher, and removeAllViews discards the old ones.
     */
    private void addEdit(ViewHolder holder, Indicators item, String hint, String value, int inputType, int edit) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setText(value);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = holder.getAdapterPosition();
                // A cleared field is handed on as not entered.
                String text = s.length() == 0 ? null : s.toString();
                switch (edit) {
                    case 1: listener.onEdit1Selected(item, position, text); break;
                    case 2: listener.onEdit2Selected(item, position, text); break;
                    case 3: listener.onEdit3Selected(item, position, text); break;
                    case 4: listener.onEdit4Selected(item, position, text); break;
                    case 5: listener.onEdit5Selected(item, position, text); break;
                    case 6: listener.onEdit6Selected(item, position, text); break;
                    // Catches 7 and any other number, so the text field needs no case of its own.
                    default: listener.onEdit7Selected(item, position, text);
                }
            }
        });
        holder.inputs.addView(editText);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
