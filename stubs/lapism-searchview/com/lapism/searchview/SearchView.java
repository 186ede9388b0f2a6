// Stand-in for lapism SearchView (the library is not served by Maven Central): a search field that
// opens over the toolbar, built from a LinearLayout holding a back arrow, an EditText and a
// RecyclerView of suggestions. It stays hidden until opened; typing reports query changes, the
// keyboard's search action submits the query, and the arrow closes it.
package com.lapism.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SearchView extends LinearLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnOpenCloseListener {
        boolean onOpen();

        boolean onClose();
    }

    private final ImageView mBackImageView;
    private final EditText mEditText;
    private final RecyclerView mRecyclerView;
    private OnQueryTextListener mOnQueryTextListener;
    private OnOpenCloseListener mOnOpenCloseListener;
    private boolean mArrowOnly;
    private boolean mIsSearchOpen;
    private boolean mQuietText;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);

        mBackImageView = new ImageView(context);
        mBackImageView.setImageResource(android.R.drawable.ic_menu_revert);
        mBackImageView.setContentDescription("back");
        mBackImageView.setOnClickListener(v -> close(true));
        bar.addView(mBackImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.setHint(android.R.string.search_go);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!mQuietText && mOnQueryTextListener != null) {
                    mOnQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                submit();
                return true;
            }
            return false;
        });
        bar.addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setVisibility(GONE);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setVisibility(GONE);
    }

    private void submit() {
        String query = mEditText.getText().toString();
        if (mOnQueryTextListener == null || !mOnQueryTextListener.onQueryTextSubmit(query)) {
            close(true);
        }
    }

    /** When true the navigation icon is the back arrow alone, otherwise a menu icon while closed. */
    public void setArrowOnly(boolean arrowOnly) {
        mArrowOnly = arrowOnly;
        mBackImageView.setImageResource(arrowOnly || mIsSearchOpen
                ? android.R.drawable.ic_menu_revert : android.R.drawable.ic_menu_more);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }

    public void setOnOpenCloseListener(OnOpenCloseListener listener) {
        mOnOpenCloseListener = listener;
    }

    public boolean isSearchOpen() {
        return mIsSearchOpen;
    }

    public void open(boolean animate) {
        open(animate, null);
    }

    /** Shows the field and the keyboard. The menu item, when given, is the one that was tapped. */
    public void open(boolean animate, MenuItem menuItem) {
        // This stub ignores both arguments and shows the field at once. Lapism's SearchView
        // instead animates the opening when asked, and can start that reveal from the tapped menu
        // item.
        if (mIsSearchOpen) return;
        mIsSearchOpen = true;
        setVisibility(VISIBLE);
        setArrowOnly(mArrowOnly);
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(mEditText, 0);
        if (mOnOpenCloseListener != null) mOnOpenCloseListener.onOpen();
    }

    /** Hides the field, its suggestions and the keyboard. */
    public void close(boolean animate) {
        // This stub ignores the animate argument and hides the field at once, where the library
        // animates the close when asked.
        if (!mIsSearchOpen) return;
        mIsSearchOpen = false;
        hideSuggestions();
        mEditText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        setVisibility(GONE);
        setArrowOnly(mArrowOnly);
        if (mOnOpenCloseListener != null) mOnOpenCloseListener.onClose();
    }

    /** Puts query into the field without reporting a change; submit also reports it as submitted. */
    public void setQuery(CharSequence query, boolean submit) {
        mQuietText = true;
        mEditText.setText(query);
        mQuietText = false;
        if (query != null) mEditText.setSelection(mEditText.length());
        if (submit && query != null && query.length() > 0) submit();
    }

    public CharSequence getQuery() {
        return mEditText.getText();
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void showSuggestions() {
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            mRecyclerView.setVisibility(VISIBLE);
        }
    }

    public void hideSuggestions() {
        mRecyclerView.setVisibility(GONE);
    }
}
