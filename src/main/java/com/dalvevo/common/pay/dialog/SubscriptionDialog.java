/*
 * Builds a non-cancelable subscription prompt with a title, scrollable content, a close icon and
 * cancel and confirm buttons. Each of the three controls dismisses the dialog and then calls its
 * DialogCallback method. Text and window sizes are scaled from the shorter screen side, which the
 * constructor measures once. The constructor inflates the layout and wires the listeners, but the
 * view is placed into the dialog window only inside show, after dialog.show(). The button setters
 * work on the buttons found in initView, so they can be called any time after construction.
 */
package com.dalvevo.common.pay.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnora.eud3.R;

import java.lang.ref.WeakReference;

public class SubscriptionDialog {

  private Activity activity;
  private AlertDialog dialog;
  private int width;
  private View view;
  private Button cancel;
  private Button confirm;

  public SubscriptionDialog(Activity activity, String title, String content,
      DialogCallback dialogCallback) {
    // The referent is read at once, so the field holds a direct reference to the activity.
    this.activity = new WeakReference<>(activity).get();
    int[] screenSize = getScreenSize(this.activity);
    // Takes the shorter side, e.g. 1080x2340 gives 1080; getFp reads this field, so it must be set
    // before initView runs.
    width = Math.min(screenSize[0], screenSize[1]);
    dialog = new AlertDialog.Builder(this.activity).create();
    // Back presses and outside touches cannot close it; it closes through the listeners or
    // dismiss().
    dialog.setCancelable(false);
    initView(this.activity, title, content, dialogCallback);
  }

  private void initView(Activity activity, String title, String content,
      DialogCallback dialogCallback) {
    // Inflated without a parent, so the root's layout params are dropped; the window size is set
    // later in show through setLayout.
    view = LayoutInflater.from(activity).inflate(R.layout.e_common_subscription_dialog, null, false);
    TextView tvSubsTitle = view.findViewById(R.id.tv_subs_title);
    tvSubsTitle.setText(title);
    tvSubsTitle.setSingleLine(true);
    tvSubsTitle.setTypeface(Typeface.DEFAULT_BOLD);
    tvSubsTitle.setEllipsize(TextUtils.TruncateAt.END);
    // With width 1080, getFp(22) = (int)(1080 / 500.0 * 22) = (int)47.52 = 47 px.
    tvSubsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(22));
    ScrollView layoutScrollview = view.findViewById(R.id.layout_scrollview);
    layoutScrollview.setBackground(getGradientDrawable(0, Color.parseColor("#BEBFC1"), Color.WHITE));
    TextView contentBody = view.findViewById(R.id.tv_subs_content);
    contentBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(20));
    contentBody.setText(content);
    ImageView imgSubsClose = view.findViewById(R.id.img_subs_close);
    imgSubsClose.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Dismissing first means the dialog is already closed when the callback runs.
        dismiss();
        if (null != dialogCallback) {
          dialogCallback.onClose();
        }
      }
    });
    cancel = view.findViewById(R.id.btn_subs_cancel);
    cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(20));
    // Default gray fill; a caller can replace it later through setCancelBackground.
    setCancelBackground(Color.parseColor("#BEBFC1"));
    cancel.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        if (null != dialogCallback) {
          dialogCallback.onNegative();
        }
      }
    });
    confirm = view.findViewById(R.id.btn_subs_confirm);
    confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(20));
    setConfirmBackground(Color.parseColor("#599FFF"));
    confirm.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        if (null != dialogCallback) {
          dialogCallback.onPositive();
        }
      }
    });
  }

  public interface DialogCallback {
    void onClose();

    void onNegative();

    void onPositive();
  }

  public void show() {
    // Skips showing when the activity is gone, because adding a window for a finishing or
    // destroyed activity fails.
    if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    if (null != dialog) {
      // show() must come first: the window setup below acts on the window after the dialog has
      // created it.
      dialog.show();
      Window window = dialog.getWindow();
      if (null != window) {
        // Clearing these flags lets the window take focus and keyboard input; the soft input mode
        // asks for the keyboard to appear.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        // 420 x 360 scaled units; with width 1080 this is 907 x 777 px.
        window.setLayout(getFp(420), getFp(360));
      }
    }
  }

  public void dismiss() {
    // Uses the same activity check as show, so a dismiss after the activity is destroyed does
    // nothing.
    if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    if (null != dialog) {
      dialog.dismiss();
    }
  }

  public void setCancelBackground(int color) {
    // A 15 px corner radius and a 1 px gray border; only the fill colour comes from the caller.
    GradientDrawable gradientDrawable = getGradientDrawable(15, Color.parseColor("#BEBFC1"), color);
    cancel.setBackground(gradientDrawable);
  }

  public void setCancelTextStyle(int color, String content) {
    cancel.setTextColor(color);
    cancel.setText(content);
  }

  public void setCancelVisibility(int visibility) {
    cancel.setVisibility(visibility);
  }

  public void setConfirmBackground(int color) {
    GradientDrawable gradientDrawable = getGradientDrawable(15, Color.parseColor("#BEBFC1"), color);
    confirm.setBackground(gradientDrawable);
  }

  public void setConfirmTextStyle(int color, String content) {
    confirm.setTextColor(color);
    confirm.setText(content);
  }

  public void setConfirmVisibility(int visibility) {
    confirm.setVisibility(visibility);
  }

  public Button getCancel() {
    return cancel;
  }

  public Button getConfirm() {
    return confirm;
  }

  // Scales a size against a 500-unit baseline of the screen's shorter side.
  private int getFp(float fp) {
    return (int) (width / 500d * fp);
  }

  private int[] getScreenSize(Activity activity) {
    Display display = activity.getWindowManager().getDefaultDisplay();
    Point outSize = new Point();
    // From API 17 the real size covers the whole display, including system bars; older versions
    // give only the usable area.
    if (Build.VERSION.SDK_INT >= 17) {
      display.getRealSize(outSize);
    } else {
      display.getSize(outSize);
    }
    int[] result = new int[]{outSize.x, outSize.y};
    return result;
  }

  /**
   * cornerRadius is in pixels; 0 gives square corners, as used for the content scroll area.
   */
  private GradientDrawable getGradientDrawable(int cornerRadius, int strokeColor, int setColor) {
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setColor(setColor);
    gradientDrawable.setCornerRadius(cornerRadius);
    gradientDrawable.setStroke(1, strokeColor);
    return gradientDrawable;
  }
}
