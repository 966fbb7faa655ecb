/*
 * Draws a draggable floating ball with red-point badges, a text label and a collapsed edge bar,
 * and routes taps and drags to FloatBallManager. The constructor inflates a left- or right-facing
 * layout and wires three click handlers; each calls into the manager through the listener when one
 * is set, then reports a cashier_item_click event. Touch handling intercepts a gesture once it
 * passes the touch slop, moves the window by the offset since the previous event while clamping it
 * to the screen, and on release asks the manager to play its intro animation. Both listeners are
 * cast to the manager's own listener classes.
 */
package com.xiaomi.billingclient.floating;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnora.eud3.R;
import com.xiaomi.billingclient.floating.model.FloatConfig;
import com.xiaomi.billingclient.model.BillingModel;
import com.xiaomi.billingclient.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class FloatBallView extends FrameLayout {
   public final ImageView floatBall;
   public final ImageView redPointLeft;
   public final ImageView redPointRight;
   public final View labelView;
   public final TextView labelText;
   public final ImageView edgeBar;
   /**
    * Supplies the item type for ball and edge bar events, and through its hint the item type for
    * label events.
    */
   public FloatConfig.BallConfig floatingItem;
   public BallClickListener clickListener;
   /**
    * Last raw screen position seen: set on ACTION_DOWN and overwritten after every handled move,
    * so each move computes its offset from the previous event rather than from the start of the
    * gesture.
    */
   public float downRawX;
   public float downRawY;
   /**
    * System distance in pixels a touch may wander before it counts as a drag, read once for this
    * context.
    */
   public final int touchSlop;
   public DragListener dragListener;

   public FloatBallView(Context context, FloatConfig.BallConfig floatingItem, boolean isLeft) {
      super(context);
      this.floatingItem = floatingItem;
      // The isLeft flag only picks which layout is inflated; both layouts need every id looked up
      // below, since findViewById returns null for a missing one.
      View.inflate(context, isLeft ? R.layout.iap_floating_ball_left_view : R.layout.iap_floating_ball_right_view, this);
      this.floatBall = (ImageView)this.findViewById(R.id.float_ball);
      this.redPointLeft = (ImageView)this.findViewById(R.id.float_red_point_left);
      this.redPointRight = (ImageView)this.findViewById(R.id.float_red_point_right);
      this.labelView = this.findViewById(R.id.float_ball_label_view);
      this.labelText = (TextView)this.findViewById(R.id.float_ball_label_txt);
      this.edgeBar = (ImageView)this.findViewById(R.id.edge_bar);
      this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
      this.floatBall.setOnClickListener(this::onBallClick);
      this.labelText.setOnClickListener(this::onLabelClick);
      this.edgeBar.setOnClickListener(this::onEdgeBarClick);
   }

   private void onBallClick(View view) {
      BallClickListener listener = this.clickListener;
      JSONObject event;
      if (listener != null) {
         FloatBallManager.FloatingBallClickListener ballListener = (FloatBallManager.FloatingBallClickListener)listener;
         ballListener.manager.hideLabel();
         ballListener.manager.restoreFromEdge();
         FloatBallManager manager = ballListener.manager;
         // Passing GONE clears both red points, so the side flag given here does not change the
         // outcome.
         manager.floatView.setRedPointVisibility(manager.onLeftEdge, View.GONE);
         if (ballListener.callback != null) {
            ballListener.callback.run();
         }
      }

      // This event is built and reported for every tap, listener or not; item_status unfold marks
      // a tap on the open ball, and an empty item type falls back to Floating.
      event = new JSONObject();

      try {
         String itemType = this.floatingItem.itemType;
         event.put("event_name", "cashier_item_click");
         event.put("item_type", TextUtils.isEmpty(itemType) ? "Floating" : itemType);
         event.put("item_status", "unfold");
         BillingModel.InstanceHolder.instance.reportData("cashier_item_click", event);
      } catch (JSONException ignored) {
         ;
      }

   }

   /**
    * The label is hidden before any listener check; the edge restore and page jump happen only
    * when the manager's config carries a hint, and the click is reported either way with other as
    * the fallback item type.
    */
   private void onLabelClick(View view) {
      this.setFloatLabelVisibility(View.GONE);
      BallClickListener listener = this.clickListener;
      JSONObject event;
      if (listener != null) {
         FloatBallManager.FloatingBallClickListener ballListener = (FloatBallManager.FloatingBallClickListener)listener;
         if (ballListener.manager.config.hint != null) {
            ballListener.manager.restoreFromEdge();
            PageJumper.Holder.INSTANCE.jumpTo(ballListener.manager.config.hint.clickUrl);
         }
      }

      event = new JSONObject();

      try {
         String itemType = this.floatingItem.hint.itemType;
         event.put("event_name", "cashier_item_click");
         event.put("item_type", TextUtils.isEmpty(itemType) ? "other" : itemType);
         BillingModel.InstanceHolder.instance.reportData("cashier_item_click", event);
      } catch (JSONException ignored) {
         ;
      }

   }

   /**
    * Tapping the collapsed edge bar only plays the manager's intro animation, then reports the
    * click with item_status fold.
    */
   private void onEdgeBarClick(View view) {
      BallClickListener listener = this.clickListener;
      JSONObject event;
      if (listener != null) {
         FloatBallManager.FloatingBallClickListener ballListener = (FloatBallManager.FloatingBallClickListener)listener;
         ballListener.manager.playIntroAnimation();
      }

      event = new JSONObject();

      try {
         String itemType = this.floatingItem.itemType;
         event.put("event_name", "cashier_item_click");
         event.put("item_type", TextUtils.isEmpty(itemType) ? "Floating" : itemType);
         event.put("item_status", "fold");
         BillingModel.InstanceHolder.instance.reportData("cashier_item_click", event);
      } catch (JSONException ignored) {
         ;
      }

   }

   public final ImageView getEdgeBarView() {
      return this.edgeBar;
   }

   public final int getEdgeBarVisibility() {
      return this.edgeBar.getVisibility();
   }

   public final int getFloatBallVisibility() {
      return this.floatBall.getVisibility();
   }

   public final int getFloatLabelVisibility() {
      return this.labelView.getVisibility();
   }

   public final View getLabelView() {
      return this.labelView;
   }

   // Takes over the gesture once the finger moves past the touch slop
   @Override
   public final boolean onInterceptTouchEvent(MotionEvent event) {
      int action = event.getActionMasked();
      if (action != MotionEvent.ACTION_DOWN) {
         // A move past the slop on either axis is taken as a drag, e.g. slop 8 px with 10 px
         // sideways.
         if (action == MotionEvent.ACTION_MOVE && (Math.abs(event.getRawX() - this.downRawX) > this.touchSlop || Math.abs(event.getRawY() - this.downRawY) > this.touchSlop)) {
            // Returning true takes the rest of the gesture from the child, so later events arrive
            // at onTouchEvent.
            return true;
         }
      } else {
         // Recording the down point and falling through to super leaves the gesture with the child
         // views, so a short tap still reaches their click listeners.
         this.downRawX = event.getRawX();
         this.downRawY = event.getRawY();
      }

      return super.onInterceptTouchEvent(event);
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      int action = event.getActionMasked();
      // ACTION_UP ends a drag and runs the intro animation.
      if (action != MotionEvent.ACTION_UP) {
         if (action == MotionEvent.ACTION_MOVE) {
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            // Raw Y minus the in-view Y gives the screen position of this view's top edge.
            float viewTop = rawY - event.getY();
            Resources system = Resources.getSystem();
            // Do not move up into the status bar or down past the bottom bar
            if (viewTop < (float)system.getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android")) && rawY < this.downRawY) {
               // Resetting rawY to the last point makes deltaY zero, e.g. a top edge at 40 px
               // under a 63 px status bar while moving up leaves the window where it is
               // vertically; horizontal movement still applies.
               rawY = this.downRawY;
            }

            // Same idea at the bottom: when the view's bottom would pass the screen height minus
            // the navigation bar and the finger moves down, vertical movement stops.
            if ((float)this.getHeight() + rawY - event.getY() > (float)DeviceUtils.screenHeight(this.getContext()) - (float)DeviceUtils.getNavigationBarHeight()) {
               if (rawY > this.downRawY) {
                  rawY = this.downRawY;
               }
            }

            DragListener listener = this.dragListener;
            if (listener != null) {
               // Offsets are relative to the previous event, e.g. downRawX 300 and rawX 312 move
               // the window 12 px right.
               float deltaX = rawX - this.downRawX;
               float deltaY = rawY - this.downRawY;
               FloatBallManager.FloatBallDragListener dragHandler = (FloatBallManager.FloatBallDragListener)listener;
               // While dragging, the ball is shown and the edge bar and label are hidden.
               if (dragHandler.manager.floatView.getFloatBallVisibility() != View.VISIBLE) {
                  dragHandler.manager.floatView.setFloatBallVisibility(View.VISIBLE);
               }

               if (dragHandler.manager.floatView.getEdgeBarVisibility() == View.VISIBLE) {
                  dragHandler.manager.floatView.setEdgeBarVisibility(View.GONE);
               }

               if (dragHandler.manager.floatView.getFloatLabelVisibility() == View.VISIBLE) {
                  dragHandler.manager.floatView.setFloatLabelVisibility(View.GONE);
               }

               FloatBallManager manager = dragHandler.manager;
               // Marks the label as hidden with zero width and cancels any running manager
               // animation before the position is changed by hand.
               manager.labelHidden = true;
               manager.labelWidth = 0;
               manager.cancelAnimation();
               View ballWindow = manager.floatView;
               if (ballWindow != null) {
                  WindowManager.LayoutParams params = (WindowManager.LayoutParams)ballWindow.getLayoutParams();
                  params.x = (int)((float)params.x + deltaX);
                  params.y = (int)((float)params.y + deltaY);
                  int screenWidth = DeviceUtils.screenWidth(manager.appContext);
                  int screenHeight = DeviceUtils.screenHeight(manager.appContext);
                  // Clamps the window into the screen: x to 0 through screenWidth minus the view
                  // width, y likewise; e.g. x 1000 with width 150 on a 1080 px screen becomes 930.
                  if (params.x < 0) {
                     params.x = 0;
                  }

                  if (params.y < 0) {
                     params.y = 0;
                  }

                  int x = params.x;
                  if (manager.floatView.getWidth() + x > screenWidth) {
                     params.x = screenWidth - manager.floatView.getWidth();
                  }

                  int y = params.y;
                  if (manager.floatView.getHeight() + y > screenHeight) {
                     params.y = screenHeight - manager.floatView.getHeight();
                  }

                  manager.windowManager.updateViewLayout(manager.floatView, params);
               }
            }

            // Stores the possibly blocked rawY, so vertical movement held back at a limit does not
            // pile up into a jump once the finger moves away from it.
            this.downRawX = rawX;
            this.downRawY = rawY;
            return true;
         }
      } else {
         Log.d("FloatBallView", "ACTION_UP");
         DragListener listener = this.dragListener;
         if (listener != null) {
            FloatBallManager.FloatBallDragListener dragHandler = (FloatBallManager.FloatBallDragListener)listener;
            dragHandler.manager.playIntroAnimation();
         }
      }

      return super.onTouchEvent(event);
   }

   public final void setBallLabelTxt(String text) {
      this.labelText.setText(text);
   }

   public final void setEdgeBarVisibility(int visibility) {
      this.edgeBar.setVisibility(visibility);
   }

   public final void setFloatBallVisibility(int visibility) {
      this.floatBall.setVisibility(visibility);
   }

   public final void setFloatLabelVisibility(int visibility) {
      this.labelView.setVisibility(visibility);
   }

   public final void setLabelTxtViewMaxWidth(Context context) {
      // Picks the label's maximum width from one of two dimension resources by orientation;
      // orientation is read only when this is called, so it must be called again after a rotation.
      this.labelText.setMaxWidth(context.getResources().getDimensionPixelSize(DeviceUtils.isLandscape(context) ? R.dimen.d360 : R.dimen.d289));
   }

   /**
    * Overloads View.setOnClickListener with a different parameter type; the value is later cast to
    * FloatBallManager.FloatingBallClickListener, so only that class may be passed.
    */
   public final void setOnClickListener(BallClickListener listener) {
      this.clickListener = listener;
   }

   /**
    * Same rule as the click listener: the value is cast to FloatBallManager.FloatBallDragListener
    * when a move or release is handled.
    */
   public final void setOnDetectDragListener(DragListener listener) {
      this.dragListener = listener;
   }

   // Showing affects one side's red point only; any other visibility applies to both
   public final void setRedPointVisibility(boolean rightSide, int visibility) {
      if (visibility == View.VISIBLE) {
         ImageView redPoint;
         if (rightSide) {
            redPoint = this.redPointRight;
         } else {
            redPoint = this.redPointLeft;
         }

         redPoint.setVisibility(visibility);
      } else {
         this.redPointLeft.setVisibility(visibility);
         this.redPointRight.setVisibility(visibility);
      }

   }

   /**
    * Declares no methods; it only types the field that the click handlers cast to the manager's
    * listener class.
    */
   public interface BallClickListener {
   }

   public interface DragListener {
   }
}
