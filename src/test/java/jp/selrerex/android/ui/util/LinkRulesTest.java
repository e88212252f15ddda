package jp.selrerex.android.ui.util;

import static jp.selrerex.AppTest.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.ui.error.ErrorCodeException;
import jp.selrerex.android.ui.helper.action.ShareUrlHelper;
import jp.selrerex.android.ui.helper.action.UCServiceAccountList;
import jp.selrerex.android.ui.helper.action.UCServiceUtil;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.text.StringReplacer;

/** The rules the links, shares and address actions rest on. */
@RunWith(RobolectricTestRunner.class)
public class LinkRulesTest {
    /**
     * Scheme prefix handed to every helper call; every expected link starts with it.
     */
    private static final String PREFIX = "selrerex://";

    @Test
    public void aLinkIsValidOnlyWithTheServiceItNeeds() {
        // Two services numbered 11 and 13, with one account numbered 13 below, so the link checks
        // run against a service that has an account and one that has none.
        List<ServiceItem> services = Arrays.asList(new ServiceItem(11, 1, "Mail", "New.do"),
                new ServiceItem(13, 3, "Phone", "UnifiedCom.do"));
        List<ServiceAccount> accounts = Collections.singletonList(new ServiceAccount(13, new ArrayList<PropertyItem>()));
        List<ServiceAccount> noAccounts = Collections.emptyList();
        // A Newmail link with an address passes with these services and the single account.
        assertTrue(SchemeHelper.isValid(services, accounts, PREFIX, "selrerex://Newmail/?to=a@example.com"));
        // A Web link is refused with the very same services and accounts.
        assertFalse(SchemeHelper.isValid(services, accounts, PREFIX, "selrerex://Web/?url=x"));
        // An activation link passes even with no services and no accounts at all.
        assertTrue(SchemeHelper.isValid(Collections.<ServiceItem>emptyList(), noAccounts, PREFIX, "selrerex://activation/?userid=u"));
        assertTrue(SchemeHelper.isValid(services, accounts, PREFIX, "selrerex://tel/?no=110"));
        // The same tel link that passed above is refused once the account list is empty, so tel
        // needs an account.
        assertFalse(SchemeHelper.isValid(services, noAccounts, PREFIX, "selrerex://tel/?no=110"));
        // An empty no value is refused, even though the scheme and action are fine.
        assertFalse(SchemeHelper.isValid(services, accounts, PREFIX, "selrerex://tel/?no="));
        // Adding providerid=11 makes the link fail; 11 is the service that has no account in the
        // list.
        assertFalse(SchemeHelper.isValid(services, accounts, PREFIX, "selrerex://tel/?no=110&providerid=11"));
        // The bare prefix with no action after it is refused.
        assertFalse(SchemeHelper.isValid(services, accounts, PREFIX, "selrerex://"));
    }

