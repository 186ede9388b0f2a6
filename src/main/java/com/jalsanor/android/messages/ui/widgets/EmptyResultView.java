/*
 * Shows an empty-results message with one of four animated GIFs and a matching title. Each display
 * picks the pair at a stored index, then stores the next index, so repeated displays cycle through
 * the pairs. The layout, child views and preferences are set up in init by every constructor.
 */
package com.jalsanor.android.messages.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.utilities.JJLog;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Displayed when a content list is empty to indicate no results.
 */
public class EmptyResultView extends LinearLayout {

    private static final String TAG = JJLog.getNormalizedTag("EmptyResultView");
    /**
     * Parallel to TITLES: the same index selects both the GIF and its title, so the two arrays
     * must stay the same length and order.
     */
    public static final int[] GIFS = new int[]{
            R.raw.no_results_frog,
            R.raw.no_results_cry,
            R.raw.no_results_poop,
            R.raw.no_results_fly
    };

    public static final int[] TITLES = new int[]{
            R.string.empty_result_title_1,
            R.string.empty_result_title_2,
            R.string.empty_result_title_3,
            R.string.empty_result_title_4
    };

    public ApplicationPreferences mPreferences;
    public GifImageView mImageView;
    public TextView mTitleView;

    public EmptyResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EmptyResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyResultView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Display the empty result view by setting it visible.
     */
    public final void display() {
        int[] gifs = GIFS;
        // Only the upper end is clamped. For example, a stored 7 becomes 3, which selects the
        // fourth title and the fourth GIF.
        int gifIndex = Math.min(mPreferences.prefs.getInt("JalsaNor.Prefs.EmptyGifIndex", 0), TITLES.length - 1);

        mTitleView.setText(TITLES[gifIndex]);

        try {
            mImageView.setImageDrawable(new GifDrawable(getResources().openRawResource(gifs[gifIndex])));
        } catch (IOException e) {
            JJLog.e(e);
        }

        // Stores the following index, wrapping to the start. For example, after showing index 3 it
        // stores (3+1)%4 = 0, so the next display shows the first pair.
        mPreferences.prefs.edit().putInt("JalsaNor.Prefs.EmptyGifIndex", (gifIndex + 1) % gifs.length).apply();
        setVisibility(VISIBLE);
    }

    /**
     * Hide the empty result view by setting it gone.
     */
    public final void hide() {
        setVisibility(GONE);
    }

    public final void init(Context context) {
        setOrientation(VERTICAL);
        // Inflates the layout directly into this LinearLayout, so the find calls below search its
        // children.
        LayoutInflater.from(context).inflate(R.layout.widget_empty_results, this, true);
        mImageView = findViewById(R.id.image_view);
        mTitleView = findViewById(R.id.title_view);
        // Preferences come from the application component, and display() depends on them.
        mPreferences = JJApp.Companion.getAppComponent(context).provideApplicationPreferencesProvider.get();
    }
}
