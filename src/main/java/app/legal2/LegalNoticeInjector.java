/*
 * Cast target for the component; injectLegalFragment runs once on attach.
 */
package app.legal2;

public interface LegalNoticeInjector {
    void injectLegalFragment(LegalNoticeFragment fragment);
}
