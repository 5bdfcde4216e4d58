// Stand-in for GraphicsUtil of the native face SDK (com.syrirex.android), a device-bound library
// with its own model that is not in the repository. A plain face finder in its place: a face is a
// light, upright oval region with two dark spots side by side in its upper half (the eyes).
package com.syrirex.android.util.recog;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class GraphicsUtil {
    private static GraphicsUtil instance;

    public static synchronized GraphicsUtil getInstance() {
        if (instance == null) {
            instance = new GraphicsUtil();
        }
        return instance;
    }

    public String getVersion() {
        return "GraphicsUtil stand-in 1.0";
    }

    /**
     * The faces in a gray picture (one byte a pixel, w x h, row by row), at most outNum, none
     * narrower than minFace pixels; null when there is none. baseSize, threshold and flag tune the
     * vendor's model and are not used here.
     */
    public Rect[] Facedetect_Frontal_Surveillance(byte[] data, int w, int h, int baseSize, float threshold,
                                                  int outNum, int minFace, int flag) {
        // Cells of s x s pixels, about 160 across.
        int s = Math.max(1, w / 160);
        int cw = w / s, ch = h / s;
        int[] cell = new int[cw * ch];
        int[] histogram = new int[256];
        for (int cy = 0; cy < ch; cy++) {
            for (int cx = 0; cx < cw; cx++) {
                int sum = 0;
                for (int y = cy * s; y < cy * s + s; y++) {
                    for (int x = cx * s; x < cx * s + s; x++) {
                        sum += data[y * w + x] & 0xff;
                    }
                }
                cell[cy * cw + cx] = sum / (s * s);
                histogram[cell[cy * cw + cx]]++;
            }
        }
        int split = otsu(histogram, cell.length);
        boolean[] light = new boolean[cell.length];
        for (int i = 0; i < cell.length; i++) {
            light[i] = cell[i] > split;
        }
        List<Rect> faces = new ArrayList<>();
        int[] label = new int[cell.length];
        int next = 1;
        for (int i = 0; i < cell.length && faces.size() < outNum; i++) {
            if (!light[i] || label[i] != 0) {
                continue;
            }
            int[] box = fill(light, true, label, next++, i, cw, ch, 0, 0, cw, ch);
            Rect face = new Rect(box[0] * s, box[1] * s, (box[2] + 1) * s, (box[3] + 1) * s);
            int bw = box[2] - box[0] + 1, bh = box[3] - box[1] + 1;
            float fill = box[4] / (float) (bw * bh);
            if (face.width() >= minFace && bh >= bw && bh <= bw * 1.7f && fill > 0.55f && fill < 0.9f
                    && hasEyes(light, box, cw, ch)) {
                faces.add(face);
            }
        }
        return faces.isEmpty() ? null : faces.toArray(new Rect[0]);
    }

    /** Two dark spots inside the region's box, not touching its edge, one each side, in its upper half. */
    private static boolean hasEyes(boolean[] light, int[] box, int cw, int ch) {
        int[] label = new int[light.length];
        int midX = (box[0] + box[2]) / 2, midY = (box[1] + box[3]) / 2;
        boolean left = false, right = false;
        int next = 1;
        for (int y = box[1]; y <= box[3]; y++) {
            for (int x = box[0]; x <= box[2]; x++) {
                int i = y * cw + x;
                if (light[i] || label[i] != 0) {
                    continue;
                }
                int[] spot = fill(light, false, label, next++, i, cw, ch, box[0], box[1], box[2] + 1, box[3] + 1);
                boolean inside = spot[0] > box[0] && spot[1] > box[1] && spot[2] < box[2] && spot[3] < box[3];
                int x0 = (spot[0] + spot[2]) / 2, y0 = (spot[1] + spot[3]) / 2;
                if (inside && spot[4] >= 2 && y0 < midY) {
                    left |= x0 < midX;
                    right |= x0 > midX;
                }
            }
        }
        return left && right;
    }

    /**
     * Labels the 4-connected cells of value v from start within [x0,x1) x [y0,y1); returns
     * {left, top, right, bottom, count} in cells.
     */
    private static int[] fill(boolean[] light, boolean v, int[] label, int mark, int start, int cw, int ch,
                              int x0, int y0, int x1, int y1) {
        int[] box = {cw, ch, -1, -1, 0};
        int[] stack = new int[light.length];
        int top = 0;
        stack[top++] = start;
        label[start] = mark;
        while (top > 0) {
            int i = stack[--top];
            int x = i % cw, y = i / cw;
            box[0] = Math.min(box[0], x);
            box[1] = Math.min(box[1], y);
            box[2] = Math.max(box[2], x);
            box[3] = Math.max(box[3], y);
            box[4]++;
            int[][] near = {{x - 1, y}, {x + 1, y}, {x, y - 1}, {x, y + 1}};
            for (int[] n : near) {
                if (n[0] >= x0 && n[0] < x1 && n[1] >= y0 && n[1] < y1) {
                    int j = n[1] * cw + n[0];
                    if (light[j] == v && label[j] == 0) {
                        label[j] = mark;
                        stack[top++] = j;
                    }
                }
            }
        }
        return box;
    }

    /** The gray level that best splits the histogram in two (Otsu's method). */
    private static int otsu(int[] histogram, int total) {
        long sumAll = 0;
        for (int i = 0; i < 256; i++) {
            sumAll += (long) i * histogram[i];
        }
        long sumBelow = 0;
        int below = 0, best = 0;
        double bestVariance = -1;
        for (int t = 0; t < 256; t++) {
            below += histogram[t];
            sumBelow += (long) t * histogram[t];
            int above = total - below;
            if (below == 0 || above == 0) {
                continue;
            }
            double mean0 = sumBelow / (double) below, mean1 = (sumAll - sumBelow) / (double) above;
            double variance = (double) below * above * (mean0 - mean1) * (mean0 - mean1);
            if (variance > bestVariance) {
                bestVariance = variance;
                best = t;
            }
        }
        return best;
    }
}
