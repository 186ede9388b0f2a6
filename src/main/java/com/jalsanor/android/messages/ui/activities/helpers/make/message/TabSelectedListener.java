/*
 * Keeps a ViewPager and a text field in step with a TabLayout. Selecting any tab moves the pager,
 * with animation, to the selected position. Selecting the text tab also makes the field visible
 * and enabled, selects its text, focuses it and shows the soft keyboard. Leaving the text tab
 * disables the field and hides the keyboard, and hides the field unless the activity's
 * show-text-on-all-tabs flag is set. Focus, selection and keyboard work is posted to the field, so
 * it runs later on the UI thread rather than inside the tab callback.
 */
package com.jalsanor.android.messages.ui.activities.helpers.make.message;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalsanor.android.messages.ui.activities.MakeMessageActivity;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final EditText mEditText;
    private final TabLayout.Tab mTextTab;
    private final MakeMessageActivity mActivity;
    private final TabLayout mTabLayout;
    private final ViewPager mViewPager;

    public TabSelectedListener(MakeMessageActivity activity,
                               ViewPager viewPager,
                               EditText editText,
                               TabLayout tabLayout,
                               TabLayout.Tab textTab) {
        mActivity = activity;
        mViewPager = viewPager;
        mEditText = editText;
        mTabLayout = tabLayout;
        mTextTab = textTab;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mViewPager.setCurrentItem(mTabLayout.getSelectedTabPosition(), true);

        // Other tabs show the field only when the activity's flag is set, and they never enable
        // it.
        if (tab != mTextTab && mActivity.isShowTextOnAllTabs()) showText();

        if (tab == mTextTab) {
            showText();
            allowEditText();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab == mTextTab) {
            if (!mActivity.isShowTextOnAllTabs()) hideText();
            disableEditText();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        //do nothing
    }

    /**
     * Hiding the keyboard, disabling the field and moving the cursor to the start are posted
     * together, not run at once.
     */
    private void disableEditText() {
        mEditText.post(() -> {
            mActivity.hideKeyboard();
            mEditText.setEnabled(false);
            mEditText.setSelection(0);
        });
    }

    private void showText() {
        mEditText.setVisibility(View.VISIBLE);
    }

    private void hideText() {
        mEditText.setVisibility(View.INVISIBLE);
    }

    private void allowEditText() {
        mEditText.setEnabled(true);
        // Enabling happens immediately. Selecting all text, focusing and showing the keyboard are
        // posted so they act on the already enabled field. For example, with text "hello" the
        // selection spans 0 to 5.
        mEditText.post(() -> {
            mEditText.setSelection(0, mEditText.getText().toString().length());
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();
            InputMethodManager keyboard =
                    (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(mEditText, 0);
        });
    }
}
