/*
 * Builds the mortgage report on top of calcReport. The constructor hands the model, dates and
 * KUtil formatters to the inherited fields. getFile supplies the text of the report.html asset,
 * and getWords fills the base class's label fields from string resources. createText works apart
 * from those two: it builds a plain-text summary from Model values, picking the insurance lines
 * from the PMI mode and the payment breakdown from expenses and periodic PMI. Every label comes
 * through the Activity, so it must be a live context when these methods run.
 */
package com.norribex.android.mortgage;

import android.app.Activity;
import android.content.res.AssetManager;

import com.norribex.calc.calcReport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Locale;

public final class Report extends calcReport {

	/**
	 * Source of every localized string and of the asset manager; getFile, getWords and createText
	 * all depend on it.
	 */
	Activity	activity;
	MView		view;
	/**
	 * Supplies the commanz and comma helpers used by createText, and the formatters and locale
	 * copied in the constructor.
	 */
	KUtil		util;

	/**
	 * Besides storing the collaborators, copies the formatter and locale fields from KUtil into
	 * the inherited fields, so the base report and createText's date formatting use the same
	 * locale as KUtil.defloc.
	 */
	public Report(Activity a, Model m, MView aview, Dates d, KUtil u) {
		this.activity = a;
		this.m = m;
		this.view = aview;
		this.d = d;
		this.util = u;

		this.cf0 = u.cf0;
		this.cf2 = u.cf2;
		this.nf0 = u.nf0;
		this.nf2 = u.nf2;
		this.pf1 = u.pf1;
		this.pf3 = u.pf3;
		this.locale = u.defloc;
	}

	@Override
	protected final String getFile() {
		// Returns the whole asset as one string in which every line ends in '\n', so a three-line
		// file yields three newline-terminated lines.
		return readAsset("report.html", this.activity).toString();
	}

	// Reads a text asset line by line; returns null if it cannot be read
	private static CharSequence readAsset(String asset, Activity a) {
		Object b = null;
		AssetManager am = a.getAssets();
		try {
			// The builder is created inside the try, so a failure in am.open or readLine lands in
			// the catch, which replaces it with null.
			b = new StringBuilder();
			String l = null;
			BufferedReader br =
					new BufferedReader(new InputStreamReader(am.open(asset)));
			// readLine strips each terminator, so files with '\r\n' endings come out with '\n'
			// only.
			while ((l = br.readLine()) != null) {
				((StringBuilder) b).append(l).append('\n');
			}
			br.close();

		} catch (IOException e) {
			// Any text already read is discarded; the caller gets null, not a partial file.
			b = null;
		}
		return (CharSequence) b;
	}