    /**
     * Wraps text as another app shares it: an ACTION_SEND intent carrying the text in EXTRA_TEXT.
     */
    private static String shareUrl(String text) {
        return ShareUrlHelper.getShareUrl(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text), PREFIX);
    }

    @Test
    public void sharedTextBecomesAWebPhoneOrMailLink() {
        // Surrounding spaces are trimmed and the whole URL is percent-encoded into url, so ':'
        // becomes %3A, '/' %2F, '?' %3F and '=' %3D.
        assertEquals("#SHARE_EXTENSION#selrerex://Web/?url=https%3A%2F%2Fexample.org%2Fa%3Fb%3D1",
                shareUrl(" https://example.org/a?b=1 "));
        // Digits with hyphens count as a phone number and are kept exactly as typed.
        assertEquals("#SHARE_EXTENSION#selrerex://tel/?no=03-1234-5678", shareUrl("03-1234-5678"));
        // Three digits alone are enough to be taken as a phone number.
        assertEquals("#SHARE_EXTENSION#selrerex://tel/?no=110", shareUrl("110"));
        // a browser's shared highlight is cut to the quoted text
        assertEquals("#SHARE_EXTENSION#selrerex://Newmail/?#SHARE_MAIL_PART_TAG#great+news",
                shareUrl("\"great news\"\n https://example.org/post#:~:text=great%20news"));
    }

    /**
     * Appends one text property whose first argument is its position, so entries get 0, 1, 2 in
     * insertion order; key is passed twice as it stands.
     */
    private static void property(List<PropertyItem> list, String key, String value) {
        list.add(new PropertyItem(list.size(), key, key, "text", false, false, false, value));
    }

    @Test
    public void launcherSettingsAreOrderedByNumberAndIncompleteOnesDropped() {
        // The list mixes complete, partial and oddly named launcher keys in shuffled order, plus
        // one unrelated setting.
        List<PropertyItem> properties = new ArrayList<>();
        property(properties, "launcher_mail_onoff_12", "TRUE");
        property(properties, "launcher_mail_label_12", "Twelve");
        property(properties, "launcher_mail_url_12", "twelve://#MADDRESS#");
        property(properties, "launcher_mail_label_2", "Two");
        property(properties, "launcher_mail_onoff_2", "0");
        property(properties, "launcher_mail_url_3", "three://");
        property(properties, "Launcher_MAIL_label_x", "not numbered");
        property(properties, "launcher_tel_onoff_1", "1");
        property(properties, "launcher_tel_label_1", "Desk phone");
        property(properties, "cucmExtensionNum", "2001");
        UCServiceAccountList settings = UCServiceUtil.getUCServiceAccountList(new ServiceAccount(13, properties));

        // The provider number comes from the account, not from any property.
        assertEquals(13, settings.getProviderNo());
        // Only entries 2 and 12 survive: entry 3, which has just a url, is dropped, and the key
        // ending in x adds nothing.
        assertEquals(2, settings.getMail().size());
        // Entries are ordered by number, so 2 comes before 12, although the 12 keys were added
        // first and a text sort would also put 12 first.
        assertEquals("Two", settings.getMail().get(0).getLabel());
        // An onoff of '0' reads as off, while 'TRUE' for entry 12 reads as on.
        assertFalse(settings.getMail().get(0).isOnoff());
        assertEquals("Twelve", settings.getMail().get(1).getLabel());
        assertTrue(settings.getMail().get(1).isOnoff());
        // The url is kept verbatim, and its placeholder is not filled in at this stage.
        assertEquals("twelve://#MADDRESS#", settings.getMail().get(1).getUrl());
        // The tel entry counts even though it has no url.
        assertEquals(1, settings.getPhone().size());
        // cucmExtensionNum fills the extension, while the call server url has no property and
        // stays null.
        assertEquals("2001", settings.getSetting().getCucmExtension());
        assertNull(settings.getSetting().getCallserverUrl());
    }

    @Test
    public void laterReplacementsSkipWhatAnEarlierOneMarked() {
        // The same digits appear both inside the URL and as a standalone number.
        String text = "See https://example.org/item/0312345678 or call 0312345678.";
        // The first pass wraps the URL in the start and end markers; null passes no callback.
        String links = StringReplacer.replace(StringReplacer.HTML_LINK, text, (String) null);
        // The second pass, with the trailing true, must leave the digits inside the already marked
        // URL alone and wrap only the standalone number.
        String both = StringReplacer.replace(StringReplacer.PHONE_NUMBER, links, new StringReplacer.ReplaceCallback() {
            @Override
            public String getReplaceText(String number) {
                return "tel:" + number;
            }
        }, true);
        // Each match gets its own marker pair, and the URL is not wrapped a second time.
        assertEquals("See #moco_replace_st#https://example.org/item/0312345678#moco_replace_ed#"
                + " or call #moco_replace_st#tel:0312345678#moco_replace_ed#.", both);
    }

    @Test
    public void memoryCheckFailsWhenFreeMemoryAboveTheThresholdIsTooSmall() throws Exception {
        // Robolectric's ActivityManager shadow returns whatever memory figures are set on it
        // below.
        ActivityManager manager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Free memory above the threshold is 300,000,000 minus 100,000,000, which is 200,000,000
        // bytes.
        info.availMem = 300_000_000L;
        info.threshold = 100_000_000L;
        shadowOf(manager).setMemoryInfo(info);
        // Asking for exactly 200,000,000 passes, so the limit itself is allowed.
        MemoryChecker.checkFreeMemorySpace(manager, 200_000_000L, 7);
        try {
            // One byte more throws, and the given code 7 shows up in the exception's message.
            MemoryChecker.checkFreeMemorySpace(manager, 200_000_001L, 7);
            fail();
        } catch (ErrorCodeException e) {
            assertEquals("error code 7", e.getMessage());
        }
    }
}
