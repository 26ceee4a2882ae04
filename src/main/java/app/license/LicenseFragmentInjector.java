/*
 * Hook that LicenseFragmentBase calls once per instance to inject a LicenseFragment.
 */
package app.license;

public interface LicenseFragmentInjector {
    void injectLicenseFragment(LicenseFragment fragment);
}
