/*
 * Keeps a rounded-rectangle Path sized to a view and paints everything outside it with a
 * background color, so the view appears clipped to rounded corners. Callers set the size and
 * corner radii, and each of these calls rebuilds the path. Drawing code then calls
 * drawBackgroundOutside. Until setSize is called, the bounds are empty, so the outside area is the
 * whole canvas.
 */
package com.cydetec.common.vr.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

import com.cydetec.common.vr.util.SdkVersionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RoundedClipHelper {

    /**
     * One bit per corner, combined with | to choose which corners a radius applies to.
     */
    public static final int CORNER_TOP_LEFT = 1 << 0;
    public static final int CORNER_TOP_RIGHT = 1 << 1;
    public static final int CORNER_BOTTOM_RIGHT = 1 << 2;
    public static final int CORNER_BOTTOM_LEFT = 1 << 3;
    public static final int ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_RIGHT | CORNER_BOTTOM_LEFT;

    /**
     * Source retention only marks int parameters as corner flags; the mark is dropped at compile
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CornerFlag {
    }

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    /**
     * Eight values as x/y radius pairs, in the order Path.addRoundRect reads them: top-left,
     * top-right, bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];
    /**
     * Transparent by default, which with SRC mode clears the pixels outside the rounded rectangle.
     */
    private int backgroundColor = Color.TRANSPARENT;

    public RoundedClipHelper(View view) {
        setSoftwareLayer(view);
    }

    private void setSoftwareLayer(View v) {
        // Below SDK 19, as judged by SdkVersionUtils, the view is drawn on a software layer.
        if (SdkVersionUtils.isBelow(19)) {
            v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void updatePath() {
        //首先Rewind(返回，倒回)到初始状态。
        clipPath.rewind();
        //添加圆角矩形
        clipPath.addRoundRect(this.bounds, this.radii, Path.Direction.CW);
    }

    /**
     * Fills everything outside the rounded rectangle with the background color.
     */
    public void drawBackgroundOutside(Canvas canvas) {
        canvas.save();
        // DIFFERENCE limits drawing to the area outside the rounded rectangle. save and restore
        // drop that clip afterwards, so later drawing is unaffected.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        // SRC replaces destination pixels, alpha included, instead of blending over them.
        canvas.drawColor(this.backgroundColor, PorterDuff.Mode.SRC);
        canvas.restore();
    }

    public void setRadius(float radius, @CornerFlag int cornerFlag) {
        this.setRadiusForCorners(radius, radius, cornerFlag);
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setSize(int width, int height) {
        // Bounds start at the view's own origin, so width and height should be the view's size.
        this.bounds.set(0, 0, width, height);
        this.updatePath();
    }

    public void setRadiusForCorners(float rx, float ry, @CornerFlag int cornerFlag) {
        if (hasCorner(cornerFlag, CORNER_TOP_LEFT)) {
            radii[0] = rx;
            radii[1] = ry;
        }
        if (hasCorner(cornerFlag, CORNER_TOP_RIGHT)) {
            radii[2] = rx;
            radii[3] = ry;
        }
        if (hasCorner(cornerFlag, CORNER_BOTTOM_RIGHT)) {
            radii[4] = rx;
            radii[5] = ry;
        }
        if (hasCorner(cornerFlag, CORNER_BOTTOM_LEFT)) {
            radii[6] = rx;
            radii[7] = ry;
        }
        // Example: flag 5 (top-left | bottom-right) sets radii[0..1] and radii[4..5], then
        // rebuilds the path. A flag with none of the four bits changes nothing.
        if ((cornerFlag & ALL) > 0) {
            updatePath();
        }
    }

    /**
     * Each corner gets equal x and y radii, giving circular corners.
     */
    public void setRadii(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        radii[0] = leftTop;
        radii[1] = leftTop;

        radii[2] = rightTop;
        radii[3] = rightTop;

        radii[4] = rightBottom;
        radii[5] = rightBottom;

        radii[6] = leftBottom;
        radii[7] = leftBottom;

        updatePath();
    }

    private static boolean hasCorner(@CornerFlag int cornerFlag, @CornerFlag int cornerMask) {
        // Requires every bit of the mask, so ALL matches only when all four corners are flagged.
        return (cornerFlag & cornerMask) == cornerMask;
    }
}
