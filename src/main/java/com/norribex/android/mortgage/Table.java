/*
 * A RelativeLayout that shows three or four content pages stacked in one place, with a RadioGroup
 * of buttons to switch between them. The constructor reads tabCount, forcePortrait and
 * fillContent, builds the buttons and the group, and prepares one LayoutParams shared by all
 * pages. addTab then adds each page and labels its button. A click maps the button id to an index,
 * and setActiveView makes that page the only visible one and checks its button. In portrait the
 * buttons run across the top; otherwise they stack down the right edge with one-letter labels.
 */
package com.norribex.android.mortgage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import app.mortgage.ui.TableAttributes;

@SuppressLint("")
public class Table extends RelativeLayout implements View.OnClickListener
{
        /**
         * Only the value 4 adds the fourth button and makes setActiveView touch fourthPage. Any
         * other value, including the default 3, shows three buttons.
         */
        public final int tabCount;
        /**
         * Filled by addTab. setActiveView needs the first three pages set, and fourthPage too when
         * tabCount is 4, or it throws NullPointerException.
         */
        public View firstPage;
        public View secondPage;
        public View thirdPage;
        public View fourthPage;
        /**
         * True in portrait orientation or when forcePortrait is set. It decides the button
         * direction, label length, padding, margins and where the pages sit.
         */
        public boolean portrait;
        public final RadioGroup tabGroup;
        /**
         * One LayoutParams object shared by every page, so all pages occupy the same area below or
         * to the left of the tab group.
         */
        public final RelativeLayout.LayoutParams contentParams;
        public final RadioButton firstButton;
        public final RadioButton secondButton;
        public final RadioButton thirdButton;
        public final RadioButton fourthButton;
        /**
         * Index 0 to 3 of the page last selected; setActiveView stores any index, even one it has
         * no case for.
         */
        public int activeView = 0;
        /**
         * These ids are the ones the RadioGroup gave the buttons when they were added, and onClick
         * compares against them.
         */
        public final int firstButtonId;
        public final int secondButtonId;
        public final int thirdButtonId;
        public final int fourthButtonId;

