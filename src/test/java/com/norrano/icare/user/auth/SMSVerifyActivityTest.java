/*
 * Tests the SMS verify screen and the reset and forget-password screens, which use the same view
 * ids. openVerify passes a title, phone, jump route, one extra key/value pair and the only_fetch
 * flag. sendCode grants the phone-state permission, taps 获取验证码 and waits for the server. A checked
 * code opens the jump route and finishes the screen. A wrong code keeps the screen. Fetch-only
 * mode returns the phone and code as the activity result. The reset flow sends the code and new
 * password together and posts one ReLoginEvent.
 */
package com.norrano.icare.user.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minofen.welfaremall.AppRule;
import com.minofen.welfaremall.host.AppHost;
import com.norrano.icare.base.event.ReLoginEvent;
import com.norrano.icare.user.R;
import com.norrano.icare.user.auth.view.SimpleVerifyCodeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SMSVerifyActivityTest {

    @Rule
    public AppRule rule = new AppRule();

    /**
     * The code field is the EditText inside SimpleVerifyCodeView, not the view found by the id
     * itself.
     */
    private static EditText code(Activity screen) {
        return ((SimpleVerifyCodeView) screen.findViewById(R.id.view_verify_code)).getInputEditText();
    }

    /** On mobile data the code is sent once the phone-state permission is granted. */
    private void sendCode(Activity screen) throws Exception {
        // Granted before the tap so the send goes ahead at once, instead of stopping at a
        // permission request.
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        AppRule.click(screen.findViewById(R.id.view_verify_code), "获取验证码");
        AppHost.settle();
    }

    /**
     * extra_key and extra_value together become a single string extra on the jump intent, "from" =
     * "sms" (checked in the first test).
     */
    private SMSVerifyActivity openVerify(boolean onlyFetch) throws Exception {
        return AppRule.open(ARouter.getInstance().build("/user/smsVerify")
                .withString("title", "验证手机").withString("phone", "13800000000")
                .withString("jump", "/user/bindPhone").withString("extra_key", "from").withString("extra_value", "sms")
                .withBoolean("only_fetch", onlyFetch));
    }

    @Test
    public void aCheckedCodeOpensTheJumpRoute() throws Exception {
        SMSVerifyActivity screen = openVerify(false);
        // The title extra is shown as text somewhere in the window.
        assertTrue(AppRule.find(screen.getWindow().getDecorView(), "验证手机") != null);
        assertEquals("13800000000", ((TextView) screen.findViewById(R.id.txt_phone)).getText().toString());
        sendCode(screen);
        String sent = rule.server.smsCode("13800000000");
        // With five characters of the code typed, submit stays disabled; the full code enables it.
        code(screen).setText(sent.substring(0, 5));
        assertFalse(screen.findViewById(R.id.btn_submit).isEnabled());
        code(screen).setText(sent);
        screen.findViewById(R.id.btn_submit).performClick();
        AppHost.settle();

        // getNextStartedActivity takes the intent off the queue, so a later call sees only intents
        // started after this one.
        Intent jump = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), jump.getComponent().getClassName());
        // The checked code is forwarded to the jump route as "verifyCode".
        assertEquals(sent, jump.getStringExtra("verifyCode"));
        assertEquals("sms", jump.getStringExtra("from"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongCodeKeepsTheScreen() throws Exception {
        SMSVerifyActivity screen = openVerify(false);
        sendCode(screen);
        String sent = rule.server.smsCode("13800000000");
        // Picks a six-digit code that is certain to differ from the one sent.
        code(screen).setText(sent.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.btn_submit).performClick();
        AppHost.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void fetchOnlyHandsPhoneAndCodeBack() throws Exception {
        // No code is sent and the test doesn't settle. The result is already set by the click
        // itself, so no server answer is waited for in this mode.
        SMSVerifyActivity screen = openVerify(true);
        code(screen).setText("123456");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("13800000000", shadowOf(screen).getResultIntent().getStringExtra("phone"));
        assertEquals("123456", shadowOf(screen).getResultIntent().getStringExtra("code"));
        assertTrue(screen.isFinishing());
    }

    public static class ReLoginListener {
        int heard;

        @Subscribe
        public void on(ReLoginEvent event) {
            heard++;
        }
    }

    @Test
    public void resetSendsCodeAndNewPasswordTogether() throws Exception {
        ReLoginListener listener = new ReLoginListener();
        // The listener is registered on the default bus. The finally block unregisters it so it
        // does not outlive this test.
        EventBus.getDefault().register(listener);
        try {
            ResetPasswordActivity screen = AppRule.open(ARouter.getInstance().build("/user/resetPassword")
                    .withString("phone", "13800000000").withBoolean("isShowPhone", false));
            // With isShowPhone false, the number is shown masked: 13800000000 becomes 138****0000.
            assertEquals("138****0000", ((TextView) screen.findViewById(R.id.txt_phone)).getText().toString());
            sendCode(screen);
            code(screen).setText(rule.server.smsCode("13800000000"));
            ((com.norrano.icare.base.view.text.SimplePasswordInputView) screen.findViewById(R.id.view_password))
                    .getInputEditText().setText("NewPass456");
            screen.findViewById(R.id.btn_submit).performClick();
            AppHost.settle();
            // A single submit sets the new password on the server, so the code and password travel
            // in one request.
            assertEquals("NewPass456", rule.server.state().getAsJsonObject("accounts")
                    .getAsJsonObject("13800000000").get("password").getAsString());
            // Exactly one ReLoginEvent follows the password change.
            assertEquals(1, listener.heard);
            assertTrue(screen.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void resetTakesTheSignedInPhoneAndKeepsItThroughARegionPick() throws Exception {
        // Signing in through agreeAndStart gives a current user. Opening reset with no phone extra
        // then shows that user's number, masked.
        AppHost.agreeAndStart((com.minofen.welfaremall.BaseApp) org.robolectric.RuntimeEnvironment.getApplication());
        ResetPasswordActivity screen = AppRule.open(ARouter.getInstance().build("/user/resetPassword"));
        assertEquals("138****0000", ((TextView) screen.findViewById(R.id.txt_phone)).getText().toString());
        // The editable account field is hidden when the phone comes from the signed-in user.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.view_account).getVisibility());
        screen.findViewById(R.id.area_code_layout).performClick();
        AppHost.settle();
        // Picking +86 in the latest dialog must keep the phone, so 获取验证码 is still enabled after
        // the pick.
        AppRule.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "+86");
        assertTrue(AppRule.find(screen.findViewById(R.id.view_verify_code), "获取验证码").isEnabled());
    }

    @Test
    public void forgetPasswordShowsAnEditableAccount() throws Exception {
        ResetPasswordActivity screen = AppRule.open(ARouter.getInstance().build("/user/forgetPassword")
                .withString("phone", "13800000000").withBoolean("isShowPhone", true));
        // The forgetPassword route opens ForgetPasswordActivity, which the assignment above shows
        // to be a ResetPasswordActivity.
        assertTrue(screen instanceof ForgetPasswordActivity);
        com.norrano.icare.base.view.text.SimpleClearInputView account = screen.findViewById(R.id.view_account);
        assertEquals(android.view.View.VISIBLE, account.getVisibility());
        assertEquals("13800000000", account.getTextValue());
        // Cutting the number to seven digits disables 获取验证码.
        account.getInputEditText().setText("1380000");
        assertFalse(AppRule.find(screen.findViewById(R.id.view_verify_code), "获取验证码").isEnabled());
    }
}
