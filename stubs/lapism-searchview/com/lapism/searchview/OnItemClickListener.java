// Stand-in for lapism SearchView's item click listener (the library is not served by Maven
// Central): told which suggestion row was clicked.
package com.lapism.searchview;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(CharSequence text, View view, int position);
}
