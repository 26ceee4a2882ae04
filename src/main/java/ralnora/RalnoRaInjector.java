package ralnora;

/**
 * The base fragment casts b()'s component to this when it first attaches.
 */
public interface RalnoRaInjector {
    void injectRalnoRaFragment();
}