	@Override
	protected final void getWords() {
		// Each label gets a trailing colon so it can sit directly before its value; the three
		// mcextstart labels end in " #" instead.
		mcproperty = this.activity.getString(R.string.property) + ":";
		mcdownpay = this.activity.getString(R.string.downpayment) + ":";
		mcprincipal = this.activity.getString(R.string.principal) + ":";
		mcinterest = this.activity.getString(R.string.interest) + ":";
		mcinsurance = this.activity.getString(R.string.insurance) + ":";
		mctax = this.activity.getString(R.string.tax) + ":";
		mchoa = this.activity.getString(R.string.hoa) + ":";
		mcother = this.activity.getString(R.string.ExpensesOther) + ":";
		mctotalpay = this.activity.getString(R.string.totalpay) + ":";
		mctotalint = this.activity.getString(R.string.totalint) + ":";
		mcstart = this.activity.getString(R.string.startdate) + ":";
		mcend = this.activity.getString(R.string.enddate) + ":";
		mcpayment = this.activity.getString(R.string.payment) + ":";

		mcexpenses = this.activity.getString(R.string.expensesa) + ":";
		mctpayment = this.activity.getString(R.string.tpayment) + ":";

		mcmortins = this.activity.getString(R.string.MortInsurance) + ":";
		mcufmip = this.activity.getString(R.string.UFMIP) + ":";
		mcmip = this.activity.getString(R.string.MonPMI) + ":";
		mcpmi = this.activity.getString(R.string.PMI) + ":";

		mcextstart1 = this.activity.getString(R.string.ExtraStartPayment) + " #";
		mcextstart2 = this.activity.getString(R.string.ExtraOneTime) + " #";
		mcextstart3 = this.activity.getString(R.string.ExtraStartPayment) + " #";

		mcmonthextra = this.activity.getString(R.string.mcmonthextra) + ":";
		mcyearextra = this.activity.getString(R.string.mcyearextra) + ":";
		mconceextra = this.activity.getString(R.string.mconceextra) + ":";
		mctotaleint = this.activity.getString(R.string.totalint) + ":";
		mcsavings = this.activity.getString(R.string.mcsavings) + ":";

		mcextpay = this.activity.getString(R.string.ExtraPayments) + ":";
		mcnewenddate = this.activity.getString(R.string.newenddate) + ":";
		mcnewtermlen =
				this.activity.getString(R.string.newtermlength) + ":";

		mctermshort =
				this.activity.getString(R.string.TermShort) + ":";
		mcyears = this.activity.getString(R.string.mcyears1) + ":";

		mcmonths = this.activity.getString(R.string.mcmonths1) + ":";

		mortgage1 = this.activity.getString(R.string.result_title1);
		mortgage2 = this.activity.getString(R.string.result_title2);
		iheading1 = this.activity.getString(R.string.result_it1);
		iheading2 = this.activity.getString(R.string.result_it2);

		year = this.activity.getString(R.string.year1);
		interest = this.activity.getString(R.string.interest);
		principal =
				this.activity.getString(R.string.principal);
		balance = this.activity.getString(R.string.balance);
		nochange = this.activity.getString(R.string.nochange);
		period = this.activity.getString(R.string.perioda);
		iheading3 = this.activity.getString(R.string.ExtraPayments);

		// The ten extra-payment labels carry their numbers, #1 to #10, in the text itself.
		txte01 = this.activity.getString(R.string.ExtraPayment) + " #1:";
		txte02 = this.activity.getString(R.string.ExtraPayment) + " #2:";
		txte03 = this.activity.getString(R.string.ExtraPayment) + " #3:";
		txte04 = this.activity.getString(R.string.ExtraPayment) + " #4:";
		txte05 = this.activity.getString(R.string.ExtraPayment) + " #5:";
		txte06 = this.activity.getString(R.string.ExtraPayment) + " #6:";
		txte07 = this.activity.getString(R.string.ExtraPayment) + " #7:";
		txte08 = this.activity.getString(R.string.ExtraPayment) + " #8:";
		txte09 = this.activity.getString(R.string.ExtraPayment) + " #9:";
		txte10 = this.activity.getString(R.string.ExtraPayment) + " #10:";

		txtesm = this.activity.getString(R.string.mcextstart) + ":";
		txteem = this.activity.getString(R.string.eptext13) + ":";

	}

