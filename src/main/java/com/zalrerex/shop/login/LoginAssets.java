/*
 * Loads login-screen bitmaps and XML icons from one fixed asset folder, and builds the white
 * background with a blue border on focus or press that buttons and text fields share. An asset
 * that cannot be opened throws IllegalStateException instead of being skipped.
 */
package com.zalrerex.shop.login;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

public final class LoginAssets {
  static Bitmap bitmap(Context context, String name) {
    // The path is relative to the assets root. Try-with-resources closes the stream even when
    // decoding throws.
    try (InputStream in = context.getAssets().open("zalrerex-login-v0/" + name)) {
      return BitmapFactory.decodeStream(in);
    } catch (IOException e) {
      throw new IllegalStateException("Login asset missing: " + name, e);
    }
  }
  static Drawable drawable(Context context, String name) {
    // openXmlResourceParser takes a path inside the APK, hence the extra "assets/" prefix that
    // bitmap() does not use.
    try (XmlResourceParser parser = context.getAssets().openXmlResourceParser("assets/zalrerex-login-v0/" + name)) {
      return Drawable.createFromXml(context.getResources(), parser);
    } catch (Exception e) {
      throw new IllegalStateException("Login icon missing: " + name, e);
    }
  }
  static StateListDrawable whiteButton() {
    StateListDrawable d = new StateListDrawable();
    GradientDrawable border = new GradientDrawable();
    border.setColor(Color.WHITE);
    // The stroke width is 2 raw pixels, not dp.
    border.setStroke(2, 0xFF23B9E4);
    // Focused and pressed states get a bordered look; otherwise plain white.
    d.addState(new int[]{android.R.attr.state_focused}, border);
    // StateListDrawable uses the first state that matches, so the empty state set must stay last
    // because it matches every state.
    d.addState(new int[]{android.R.attr.state_pressed}, border);
    d.addState(new int[]{}, new ColorDrawable(Color.WHITE));
    return d;
  }
  /**
   * Each call builds new drawables, so views never share drawable state.
   */
  static StateListDrawable field() { return whiteButton(); }
}
