/*
 * Holds the calculator's app-wide settings: the active loan and tab, currency and colour modes,
 * language, key mode, and several view and table positions. Each is a private field with a plain
 * getter and setter, and the constructor sets the input limits inherited from calcModel. The
 * setters store values unchanged with no checks, so callers must pass valid ids and usable
 * strings.
 */
package com.norribex.android.mortgage;

import com.norribex.calc.calcModel;

/*
 * The Model class extends calcModel and implements argument-free
 * routines to return various parameters.
 */

public final class Model extends calcModel {

    /**
     * Sets the inherited limits: principal up to 4e10, repayment up to 5e9, interest up to 1000,
     * and a term of up to 100 years or 1200 months, which is the same span.
     */
    public Model() {
        MAXPRIN = 4e10;
        MAXREPAY = 5e9;
        MAXINT = 1000;
        MAXYEARS = 100;
        MAXMONTHS = 1200;
    }

    private String calcapp; // name of main calculator application in use
    private String currencymode;
    private int colourmode;
    private String language;
    private int keymode = 0;
    private String activeLoan;
    private int activeTab;
    private int inputActiveTableView;
    private int tableActiveTableView;
    private int graphActiveTableView;
    private int maTableSB;
    private int mpTableSB;

    {
        calcapp = "default";
        currencymode = "en_US";
        language = "default";
        keymode = 0;
        activeLoan = "default";
    }

    public final String getActiveLoan() {
        return activeLoan;
    }

    public final int getActiveTab() {
        return activeTab;
    }

    public final String getCalcApp() {
        return calcapp;
    }

    public final String getCurrencyMode() {
        return currencymode;
    }

    public final int getColourMode() {
        return colourmode;
    }

    public final int getKeyMode() {
        return keymode;
    }

    public final int getInputActiveTableView() {
        return inputActiveTableView;
    }

    public final int getTableActiveTableView() {
        return tableActiveTableView;
    }

    public final int getGraphActiveTableView() {
        return graphActiveTableView;
    }

    public final int getMaTableSB() {
        return maTableSB;
    }

    public final int getMpTableSB() {
        return mpTableSB;
    }

    /**
     * Replaces the active loan name; a null argument is stored as given.
     */
    public final void setActiveLoan(String loan) {
        activeLoan = loan;
        return;
    }

    public final void setActiveTab(int tab) {
        activeTab = tab;
        return;
    }

    public final void setCalcApp(String str) {
        calcapp = str;
        return;
    }

    public final void setCurrencyMode(String str) {
        currencymode = str;
        return;
    }

    public final void setColourMode(int mode) {
        colourmode = mode;
        return;
    }

    public final void setKeyMode(int keymode) {
        this.keymode = keymode;
        return;
    }

    public final void setInputActiveTableView(int id) {
        inputActiveTableView = id;
        return;
    }

    public final void setTableActiveTableView(int id) {
        tableActiveTableView = id;
        return;
    }

    public final void setGraphActiveTableView(int id) {
        graphActiveTableView = id;
        return;
    }

    public final void setMaTableSB(int i) {
        maTableSB = i;
        return;
    }

    public final void setMpTableSB(int i) {
        mpTableSB = i;
        return;
    }

}
