// Stands in for Android-PickerView's date picker (its TimePickerBuilder), which no registry serves.
package pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import pickerlistener.DateSelectListener;

import java.util.Calendar;

/**
 * Builds a picker of a date (and a time of day where the type asks for hours or minutes) on the
 * platform's pickers; confirming hands the chosen date to the listener.
 */
public class DatePickerBuilder {
    private final Context context;
    private final DateSelectListener listener;
    private Calendar date = Calendar.getInstance();
    private boolean[] type = {true, true, true, false, false, false};
    private boolean dialog;
    private boolean cancelable = true;

    public DatePickerBuilder(Context context, DateSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public DatePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** Which of year, month, day, hour, minute, second are picked. */
    public DatePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** The platform pickers name their fields themselves, so the labels are not drawn. */
    public DatePickerBuilder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
        return this;
    }

    /** True: a centred dialog; false: a panel along the bottom of the screen. */
    public DatePickerBuilder isDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    public DatePickerBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog build() {
        final Dialog picker = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        root.addView(datePicker);
        final TimePicker timePicker = type[3] || type[4] ? new TimePicker(context) : null;
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(date.get(Calendar.MINUTE));
            root.addView(timePicker);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        if (cancelable) {
            Button cancel = new Button(context);
            cancel.setText(android.R.string.cancel);
            cancel.setOnClickListener(v -> picker.dismiss());
            buttons.addView(cancel);
        }
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            if (timePicker != null) {
                chosen.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                chosen.set(Calendar.MINUTE, timePicker.getMinute());
            }
            picker.dismiss();
            listener.onDateSelected(chosen.getTime(), v);
        });
        buttons.addView(confirm);
        root.addView(buttons);
        picker.setContentView(root);
        picker.setCancelable(cancelable);
        Window window = picker.getWindow();
        if (window != null && !dialog) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return picker;
    }
}
