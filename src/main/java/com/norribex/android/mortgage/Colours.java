/*
 * Holds fixed ARGB colours as package-visible constants, each parsed from a hex string once when
 * the class loads.
 */
package com.norribex.android.mortgage;

import android.graphics.Color;

public final class Colours {
	// colour palette:

	static final int nameC = Color.parseColor("#c0c0c0"); // grey

	static final int propC = Color.parseColor("#00bfff");
	static final int prinC = Color.parseColor("#4169e1");
	static final int payC = Color.parseColor("#228b22");
	static final int intC = Color.parseColor("#dd0000");
	static final int dateC = Color.parseColor("#cd853f");
	static final int extC = Color.parseColor("#00dd00");

	/**
	 * expC and pmiC hold the same value.
	 */
	static final int expC = Color.parseColor("#aa0000");
	static final int pmiC = Color.parseColor("#aa0000");
	static final int sumC = Color.parseColor("#ffffff");
	static final int whiteC = Color.parseColor("#bebebe");
}
