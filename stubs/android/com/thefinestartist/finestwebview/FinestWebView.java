// Stand-in for FinestWebView (not served by a registry): Builder.show(url) opens FinestWebViewActivity,
// which shows that page in a WebView. The look setters are taken and not applied.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

public class FinestWebView {

    public static class Builder {
        private final Activity activity;
        private boolean updateTitleFromHtml;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder toolbarScrollFlags(int flags) {
            return this;
        }

        public Builder updateTitleFromHtml(boolean updateTitleFromHtml) {
            this.updateTitleFromHtml = updateTitleFromHtml;
            return this;
        }

        public Builder progressBarColor(int color) {
            return this;
        }

        public Builder showUrl(boolean showUrl) {
            return this;
        }

        public Builder swipeRefreshColor(int color) {
            return this;
        }

        public void show(String url) {
            Intent intent = new Intent(activity, FinestWebViewActivity.class);
            intent.putExtra(FinestWebViewActivity.EXTRA_URL, url);
            intent.putExtra(FinestWebViewActivity.EXTRA_UPDATE_TITLE, updateTitleFromHtml);
            activity.startActivity(intent);
        }
    }
}
