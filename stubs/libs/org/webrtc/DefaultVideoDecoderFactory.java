// Stand-in for org.webrtc.DefaultVideoDecoderFactory (the WebRTC media engine, whose native
// libraries cannot load on a desktop JVM): the app's calls are audio only, so it decodes nothing.
package org.webrtc;

public class DefaultVideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
