/*
 * Shows a single category full-screen by hosting a CategoryFragment under a toolbar with an up
 * arrow. launch stores the category under the fragment's own key. onCreate then passes the whole
 * extras bundle to CategoryFragment.newInstance, so the fragment reads the category straight from
 * it. The screen is reported to analytics on each resume.
 */
package com.jalsanor.android.messages.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.api.model.messages.Category;
import com.jalsanor.android.messages.ui.fragments.CategoryFragment;
import com.onesignal.R;

public class CategoryActivity extends BaseFloatingHeadActivity {

  @BindView(R.id.toolbar) protected Toolbar mToolbar;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    fixToolbarPaddingForKitkat(mToolbar);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    FragmentManager fm = getSupportFragmentManager();
    // Adds the fragment only when the container is empty, so a recreated activity keeps its
    // restored fragment rather than stacking a second one.
    if (fm.findFragmentById(com.jalsanor.android.messages.R.id.fragment_container) == null) {
      CategoryFragment categoryFragments = CategoryFragment.newInstance(getIntent().getExtras());
      fm.beginTransaction().add(com.jalsanor.android.messages.R.id.fragment_container, categoryFragments).commit();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    mAnalyticsHelper.sendScreen(this, Screen.BROWSE_ECARD_CATEGORY);
  }

  /**
   * Launch this activity.
   * @param category the category to show.
   */
  public static void launch(Context context, Category category) {
    Intent intent = new Intent(context, CategoryActivity.class);
    intent.putExtra(CategoryFragment.CATEGORY_KEY, category);
    context.startActivity(intent);
  }

  @Override public int getContentViewId() {
    return com.jalsanor.android.messages.fbmessenger.R.layout.activity_category;
  }
}
