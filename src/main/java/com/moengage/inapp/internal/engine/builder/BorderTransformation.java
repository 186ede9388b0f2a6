/*
 * A Glide bitmap transformation that clips an image to a rounded rectangle and strokes a border
 * over it. The radius and width come from a Border scaled by the density factor. The disk cache
 * key includes the same values, so results with different styles are cached separately.
 */
package com.moengage.inapp.internal.engine.builder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.moengage.inapp.internal.engine.ViewEngineUtilsKt;
import com.moengage.inapp.internal.model.Border;

import java.security.MessageDigest;

public final class BorderTransformation extends BitmapTransformation {
  
  public final Border border;
  
  public final float densityScale;
  
  public BorderTransformation(Border border, float densityScale) {
    super();
    this.border = border;
    this.densityScale = densityScale;
  }
  
  @Override
  public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
    Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    Border border = this.border;
    double scale = this.densityScale;
    // Border sizes are multiplied by densityScale; for example, radius 8 at scale 2.5 gives 20
    // pixels. A null border gives 0 for both radius and width.
    double radius = (border != null ? border.getRadius() : 0.0D) * scale;
    double strokeWidth = (border != null ? border.getWidth() : 0.0D) * scale;
    Paint paint = new Paint();
    Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    RectF rectF = new RectF(rect);
    paint.setAntiAlias(true);
    paint.setColor(-1);
    paint.setStyle(Paint.Style.FILL);
    canvas.drawARGB(0, 0, 0, 0);
    canvas.drawRoundRect(rectF, (float)radius, (float)radius, paint);
    // SRC_IN keeps bitmap pixels only where the white rounded shape was filled, which clips the
    // corners. The shape must therefore be drawn before the bitmap.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);
    // Without a border color the stroke paint is fully transparent (0), so no visible border
    // appears.
    if (border == null || border.getColor() == null) {
      paint.setColor(0);
    } else {
      paint.setColor(ViewEngineUtilsKt.getColor(border.getColor()));
    }
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth((float)strokeWidth);
    canvas.drawRoundRect(rectF, (float)radius, (float)radius, paint);
    return result;
  }
  
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // the border style and density scale are added to the disk cache key
    String key = BorderTransformation.class.getName() + ";" + densityScale;
    // Border fields join the key only when a border exists, so a null border and an all-zero
    // border produce different keys.
    if (border != null) {
      key += ";" + border.getRadius() + ";" + border.getWidth() + ";"
          + (border.getColor() == null ? "none" : String.valueOf(ViewEngineUtilsKt.getColor(border.getColor())));
    }
    messageDigest.update(key.getBytes(CHARSET));
  }
}
