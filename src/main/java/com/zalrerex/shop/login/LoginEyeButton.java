/*
 * An image button for the password field that always uses the shared white background and shows
 * one of two eye icons, starting with the hidden-eye icon.
 */
package com.zalrerex.shop.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;

public final class LoginEyeButton extends ImageButton {
  public LoginEyeButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackground(LoginAssets.whiteButton());
    setImageDrawable(LoginAssets.drawable(context, "eye_hidden.xml"));
    setScaleType(ImageView.ScaleType.FIT_CENTER);
    setContentDescription("Papar atau sorok password");
  }
  /**
   * Background resource requests become icon changes. Only the entry name "show_pass_close"
   * selects the visible-eye icon, every other resource selects the hidden one, and the resource
   * itself is never applied.
   */
  @Override public void setBackgroundResource(int resId) {
    String entryName = getResources().getResourceEntryName(resId);
    setBackground(LoginAssets.whiteButton());
    setImageDrawable(LoginAssets.drawable(getContext(), entryName.equals("show_pass_close") ? "eye_visible.xml" : "eye_hidden.xml"));
  }
}
