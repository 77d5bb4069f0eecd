/*
 * Turns each page about its vertical axis by 30 degrees per page of offset, pivoting at the top
 * centre. Each page is also shifted sideways by the amount the turn pulls its far corner inward.
 * computeCameraShift reuses the shared static Matrix, Camera and point buffer on every call
 * instead of allocating new ones.
 */
package ui.pagetransformer;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;

public class CameraRotatePageTransformer extends BasePageTransformer {
    public static final Matrix matrix = new Matrix();
    public static final Camera camera = new Camera();
    public static final float[] points = new float[2];


    @Override
    public void applyTransform(View page, float position) {
        // Example: position -0.5 gives 30 × 0.5 = 15 degrees, and position 0.5 gives -15.
        float rotation = (position < 0 ? 30f : -30f) * Math.abs(position);
        page.setTranslationX(computeCameraShift(rotation, page.getWidth(), page.getHeight()));
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(0);
        page.setRotationY(rotation);
    }


    // Horizontal offset of the page's far corner after the camera rotation
    public static final float computeCameraShift(float degree, int width, int height) {
        matrix.reset();
        camera.save();
        camera.rotateY(Math.abs(degree));
        camera.getMatrix(matrix);
        camera.restore();

        matrix.preTranslate(-width * 0.5f, -height * 0.5f);
        matrix.postTranslate(width * 0.5f, height * 0.5f);

        points[0] = width;
        points[1] = height;
        matrix.mapPoints(points);
        // The camera always turns by the absolute angle, so the corner's inward movement (width
        // minus mapped x) is given back the sign of the degree here.
        return (width - points[0]) * (degree > 0.0f ? 1.0f : -1.0f);
    }
}
