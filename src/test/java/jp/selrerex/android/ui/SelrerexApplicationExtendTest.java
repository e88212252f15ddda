/*
 * Checks the application class that the manifest installs: the preference values it writes at
 * startup, its fixed feature answers, and the certificate policy it returns for each service. The
 * policy depends on the context URI stored in the app preferences, so the second test rewrites
 * that preference between calls.
 */
package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.selrerex.android.R;
import jp.selrerex.android.security.CertificatePolicy;
import jp.selrerex.android.widget.WidgetCallProvider;

@RunWith(RobolectricTestRunner.class)
public class SelrerexApplicationExtendTest {

    @Test
    public void startsAsTheManifestApplication() {
        // Robolectric returns the manifest's application, so this cast fails if the manifest names
        // a different class.
        SelrerexApplicationExtend app = (SelrerexApplicationExtend) RuntimeEnvironment.getApplication();
        // At startup the app copies the mail-detail scheme and path prefix resources into its
        // preferences.
        assertEquals(app.getString(R.string.MAILDETAIL_SCHEME),
                app.getAppPreferences().getString("maildetail_newmail_scheme", null));
        assertEquals(app.getString(R.string.MAILDETAIL_PATH_PREFIX),
                app.getAppPreferences().getString("maildetail_newmail_pathprefix", null));
        assertEquals(R.drawable.app_logo, app.getAppLogoResourceId());
        assertTrue(app.isCallBlockEnabled());
        assertFalse(app.isWebSocket());
        assertEquals(WidgetCallProvider.class, app.dispatchWidgetProvider(SelrerexApplication.WidgetType.call));
        assertEquals(0, app.getLoginButtonResourceID());
    }

    @Test
    public void secureBrowserGetsItsOwnPolicyOnlyOutsideThePortal() {
        SelrerexApplicationExtend app = (SelrerexApplicationExtend) RuntimeEnvironment.getApplication();
        // With a context URI whose host is not the portal, the secure browser gets a relaxed
        // policy: no chain check and four allowed flags. The mail service still checks the chain.
        app.getAppPreferences().edit().putString(app.getString(R.string.AppSharedPref_ContextUri), "https://Mail.Other.example/ctx").commit();
        CertificatePolicy relaxed = app.getDefaultCertificatePolicy("securebrowserservice");
        assertFalse(relaxed.isVerifyChain());
        assertEquals(4, relaxed.getAllowedFlags().size());
        assertTrue(app.getDefaultCertificatePolicy("mailservice").isVerifyChain());

        // With a portal context URI, given with an upper-case scheme, the secure browser's policy
        // checks the chain again.
        app.getAppPreferences().edit().putString(app.getString(R.string.AppSharedPref_ContextUri), "HTTPS://portal.example/ctx").commit();
        assertTrue(app.getDefaultCertificatePolicy("securebrowserservice").isVerifyChain());
    }
}
