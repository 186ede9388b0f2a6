// Stand-in for ML Kit face detection (com.google.mlkit.vision.face, not served by any registry).
// A plain stand-in, not a face detector: the photo's background is its most common colour (for a
// YUV buffer, its most common luma value), and each separate patch of other colours (pixels joined
// side by side) is one upright face, its box the patch's bounds, with its contours laid out at
// fixed proportions of that box when CONTOUR_MODE_ALL is asked (the minimum face size is not
// applied). A photo all of one colour (an empty or blank picture) has no face; one with two
// patches has two. This lets the head-creation code run on a given bitmap, and its "no face" and
// "several faces" paths be reached.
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
import java.util.Arrays;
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
        int width = image.getWidth();
        int height = image.getHeight();
        int[] colours = colours(image);
        List<Face> faces = new ArrayList<>();
        if (colours.length == 0) {
            return faces;
        }
        int background = mostCommon(colours);
        int[] queue = new int[colours.length];
        for (int start = 0; start < colours.length; start++) {
            if (colours[start] == background) {
                continue;
            }
            // One patch, walked from its first pixel; each pixel counted is set to the background.
            int left = width, top = height, right = 0, bottom = 0;
            int head = 0, tail = 0;
            queue[tail++] = start;
            colours[start] = background;
            while (head < tail) {
                int p = queue[head++];
                int x = p % width, y = p / width;
                left = Math.min(left, x);
                top = Math.min(top, y);
                right = Math.max(right, x + 1);
                bottom = Math.max(bottom, y + 1);
                int[] next = {x > 0 ? p - 1 : -1, x < width - 1 ? p + 1 : -1, y > 0 ? p - width : -1, y < height - 1 ? p + width : -1};
                for (int n : next) {
                    if (n >= 0 && colours[n] != background) {
                        colours[n] = background;
                        queue[tail++] = n;
                    }
                }
            }
            Rect box = upright(new Rect(left, top, right, bottom), width, height, image.getRotationDegrees());
            SparseArray<FaceContour> contours = new SparseArray<>();
            if (options.getContourMode() == FaceDetectorOptions.CONTOUR_MODE_ALL) {
                addContours(contours, box);
            }
            faces.add(new Face(box, 0f, contours));
        }
        return faces;
    }

    /** One value a pixel, row by row: the colour of a bitmap's pixel, the luma of a YUV buffer's. */
    private static int[] colours(InputImage image) {
        int size = image.getWidth() * image.getHeight();
        int[] colours = new int[size];
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap != null) {
            bitmap.getPixels(colours, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
            return colours;
        }
        ByteBuffer buffer = image.getByteBuffer().duplicate();
        for (int i = 0; i < size; i++) {
            colours[i] = buffer.get(i) & 0xFF;
        }
        return colours;
    }

    private static int mostCommon(int[] values) {
        int[] sorted = values.clone();
        Arrays.sort(sorted);
        int best = sorted[0], bestCount = 0;
        for (int i = 0, j; i < sorted.length; i = j) {
            for (j = i; j < sorted.length && sorted[j] == sorted[i]; j++) { }
            if (j - i > bestCount) {
                best = sorted[i];
                bestCount = j - i;
            }
        }
        return best;
    }

    /** A box of the image as it came, in the upright image the rotation makes of it. */
    private static Rect upright(Rect box, int width, int height, int rotationDegrees) {
        switch (rotationDegrees) {
            case 90:
                return new Rect(height - box.bottom, box.left, height - box.top, box.right);
            case 180:
                return new Rect(width - box.right, height - box.bottom, width - box.left, height - box.top);
            case 270:
                return new Rect(box.top, width - box.right, box.bottom, width - box.left);
            default:
                return box;
        }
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
