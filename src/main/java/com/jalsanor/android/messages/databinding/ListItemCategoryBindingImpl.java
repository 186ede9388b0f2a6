/*
 * Shows one category row as a thumbnail and a title taken from a view item. setViewItem stores the
 * item and sets bit 0x1, and invalidateAll sets bit 0x2. executeBindings snapshots and clears the
 * bits under the lock, then redraws when either bit is set. The image is loaded with Glide, and
 * the load style depends on the file extension of the thumbnail's CDN URL. With no item or no URL,
 * the image is cleared and the title is set to null.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.jalsanor.android.messages.api.model.messages.Asset;
import com.jalsanor.android.messages.ui.adapters.categories.viewmodels.CategoriesListItemViewItem;
import com.jalsanor.android.messages.utilities.BindingAdapters;
import com.jalsanor.android.messages.utilities.JJLog;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ListItemCategoryBindingImpl extends ListItemCategoryBinding {

  public long mDirtyFlags;
  /**
   * Set by setViewItem and read, without the lock, at the start of executeBindings. A null item is
   * allowed.
   */
  public CategoriesListItemViewItem mViewItem;


  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copying then zeroing inside the lock means a setViewItem call arriving during the work
      // adds a new bit and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    CategoriesListItemViewItem viewItem = mViewItem;
    Asset thumbnail = null;
    String viewItemTitle = null;

    // 0x3 covers both the setViewItem bit (0x1) and the invalidateAll bit (0x2), so either one
    // triggers a full redraw.
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewItem != null) {
        thumbnail = viewItem.getThumbnail();
        viewItemTitle = viewItem.getTitle();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ImageView imageView = this.categoryItemImageView;
      String tag = BindingAdapters.TAG;
      // Clearing the Glide request and the drawable drops any image from an earlier item when the
      // row is rebound with a missing thumbnail.
      if (thumbnail == null || thumbnail.getCdnUrl() == null) {
        Glide.with(imageView.getContext()).clear(imageView);
        imageView.setImageDrawable(null);
      } else {
        JJLog.d(tag, "thumbnail url: " + thumbnail.getCdnUrl());
        String cdnUrl = thumbnail.getCdnUrl();
        // A URL without a dot has no extension to inspect, so Glide loads it with its default
        // handling.
        if (!cdnUrl.contains(".")) {
          Glide.with(imageView.getContext()).load(cdnUrl).into(imageView);
        } else {
          String extension;
          try {
            // Takes the text after the last dot. For example, "cats.gif" gives "gif" and
            // "photo.png" gives "png". A URL ending in a dot gives an empty string.
            extension = cdnUrl.substring(cdnUrl.lastIndexOf(".") + 1);
          } catch (Exception e) {
            JJLog.e(tag, "Can not parse extension for file: ".concat(cdnUrl), e);
            extension = null;
          }
          if (extension != null && !extension.isEmpty()) {
            // gifs are animated with a circle crop, everything else is loaded as a bitmap
            switch (extension) {
              case "gif":
                Glide.with(imageView.getContext()).asGif().load(cdnUrl)
                    .transform(new CircleCrop()).into(imageView);
                break;
              // jpg, png and any unrecognised extension share the center-cropped bitmap load into
              // a bitmap target on the image view.
              case "jpg":
              case "png":
              default:
                BitmapImageViewTarget target = new BitmapImageViewTarget(imageView);
                Glide.with(imageView.getContext()).asBitmap().load(cdnUrl).centerCrop().into(target);
                break;
            }
          } else {
            // This branch covers an empty or null extension, such as a URL ending in ".", which
            // loads with default handling like the no-dot case.
            Glide.with(imageView.getContext()).load(cdnUrl).into(imageView);
          }
        }
      }
      // Runs on every pass inside the mask, so a null item sets the title to null instead of
      // leaving the previous text.
      TextViewBindingAdapter.setText(this.categoryItemTextView, viewItemTitle);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  public final void invalidateAll() {
    synchronized(this) {
      // Replaces the flags rather than OR-ing them, which drops a pending 0x1. Since 0x2 is also
      // inside the 0x3 mask, the next pass still redraws image and title.
      mDirtyFlags = (long) 0x2L;
    }
    requestRebind();
  }

  /**
   * Stores the row's data and schedules a rebind of image and title (flag 0x1, inside the 0x3
   * mask).
   */
  public final void setViewItem(CategoriesListItemViewItem viewItem) {
    this.mViewItem = viewItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  /**
   * Receives the container, image and text views directly from the caller and sets no flags. The
   * row stays unpainted until setViewItem or invalidateAll requests a rebind.
   */
  public ListItemCategoryBindingImpl(DataBindingComponent bindingComponent, View v, LinearLayout categoryItemContainer, ImageView categoryItemImageView, TextView categoryItemTextView) {
    super(bindingComponent, v, 0, categoryItemContainer, categoryItemImageView, categoryItemTextView);
  }
}
