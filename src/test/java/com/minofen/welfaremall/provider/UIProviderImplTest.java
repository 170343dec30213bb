/*
 * Tests UIProviderImpl, the provider that UIProxy hands out, in two parts. Its config centers
 * answer feature flags from the PLATFORM meta-data value read during init. Its navigation methods
 * start activities from the application context. Navigation tests read the intents Robolectric
 * records on the application with getNextStartedActivity. Each read removes that intent, so
 * assertions must follow the order of the calls.
 */
package com.minofen.welfaremall.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.minofen.welfaremall.AppRule;
import com.minofen.welfaremall.didi.DidiActivity;
import com.minofen.welfaremall.home.TestHomeActivity;
import com.minofen.welfaremall.webviewconf.WebActivity;
import com.norrano.icare.app_api.UIProvider;
import com.norrano.icare.app_api.UIProxy;
import com.norrano.icare.app_api.share.ShareListener;
import com.norrano.icare.app_api.share.ShareParam;
import com.norrano.icare.base.http.manager.IPConfig;
import com.norrano.icare.map.api.bean.AddressLocation;
import com.norrano.icare.user.auth.helper.ProtocolHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UIProviderImplTest {

    @Rule
    public AppRule rule = new AppRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes PLATFORM into the package's mutable meta-data, then creates and initialises a new
     * provider, so the value must be set before init. The provider held by UIProxy is left as it
     * is.
     */
    private UIProviderImpl providerFor(String platform) throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("PLATFORM", platform);
        UIProviderImpl provider = new UIProviderImpl();
        provider.init(app);
        return provider;
    }

    @Test
    public void configCentersFollowThePlatform() throws Exception {
        // The installed provider is checked before any meta-data is rewritten, since providerFor
        // changes the value that init reads.
        UIProvider shipped = UIProxy.getInstance().getUIProvider();
        assertTrue(shipped instanceof UIProviderImpl);
        assertTrue(shipped.getShareConfigCenter().isSupportShareUI());
        assertTrue(shipped.getMineConfigCenter().isSupportInvite());

        // The partner value turns off third-party share, customer service and the web right
        // button.
        UIProviderImpl partner = providerFor("WANFU");
        assertFalse(partner.getShareConfigCenter().isSupportThirdShare());
        assertFalse(partner.getMineConfigCenter().isSupportCustomerService());
        assertFalse(partner.getWebConfigCenter().isSupportRightButton());

        // Each providerFor call overwrites PLATFORM, so this provider sees the later value.
        // Invites are off, while about and customer service are on.
        UIProviderImpl zalife = providerFor("ZALIFE");
        assertTrue(zalife.getShareConfigCenter().isSupportZFLShare());
        assertFalse(zalife.getMineConfigCenter().isSupportInvite());
        assertTrue(zalife.getMineConfigCenter().isSupportAbout());
        assertTrue(zalife.getMineConfigCenter().isSupportCustomerService());
    }

    @Test
    public void webUrlsOpenTheWebScreenAndOthersAreLeft() {
        UIProvider provider = UIProxy.getInstance().getUIProvider();
        // An https url returns true and starts WebActivity with the url and the title as extras.
        assertTrue(provider.filterPageType(app, "https://h5.portal.example/activity", "活动"));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.portal.example/activity", web.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals("活动", web.getStringExtra(WebActivity.EXTRA_TITLE));

        // A url with a non-web scheme returns false and starts nothing, as the null next intent
        // shows. This overload takes no title.
        assertFalse(provider.filterPageType(app, "icare://zoom/meeting"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A relative path is prefixed with the H5 host, so /mobile/me/aboutus becomes IPConfig's
        // getH5IP() followed by that path.
        provider.showWebActivity(app, "/mobile/me/aboutus", "关于");
        assertEquals(IPConfig.getInstance().getH5IP() + "/mobile/me/aboutus",
                shadowOf(app).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));
        // The privacy link also lands on WebActivity, with a full url that is not prefixed and a
        // fixed title.
        ProtocolHelper.openPrivacyProtocol(app);
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals("https://h5.portal.example/web/common/zm.html#/zfl-privacy", privacy.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals("隐私政策", privacy.getStringExtra(WebActivity.EXTRA_TITLE));
        // jumpMains starts TestHomeActivity as the main screen.
        provider.jumpMains(app);
        assertEquals(TestHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openCabCarriesTheDestination() {
        // openCab puts the destination AddressLocation in the "toAddress" extra as a Parcelable.
        // Only its title is compared after reading it back.
        UIProxy.getInstance().getUIProvider().openCab(app, new AddressLocation(31.2, 121.4, "上海市", "公司"));
        Intent cab = shadowOf(app).getNextStartedActivity();
        assertEquals(DidiActivity.class.getName(), cab.getComponent().getClassName());
        assertEquals("公司", ((AddressLocation) cab.getParcelableExtra("toAddress")).title);
    }

    @Test
    public void shareHandsTextAndLinkToTheShareSheet() {
        Activity activity = Robolectric.buildActivity(TestHomeActivity.class).setup().get();
        // A one-slot array lets the anonymous listener record its outcome. It stays null if
        // neither callback runs.
        String[] told = {null};
        UIProxy.getInstance().getUIProvider().share(activity, new ShareParam("标题", "正文", "https://h5.portal.example/s"),
                new ShareListener() {
                    @Override
                    public void onShareSuccess() {
                        told[0] = "ok";
                    }

                    @Override
                    public void onShareFailed(String reason) {
                        told[0] = reason;
                    }
                });
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT. The
        // text joins the content and the link with a newline and does not include the title.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("正文\nhttps://h5.portal.example/s", send.getStringExtra(Intent.EXTRA_TEXT));
        // onShareSuccess has already run by the time share returns.
        assertEquals("ok", told[0]);
    }
}
