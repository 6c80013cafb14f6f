// Stand-in for html-textview's image getter (not served by a registry): each <img> of the HTML is loaded
// from its address on a background thread and drawn into the TextView once it arrives.
package org.sufficientlysecure.htmltextview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {
    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        this.container = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable urlDrawable = new UrlDrawable();
        new Thread(() -> {
            try (InputStream in = new URL(source).openStream()) {
                Drawable image = Drawable.createFromStream(in, source);
                if (image != null) {
                    container.post(() -> {
                        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                        urlDrawable.image = image;
                        urlDrawable.setBounds(image.getBounds());
                        container.setText(container.getText());
                    });
                }
            } catch (IOException e) {
                // The image stays empty; the text is shown without it.
            }
        }).start();
        return urlDrawable;
    }

    private static class UrlDrawable extends Drawable {
        private Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