	/**
	 * Returns plain text in a fixed order: heading, property, down payment, optional insurance
	 * premium, principal, rate, optional expense rows, payment block, start and end dates, term
	 * length, then the thelinks string. Each value row is indented by one space, and "\n\n"
	 * separates the groups.
	 */
	public final String createText() {
		// Total expenses; decides both whether the expense rows appear and whether the payment is
		// broken down.
		double proper = m.getExpenses();
		String _textpmi = "";
		String _textmi = "";
		// Stays 0 in modes 0 and 1, so only modes 7, 8 and the default branch can produce a
		// periodic PMI line.
		double wpmi = 0.0;

		int option = m.getPmiMode();
		switch (option) {
			case 0:
				_textpmi = "";
				break;
			// Mode 1 shows one premium amount through commanz and no periodic insurance line.
			case 1:
				_textmi =
						" "
								+ this.activity.getString(R.string.MortInsurance)
								+ ": "
								+ this.util
										.commanz(m.getCanadaMI())
								+ "\n";
				break;
			// Modes 7 and 8 show both the upfront UFMIP amount and a monthly PMI amount.
			case 7:
			case 8:
				_textmi =
						" "
								+ this.activity.getString(R.string.UFMIP)
								+ ": "
								+ this.util
										.commanz(m.getUFMIP())
								+ "\n";
				wpmi = m.getPeriodPmi();
				_textpmi =
						" "
								+ this.activity.getString(R.string.MonPMI)
								+ ": "
								+ this.util
										.comma(wpmi)
								+ "\n";
				break;
			// Any other mode value shows a PMI line only, with no premium row.
			default:
				_textmi = "";
				wpmi = m.getPeriodPmi();
				_textpmi =
						" "
								+ this.activity.getString(R.string.PMI)
								+ ": "
								+ this.util
										.comma(wpmi)
								+ "\n";
		}

		String outText =
				this.activity.getString(R.string.mtgdetails) + ":\n\n";

		outText +=
				" "
						+ this.activity.getString(R.string.property)
						+ ": "
						+ this.util
								.commanz(m.getValueProperty())
						+ "\n";
		String perc = "";
		// The percentage appears only when there is a down payment; it is divided by 100 first, so
		// 20 becomes 0.2 before pf1 formats it.
		if (m.getValueDownpay() > (double) 0)
			perc =
					" ("
							+ KUtil.comma(m.getValueDownpayper()
									/ (double) 100, this.pf1) + ")";
		outText +=
				" "
						+ this.activity.getString(R.string.downpayment)
						+ ": "
						+ this.util
								.commanz(m.getValueDownpay())
						+ perc
						+ "\n";
		// Empty in mode 0 and in the default branch, so nothing appears between down payment and
		// principal.
		outText += _textmi;

		outText +=
				" "
						+ this.activity.getString(R.string.principal)
						+ ": "
						+ this.util
								.commanz(m.getValueP())
						+ "\n";
		// The rate is divided by 100 before pf3 formats it, so 4.5 is passed on as 0.045.
		outText +=
				" "
						+ this.activity.getString(R.string.interest)
						+ ": "
						+ KUtil.comma(
								m.getValueI() / (double) 100,
								this.pf3) + "\n\n";

		// All four expense rows are left out when total expenses are zero or negative.
		if (proper > (double) 0) {
			outText +=
					" "
							+ this.activity.getString(R.string.tax)
							+ ": "
							+ this.util
									.comma(m.getAnnualTax())
							+ "\n";
			outText +=
					" "
							+ this.activity.getString(R.string.insurance)
							+ ": "
							+ this.util
									.comma(m.getInsurance())
							+ "\n";
			outText +=
					" "
							+ this.activity.getString(R.string.hoa)
							+ ": "
							+ this.util
									.comma(m.getMonExp1())
							+ "\n";
			outText +=
					" "
							+ this.activity.getString(R.string.ExpensesOther)
							+ ": "
							+ this.util
									.comma(m.getMonExp2())
							+ "\n\n";
		}

		// Breaks down the payment only when expenses or periodic PMI add to it; for example, mode
		// 0 with no expenses gives a single payment line followed by a blank line.
		if (proper > (double) 0 || wpmi > (double) 0) {
			outText +=
					" "
							+ this.activity.getString(R.string.payment)
							+ ": "
							+ this.util
									.comma(m.getValueR())
							+ "\n";

			// The PMI line is added only when it is nonzero, even in modes that built _textpmi.
			if (wpmi > (double) 0)
				outText += _textpmi;
			if (proper > (double) 0)
				outText +=
						" "
								+ this.activity.getString(R.string.expensesa)
								+ ": "
								+ this.util
										.comma(m.getExpenses())
								+ "\n";
			outText +=
					" "
							+ this.activity.getString(R.string.tpayment)
							+ ": "
							+ this.util
									.comma(m.getTPayment())
							+ "\n\n";
		} else {
			outText +=
					" "
							+ this.activity.getString(R.string.payment)
							+ ": "
							+ this.util
									.comma(m.getValueR())
							+ "\n\n";
		}

		Locale l = this.locale;
		// Dates use LONG style in the locale taken from KUtil in the constructor, whatever the
		// device orientation.
		DateFormat dfl = DateFormat.getDateInstance(DateFormat.LONG, l);
		String startdate = dfl.format(m.getStartDate());
		// The end date shown is the model's new end date, and the term length below comes from
		// Dates rather than the Model.
		String newenddate = dfl.format(m.getNewEndDate());

		outText +=
				" "
						+ this.activity.getString(R.string.startdate)
						+ ": "
						+ startdate
						+ "\n";
		outText +=
				" "
						+ this.activity.getString(R.string.enddate)
						+ ": "
						+ newenddate
						+ "\n";
		outText +=
				" "
						+ this.activity.getString(R.string.termlength)
						+ ": "
						+ d.getNewTermLengthLongA() + "\n\n";

		// This resource is appended verbatim as the last block of the text.
		String cdate = this.activity.getString(R.string.thelinks);
		outText += cdate;

		return outText;
	}

}
