/*
 * Simulates the phone's hardware under Robolectric. reset clears static state that earlier tests
 * left in FileProvider and EventBus. It then restores the default lens picture, the permission
 * answer, a single front camera and the location read from stubs/device.properties. locate pushes
 * a GPS fix into the shadow LocationManager and keeps an Address in the static place, which the
 * Places geocoder shadow returns for those same coordinates. Phone calls answerPermissions,
 * takePhoto and showSurfaces while it settles, and the Lens shadow turns the lens picture into
 * NV21 preview frames posted to the main looper.
 */
package com.midatro.serviceprovider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.simple.eventbus.EventBus;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's hardware and its person, for Phone: a front camera whose lens sees a picture, a
 * location fix with its address from stubs/device.properties, and a person who answers permission
 * requests. Lens (the camera) and Places (the geocoder) are shadows that robolectric.properties names.
 */
public class Device {
    /** What the camera sees, in its preview and in photos; null: the lens is covered. */
    public static File lens;
    /** How the person answers a permission request: allow (true) or deny. */
    public static boolean allow;
    /**
     * The Address set by the latest locate call, read by Places.getFromLocation; null until locate
     * has run.
     */
    private static Address place;
    /**
     * Holds requests already answered, compared by identity rather than equals. A request object
     * returned again on a later settle round is skipped, while a new request with the same
     * permissions and code is still answered.
     */
    private static final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    static void reset(Application app) {
        // What outlives a test in static fields: FileProvider's folders (each test has new ones),
        // and the screens of earlier tests registered with EventBus (never destroyed, they would
        // still take events).
        try {
            // Reads FileProvider's private static cache of path roots by its field name; clearing
            // it makes the next getUriForFile build roots for this test's folders.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            // Only Activity and support Fragment subscribers are removed, so other objects
            // registered with the default EventBus stay subscribed.
            Field subscribers = EventBus.class.getDeclaredField("subscribers");
            subscribers.setAccessible(true);
            ((List<?>) subscribers.get(EventBus.getDefault())).removeIf(
                    screen -> screen instanceof Activity || screen instanceof android.support.v4.app.Fragment);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The path is relative to the working directory, as is stubs/device.properties below.
        lens = new File("stubs/face.jpg");
        allow = true;
        // Exactly one camera, id 0, facing front; clearCameraInfo first drops cameras an earlier
        // test added.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, front);
        Properties settings = new Properties();
        // Read through a UTF-8 Reader, because Properties.load with a bare InputStream assumes
        // ISO-8859-1 and would garble a non-ASCII address.
        try (Reader in = new InputStreamReader(new FileInputStream("stubs/device.properties"), StandardCharsets.UTF_8)) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stubs/device.properties", e);
        }
        // A missing latitude or longitude key makes Double.parseDouble(null) throw a
        // NullPointerException, failing the Phone constructor.
        locate(app, Double.parseDouble(settings.getProperty("latitude")), Double.parseDouble(settings.getProperty("longitude")),
                settings.getProperty("address"));
    }

