package androidx.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.a0_2;
import androidx.lifecycle.d0_2;

import com.norribex.android.mortgage.AppPrefs;
import com.norribex.android.mortgage.PrefsLoadThread;
import com.norribex.android.mortgage.PrefsSaveThread;
import com.norribex.android.mortgage.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import animation.FrameScheduler;
import animation.ScaleChangeListener;
import animation.SpringModel;
import animation.SpringMotion;
import callback.ErrorCallback;
import collection.SimpleMap;
import compat.ContextHelper;
import consent.ConsentActionHandler;
import drag.DragHelper;
import endicon.FadeIconDelegate;
import endicon.PopupIconDelegate;
import fontfetch.FontFetcher;
import fontinfo.FontResult;
import frame.FrameCallbackWrapper;
import holder.ValueHolder;
import motion.MotionState;
import recreate.RecreateHelper;
import recreate.RecreateWatcher;
import sheet.SettleTask;
import tasks.DispatchRunnable;
import tracing.Tracing;
import typeface.TypefaceBuilder;
import app.mortgage.ui.MortgageInputFragment;
import app.mortgage.ui.ReportUpdateThread;
import app.mortgage.ui.TableFragment;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

/**
 * This runnable picks one of several unrelated tasks by the action code h and casts the target i
 * to the type that task expects. A target of the wrong type throws ClassCastException. Any code
 * above 16 takes the activity recreate path.
 */
public final class d_2 implements Runnable {
    public final int h;
    public final Object i;

    public d_2(int action, Object target) {
        this.h = action;
        this.i = target;
    }

