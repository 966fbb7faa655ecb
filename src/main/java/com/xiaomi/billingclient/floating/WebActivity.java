/*
 * Shows a web page in an activity, loading the address passed in the extra_url extra, and on close
 * tells the shared FloatViewManager that no web page is open so it can show its next pending item.
 */
package com.xiaomi.billingclient.floating;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.talnora.eud3.R;
import com.xiaomi.billingclient.floating.model.FloatViewManager;
import com.xiaomi.billingclient.util.BillingUtils;
import com.xiaomi.billingclient.web.SdkWebView;

public class WebActivity extends Activity {
   public SdkWebView webView;
   public View webViewHead;
   public ImageView barBack;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      BillingUtils.setTransparentStatusBar(this);
      this.setContentView(R.layout.iap_activity_webview);
      this.webView = (SdkWebView)this.findViewById(R.id.web_view);
      this.webViewHead = this.findViewById(R.id.web_view_head);
      this.barBack = (ImageView)this.findViewById(R.id.bar_back);
      this.webViewHead.setVisibility(View.VISIBLE);
      this.barBack.setOnClickListener(new CloseClickListener(this));
      // A missing or empty extra leaves the page blank rather than failing.
      String url = this.getIntent().getStringExtra("extra_url");
      if (!TextUtils.isEmpty(url)) {
         this.webView.loadUrl(url);
      }

   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // The flag is reset before asking for the next pending item, so that call already sees the
      // page as closed.
      FloatViewManager manager = FloatViewManager.Holder.INSTANCE;
      manager.webOpened = false;
      manager.showNextPending();
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back key: navigate back inside the page before closing the activity
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         if (this.webView.canGoBack()) {
            this.webView.goBack();
         } else {
            this.finish();
         }

         // Back is handled here without calling super.onKeyDown, so the default back handling is
         // skipped for this key.
         return false;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }
}