    /** The phone is at this place: its satellite fix, and what its geocoder names it. */
    public static void locate(Context context, double latitude, double longitude, String address) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled first so the simulated fix reaches location listeners.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // The address has one line, at index 0, and Locale.CHINA as its locale.
        place = new Address(Locale.CHINA);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        place.setAddressLine(0, address);
        // The fix is sent last, after place is set, so a listener that geocodes the fix at once
        // already gets this address.
        shadowOf(manager).simulateLocation(fix);
    }

    /** Answers the activity's newest permission request as the person would; true if there was one. */
    static boolean answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answered.add(request)) {
            return false;
        }
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so only
        // the deny branch must fill it.
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            // The shadow application is updated too, so later permission checks agree with the
            // result handed to the activity.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(request.requestedPermissions);
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // Calls the activity's callback directly with the request's own code and permissions, as
        // the system would after the dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** The camera app: takes the photo into the intent's output file and answers the activity. */
    static void takePhoto(Activity activity, Intent intent) {
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A covered lens (null) or an intent without EXTRA_OUTPUT gives RESULT_CANCELED, and no
        // file is written.
        boolean taken = lens != null && output != null;
        if (taken) {
            // Writes through the content resolver, so a FileProvider content Uri resolves to the
            // app's file.
            try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                Files.copy(lens.toPath(), out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Hands the result, with an empty data Intent, back to the activity that started this
        // intent for a result.
        shadowOf(activity).receiveResult(intent, taken ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
    }

    /** The window shows its surface views: their surfaces are created. */
    static void showSurfaces(View view) {
        if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            // Iterates over a copy of the callback list, so a callback that adds or removes
            // callbacks during surfaceCreated does not disturb the loop.
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Recurses depth-first; views that are neither SurfaceView nor ViewGroup are
                // ignored.
                showSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The camera: each preview frame asked for is the lens picture (NV21), soon after; focus succeeds. */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        /**
         * The real Camera, passed back to the app's callbacks as the camera that produced the
         * frame or focus.
         */
        @RealObject
        private Camera camera;

        @Implementation
        protected void setOneShotPreviewCallback(final Camera.PreviewCallback callback) {
            // The superclass call keeps ShadowCamera's own record of the callback.
            super.setOneShotPreviewCallback(callback);
            if (callback != null) {
                // The frame is built at request time from the current lens and preview size, so
                // changing lens later affects only later requests.
                final Camera.Size size = getParameters().getPreviewSize();
                final byte[] frame = frame(lens, size.width, size.height);
                // Posted to the main looper, so the frame arrives when Phone next idles the
                // looper, not inside the app's call.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Dropped if the preview was stopped or the camera released before the
                        // looper ran.
                        if (isPreviewing() && !isReleased()) {
                            callback.onPreviewFrame(frame, camera);
                        }
                    }
                });
            }
        }

        @Implementation
        protected void autoFocus(final Camera.AutoFocusCallback callback) {
            // Focus is always reported as successful, one looper turn later.
            super.autoFocus(callback);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Dropped if the camera was released before the looper ran.
                    if (!isReleased()) {
                        callback.onAutoFocus(true, camera);
                    }
                }
            });
        }

        /**
         * A one-entry cache keyed by picture path and size, so repeated requests for the same
         * frame skip decoding and conversion.
         */
        private static String lastKey;
        private static byte[] lastFrame;

        /** The picture filling w x h, as NV21 (all black without a picture). */
        private static byte[] frame(File picture, int w, int h) {
            // A null picture gives a key such as "null 640x480"; convert treats null as a black
            // frame.
            String key = picture + " " + w + "x" + h;
            if (!key.equals(lastKey)) {
                lastFrame = convert(picture, w, h);
                lastKey = key;
            }
            // A copy is returned, so a callback that writes into its frame cannot change the
            // cached one.
            return lastFrame.clone();
        }

        private static byte[] convert(File picture, int w, int h) {
            // The NV21 size is a full Y plane plus interleaved V/U at quarter resolution; for
            // example 640x480 gives 307200 + 153600 = 460800 bytes.
            byte[] nv21 = new byte[w * h * 3 / 2];
            // Chroma is set to 128, the neutral value, so with luma left at 0 a null picture
            // yields a black frame.
            Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
            if (picture == null) {
                return nv21;
            }
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            try {
                Graphics2D g = image.createGraphics();
                // Scales the image to fill w x h exactly, without keeping its aspect ratio.
                g.drawImage(ImageIO.read(picture), 0, 0, w, h, null);
                g.dispose();
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + picture, e);
            }
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = image.getRGB(x, y), r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                    // Luma uses the BT.601 weights; the rounded 0–255 value is stored in a signed
                    // byte with the same bits.
                    nv21[y * w + x] = (byte) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
                    // One V/U pair per 2x2 block, taken from the block's top-left pixel.
                    if (y % 2 == 0 && x % 2 == 0) {
                        // Row y/2 of the chroma plane, w bytes per row, at even x. For example,
                        // with w=4 and h=4, pixel (2,2) maps to 16 + 1*4 + 2 = 22.
                        int uv = w * h + y / 2 * w + x;
                        // NV21 stores V (Cr) first, then U (Cb) in the next byte.
                        nv21[uv] = (byte) Math.round(128 + 0.5 * r - 0.419 * g - 0.081 * b);
                        nv21[uv + 1] = (byte) Math.round(128 - 0.169 * r - 0.331 * g + 0.5 * b);
                    }
                }
            }
            return nv21;
        }
    }

    /** The geocoder: names the place the phone was put at. */
    @Implements(Geocoder.class)
    public static class Places {
        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as available, so app code that checks Geocoder.isPresent goes on
            // to geocode.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Coordinates match within 1e-6 degrees; any other point gets an empty list rather
            // than an error.
            boolean here = place != null && Math.abs(place.getLatitude() - latitude) < 1e-6
                    && Math.abs(place.getLongitude() - longitude) < 1e-6;
            return here ? Collections.singletonList(place) : Collections.<Address>emptyList();
        }
    }
}
