/*
 * Injection method that the fragment base casts its Hilt component to.
 */
package calltransfer;

public interface CallTransferActiveInjector {
  void inject(CallTransferActiveFragment fragment);
}
