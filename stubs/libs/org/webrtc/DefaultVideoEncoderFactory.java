// Stand-in for org.webrtc.DefaultVideoEncoderFactory (the WebRTC media engine, whose native
// libraries cannot load on a desktop JVM): the app's calls are audio only, so it encodes nothing.
package org.webrtc;

public class DefaultVideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    }
}