    @Override
    public final void run() {
        switch (this.h) {
            case 0:
                ((a0_2) this.i).invalidateOptionsMenu();
                return;
            case 1:
                // The pending runnable runs at most once and is then cleared. If it throws, the
                // field is left set.
                l_2 pendingHolder = (l_2) this.i;
                Runnable runnable = pendingHolder.i;
                if (runnable != null) {
                    runnable.run();
                    pendingHolder.i = null;
                    return;
                }
                return;
            case 2:
                o_2.b((o_2) this.i);
                return;
            case 3:
                {
                    androidx.emoji2.text.u_2 loader = (androidx.emoji2.text.u_2) this.i;
                    synchronized (loader.d) {
                        // With no callback left to receive a result, loading is abandoned before
                        // any font work. Note that b() is not called on this path.
                        if (loader.h == null) {
                            return;
                        }
                    }
                    try {
                        FontResult font = loader.d();
                        int status = font.status;
                        if (status == 2) {
                            synchronized (loader.d) {
                            }
                        }
                        // Any nonzero status becomes an exception, which the outer catch turns
                        // into onFailed.
                        if (status != 0) {
                            throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
                        }
                        ConsentActionHandler consentActionHandler;
                        try {
                            int traceFlag = Tracing.initFlag;
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            FontFetcher fetcher = loader.c;
                            Context context = loader.a;
                            fetcher.getClass();
                            Typeface typeface = TypefaceBuilder.impl.createFromFonts(context, new FontResult[]{font}, 0);
                            MappedByteBuffer buffer = ErrorCallback.mapFontFile(loader.a, font.location);
                            // A missing buffer or typeface is reported as a failure rather than
                            // building metadata from nothing.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                consentActionHandler = new ConsentActionHandler(typeface, ErrorCallback.readMetadata(buffer));
                            } catch (Throwable th) {
                                int innerTraceFlag = Tracing.initFlag;
                                Trace.endSection();
                                throw th;
                            }
                            Trace.endSection();
                        } catch (Throwable th) {
                            int outerTraceFlag = Tracing.initFlag;
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                        // The result is delivered under the same lock that guards the callback, so
                        // a callback cleared concurrently is never invoked.
                        synchronized (loader.d) {
                            ErrorCallback callback = loader.h;
                            if (callback != null) {
                                callback.onLoaded(consentActionHandler);
                            }
                        }
                        // b() runs after both success and failure, once the callback has been
                        // told.
                        loader.b();
                    } catch (Throwable th2) {
                        synchronized (loader.d) {
                            ErrorCallback callback = loader.h;
                            if (callback != null) {
                                callback.onFailed(th2);
                            }
                        }
                        loader.b();
                    }
                    return;
                }
            case 4:
                d0_2 lifecycleOwner = (d0_2) this.i;
                androidx.lifecycle.t_2 registry = lifecycleOwner.m;
                // ON_PAUSE is dispatched only when the i counter is zero, and j records that it
                // happened. ON_STOP then follows only if h is also zero and the pause has already
                // been sent, so a stop never precedes its pause.
                if (lifecycleOwner.i == 0) {
                    lifecycleOwner.j = true;
                    registry.d(androidx.lifecycle.l_2.ON_PAUSE);
                }
                if (lifecycleOwner.h == 0 && lifecycleOwner.j) {
                    registry.d(androidx.lifecycle.l_2.ON_STOP);
                    lifecycleOwner.k = true;
                    return;
                }
                return;
            case 5:
                MaterialButton.a((MaterialButton) this.i);
                return;
            case 6:
                ((CarouselLayoutManager) this.i).o0();
                return;
            case 7:
                // The calculator app label and value arrays are put on the preference before its
                // current value is reapplied with B.
                AppPrefs.SettingsFragment settingsFragment = ((PrefsLoadThread) this.i).fragment;
                settingsFragment.calcAppPref.A(AppPrefs.SettingsFragment.appLabels);
                settingsFragment.calcAppPref.b0_3 = AppPrefs.SettingsFragment.appValues;
                settingsFragment.calcAppPref.B(settingsFragment.calcAppPref.z());
                return;
            case 8:
                // The currency label and value arrays are put on the preference before its current
                // value is reapplied with B.
                AppPrefs.SettingsFragment settingsFragment2 = ((PrefsSaveThread) this.i).fragment;
                settingsFragment2.currencyPref.A(AppPrefs.SettingsFragment.currencyLabels);
                settingsFragment2.currencyPref.b0_3 = AppPrefs.SettingsFragment.currencyValues;
                settingsFragment2.currencyPref.B(settingsFragment2.currencyPref.z());
                return;
            case 9:
                {
                    MortgageInputFragment mortgageInputFragment = (MortgageInputFragment) ((ReportUpdateThread) this.i).owner;
                    // A null inputScrollView means the fragment's views do not exist, so the whole
                    // refresh is skipped.
                    if (mortgageInputFragment.inputScrollView != null) {
                        mortgageInputFragment.currency1Label.setText(mortgageInputFragment.calculator.currencySymbol);
                        mortgageInputFragment.currency2Label.setText(mortgageInputFragment.calculator.currencySymbol);
                        // Shrink the currency label for longer symbols
                        int textSize = 20;
                        if (mortgageInputFragment.calculator.currencySymbol.length() > 2) {
                            textSize = 12;
                        } else if (mortgageInputFragment.calculator.currencySymbol.length() > 1) {
                            textSize = 16;
                        }
                        int round = Math.round(textSize * mortgageInputFragment.metrics.textScale);
                        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the rounded size is in dp.
                        mortgageInputFragment.currency1Label.setTextSize(1, round);
                        mortgageInputFragment.currency2Label.setTextSize(1, round);
                        mortgageInputFragment.loanLoadButton.setText(mortgageInputFragment.annualInsText);
                        mortgageInputFragment.propertyValue.setText(mortgageInputFragment.annualTaxText);
                        mortgageInputFragment.downPayValue.setText(mortgageInputFragment.monExp1Text);
                        mortgageInputFragment.downPerValue.setText(mortgageInputFragment.monExp2Text);
                        mortgageInputFragment.principalValue.setText(mortgageInputFragment.taxPmText);
                        mortgageInputFragment.interestValue.setText(mortgageInputFragment.insPmText);
                        mortgageInputFragment.balloonMonthValue.setText(mortgageInputFragment.monthExtraText);
                        mortgageInputFragment.repaymentValue.setText(mortgageInputFragment.sixMonthExtraText);
                        mortgageInputFragment.propertyValueTv.setText(mortgageInputFragment.annualTaxText);
                        mortgageInputFragment.principalValueTv.setText(mortgageInputFragment.taxPmText);
                        mortgageInputFragment.interestValueTv.setText(mortgageInputFragment.insPmText);
                        mortgageInputFragment.repaymentValueTv.setText(mortgageInputFragment.sixMonthExtraText);
                        // With balloonFlag 0 the term is shown in whole years by integer division:
                        // 360 months shows 30, and 366 also shows 30. Any other flag shows raw
                        // months.
                        if (mortgageInputFragment.viewState.balloonFlag == 0) {
                            mortgageInputFragment.termLabel.setText(R.string.x_Years);
                            mortgageInputFragment.termValue.setText(String.valueOf(mortgageInputFragment.viewState.termMonths / 12));
                            mortgageInputFragment.termValueTv.setText(String.valueOf(mortgageInputFragment.viewState.termMonths / 12));
                        } else {
                            mortgageInputFragment.termLabel.setText(R.string.x_Months);
                            mortgageInputFragment.termValue.setText(String.valueOf(mortgageInputFragment.viewState.termMonths));
                            mortgageInputFragment.termValueTv.setText(String.valueOf(mortgageInputFragment.viewState.termMonths));
                        }
                        mortgageInputFragment.startDateButton.setText(mortgageInputFragment.yearExtraText);
                        // Exactly one check box is ticked per solve mode. The solved field's plain
                        // view is hidden and unclickable, while its Tv twin is shown and takes the
                        // click handler; every other field gets the reverse. Mode 0 treats
                        // property and principal together. Any mode other than 0, 1 or 2 falls to
                        // the repayment layout.
                        switch (mortgageInputFragment.viewState.solveMode) {
                            case 0:
                                mortgageInputFragment.principalCheck.setChecked(true);
                                mortgageInputFragment.interestCheck.setChecked(false);
                                mortgageInputFragment.termCheck.setChecked(false);
                                mortgageInputFragment.repaymentCheck.setChecked(false);
                                mortgageInputFragment.propertyValue.setOnClickListener(null);
                                mortgageInputFragment.principalValue.setOnClickListener(null);
                                mortgageInputFragment.interestValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.termValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.repaymentValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.propertyValue.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.principalValue.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.interestValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.termValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.repaymentValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.propertyValueTv.setVisibility(View.VISIBLE);
                                mortgageInputFragment.principalValueTv.setVisibility(View.VISIBLE);
                                mortgageInputFragment.interestValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.termValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.repaymentValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.propertyValueTv.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.principalValueTv.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.interestValueTv.setOnClickListener(null);
                                mortgageInputFragment.termValueTv.setOnClickListener(null);
                                mortgageInputFragment.repaymentValueTv.setOnClickListener(null);
                                break;
                            case 1:
                                mortgageInputFragment.principalCheck.setChecked(false);
                                mortgageInputFragment.interestCheck.setChecked(true);
                                mortgageInputFragment.termCheck.setChecked(false);
                                mortgageInputFragment.repaymentCheck.setChecked(false);
                                mortgageInputFragment.principalValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.propertyValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.interestValue.setOnClickListener(null);
                                mortgageInputFragment.termValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.repaymentValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.propertyValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.principalValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.interestValue.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.termValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.repaymentValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.propertyValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.principalValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.interestValueTv.setVisibility(View.VISIBLE);
                                mortgageInputFragment.termValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.repaymentValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.propertyValueTv.setOnClickListener(null);
                                mortgageInputFragment.principalValueTv.setOnClickListener(null);
                                mortgageInputFragment.interestValueTv.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.termValueTv.setOnClickListener(null);
                                mortgageInputFragment.repaymentValueTv.setOnClickListener(null);
                                break;
                            case 2:
                                mortgageInputFragment.principalCheck.setChecked(false);
                                mortgageInputFragment.interestCheck.setChecked(false);
                                mortgageInputFragment.termCheck.setChecked(true);
                                mortgageInputFragment.repaymentCheck.setChecked(false);
                                mortgageInputFragment.propertyValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.principalValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.interestValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.termValue.setOnClickListener(null);
                                mortgageInputFragment.repaymentValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.propertyValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.principalValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.interestValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.termValue.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.repaymentValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.propertyValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.principalValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.interestValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.termValueTv.setVisibility(View.VISIBLE);
                                mortgageInputFragment.repaymentValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.propertyValueTv.setOnClickListener(null);
                                mortgageInputFragment.principalValueTv.setOnClickListener(null);
                                mortgageInputFragment.interestValueTv.setOnClickListener(null);
                                mortgageInputFragment.termValueTv.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.repaymentValueTv.setOnClickListener(null);
                                break;
                            default:
                                mortgageInputFragment.principalCheck.setChecked(false);
                                mortgageInputFragment.interestCheck.setChecked(false);
                                mortgageInputFragment.termCheck.setChecked(false);
                                mortgageInputFragment.repaymentCheck.setChecked(true);
                                mortgageInputFragment.principalValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.propertyValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.interestValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.termValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.repaymentValue.setOnClickListener(null);
                                mortgageInputFragment.propertyValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.principalValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.interestValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.termValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.repaymentValue.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.propertyValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.principalValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.interestValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.termValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.repaymentValueTv.setVisibility(View.VISIBLE);
                                mortgageInputFragment.propertyValueTv.setOnClickListener(null);
                                mortgageInputFragment.principalValueTv.setOnClickListener(null);
                                mortgageInputFragment.interestValueTv.setOnClickListener(null);
                                mortgageInputFragment.termValueTv.setOnClickListener(null);
                                mortgageInputFragment.repaymentValueTv.setOnClickListener(mortgageInputFragment.clickHandler);
                                break;
                        }
                        // The check boxes are shown only when termBasis is 1 and balloonMode is 0.
                        if (mortgageInputFragment.viewState.termBasis != 1 || mortgageInputFragment.viewState.balloonMode != 0) {
                            mortgageInputFragment.principalCheck.setVisibility(View.INVISIBLE);
                            mortgageInputFragment.interestCheck.setVisibility(View.INVISIBLE);
                            mortgageInputFragment.termCheck.setVisibility(View.INVISIBLE);
                            mortgageInputFragment.repaymentCheck.setVisibility(View.INVISIBLE);
                        } else {
                            mortgageInputFragment.principalCheck.setVisibility(View.VISIBLE);
                            mortgageInputFragment.interestCheck.setVisibility(View.VISIBLE);
                            mortgageInputFragment.termCheck.setVisibility(View.VISIBLE);
                            mortgageInputFragment.repaymentCheck.setVisibility(View.VISIBLE);
                        }
                        // GONE, not INVISIBLE, so the balloon month row takes no space unless
                        // balloonMode is 3.
                        if (mortgageInputFragment.viewState.balloonMode != 3) {
                            mortgageInputFragment.balloonMonthLabel.setVisibility(View.GONE);
                            mortgageInputFragment.balloonMonthValue.setVisibility(View.GONE);
                        } else {
                            mortgageInputFragment.balloonMonthLabel.setVisibility(View.VISIBLE);
                            mortgageInputFragment.balloonMonthValue.setVisibility(View.VISIBLE);
                        }
                        mortgageInputFragment.monthExtraValue.setText(mortgageInputFragment.onceExtraText);
                        mortgageInputFragment.sixMonthExtraValue.setText(mortgageInputFragment.monthExtraNumText);
                        mortgageInputFragment.yearExtraValue.setText(mortgageInputFragment.sixMonthExtraNumText);
                        mortgageInputFragment.onceExtraValue.setText(mortgageInputFragment.yearExtraNumText);
                        mortgageInputFragment.monthExtraNumValue.setText(mortgageInputFragment.onceExtraNumText);
                        mortgageInputFragment.sixMonthExtraNumValue.setText(mortgageInputFragment.intOnlyPay1Text);
                        mortgageInputFragment.yearExtraNumValue.setText(mortgageInputFragment.intOnlyPay2Text);
                        mortgageInputFragment.onceExtraNumValue.setText(mortgageInputFragment.intOnlySmText);
                        mortgageInputFragment.expensesValueLabel.setText(mortgageInputFragment.intOnlyEmText);
                        mortgageInputFragment.tPaymentValueLabel.setText(mortgageInputFragment.currency1Text);
                        mortgageInputFragment.principalLabel.setText(mortgageInputFragment.currency2Text);
                        mortgageInputFragment.pmiLabel.setText(mortgageInputFragment.pmiValueText);
                        mortgageInputFragment.pmiValueLabel.setText(mortgageInputFragment.taxPmValueText);
                        // The two fee amounts are formatted with the calculator at refresh time,
                        // not taken from cached text.
                        String feeAText = mortgageInputFragment.calculator.formatAmount(mortgageInputFragment.viewState.feeA);
                        String feeBText = mortgageInputFragment.calculator.formatAmount(mortgageInputFragment.viewState.feeB);
                        mortgageInputFragment.monExp1Value.setText(feeAText);
                        mortgageInputFragment.monExp2Value.setText(feeBText);
                        mortgageInputFragment.annualTaxLabel.setText(mortgageInputFragment.tPaymentValueText);
                        mortgageInputFragment.annualTaxValue.setText(mortgageInputFragment.insPmValueText);
                        mortgageInputFragment.taxPmValueLabel.setText(mortgageInputFragment.propertyValueTvText);
                        mortgageInputFragment.taxPmLabel.setText(mortgageInputFragment.expensesValueText);
                        mortgageInputFragment.annualInsLabel.setText(mortgageInputFragment.interestValueTvText);
                        mortgageInputFragment.annualInsValue.setText(mortgageInputFragment.principalValueTvText);
                        mortgageInputFragment.insPmValueLabel.setText(mortgageInputFragment.repaymentValueTvText);
                        mortgageInputFragment.insPmLabel.setText(mortgageInputFragment.termValueTvText);
                        // Every field and title array used here must hold at least 10 entries, or
                        // this throws ArrayIndexOutOfBoundsException. The interest arrays below
                        // need at least 9.
                        for (int index = 0; index < 10; index++) {
                            mortgageInputFragment.extraPayFields[index].setText(mortgageInputFragment.extraPayTitles[index]);
                            mortgageInputFragment.extraPaySmFields[index].setText(mortgageInputFragment.extraPaySmTitles[index]);
                            mortgageInputFragment.extraPayEmFields[index].setText(mortgageInputFragment.extraPayEmTitles[index]);
                            mortgageInputFragment.fixPayFields[index].setText(mortgageInputFragment.fixPayTitles[index]);
                            mortgageInputFragment.fixPaySmFields[index].setText(mortgageInputFragment.fixPaySmTitles[index]);
                            mortgageInputFragment.fixPayEmFields[index].setText(mortgageInputFragment.fixPayEmTitles[index]);
                        }
                        for (int index = 0; index < 9; index++) {
                            mortgageInputFragment.interestFields[index].setText(mortgageInputFragment.interestTitles[index]);
                            mortgageInputFragment.interestSmFields[index].setText(mortgageInputFragment.interestSmTitles[index]);
                            mortgageInputFragment.interestEmFields[index].setText(mortgageInputFragment.interestEmTitles[index]);
                        }
                        mortgageInputFragment.intOnlySmValue.setText(mortgageInputFragment.startDateText);
                        mortgageInputFragment.intOnlyEmValue.setText(mortgageInputFragment.pmiText);
                        TextView[] interestEmLabels = mortgageInputFragment.interestEmLabels;
                        TextView[] interestSmLabels = mortgageInputFragment.interestSmLabels;
                        TextView[] interestLabels = mortgageInputFragment.interestLabels;
                        TextView[] fixPayEmLabels = mortgageInputFragment.fixPayEmLabels;
                        TextView[] fixPaySmLabels = mortgageInputFragment.fixPaySmLabels;
                        TextView[] fixPayLabels = mortgageInputFragment.fixPayLabels;
                        TextView[] extraPayEmLabels = mortgageInputFragment.extraPayEmLabels;
                        TextView[] extraPaySmLabels = mortgageInputFragment.extraPaySmLabels;
                        TextView[] extraPayLabels = mortgageInputFragment.extraPayLabels;
                        int colorHint = mortgageInputFragment.colorHint;
                        int colorBackground = mortgageInputFragment.colorBackground;
                        int colorDivider = mortgageInputFragment.colorDivider;
                        int colorAccent = mortgageInputFragment.colorAccent;
                        int colorHighlight = mortgageInputFragment.colorHighlight;
                        int colorSurface = mortgageInputFragment.colorSurface;
                        int colorLabel = mortgageInputFragment.colorLabel;
                        Context context = mortgageInputFragment.m();
                        // Without a context the colour pass is skipped, while the text set above
                        // still stays.
                        if (context != null) {
                            // With compoundingBase 0 each group of labels gets its own colour. Any
                            // other value paints every label with colorLabel.
                            if (mortgageInputFragment.viewState.compoundingBase == 0) {
                                mortgageInputFragment.currency1Label.setTextColor(colorHint);
                                TextView textView = mortgageInputFragment.currency2Label;
                                if (textView != null) {
                                    textView.setTextColor(colorAccent);
                                }
                                // Only a rate name exactly equal to "default" gets the backC
                                // colour resource.
                                if (mortgageInputFragment.viewState.rateName.compareTo("default") == 0) {
                                    mortgageInputFragment.loanLoadButton.setTextColor(ContextHelper.getColor(context, R.color.backC));
                                } else {
                                    mortgageInputFragment.loanLoadButton.setTextColor(mortgageInputFragment.colorText);
                                }
                                mortgageInputFragment.propertyLabel.setTextColor(colorHint);
                                mortgageInputFragment.downPayLabel.setTextColor(colorAccent);
                                mortgageInputFragment.downPerLabel.setTextColor(colorAccent);
                                mortgageInputFragment.principalLabel.setTextColor(mortgageInputFragment.colorError);
                                mortgageInputFragment.interestLabel.setTextColor(colorBackground);
                                mortgageInputFragment.termLabel.setTextColor(colorSurface);
                                mortgageInputFragment.repaymentLabel.setTextColor(colorAccent);
                                mortgageInputFragment.tPaymentLabel.setTextColor(colorAccent);
                                mortgageInputFragment.startDateLabel.setTextColor(colorSurface);
                                mortgageInputFragment.pmiLabel.setTextColor(colorHighlight);
                                mortgageInputFragment.expensesLabel.setTextColor(colorHighlight);
                                mortgageInputFragment.monExp1Label.setTextColor(colorHighlight);
                                mortgageInputFragment.monExp2Label.setTextColor(colorHighlight);
                                mortgageInputFragment.annualInsLabel.setTextColor(colorHighlight);
                                mortgageInputFragment.annualTaxLabel.setTextColor(colorHighlight);
                                mortgageInputFragment.taxPmLabel.setTextColor(colorHighlight);
                                mortgageInputFragment.monthExtraLabel.setTextColor(colorDivider);
                                mortgageInputFragment.sixMonthExtraLabel.setTextColor(colorDivider);
                                mortgageInputFragment.yearExtraLabel.setTextColor(colorDivider);
                                mortgageInputFragment.onceExtraLabel.setTextColor(colorDivider);
                                mortgageInputFragment.monthExtraNumLabel.setTextColor(colorSurface);
                                mortgageInputFragment.sixMonthExtraNumLabel.setTextColor(colorSurface);
                                mortgageInputFragment.yearExtraNumLabel.setTextColor(colorSurface);
                                mortgageInputFragment.onceExtraNumLabel.setTextColor(colorSurface);
                                for (int index = 0; index < 10; index++) {
                                    extraPayLabels[index].setTextColor(colorDivider);
                                    extraPaySmLabels[index].setTextColor(colorSurface);
                                    extraPayEmLabels[index].setTextColor(colorSurface);
                                    fixPayLabels[index].setTextColor(colorAccent);
                                    fixPaySmLabels[index].setTextColor(colorSurface);
                                    fixPayEmLabels[index].setTextColor(colorSurface);
                                }
                                for (int index = 0; index < 9; index++) {
                                    interestLabels[index].setTextColor(colorBackground);
                                    interestSmLabels[index].setTextColor(colorSurface);
                                    interestEmLabels[index].setTextColor(colorSurface);
                                }
                                mortgageInputFragment.intOnlyPay1Label.setTextColor(colorBackground);
                                mortgageInputFragment.intOnlyPay2Label.setTextColor(colorBackground);
                                mortgageInputFragment.intOnlySmLabel.setTextColor(colorSurface);
                                mortgageInputFragment.intOnlyEmLabel.setTextColor(colorSurface);
                                return;
                            }
                            mortgageInputFragment.currency1Label.setTextColor(colorLabel);
                            TextView textView2 = mortgageInputFragment.currency2Label;
                            if (textView2 != null) {
                                textView2.setTextColor(colorLabel);
                            }
                            mortgageInputFragment.loanLoadButton.setTextColor(colorLabel);
                            mortgageInputFragment.propertyLabel.setTextColor(colorLabel);
                            mortgageInputFragment.downPayLabel.setTextColor(colorLabel);
                            mortgageInputFragment.downPerLabel.setTextColor(colorLabel);
                            mortgageInputFragment.principalLabel.setTextColor(colorLabel);
                            mortgageInputFragment.interestLabel.setTextColor(colorLabel);
                            mortgageInputFragment.termLabel.setTextColor(colorLabel);
                            mortgageInputFragment.repaymentLabel.setTextColor(colorLabel);
                            mortgageInputFragment.tPaymentLabel.setTextColor(colorLabel);
                            mortgageInputFragment.startDateLabel.setTextColor(colorLabel);
                            mortgageInputFragment.pmiLabel.setTextColor(colorLabel);
                            mortgageInputFragment.expensesLabel.setTextColor(colorLabel);
                            mortgageInputFragment.monExp1Label.setTextColor(colorLabel);
                            mortgageInputFragment.monExp2Label.setTextColor(colorLabel);
                            mortgageInputFragment.annualInsLabel.setTextColor(colorLabel);
                            mortgageInputFragment.annualTaxLabel.setTextColor(colorLabel);
                            mortgageInputFragment.taxPmLabel.setTextColor(colorLabel);
                            mortgageInputFragment.monthExtraLabel.setTextColor(colorLabel);
                            mortgageInputFragment.sixMonthExtraLabel.setTextColor(colorLabel);
                            mortgageInputFragment.yearExtraLabel.setTextColor(colorLabel);
                            mortgageInputFragment.onceExtraLabel.setTextColor(colorLabel);
                            mortgageInputFragment.monthExtraNumLabel.setTextColor(colorLabel);
                            mortgageInputFragment.sixMonthExtraNumLabel.setTextColor(colorLabel);
                            mortgageInputFragment.yearExtraNumLabel.setTextColor(colorLabel);
                            mortgageInputFragment.onceExtraNumLabel.setTextColor(colorLabel);
                            for (int index = 0; index < 10; index++) {
                                extraPayLabels[index].setTextColor(colorLabel);
                                extraPaySmLabels[index].setTextColor(colorLabel);
                                extraPayEmLabels[index].setTextColor(colorLabel);
                                fixPayLabels[index].setTextColor(colorLabel);
                                fixPaySmLabels[index].setTextColor(colorLabel);
                                fixPayEmLabels[index].setTextColor(colorLabel);
                            }
                            for (int index = 0; index < 9; index++) {
                                interestLabels[index].setTextColor(colorLabel);
                                interestSmLabels[index].setTextColor(colorLabel);
                                interestEmLabels[index].setTextColor(colorLabel);
                            }
                            mortgageInputFragment.intOnlyPay1Label.setTextColor(colorLabel);
                            mortgageInputFragment.intOnlyPay2Label.setTextColor(colorLabel);
                            mortgageInputFragment.intOnlySmLabel.setTextColor(colorLabel);
                            mortgageInputFragment.intOnlyEmLabel.setTextColor(colorLabel);
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 10:
                TableFragment tableFragment = (TableFragment) ((ReportUpdateThread) this.i).owner;
                // A null table means the views are not built, so nothing is refreshed.
                if (tableFragment.table != null) {
                    tableFragment.annualTable.applyText();
                    tableFragment.monthlyTable.applyText();
                    tableFragment.paymentTable.applyText();
                    // compoundingBase 0 gives each table its own colour mix. Any other value gives
                    // all six colour slots of every table the same seventh setting.
                    if (tableFragment.settings.compoundingBase == 0) {
                        tableFragment.annualTable.setColors(tableFragment.fifthSettingId, tableFragment.fourthSettingId, tableFragment.secondSettingId, tableFragment.thirdSettingId, tableFragment.firstSettingId, tableFragment.thirdSettingId);
                        tableFragment.monthlyTable.setColors(tableFragment.fifthSettingId, tableFragment.fourthSettingId, tableFragment.secondSettingId, tableFragment.thirdSettingId, tableFragment.firstSettingId, tableFragment.thirdSettingId);
                        tableFragment.paymentTable.setColors(tableFragment.fifthSettingId, tableFragment.thirdSettingId, tableFragment.sixthSettingId, tableFragment.thirdSettingId, tableFragment.firstSettingId, tableFragment.thirdSettingId);
                        return;
                    }
                    tableFragment.annualTable.setColors(tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId);
                    tableFragment.monthlyTable.setColors(tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId);
                    tableFragment.paymentTable.setColors(tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId);
                    return;
                }
                return;
            case 11:
                View view = (View) this.i;
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                ContextHelper.getService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                return;
            case 12:
                SettleTask settleTask = (SettleTask) this.i;
                // pending is cleared first, so a settle run from here can schedule this task
                // again.
                settleTask.pending = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTask.behavior;
                DragHelper dragHelper = sideSheetBehavior.i;
                // While the drag helper is still settling, settling is re-run toward the same
                // target. Only once it has stopped, and the h field is 2, is r applied with that
                // target.
                if (dragHelper != null && dragHelper.isSettling()) {
                    settleTask.settle(settleTask.targetState);
                    return;
                } else {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.r(settleTask.targetState);
                        return;
                    }
                    return;
                }
            case 13:
                {
                    // Advance every registered spring animation by one frame
                    FrameScheduler scheduler = (FrameScheduler) ((FrameScheduler) this.i).schedulerHolder.value;
                    // Two clock reads are kept apart. The first is the frame time stored on every
                    // motion; the second is only compared against delayed start times.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    ArrayList callbacks = scheduler.callbacks;
                    long uptimeMillis2 = SystemClock.uptimeMillis();
                    for (int index = 0; index < callbacks.size(); index++) {
                        SpringMotion motion = (SpringMotion) callbacks.get(index);
                        if (motion != null) {
                            SimpleMap delays = scheduler.delayedStartTimes;
                            Long startTime = (Long) delays.get(motion);
                            if (startTime != null) {
                                // A delayed motion is skipped until its start time has passed. The
                                // entry is then dropped so later frames no longer look it up.
                                if (startTime >= uptimeMillis2) {
                                    continue;
                                }
                                delays.remove(motion);
                            }
                            long lastFrameTime = motion.lastFrameTime;
                            // A lastFrameTime of zero marks the first frame after start. That
                            // frame only records the time and publishes the current value, with no
                            // physics step, so the first real step never measures from time zero.
                            if (lastFrameTime == 0L) {
                                motion.lastFrameTime = uptimeMillis;
                                motion.setAnimationValue(motion.value);
                            } else {
                                motion.lastFrameTime = uptimeMillis;
                                float durationScale = SpringMotion.getScheduler().durationScale;
                                // A duration scale of zero means animations are switched off, so
                                // the step becomes Integer.MAX_VALUE ms and the spring lands at
                                // rest at once. Otherwise the elapsed time is divided by the
                                // scale: 16 ms at scale 0.5 gives a 32 ms step, and at scale 2
                                // gives an 8 ms step.
                                long deltaT = durationScale == 0.0f ? 2147483647L : (long) ((uptimeMillis - lastFrameTime) / durationScale);
                                boolean finished;
                                // An end request skips the physics entirely. Any pending target is
                                // applied first, so the motion ends on the newest target rather
                                // than the old one.
                                if (motion.endRequested) {
                                    float pendingPosition = motion.pendingPosition;
                                    if (pendingPosition != Float.MAX_VALUE) {
                                        motion.spring.finalPosition = pendingPosition;
                                        motion.pendingPosition = Float.MAX_VALUE;
                                    }
                                    motion.value = (float) motion.spring.finalPosition;
                                    motion.velocity = 0.0f;
                                    motion.endRequested = false;
                                    finished = true;
                                } else {
                                    if (motion.pendingPosition != Float.MAX_VALUE) {
                                        // Step halfway towards the old target, then the rest towards the new one
                                        long halfDeltaT = deltaT / 2L;
                                        MotionState halfStep = motion.spring.updateValues(motion.value, motion.velocity, halfDeltaT);
                                        SpringModel spring = motion.spring;
                                        spring.finalPosition = motion.pendingPosition;
                                        motion.pendingPosition = Float.MAX_VALUE;
                                        MotionState fullStep = spring.updateValues(halfStep.value, halfStep.velocity, halfDeltaT);
                                        motion.value = fullStep.value;
                                        motion.velocity = fullStep.velocity;
                                    } else {
                                        MotionState step = motion.spring.updateValues(motion.value, motion.velocity, deltaT);
                                        motion.value = step.value;
                                        motion.velocity = step.velocity;
                                    }
                                    // This keeps the value within plus or minus Float.MAX_VALUE,
                                    // so an overshooting step can never publish an infinite value.
                                    float lowerClamped = Math.max(motion.value, -3.4028235E38f);
                                    motion.value = lowerClamped;
                                    motion.value = Math.min(lowerClamped, Float.MAX_VALUE);
                                    float clampedValue = motion.value;
                                    float velocity = motion.velocity;
                                    SpringModel spring = motion.spring;
                                    spring.getClass();
                                    // A motion is done only when both speed and distance to the
                                    // target are under their thresholds. It then snaps exactly
                                    // onto the target with zero velocity, so it never rests a
                                    // fraction short.
                                    if (!(Math.abs(velocity) < spring.velocityThreshold) || !(Math.abs(clampedValue - (float) spring.finalPosition) < spring.valueThreshold)) {
                                        finished = false;
                                    } else {
                                        motion.value = (float) motion.spring.finalPosition;
                                        motion.velocity = 0.0f;
                                        finished = true;
                                    }
                                }
                                motion.value = Math.min(motion.value, Float.MAX_VALUE);
                                float clamped = Math.max(motion.value, -3.4028235E38f);
                                motion.value = clamped;
                                motion.setAnimationValue(clamped);
                                if (finished) {
                                    ArrayList endListeners = motion.endListeners;
                                    motion.running = false;
                                    FrameScheduler ownerScheduler = SpringMotion.getScheduler();
                                    ownerScheduler.delayedStartTimes.remove(motion);
                                    ArrayList ownerCallbacks = ownerScheduler.callbacks;
                                    int indexOf = ownerCallbacks.indexOf(motion);
                                    if (indexOf >= 0) {
                                        // The slot is nulled instead of removed because the outer
                                        // loop is still walking this list by index. Removing it
                                        // here would shift later entries and skip one of them;
                                        // listDirty makes the compaction below clean up.
                                        ownerCallbacks.set(indexOf, null);
                                        ownerScheduler.listDirty = true;
                                    }
                                    motion.lastFrameTime = 0L;
                                    for (int listenerIndex = 0; listenerIndex < endListeners.size(); listenerIndex++) {
                                        if (endListeners.get(listenerIndex) != null) {
                                            endListeners.get(listenerIndex).getClass();
                                            throw new ClassCastException();
                                        }
                                    }
                                    // This walks backwards so each removal leaves the indices of
                                    // entries not yet checked unchanged.
                                    for (int listenerIndex = endListeners.size() - 1; listenerIndex >= 0; listenerIndex--) {
                                        if (endListeners.get(listenerIndex) == null) {
                                            endListeners.remove(listenerIndex);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (scheduler.listDirty) {
                        // This compacts the nulled slots left by finished motions. It walks
                        // backwards so removals do not shift unvisited entries.
                        for (int index = callbacks.size() - 1; index >= 0; index--) {
                            if (callbacks.get(index) == null) {
                                callbacks.remove(index);
                            }
                        }
                        // On API 33+ the duration-scale listener is unregistered and forgotten
                        // once no motion remains. A later start therefore has to register it
                        // again.
                        if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                            ValueHolder listenerHolder = scheduler.scaleListenerHolder;
                            ValueAnimator.unregisterDurationScaleChangeListener((ScaleChangeListener) listenerHolder.value);
                            listenerHolder.value = null;
                        }
                        scheduler.listDirty = false;
                    }
                    // A new frame is posted only while motions remain. An empty list stops the
                    // frame loop by itself, with no explicit cancel.
                    if (callbacks.size() > 0) {
                        ValueHolder choreographerHolder = scheduler.choreographerHolder;
                        ((Choreographer) choreographerHolder.value).postFrameCallback(new FrameCallbackWrapper(scheduler.frameRunnable, 1));
                        return;
                    }
                    return;
                }
            case 14:
                ((FadeIconDelegate) this.i).animateIcon(true);
                return;
            case 15:
                PopupIconDelegate popupIconDelegate = (PopupIconDelegate) this.i;
                // The popup state is read once, so the icon and the stored flag always agree.
                boolean isPopupShowing = popupIconDelegate.autoCompleteView.isPopupShowing();
                popupIconDelegate.updateIconState(isPopupShowing);
                popupIconDelegate.popupShowing = isPopupShowing;
                return;
            case 16:
                ((TextInputLayout) this.i).l.requestLayout();
                return;
            default:
                {
                    Activity activity = (Activity) this.i;
                    // A finishing activity is left alone, so this never revives an activity being
                    // closed.
                    if (!activity.isFinishing()) {
                        Handler handler = RecreateHelper.mainHandler;
                        Method method = RecreateHelper.relaunchMethod;
                        int sdkInt = Build.VERSION.SDK_INT;
                        // From API 28 a plain recreate is used directly, and none of the
                        // reflective fields below are touched.
                        if (sdkInt >= 28) {
                            activity.recreate();
                            return;
                        }
                        // On API 26 and 27 this path needs the reflected relaunch method. Every
                        // level also needs at least one stop hook; otherwise it falls through to a
                        // plain recreate.
                        if ((sdkInt != 26 && sdkInt != 27 || method != null)
                                && (RecreateHelper.stopHook != null || RecreateHelper.fallbackStopHook != null)) {
                            try {
                                Object token = RecreateHelper.tokenField.get(activity);
                                // A null token or thread means the reflective route can't be used,
                                // and control drops to the plain recreate at the end.
                                if (token != null) {
                                    Object thread = RecreateHelper.threadField.get(activity);
                                    if (thread != null) {
                                        Application application = activity.getApplication();
                                        RecreateWatcher watcher = new RecreateWatcher(activity);
                                        // The watcher is registered before the relaunch starts, so
                                        // it sees the callbacks of the recreated instance.
                                        application.registerActivityLifecycleCallbacks(watcher);
                                        handler.post(new DispatchRunnable(watcher, 21, token));
                                        boolean relaunchDirectly = sdkInt == 26 || sdkInt == 27;
                                        // The finally block posts the second dispatch even when
                                        // the relaunch throws, so each first post is always
                                        // followed by its closing post.
                                        try {
                                            if (relaunchDirectly) {
                                                // These nine positional arguments must match the
                                                // reflected method's parameter list exactly. Adding,
                                                // dropping or reordering any of them makes invoke
                                                // fail.
                                                Object[] args = new Object[9];
                                                args[0] = token;
                                                args[1] = null;
                                                args[2] = null;
                                                args[3] = 0;
                                                Boolean bool = Boolean.FALSE;
                                                args[4] = bool;
                                                args[5] = null;
                                                args[6] = null;
                                                args[7] = bool;
                                                args[8] = bool;
                                                method.invoke(thread, args);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            handler.post(new DispatchRunnable(application, 22, watcher));
                                        }
                                        return;
                                    }
                                }
                            } catch (Throwable ignored) {
                                // Fall back to a plain recreate below
                            }
                        }
                        // This is reached when a reflective path was not possible, and also after
                        // the reflective relaunch threw. In that second case the closing dispatch
                        // has already been posted before this recreate runs.
                        activity.recreate();
                    }
                    return;
                }
        }
    }
}
