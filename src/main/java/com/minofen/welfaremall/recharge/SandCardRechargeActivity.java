/*
 * Shows the sand card prepaid recharge screen: a title bar with a back button that calls
 * onBackPressed and a localized title sits over a container filled with a
 * SandCardRechargeFragment.
 */
package com.minofen.welfaremall.recharge;

import com.norrano.icare.base.activity.BaseLiteActivity;
import com.norrano.icare.base.i18n.I18N;
import com.norrano.icare.base.view.TitleX;
import com.minofen.welfaremall.R;

public class SandCardRechargeActivity extends BaseLiteActivity {

    @Override
    protected int layoutResourceID() {
        return R.layout.activity_sand_card_recharge;
    }

    @Override
    protected void onInitLogic() {
        super.onInitLogic();
        initView();
    }

    private void initView() {
        TitleX.builder()
                .hideLeft(false)
                .showDefaultLeftBack(true)
                .leftClick(v -> onBackPressed())
                .middleTextStr(I18N.getString(R.string.app_prepaid_sand_title,R.string.app_prepaid_sand_title_default))
                .build(this)
                .injectOrUpdate();

        // Because this uses replace, any fragment already in R.id.container, such as one restored
        // after the activity is recreated, is swapped for a new instance instead of being stacked.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, new SandCardRechargeFragment())
                .commit();
    }

}
