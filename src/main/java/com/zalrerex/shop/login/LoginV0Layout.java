/*
 * A login container that ignores LinearLayout's flow and places each child at fixed coordinates on
 * a 750x390 design surface stretched to the view's size. prepare() runs once to add a title and a
 * subscribe button and to restyle inflated views that it finds by id name. onMeasure derives the
 * scale factors, rebuilds the coordinate map and measures each child exactly. onLayout then places
 * the children and also the views nested inside their holders. onDraw paints a stretched
 * background and a login box behind everything.
 */
package com.zalrerex.shop.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;

public final class LoginV0Layout extends LinearLayout {
  /**
   * Both bitmaps are decoded once in the constructor and redrawn on every onDraw.
   */
  private final Bitmap background, box;
  private final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  /**
   * Design-space x, y, width and height for each child, looked up by view. The map is rebuilt on
   * every measure.
   */
  private final LinkedHashMap<View,float[]> rect = new LinkedHashMap<>();
  private TextView title; private LoginSubscribeButton subscribe; private View loginRow;
  /**
   * sx and sy are pixels per design unit on each axis. scale is the smaller of the two and is used
   * only for text sizes.
   */
  private float sx, sy, scale; private boolean prepared;

  /**
   * Without setWillNotDraw(false), a ViewGroup skips onDraw, so the images would not appear.
   */
  public LoginV0Layout(Context c, AttributeSet a) { super(c,a); setWillNotDraw(false); setClipChildren(false); background=LoginAssets.bitmap(c,"background.jpg"); box=LoginAssets.bitmap(c,"login_box.png"); }

  /**
   * Returns null when the id name does not exist or no descendant has it, which is why every
   * caller checks for null.
   */
  private View id(String name) {
    int resourceId = getResources().getIdentifier(name, "id", getContext().getPackageName());
    return resourceId == 0 ? null : findViewById(resourceId);
  }

  /**
   * onMeasure also calls prepare(), which covers a layout built in code where onFinishInflate
   * never runs. The prepared flag keeps the work from repeating.
   */
  @Override protected void onFinishInflate() { super.onFinishInflate(); prepare(); }
  private void prepare() {
    if (prepared) return; prepared=true; Context c=getContext();
    title=new TextView(c); title.setText("ISI MAKLUMAT ID ANDA"); title.setTextColor(Color.WHITE);
    title.setTypeface(Typeface.DEFAULT_BOLD); title.setGravity(Gravity.CENTER); title.setMaxLines(1); title.setHorizontallyScrolling(false);
    // A 1x1 size is only a placeholder; onMeasure sets the real size from rect.
    title.setTag("v0-login-title"); addView(title,new LayoutParams(1,1));
    subscribe=new LoginSubscribeButton(c,null); subscribe.setTag("v1-subscribe"); addView(subscribe,new LayoutParams(1,1));
    // The login button's parent gets the slot, so anything beside the button in that row moves
    // with it.
    View loginButton=id("btn_login"); if(loginButton!=null) loginRow=(View)loginButton.getParent();
    for(String fieldId:new String[]{"ed_username","ed_password","ed_server"}){View field=id(fieldId);if(field instanceof EditText){EditText e=(EditText)field;e.setTypeface(Typeface.SANS_SERIF);e.setTextColor(Color.BLACK);e.setHintTextColor(Color.BLACK);e.setSingleLine(true);e.setBackground(LoginAssets.field());}}
    View holder=id("layout_password_holder"); if(holder!=null) holder.setBackgroundColor(Color.TRANSPARENT);
    ImageView user=(ImageView)id("imageView19"), password=(ImageView)id("imageView20");
    if(user!=null){user.setBackgroundColor(Color.TRANSPARENT);user.setImageDrawable(LoginAssets.drawable(c,"username.xml"));user.setScaleType(ImageView.ScaleType.FIT_CENTER);}
    if(password!=null){password.setBackgroundColor(Color.TRANSPARENT);password.setImageDrawable(LoginAssets.drawable(c,"password.xml"));password.setScaleType(ImageView.ScaleType.FIT_CENTER);}
    Button login=(Button)id("btn_login"); if(login!=null){login.setTextColor(Color.BLACK);login.setTypeface(Typeface.DEFAULT_BOLD);login.setAllCaps(false);login.setBackground(LoginAssets.whiteButton());login.setPadding(0,0,0,0);login.setMinHeight(0);login.setMinimumHeight(0);}
  }

