/*
 * Serves images for Html-rendered TextView content. It returns an empty drawable right away and
 * fills it once Glide has loaded the bitmap. On the UI thread the bitmap is scaled down to the
 * TextView's width if needed and given bounds. The text is then set again so the layout measures
 * the image. Until loading finishes, the drawable draws nothing and has empty bounds.
 */
package com.taldetec.shuntai.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import logging.ErrorLogger;

/***************************************************************
 * Html.ImageGetter：用Glide加载图片，并按TextView宽度缩放后显示
 ***************************************************************/
public class HtmlImageGetter implements Html.ImageGetter {

    TextView textView;

    public HtmlImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        ScaledBitmapDrawable drawable = new ScaledBitmapDrawable();
        // The same drawable object that Html receives is filled in later, so the load updates what
        // is already in the text.
        Glide.with(textView.getContext()).asBitmap().load(ImageLoader.toGlideSource(source)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The work is posted to the view's message queue so that the scaling and view
                // updates happen on the UI thread after layout.
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            if (width > textView.getWidth()) {
                                // Scales down while keeping the aspect ratio. A 1080x720 image in
                                // a 540-wide view becomes 540x360, and narrower images keep their
                                // size.
                                int tWidth = textView.getWidth(), tHeight = tWidth * height / width;
                                width = tWidth;
                                height = tHeight;
                            }
                            // If the view has no width yet, the target size is zero and
                            // createScaledBitmap throws. The catch logs that error.
                            drawable.bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                            drawable.setBounds(0, 0, width, height);
                            textView.invalidate();
                            // Setting the same text again makes the TextView re-measure with the
                            // new bounds, which invalidate alone does not do.
                            textView.setText(textView.getText());
                        }catch (Exception e){
                            ErrorLogger.log(e);
                        }
                    }
                });
            }
        });
        return drawable;
    }

    /**
     * Draws its own bitmap field at the origin instead of the BitmapDrawable's built-in bitmap. It
     * draws nothing before the bitmap is set.
     */
    public class ScaledBitmapDrawable extends BitmapDrawable{

        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if(bitmap != null){
                canvas.drawBitmap(bitmap, 0  , 0, getPaint());
            }
        }
    }
}
