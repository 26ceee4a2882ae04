// Stand-in for org.webrtc.EglBase (the WebRTC media engine, whose native libraries cannot load on a
// desktop JVM): the shared GL context handed to the video codec factories; there is no GL here.
package org.webrtc;

public class EglBase {
    private final Context eglBaseContext = new Context();

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return eglBaseContext;
    }

    public static class Context {
        private Context() {
        }
    }
}