  /**
   * A null view gets no entry, so a missing id is simply measured and laid out at zero size.
   */
  private void set(View v,float x,float y,float w,float h){ if(v!=null) rect.put(v,new float[]{x,y,w,h}); }
  private void set(String n,float x,float y,float w,float h){ set(id(n),x,y,w,h); }
  private void rects(){
    // A visible portal row pushes the rows below it down. For example, the username row's top
    // moves from 151 to 181.
    rect.clear(); View portal=id("layout_portal_url"); boolean remote=portal!=null && portal.getVisibility()!=GONE;
    // Positions are in units of a 750x390 design surface, scaled in onMeasure.
    set("img_login_logo",114,76,130,135); set(title,399,112,265,34); set(subscribe,114,254,130,35);
    set("layout_mac_activation",405,112,257,170); set("txt_panel_selected_desc",0,0,0,0);
    set("layout_portal_url",405,139,257,33); set("layout_username_holder",405,remote?181:151,257,33);
    set("layout_password_holder",405,remote?223:198,257,34); set(loginRow,405,remote?265:247,257,33); set("btn_signup",405,remote?307:289,257,33);
  }
  /**
   * Sizes are raw pixels multiplied by scale. At 1500x780 the scale is 2, so size 20 becomes 40px.
   */
  private void text(TextView v,float size){ if(v!=null) v.setTextSize(TypedValue.COMPLEX_UNIT_PX,size*scale); }
  /**
   * The measure-spec modes are ignored; the view takes both spec sizes as-is.
   */
  @Override protected void onMeasure(int wSpec,int hSpec){ prepare(); int w=MeasureSpec.getSize(wSpec), h=MeasureSpec.getSize(hSpec); setMeasuredDimension(w,h);
    // At 1920x1080, sx=2.56 and sy≈2.77, so scale=2.56.
    sx=w/750f; sy=h/390f; scale=Math.min(sx,sy); rects(); text(title,20); text(subscribe,12); subscribe.setPadding(Math.round(3*sx),0,Math.round(3*sx),0);
    // The left padding of 31 units keeps text clear of the icon that sits at x 14–28 inside each
    // field.
    for(String fieldId:new String[]{"ed_username","ed_password","ed_server"}){TextView v=(TextView)id(fieldId); text(v,18); if(v!=null){v.setPadding(Math.round(31*sx),0,Math.round(5*sx),0);v.setGravity(Gravity.CENTER_VERTICAL);}}
    Button login=(Button)id("btn_login"); if(login!=null){login.setText("LOGIN"); text(login,16);} ImageView logo=(ImageView)id("img_login_logo"); if(logo!=null){logo.setBackgroundColor(Color.TRANSPARENT);int logoId=getResources().getIdentifier("logo","drawable",getContext().getPackageName());if(logoId!=0)logo.setImageResource(logoId);logo.setScaleType(ImageView.ScaleType.FIT_CENTER);}
    // A child with no entry in rect is measured at 0x0.
    for(int i=0;i<getChildCount();i++){View v=getChildAt(i);float[] r=rect.get(v);int cw=r==null?0:Math.round(r[2]*sx),ch=r==null?0:Math.round(r[3]*sy);v.measure(MeasureSpec.makeMeasureSpec(cw,MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(ch,MeasureSpec.EXACTLY));}
  }

  /**
   * Coordinates are relative to the view's own parent. The view is re-measured exactly before
   * layout so its size matches its box, and a gone view is left untouched.
   */
  private void put(String n,float x,float y,float ow,float oh){View v=id(n); if(v==null||v.getVisibility()==GONE)return;int l=Math.round(x*sx),t=Math.round(y*sy),w=Math.round(ow*sx),h=Math.round(oh*sy);v.measure(MeasureSpec.makeMeasureSpec(w,MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(h,MeasureSpec.EXACTLY));v.layout(l,t,l+w,t+h);}
  /**
   * Unmapped or gone children get an empty frame at the origin. Scrolling the title back to 0
   * undoes any horizontal offset it holds.
   */
  @Override protected void onLayout(boolean changed,int left,int top,int right,int bottom){for(int i=0;i<getChildCount();i++){View v=getChildAt(i);float[] r=rect.get(v);if(r==null||v.getVisibility()==GONE){v.layout(0,0,0,0);continue;}int l=Math.round(r[0]*sx),t=Math.round(r[1]*sy);v.layout(l,t,l+Math.round(r[2]*sx),t+Math.round(r[3]*sy));} title.scrollTo(0,0);
    // These calls run after the holders have laid out their own children, so they override that
    // layout. The 199-unit password field plus the eye button at 204–257 fill the 257-unit holder.
    put("ed_username",0,0,257,33); put("imageView19",14,9,14,16); put("ed_password",0,0,199,34); put("imageView20",14,9,14,16); put("btn_show_password",204,0,53,34); View eye=id("btn_show_password"); if(eye!=null)eye.setPadding(Math.round(8*sx),Math.round(3*sy),Math.round(8*sx),Math.round(3*sy)); put("ed_server",0,0,257,33); put("img_server_logo",14,9,14,16); put("btn_login",0,0,257,33); }
  /**
   * The login box spans design x 350–716 and y 25–363, behind the right-hand column that starts at
   * x 405.
   */
  @Override protected void onDraw(Canvas canvas){canvas.drawBitmap(background,null,new RectF(0,0,getWidth(),getHeight()),p);canvas.drawBitmap(box,null,new RectF(350*sx,25*sy,716*sx,363*sy),p);}
}
