/* Stand-in for the Juphoon Cloud SDK (not served by the registry): camera, speaker and video
   renders. A device and a renderer, so it captures and draws nothing: it keeps which camera is
   open, the renders it made (plain views, see JCMediaDeviceVideoCanvas), and routes the speaker
   through the AudioManager. */
package com.juphoon.cloud;

import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

public class JCMediaDevice {
    public static final int CAMERA_FRONT = 0;
    public static final int CAMERA_BACK = 1;

    private final JCClient client;
    private final List<JCMediaDeviceVideoCanvas> canvases = new ArrayList<>();
    private boolean cameraOpen;
    private int camera = CAMERA_FRONT;
    /** The device that create made last; destroy closes its camera and renders and drops it. */
    private static JCMediaDevice created;

    private JCMediaDevice(JCClient client) {
        this.client = client;
    }

    public static JCMediaDevice create(JCClient client) {
        created = client == null ? null : new JCMediaDevice(client);
        return created;
    }

    public static void destroy() {
        if (created != null) {
            created.stopCamera();
            created.canvases.clear();
            created = null;
        }
    }

    private AudioManager audio() {
        return (AudioManager) client.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isSpeakerOn() {
        return audio().isSpeakerphoneOn();
    }

    public void enableSpeaker(boolean enable) {
        audio().setSpeakerphoneOn(enable);
    }

    /** Opens the camera and renders it. */
    public JCMediaDeviceVideoCanvas startCameraVideo(int renderType) {
        cameraOpen = true;
        return startVideo("camera", renderType);
    }

    /** Renders the stream renderId (a participant's, see JCMediaChannelParticipant). */
    public JCMediaDeviceVideoCanvas startVideo(String renderId, int renderType) {
        JCMediaDeviceVideoCanvas canvas = new JCMediaDeviceVideoCanvas(client.context);
        canvases.add(canvas);
        return canvas;
    }

    public boolean stopVideo(JCMediaDeviceVideoCanvas canvas) {
        return canvases.remove(canvas);
    }

    public boolean switchCamera() {
        if (!cameraOpen) {
            return false;
        }
        camera = camera == CAMERA_FRONT ? CAMERA_BACK : CAMERA_FRONT;
        return true;
    }

    public boolean stopCamera() {
        boolean wasOpen = cameraOpen;
        cameraOpen = false;
        return wasOpen;
    }
}
