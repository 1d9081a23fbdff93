package app.mortgage.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.norribex.android.mortgage.KApplication;

import java.util.Calendar;

/**
 * Date picker for the loan's start date. It writes the chosen date back into the shared model.
 */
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
            KApplication kApplication = (KApplication) context.getApplicationContext();
            if (kApplication != null) {
                this.loan = kApplication.model;
            }
        }
        AmortizationModel amortizationModel = this.loan;
        if (amortizationModel == null) {
            // With no model the picker opens on today; fields 1, 2 and 5 are Calendar.YEAR, MONTH
            // and DAY_OF_MONTH.
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(1);
            month = calendar.get(2);
            day = calendar.get(5);
        } else {
            year = amortizationModel.startYear;
            // The model stores months 1-12 and the picker uses 0-11, so March (3) opens as 2.
            month = amortizationModel.startMonth - 1;
            day = amortizationModel.startDay;
        }
        return new DatePickerDialog(context, this, year, month, day);
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // dateChanged lets only the first date set on this instance reach the model.
        if (this.loan != null && !this.dateChanged.booleanValue()) {
            AmortizationModel amortizationModel = this.loan;
            // The model stays disabled while day and month change and is re-enabled before the
            // year is set. Only the last of the three recalculate calls runs enabled.
            amortizationModel.enabled = false;
            amortizationModel.startDay = dayOfMonth;
            amortizationModel.recalculate();
            AmortizationModel amortizationModel2 = this.loan;
            amortizationModel2.startMonth = month + 1;
            amortizationModel2.recalculate();
            AmortizationModel amortizationModel3 = this.loan;
            amortizationModel3.enabled = true;
            amortizationModel3.startYear = year;
            amortizationModel3.recalculate();
            this.dateChanged = Boolean.TRUE;
        }
    }
}
