/*
 * Application object holding the shared formatter, model, input handler, screen settings and two
 * payment-schedule views, which activities reach through getApplicationContext.
 */
package com.norribex.android.mortgage;

import android.app.Application;

import app.mortgage.ui.AmortizationModel;
import app.mortgage.ui.AmountFormatter;
import app.mortgage.ui.MortgageInputHandler;
import app.mortgage.ui.PaymentScheduleView;
import app.mortgage.ui.ScreenConfig;
import app.mortgage.ui.TermFormatter;

public class KApplication extends Application {
    public PaymentScheduleView paymentTable;
    public PaymentScheduleView monthlyTable;

    public AmountFormatter formatter;
    public AmortizationModel model;
    public MortgageInputHandler inputHandler;
    public ScreenConfig screenConfig;
    public TermFormatter termFormatter;

    // Application
    @Override
    public final void onCreate() {

        // Class.forName loads and initialises AsyncTask on the thread running onCreate before the
        // superclass call; any failure is ignored.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }

        super.onCreate();
    }
}
