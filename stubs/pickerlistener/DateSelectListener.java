// Stands in for Android-PickerView's date picker (its time-select listener), which no registry serves.
package pickerlistener;

import android.view.View;

import java.util.Date;

/** Called with the date the user confirmed in a {@link pickerview.DatePickerBuilder} picker. */
public interface DateSelectListener {
    void onDateSelected(Date date, View v);
}