        public Table(Context context, AttributeSet attrs)
        {
                super(context, attrs);
                TypedArray a = context.obtainStyledAttributes(attrs, TableAttributes.ids);
                tabCount = a.getInt(R.styleable.Table_tabCount, 3);
                boolean portraitPreference = a.getBoolean(R.styleable.Table_forcePortrait, false);
                boolean fillContent = a.getBoolean(R.styleable.Table_fillContent, true);
                a.recycle();
                Configuration configuration = getResources().getConfiguration();
                float scale = getResources().getDisplayMetrics().density;
                int screenWidthDp = configuration.smallestScreenWidthDp;
                // factor scales text, padding and margins with the smallest screen width. 320dp
                // gives 1, 480dp gives 1 + 160/480 ≈ 1.33 and 640dp gives 1.5, while widths below
                // 320 give less than 1; for example, 240dp gives about 0.67.
                float factor = 1f + ((float) (screenWidthDp - 320) / (float) screenWidthDp);
                portrait = (getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_PORTRAIT);
                // forcePortrait can only force portrait, never landscape.
                if (portraitPreference)
                {
                        portrait = true;
                }
                RelativeLayout.LayoutParams rlLayoutParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                setLayoutParams(rlLayoutParams);
                firstButton = new RadioButton(context);
                secondButton = new RadioButton(context);
                thirdButton = new RadioButton(context);
                fourthButton = new RadioButton(context);
                // All four buttons listen for clicks, including the fourth, which is never shown
                // when tabCount is not 4.
                firstButton.setOnClickListener(this);
                secondButton.setOnClickListener(this);
                thirdButton.setOnClickListener(this);
                fourthButton.setOnClickListener(this);
                int buttonTextSize = 16;
                firstButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSize * factor);
                secondButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSize * factor);
                thirdButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSize * factor);
                fourthButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSize * factor);
                if (!portrait)
                {
                        // Landscape buttons get vertical padding equal to the text size in pixels:
                        // factor 1.5 and density 2 give (int)(16 × 1.5 × 2) = 48 px above and
                        // below.
                        int verticalPadding = (int) (buttonTextSize * factor * scale);
                        firstButton.setPadding(0, verticalPadding, 0, verticalPadding);
                        secondButton.setPadding(0, verticalPadding, 0, verticalPadding);
                        thirdButton.setPadding(0, verticalPadding, 0, verticalPadding);
                        fourthButton.setPadding(0, verticalPadding, 0, verticalPadding);
                }
                LinearLayout.LayoutParams llLayoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                tabGroup = new RadioGroup(context);
                // Portrait puts the buttons in a row; landscape stacks them in a column.
                tabGroup.setOrientation(portrait ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                tabGroup.addView(firstButton, llLayoutParams);
                tabGroup.addView(secondButton, llLayoutParams);
                tabGroup.addView(thirdButton, llLayoutParams);
                if (tabCount == 4)
                {
                        tabGroup.addView(fourthButton, llLayoutParams);
                }
                // Ids are read only after addView, because RadioGroup gives a generated id to a
                // RadioButton child added without one. The fourth button keeps View.NO_ID when it
                // is not added.
                firstButtonId = firstButton.getId();
                secondButtonId = secondButton.getId();
                thirdButtonId = thirdButton.getId();
                fourthButtonId = fourthButton.getId();
                // Checks the first button to match the first page, which is the only page addTab
                // makes visible.
                tabGroup.check(firstButtonId);
                RelativeLayout.LayoutParams lp =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (portrait)
                {
                        // Portrait margins put 1.5 times as much space above the group as below.
                        // With factor 1 and density 2, pxMargins is 15, giving 22 px on top and 15
                        // px underneath.
                        float pxMargins = 7.5f * factor * scale;
                        lp.setMargins(0, (int) (pxMargins * 1.5), 0, (int) pxMargins);
                }
                if (portrait)
                {
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                else
                {
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lp.addRule(RelativeLayout.CENTER_VERTICAL);
                }
                addView(tabGroup, lp);
                // fillContent, true by default, lets each page stretch over the remaining space;
                // false sizes pages to their content.
                if (fillContent)
                {
                        contentParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                }
                else
                {
                        contentParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                // 1234 is the id that the rule in contentParams refers to, placing every page
                // below the group in portrait and to its left otherwise. Changing one value means
                // changing both.
                tabGroup.setId(1234);
                contentParams.addRule(portrait ? RelativeLayout.BELOW : RelativeLayout.LEFT_OF,
                        1234);
        }

        /**
         * Adds the content view of tab 1 to 4; only the first tab starts visible.
         */
        public final void addTab(int tabNumber, View contentView, String tabName)
        {
                // Only tab 1 starts visible. A tabNumber outside 1 to 4 still adds the view,
                // invisible, stores it in no page field and relabels the first button.
                int initialVisibility = View.INVISIBLE;
                RadioButton button = firstButton;
                switch (tabNumber)
                {
                        case 1:
                                firstPage = contentView;
                                initialVisibility = View.VISIBLE;
                                break;
                        case 2:
                                secondPage = contentView;
                                button = secondButton;
                                break;
                        case 3:
                                thirdPage = contentView;
                                button = thirdButton;
                                break;
                        case 4:
                                fourthPage = contentView;
                                button = fourthButton;
                                break;
                }
                contentView.setVisibility(initialVisibility);
                // Every page is added with the shared contentParams, so pages overlap and only
                // their visibility tells them apart.
                addView(contentView, contentParams);
                if (!portrait)
                {
                        // Landscape labels keep only the first character, so "Payments" becomes
                        // "P". An empty tabName throws StringIndexOutOfBoundsException here.
                        tabName = tabName.substring(0, 1);
                }
                button.setText(tabName + "  ");
        }

        public int getActiveView()
        {
                return activeView;
        }

        @Override
        public final void onClick(View v)
        {
                // Maps the clicked button's id to a page index. Each added button has its own id,
                // so at most one branch runs for a click.
                int selectedId = v.getId();
                if (selectedId == firstButtonId)
                {
                        setActiveView(0);
                }
                if (selectedId == secondButtonId)
                {
                        setActiveView(1);
                }
                if (selectedId == thirdButtonId)
                {
                        setActiveView(2);
                }
                if (selectedId == fourthButtonId)
                {
                        setActiveView(3);
                }
        }

        public void setActiveView(int index)
        {
                // activeView is set before the switch, so getActiveView reports the index even
                // when no case matches and nothing changes on screen.
                activeView = index;
                // Each case shows one page, hides the others and checks its button. This keeps the
                // radio state right when the index comes from code rather than from a click.
                switch (index)
                {
                        case 0:
                                firstPage.setVisibility(View.VISIBLE);
                                secondPage.setVisibility(View.INVISIBLE);
                                thirdPage.setVisibility(View.INVISIBLE);
                                if (tabCount == 4)
                                {
                                        fourthPage.setVisibility(View.INVISIBLE);
                                }
                                tabGroup.check(firstButtonId);
                                break;
                        case 1:
                                firstPage.setVisibility(View.INVISIBLE);
                                secondPage.setVisibility(View.VISIBLE);
                                thirdPage.setVisibility(View.INVISIBLE);
                                if (tabCount == 4)
                                {
                                        fourthPage.setVisibility(View.INVISIBLE);
                                }
                                tabGroup.check(secondButtonId);
                                break;
                        case 2:
                                firstPage.setVisibility(View.INVISIBLE);
                                secondPage.setVisibility(View.INVISIBLE);
                                thirdPage.setVisibility(View.VISIBLE);
                                if (tabCount == 4)
                                {
                                        fourthPage.setVisibility(View.INVISIBLE);
                                }
                                tabGroup.check(thirdButtonId);
                                break;
                        // Case 3 uses fourthPage without checking tabCount, so addTab(4, ...) must
                        // have run before this index is selected.
                        case 3:
                                firstPage.setVisibility(View.INVISIBLE);
                                secondPage.setVisibility(View.INVISIBLE);
                                thirdPage.setVisibility(View.INVISIBLE);
                                fourthPage.setVisibility(View.VISIBLE);
                                tabGroup.check(fourthButtonId);
                                break;
                }
        }

}
