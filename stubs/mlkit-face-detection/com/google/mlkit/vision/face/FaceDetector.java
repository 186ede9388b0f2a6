// Stand-in for ML Kit face detection (com.google.mlkit.vision.face, not served by any registry).
// A plain stand-in, not a face detector: no image is analysed for faces. An image whose pixels all
// have one colour (an empty or blank picture; for a YUV buffer, one luma value) has no face. Any
// other image has exactly one upright face, centred, as wide and as high as half the image's
// shorter side, with its contours laid out at fixed proportions of that box when CONTOUR_MODE_ALL
// is asked (the minimum face size is not applied). This lets the head-creation code run on a given
// bitmap, and its "no face" path be reached with a blank one.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FaceDetector implements Closeable {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "FaceDetector");
        thread.setDaemon(true);
        return thread;
    });

    private final FaceDetectorOptions options;
    private volatile boolean closed;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        return Tasks.call(EXECUTOR, () -> detect(image));
    }

    @Override
    public void close() {
        closed = true;
    }

    private List<Face> detect(InputImage image) {
        if (isOneColour(image)) {
            return Collections.emptyList();
        }
        boolean turned = image.getRotationDegrees() == 90 || image.getRotationDegrees() == 270;
        int width = turned ? image.getHeight() : image.getWidth();
        int height = turned ? image.getWidth() : image.getHeight();
        int side = Math.min(width, height) / 2;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        Rect box = new Rect(left, top, left + side, top + side);
        SparseArray<FaceContour> contours = new SparseArray<>();
        if (options.getContourMode() == FaceDetectorOptions.CONTOUR_MODE_ALL) {
            addContours(contours, box);
        }
        List<Face> faces = new ArrayList<>();
        faces.add(new Face(box, 0f, contours));
        return faces;
    }

    private static boolean isOneColour(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width == 0 || height == 0) {
                return true;
            }
            int[] row = new int[width];
            int first = bitmap.getPixel(0, 0);
            for (int y = 0; y < height; y++) {
                bitmap.getPixels(row, 0, width, 0, y, width, 1);
                for (int pixel : row) {
                    if (pixel != first) {
                        return false;
                    }
                }
            }
            return true;
        }
        ByteBuffer buffer = image.getByteBuffer().duplicate();
        buffer.rewind();
        int planeSize = image.getWidth() * image.getHeight();
        if (planeSize == 0) {
            return true;
        }
        // A YUV image counts as one colour when all its luma samples are equal.
        byte firstLuma = buffer.get(0);
        for (int i = 1; i < planeSize; i++) {
            if (buffer.get(i) != firstLuma) {
                return false;
            }
        }
        return true;
    }

    private static void addContours(SparseArray<FaceContour> contours, Rect box) {
        float cx = box.exactCenterX();
        float cy = box.exactCenterY();
        float w = box.width();
        float h = box.height();
        contours.put(FaceContour.FACE, ellipse(FaceContour.FACE, cx, cy, w / 2f, h / 2f, 36));
        // The subject's left is on the image's right for a face looking at the camera.
        contours.put(FaceContour.LEFT_EYEBROW_TOP, line(FaceContour.LEFT_EYEBROW_TOP, cx + 0.1f * w, box.top + 0.30f * h, cx + 0.35f * w, box.top + 0.30f * h, 5));
        contours.put(FaceContour.LEFT_EYEBROW_BOTTOM, line(FaceContour.LEFT_EYEBROW_BOTTOM, cx + 0.1f * w, box.top + 0.33f * h, cx + 0.35f * w, box.top + 0.33f * h, 5));
        contours.put(FaceContour.RIGHT_EYEBROW_TOP, line(FaceContour.RIGHT_EYEBROW_TOP, cx - 0.35f * w, box.top + 0.30f * h, cx - 0.1f * w, box.top + 0.30f * h, 5));
        contours.put(FaceContour.RIGHT_EYEBROW_BOTTOM, line(FaceContour.RIGHT_EYEBROW_BOTTOM, cx - 0.35f * w, box.top + 0.33f * h, cx - 0.1f * w, box.top + 0.33f * h, 5));
        contours.put(FaceContour.LEFT_EYE, ellipse(FaceContour.LEFT_EYE, cx + 0.2f * w, box.top + 0.4f * h, 0.08f * w, 0.03f * h, 16));
        contours.put(FaceContour.RIGHT_EYE, ellipse(FaceContour.RIGHT_EYE, cx - 0.2f * w, box.top + 0.4f * h, 0.08f * w, 0.03f * h, 16));
        contours.put(FaceContour.UPPER_LIP_TOP, line(FaceContour.UPPER_LIP_TOP, cx - 0.18f * w, box.top + 0.72f * h, cx + 0.18f * w, box.top + 0.72f * h, 11));
        contours.put(FaceContour.UPPER_LIP_BOTTOM, line(FaceContour.UPPER_LIP_BOTTOM, cx + 0.15f * w, box.top + 0.75f * h, cx - 0.15f * w, box.top + 0.75f * h, 9));
        contours.put(FaceContour.LOWER_LIP_TOP, line(FaceContour.LOWER_LIP_TOP, cx + 0.15f * w, box.top + 0.76f * h, cx - 0.15f * w, box.top + 0.76f * h, 9));
        contours.put(FaceContour.LOWER_LIP_BOTTOM, line(FaceContour.LOWER_LIP_BOTTOM, cx + 0.15f * w, box.top + 0.81f * h, cx - 0.15f * w, box.top + 0.81f * h, 9));
        contours.put(FaceContour.NOSE_BRIDGE, line(FaceContour.NOSE_BRIDGE, cx, box.top + 0.4f * h, cx, box.top + 0.58f * h, 2));
        contours.put(FaceContour.NOSE_BOTTOM, line(FaceContour.NOSE_BOTTOM, cx - 0.06f * w, box.top + 0.63f * h, cx + 0.06f * w, box.top + 0.63f * h, 3));
        contours.put(FaceContour.LEFT_CHEEK, line(FaceContour.LEFT_CHEEK, cx + 0.28f * w, cy + 0.1f * h, cx + 0.28f * w, cy + 0.1f * h, 1));
        contours.put(FaceContour.RIGHT_CHEEK, line(FaceContour.RIGHT_CHEEK, cx - 0.28f * w, cy + 0.1f * h, cx - 0.28f * w, cy + 0.1f * h, 1));
    }

    /** count points round an ellipse, clockwise from its top. */
    private static FaceContour ellipse(int type, float cx, float cy, float rx, float ry, int count) {
        List<PointF> points = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            double angle = 2 * Math.PI * i / count;
            points.add(new PointF(cx + (float) (rx * Math.sin(angle)), cy - (float) (ry * Math.cos(angle))));
        }
        return new FaceContour(type, points);
    }

    /** count points evenly from (x0, y0) to (x1, y1). */
    private static FaceContour line(int type, float x0, float y0, float x1, float y1, int count) {
        List<PointF> points = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            float t = count == 1 ? 0f : (float) i / (count - 1);
            points.add(new PointF(x0 + (x1 - x0) * t, y0 + (y1 - y0) * t));
        }
        return new FaceContour(type, points);
    }
}
