/*
 * Fills the mortgage summary screen: sixteen caption labels and their value fields, set from a
 * Model. The host must call setup to hand over the Model, KUtil, Dates and Device before the view
 * exists. onActivityCreated then caches the labels and runs update, which can be called again to
 * refresh. update does nothing until the fragment is attached and the labels are cached. The PMI
 * mode changes what rows 3 to 6 mean; locale, orientation and colour mode decide how dates, ranges
 * and colours look.
 */
package com.norribex.android.mortgage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class SummaryFragment extends Fragment {

	/**
	 * Read from the Model at the start of each update and used by every mode switch in the same
	 * call.
	 */
	private int pmimode;

	private Activity activity;
	private Model m;
	private KUtil util;
	private Dates d;
	private Device dev;
	/**
	 * Root view; update looks up the value fields in it on each call instead of caching them.
	 */
	private View v;

	/**
	 * Caption labels are cached once in onActivityCreated; s_label1 being non-null is what tells
	 * update that the view is ready.
	 */
	private TextView s_label1;
	private TextView s_label2;
	private TextView s_label3;
	private TextView s_label4;
	private TextView s_label5;
	private TextView s_label6;
	private TextView s_label7;
	private TextView s_label8;
	private TextView s_label9;
	private TextView s_label10;
	private TextView s_label11;
	private TextView s_label12;
	private TextView s_label13;
	private TextView s_label14;
	private TextView s_label15;
	private TextView s_label16;

	/**
	 * Colour values copied from Colours when the fragment is constructed.
	 */
	private final int propC = Colours.propC;
	private final int prinC = Colours.prinC;
	private final int payC = Colours.payC;
	private final int intC = Colours.intC;
	private final int dateC = Colours.dateC;
	private final int extC = Colours.extC;
	private final int expC = Colours.expC;
	private final int pmiC = Colours.pmiC;
	private final int whiteC = Colours.whiteC;

	/**
	 * Passes false for attachToRoot because the fragment manager adds the returned view to the
	 * container itself.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_results, container, false);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView is valid here because onCreateView has already returned the inflated layout.
		this.v = this.getView();
		this.s_label1 = (TextView) this.v.findViewById(R.id.s_label1);
		this.s_label2 = (TextView) this.v.findViewById(R.id.s_label2);
		this.s_label3 = (TextView) this.v.findViewById(R.id.s_label3);
		this.s_label4 = (TextView) this.v.findViewById(R.id.s_label4);
		this.s_label5 = (TextView) this.v.findViewById(R.id.s_label5);
		this.s_label6 = (TextView) this.v.findViewById(R.id.s_label6);
		this.s_label7 = (TextView) this.v.findViewById(R.id.s_label7);
		this.s_label8 = (TextView) this.v.findViewById(R.id.s_label8);
		this.s_label9 = (TextView) this.v.findViewById(R.id.s_label9);
		this.s_label10 = (TextView) this.v.findViewById(R.id.s_label10);
		this.s_label11 = (TextView) this.v.findViewById(R.id.s_label11);
		this.s_label12 = (TextView) this.v.findViewById(R.id.s_label12);
		this.s_label13 = (TextView) this.v.findViewById(R.id.s_label13);
		this.s_label14 = (TextView) this.v.findViewById(R.id.s_label14);
		this.s_label15 = (TextView) this.v.findViewById(R.id.s_label15);
		this.s_label16 = (TextView) this.v.findViewById(R.id.s_label16);
		// First fill of the screen; setup must have run before this point, since update reads m,
		// util, d and dev.
		update();
	}

	/**
	 * Only stores references and does not redraw; call update afterwards to show values from a new
	 * Model.
	 */
	public final void setup(Model m, KUtil u, Dates d, Device dev) {
		this.m = m;
		this.util = u;
		this.d = d;
		this.dev = dev;
	}
	
	public final void update() {
		this.activity = this.getActivity();
		// Lets update be called at any time: before attachment or before the labels are cached it
		// returns without touching anything.
		if (this.activity != null && this.s_label1 != null) {
			this.pmimode = this.m.getPmiMode();
			Calendar calstart = new GregorianCalendar();
			Calendar calend = new GregorianCalendar();
			DateFormat dfl = DateFormat.getDateInstance(DateFormat.LONG, this.util.defloc);
			DateFormat dfs = DateFormat.getDateInstance(DateFormat.MEDIUM, this.util.defloc);
			SimpleDateFormat sdfl = new SimpleDateFormat("d MMMM y", this.util.defloc);
			SimpleDateFormat sdfs = new SimpleDateFormat("d MMM y", this.util.defloc);
			String startDateStr;
			String endDateStr;
			// Calendar months are zero-based, so the model's start month (1 to 12) is reduced by
			// one.
			calstart.set(this.m.getStartYear(), this.m.getStartMonth() - 1, this.m.getStartDay(), 0, 0, 0);
			calend.set(this.m.getActualEndYear(), this.m.getActualEndMonth(), this.m.getActualEndDay(), 0, 0, 0);
			// Spanish formats dates with explicit patterns instead of the locale's built-in
			// styles: full month names in portrait, abbreviated ones otherwise.
			if (this.util.spanish) {
				if (this.dev.portrait) {
					startDateStr = sdfl.format(calstart.getTime());
					endDateStr = sdfl.format(calend.getTime());
				} else {
					startDateStr = sdfs.format(calstart.getTime());
					endDateStr = sdfs.format(calend.getTime());
				}
			} else {
				// Other languages use the locale's LONG style in portrait and MEDIUM otherwise.
				if (this.dev.portrait) {
					startDateStr = dfl.format(calstart.getTime());
					endDateStr = dfl.format(calend.getTime());
				} else {
					startDateStr = dfs.format(calstart.getTime());
					endDateStr = dfs.format(calend.getTime());
				}
			}
			String s;
			String year = this.activity.getString(R.string.year_text);
			String years = this.activity.getString(R.string.years_text);
			String month = this.activity.getString(R.string.month_text);
			String months = this.activity.getString(R.string.months_text);
			// Term in months; only the mode 0 block below turns it into displayed text.
			int term = this.m.getValueM();
			TextView s_property = (TextView) this.v.findViewById(R.id.s_value1);
			TextView s_downpay = (TextView) this.v.findViewById(R.id.s_value2);
			TextView s_expenses = (TextView) this.v.findViewById(R.id.s_value7);
			TextView s_tpayment = (TextView) this.v.findViewById(R.id.s_value9);
			TextView s_startdate = (TextView) this.v.findViewById(R.id.s_value11);
			TextView s_enddate = (TextView) this.v.findViewById(R.id.s_value12);
			TextView s_termlength = (TextView) this.v.findViewById(R.id.s_value13);
			TextView s_termreduction = (TextView) this.v.findViewById(R.id.s_value29);
			TextView s_totalinterest = (TextView) this.v.findViewById(R.id.s_value15);
			TextView s_value14 = (TextView) this.v.findViewById(R.id.s_value14);
			TextView s_extrapayments = (TextView) this.v.findViewById(R.id.s_value30);
			TextView s_savings = (TextView) this.v.findViewById(R.id.s_value31);

			// interest and payment are shown as ranges when they vary
			TextView s_value3 = (TextView) this.v.findViewById(R.id.s_value3);
			TextView s_value4 = (TextView) this.v.findViewById(R.id.s_value4);
			TextView s_value5 = (TextView) this.v.findViewById(R.id.s_value5);
			TextView s_value6 = (TextView) this.v.findViewById(R.id.s_value6);

			// A fixed rate shows one value, while a varying one shows "low - high"; each end is
			// divided by 100 first, so 3.5 and 4.25 are passed on as 0.035 and 0.0425.
			double low = this.m.getMinInt();
			double high = this.m.getMaxInt();
			String interest;
			if (low == high) {
				interest = KUtil.comma(low / (double) 100, this.util.pf3);
			} else {
				interest = KUtil.comma(low / (double) 100, this.util.pf3) + " - "
						+ KUtil.comma(high / (double) 100, this.util.pf3);
			}
			low = this.m.getMinPay();
			high = this.m.getMaxPay();
			String payment;
			// Only the lower end of a range goes through euro and the upper end through comma, so
			// 1200 to 1350 shows as euro(1200) + " - " + comma(1350).
			if (low == high) {
				payment = this.util.euro(low);
			} else {
				payment = this.util.euro(low) + " - " + this.util.comma(high);
			}

			// Rows 3 to 6 change meaning with the mode, and the colour switch further down must
			// follow the same layout.
			switch (this.pmimode) {
				// Mode 0 leaves s_value5 alone here; the term block below fills it.
				case 0:
					this.s_label3.setText(this.activity
							.getString(R.string.PrincipalPayment));
					this.s_label4.setText(this.activity
							.getString(R.string.interest));
					this.s_label5.setText(this.activity
							.getString(R.string.termlength));
					this.s_label6.setText(this.activity
							.getString(R.string.payment));
					s_value3.setText(this.util.euronz(this.m.getValueP()));
					s_value4.setText(interest);
					s_value6.setText(payment);
					break;
				// Mode 1 has no periodic insurance row; the rate moves to row 5 and the payment to
				// row 6.
				case 1:
					// Canada
					this.s_label3.setText(this.activity
							.getString(R.string.PremmiumMI));
					this.s_label4.setText(this.activity
							.getString(R.string.PrincipalPayment));
					this.s_label5.setText(this.activity
							.getString(R.string.interest));
					this.s_label6.setText(this.activity
							.getString(R.string.payment));
					s_value3.setText(this.util.euronz(this.m.getCanadaMI()));
					s_value4.setText(this.util.euronz(this.m.getValueP()));
					s_value5.setText(interest);
					s_value6.setText(payment);
					break;
				// Modes 7 and 8 show no interest rate; row 6 holds the monthly PMI amount.
				case 7:
				case 8:
					this.s_label3.setText(this.activity
							.getString(R.string.UFMIP));
					this.s_label4.setText(this.activity
							.getString(R.string.PrincipalPayment));
					this.s_label5.setText(this.activity
							.getString(R.string.payment));
					this.s_label6.setText(this.activity
							.getString(R.string.MonPMI));
					s_value3.setText(this.util.euronz(this.m.getUFMIP()));
					s_value4.setText(this.util.euronz(this.m.getValueP()));
					s_value5.setText(payment);
					s_value6.setText(this.util.euro(this.m.getPeriodPmi()));
					break;
				// All other modes show principal, rate and payment in rows 3 to 5 and periodic PMI
				// in row 6.
				default:
					this.s_label3.setText(this.activity
							.getString(R.string.PrincipalPayment));
					this.s_label4.setText(this.activity
							.getString(R.string.interest));
					this.s_label5.setText(this.activity
							.getString(R.string.payment));
					this.s_label6.setText(this.activity
							.getString(R.string.PMI));
					s_value3.setText(this.util.euronz(this.m.getValueP()));
					s_value4.setText(interest);
					s_value5.setText(payment);
					s_value6.setText(this.util.euro(this.m.getPeriodPmi()));
					break;
			}

			s_property.setText(this.util.euronz(this.m.getValueProperty()));
			s = "";
			// The percentage is added when there is a down payment and the device is either not
			// landscape or has hdp of at least 470; landscape with hdp 400 shows only the amount.
			if ((this.m.getValueDownpay() > 0.0) && ((this.dev.hdp >= 470) || !this.dev.landscape)) {
				s = " ("
						+ KUtil.comma(this.m.getValueDownpayper()
								/ (double) 100, this.util.pf1) + ")";
			}
			s_downpay.setText(this.util.euronz(this.m.getValueDownpay()) + s);
			s_expenses.setText(this.util.euro(this.m.getExpenses()));
			// Total payment uses the same single-value-or-range rule as the payment above.
			low = this.m.getTMinPay();
			high = this.m.getTMaxPay();
			if (low == high) {
				s_tpayment.setText(this.util.euro(low));
			} else {
				s_tpayment.setText(this.util.euro(low) + " - "
						+ this.util.comma(high));
			}
			s_startdate.setText(startDateStr);
			s_enddate.setText(endDateStr);

			// Only mode 0 uses row 5 for the term. Show mode 0 gives whole years by integer
			// division, so 360 months shows "30 years" and 18 months "1 year"; any other show mode
			// gives months. The singular form is used only when the count is 1.
			if (this.pmimode == 0) {
				if (this.m.getShowTermMode() == 0) {
					term /= 12;
					s = String.valueOf(term) + " ";
					s += (term == 1) ? year : years;
				} else {
					term = this.m.getValueM();
					s = String.valueOf(term) + " ";
					s += (term == 1) ? month : months;
				}
				s_value5.setText(s);
			}

			// Term length and term reduction come from Dates, apart from the row-5 term worked out
			// above.
			s_termlength.setText(this.d.getNewTermLengthLongA());
			s_termreduction.setText(this.d.getTermReductionNone());
			s_totalinterest.setText(this.util.euro(this.m.getTotalInt()));
			// Modes above 1 turn row 14 into a total insurance cost, with the MIP caption for 7
			// and above and the PMI caption for 2 to 6; modes 0 and 1 show total payments.
			if (this.pmimode > 1) {
				if (this.pmimode >= 7) {
					this.s_label14
							.setText(this.activity
									.getString(R.string.variable_ltv_total_mip));
				} else {
					this.s_label14
							.setText(this.activity
									.getString(R.string.variable_pmi_total_cost));
				}
				s_value14.setText(this.util.euro(this.m.getTotalPmi()));
			} else {
				this.s_label14
						.setText(this.activity
								.getString(R.string.totalpay));
				s_value14.setText(this.util.euro(this.m.getTotalPay()));
			}
			s_extrapayments
					.setText(this.util.euro(this.m.getTotalExtPay()));
			s_savings.setText(this.util.euro(this.m.getSavedInt()));

			// Colour mode 0 colours each label by what it shows; any other value paints all
			// sixteen in whiteC.
			if (this.m.getColourMode() == 0) {
				// colour mode
				this.s_label1.setTextColor(this.propC);
				this.s_label2.setTextColor(this.payC);
				// Row colours follow the same mode layout as the caption switch above, so each
				// caption's colour matches what the row now holds.
				switch (this.pmimode) {
					case 0:
						this.s_label3.setTextColor(this.prinC);
						this.s_label4.setTextColor(this.intC);
						this.s_label5.setTextColor(this.dateC);
						this.s_label6.setTextColor(this.payC);
						break;
					case 1:
						// Canada
						this.s_label3.setTextColor(this.pmiC);
						this.s_label4.setTextColor(this.prinC);
						this.s_label5.setTextColor(this.intC);
						this.s_label6.setTextColor(this.payC);
						break;
					case 7:
					case 8:
						this.s_label3.setTextColor(this.pmiC);
						this.s_label4.setTextColor(this.prinC);
						this.s_label5.setTextColor(this.payC);
						this.s_label6.setTextColor(this.pmiC);
						break;
					default:
						this.s_label3.setTextColor(this.prinC);
						this.s_label4.setTextColor(this.intC);
						this.s_label5.setTextColor(this.payC);
						this.s_label6.setTextColor(this.pmiC);
				}

				this.s_label7.setTextColor(this.expC);
				this.s_label8.setTextColor(this.payC);
				this.s_label9.setTextColor(this.dateC);
				this.s_label10.setTextColor(this.dateC);
				this.s_label11.setTextColor(this.dateC);
				this.s_label12.setTextColor(this.dateC);
				this.s_label13.setTextColor(this.intC);
				this.s_label14.setTextColor(this.payC);
				this.s_label15.setTextColor(this.extC);
				this.s_label16.setTextColor(this.extC);

				// Replaces the payC just given to label 14 when that row shows an insurance total,
				// so it must stay after the general assignments.
				if (this.pmimode > 1) {
					this.s_label14.setTextColor(this.pmiC);
				}
			} else {
				// black and white mode
				this.s_label1.setTextColor(this.whiteC);
				this.s_label2.setTextColor(this.whiteC);
				this.s_label3.setTextColor(this.whiteC);
				this.s_label4.setTextColor(this.whiteC);
				this.s_label5.setTextColor(this.whiteC);
				this.s_label6.setTextColor(this.whiteC);
				this.s_label7.setTextColor(this.whiteC);
				this.s_label8.setTextColor(this.whiteC);
				this.s_label9.setTextColor(this.whiteC);
				this.s_label10.setTextColor(this.whiteC);
				this.s_label11.setTextColor(this.whiteC);
				this.s_label12.setTextColor(this.whiteC);
				this.s_label13.setTextColor(this.whiteC);
				this.s_label14.setTextColor(this.whiteC);
				this.s_label15.setTextColor(this.whiteC);
				this.s_label16.setTextColor(this.whiteC);
			}

		}
	}
}
