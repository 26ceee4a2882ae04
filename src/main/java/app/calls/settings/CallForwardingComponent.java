package app.calls.settings;

/**
 * Component that fills in the call forwarding fragment. It is called at most once per fragment,
 * from its first onAttach.
 */
public interface CallForwardingComponent {
    void injectCallForwardingFragment();
}
