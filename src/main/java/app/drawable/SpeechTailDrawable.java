/*
 * Draws a downward arrow shape, with its tip at the bottom centre, 45° shoulders at mid-height and
 * a vertical stem rising to the top edge. The path is cached and rebuilt only when the bounds size
 * changes.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import app.drawable.base.BaseDrawable;

public class SpeechTailDrawable extends BaseDrawable{
    /**
     * These hold the size the cached path was built for. Starting at 0 means the first draw with
     * non-zero bounds builds it.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;

    private Path path = new Path();

    @Override
    public void draw(Canvas canvas) {
        Rect rect = getBounds();
        final int width = rect.width();
        final int height = rect.height();

        if(lastWidth != width || lastHeight != height){
            //重设
            final int MAX_TAIL_HEIGHT = (width * 30/225);
            // 0.70710677 is cos 45°, so for a stem of 30 the slant leg is about 21.2 and the
            // hypotenuse about 42.4.
            final float MAX_TAIL_SLATE_LENGTH = MAX_TAIL_HEIGHT * 0.70710677F;
            final float MAX_TAIL_HYPOTENUSE_LENGTH = MAX_TAIL_HEIGHT / 0.70710677F;
            path.reset();

            path.moveTo(width / 2.0f, height);
            path.lineTo(0, height / 2.0f);
            path.lineTo(MAX_TAIL_SLATE_LENGTH, height / 2.0f - MAX_TAIL_SLATE_LENGTH);

            path.lineTo(width / 2.0f - MAX_TAIL_HEIGHT / 2.0f, height - MAX_TAIL_HYPOTENUSE_LENGTH - MAX_TAIL_HEIGHT / 2.0f);


            path.lineTo(width / 2.0f - MAX_TAIL_HEIGHT / 2.0f, 0);
            path.lineTo(width / 2.0f + MAX_TAIL_HEIGHT / 2.0f, 0);
            path.lineTo(width / 2.0f + MAX_TAIL_HEIGHT / 2.0f, height - MAX_TAIL_HYPOTENUSE_LENGTH - MAX_TAIL_HEIGHT / 2.0f);

            path.lineTo(width - MAX_TAIL_SLATE_LENGTH, height / 2.0f - MAX_TAIL_SLATE_LENGTH);
            path.lineTo(width, height / 2.0f);

            path.close();

            lastWidth = width;
            lastHeight = height;
        }

        canvas.drawPath(path, paint);

    }


}
