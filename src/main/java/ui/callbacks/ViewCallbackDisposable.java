package ui.callbacks;

import app.http.DisposableResource;

/**
 * A {@link DisposableResource} that removes a callback from the host's handler when disposed.
 */
public final class ViewCallbackDisposable implements DisposableResource {
  public final ComponentBuilder host;
  public final Runnable callback;

  public ViewCallbackDisposable(ComponentBuilder host, Runnable callback) {
    this.host = host;
    // Disposing removes this callback from the host's handler; nothing else held here is released.
    this.callback = callback;
  }

  @Override
  public final void dispose() {
    host.handler.removeCallbacks(callback);
  }
}
