package call3;

public interface CallAudioInjector {
    /**
     * Takes no argument. CallAudioFragmentBase calls it at most once per fragment.
     */
    void injectCallAudio();
}
