/*
 * Shows a date picker opened on the shared loan's start date and writes the chosen date back into
 * that loan. onCreateDialog fetches the model from the application object and registers this
 * fragment as the listener, so onDateSet gets the result through the loan field both methods
 * share.
 */
package app.mortgage.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.norribex.android.mortgage.KApplication;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public AmortizationModel loan;
    public Boolean dateChanged = Boolean.FALSE;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        int year;
        int month;
        int day;
        Context context = getContext();
        if (context != null) {
            KApplication app = (KApplication) context.getApplicationContext();
            if (app != null) {
                this.loan = app.model;
            }
        }
        if (loan == null) {
            // With no model the picker opens on today.
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            year = loan.startYear;
            // The loan stores months from 1 to 12, while Calendar and DatePickerDialog count from
            // 0, so a stored 3 opens the picker on index 2.
            month = loan.startMonth - 1;
            day = loan.startDay;
        }
        return new DatePickerDialog(context, this, year, month, day);
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // dateChanged lets each fragment instance apply at most one date; later callbacks are
        // ignored. DatePicker reports month from 0, so 0 is stored as 1.
        if (this.loan != null && !this.dateChanged.booleanValue()) {
            // Day and month are written while enabled is false, and enabled is set back to true
            // before the year. Each field is followed by a recalculate.
            loan.enabled = false;
            loan.startDay = dayOfMonth;
            loan.recalculate();
            loan.startMonth = month + 1;
            loan.recalculate();
            loan.enabled = true;
            loan.startYear = year;
            loan.recalculate();
            this.dateChanged = Boolean.TRUE;
        }
    }
}
