/*
 * Runs the register screen against the server AppRule provides. A test types a phone, taps the
 * send-code button, reads the code the server recorded, fills in the code and password, ticks the
 * agreement box and registers. input unwraps the views whose EditText sits inside a
 * SimpleClearInputView. sendCodeButton finds the button by its text. sendCode opens a fresh screen
 * and waits for the server's answer. Other tests cover a number that is already registered, a
 * missing agreement tick, and how the chosen area code limits the phone field.
 */
package com.norrano.icare.user.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minofen.analytics.android.DSLXflowManager;
import com.minofen.welfaremall.AppRule;
import com.minofen.welfaremall.host.AppHost;
import com.norrano.icare.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public AppRule rule = new AppRule();

    /**
     * Each test assigns this itself, either through sendCode or by opening the screen directly.
     */
    private RegisterActivity screen;

    /**
     * Some ids point at a plain EditText and others at a SimpleClearInputView wrapper. Any other
     * view type makes the cast throw.
     */
    private EditText input(int id) {
        View view = screen.findViewById(id);
        return view instanceof EditText ? (EditText) view
                : ((com.norrano.icare.base.view.text.SimpleClearInputView) view).getInputEditText();
    }

    private View sendCodeButton() {
        // The button is found by its text inside the account view, so this returns null once it no
        // longer reads 获取验证码, as it does after a code has gone out.
        return AppRule.find(screen.findViewById(R.id.view_account), "获取验证码");
    }

    private void sendCode(String phone) throws Exception {
        screen = AppRule.open(ARouter.getInstance().build("/user/register"));
        input(R.id.view_account).setText(phone);
        sendCodeButton().performClick();
        // Waits until the send-code request has been answered, so smsCode and any toast are ready
        // to read.
        AppHost.settle();
    }

    @Test
    public void registersANewNumber() throws Exception {
        sendCode("13900000001");
        // The server keeps the last code it sent to each number, and returns null when it sent
        // none (see the existing-account test).
        String code = rule.server.smsCode("13900000001");
        assertEquals(6, code.length());
        assertNull(sendCodeButton());
        input(R.id.view_verify_code).setText(code);
        input(R.id.view_password).setText("Secret123");
        // The register button is already enabled before the agreement box is ticked, so the tick
        // is checked only when the button is clicked.
        assertTrue(screen.findViewById(R.id.register_btn).isEnabled());

        // Ticks the agreement box. Without it, a register click only shows a toast (see
        // registerWaitsForTheAgreementBox).
        screen.findViewById(R.id.check_img).performClick();
        screen.findViewById(R.id.register_btn).performClick();
        AppHost.settle();
        // The server's account store now holds the number with the typed password.
        assertEquals("Secret123", rule.server.state().getAsJsonObject("accounts")
                .getAsJsonObject("13900000001").get("password").getAsString());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // A successful registration also adds the number to DSLXflowManager's users.
        assertTrue(DSLXflowManager.getInstance().getUsers().contains("13900000001"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anExistingAccountGetsNoCode() throws Exception {
        sendCode("13800000000");
        // 13800000000 is already an account: no code is recorded, the toast says so, and the
        // button stays enabled for another try.
        assertNull(rule.server.smsCode("13800000000"));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(sendCodeButton().isEnabled());
    }

    @Test
    public void registerWaitsForTheAgreementBox() throws Exception {
        sendCode("13900000002");
        input(R.id.view_verify_code).setText(rule.server.smsCode("13900000002"));
        input(R.id.view_password).setText("Secret123");
        screen.findViewById(R.id.register_btn).performClick();
        AppHost.settle();
        // Without the tick, no account is created, the toast names 《服务协议》, and the screen stays
        // open.
        assertFalse(rule.server.state().getAsJsonObject("accounts").has("13900000002"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("《服务协议》"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theAreaCodeSetsTheNumberRules() throws Exception {
        screen = AppRule.open(ARouter.getInstance().build("/user/register"));
        // Twelve digits are typed but the field keeps only the first eleven under the default area
        // code. The send button stays disabled for this number.
        input(R.id.view_account).setText("234567890123");
        assertEquals("23456789012", input(R.id.view_account).getText().toString());
        assertFalse(((Button) sendCodeButton()).isEnabled());

        screen.findViewById(R.id.area_code_layout).performClick();
        AppHost.settle();
        // The picker is a DialogFragment, found by its fragment tag once the tap has settled.
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("AreaCodeChooseBottomDialog");
        AppRule.click(picker.getDialog().getWindow().getDecorView(), "+852");
        AppHost.settle();
        assertEquals("+852", ((TextView) screen.findViewById(R.id.areaCodeTxt)).getText().toString());
        // With +852 selected, the field is capped at eight digits (912345678 becomes 91234567),
        // and this number enables sending.
        input(R.id.view_account).setText("912345678");
        assertEquals("91234567", input(R.id.view_account).getText().toString());
        assertTrue(sendCodeButton().isEnabled());
    }
}
