package com.jalsanor.android.messages.ui.fragments;

/**
 * Fragment that represents search results page
 */
public interface SearchResultsFragment
{
    /**
     * Skips the next analytics screen tracking
     */
    void skipNextAnalyticsScreenTrack();
}
