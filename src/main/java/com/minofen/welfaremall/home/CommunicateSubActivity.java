/*
 * Shows a ConversationFragment under a title bar built here, with two right-side icons that each
 * open a contact picker for this activity. The fragment's own title is hidden before it is placed
 * into svp_content, so only the activity's bar shows. For the first icon, the picked entries
 * become Contact objects in a FinishSelectingContactsEvent tagged TAG_CREATE_GROUP_CHAT and posted
 * on the default EventBus. Any subscriber reacts to that event, not this class.
 */
package com.minofen.welfaremall.home;

import android.view.View;

import com.norrano.contact.proxy.ContactPickProxy;
import com.norrano.icare.base.activity.BaseLiteActivity;
import com.norrano.icare.base.view.TitleX;
import com.norrano.icare.contact.api.Contact;
import com.norrano.icare.contact.api.event.FinishSelectingContactsEvent;
import com.norrano.icare.signal.utils.ResourceUtils;
import com.norrano.icare.user.api.UserProxy;
import com.minofen.welfaremall.R;
import com.minofen.welfaremall.im.ConversationFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommunicateSubActivity extends BaseLiteActivity {

    /**
     * The instance is created with the activity, so hiddenTitle() at setup runs on it before the
     * transaction adds it to svp_content.
     */
    ConversationFragment communicateFragment = new ConversationFragment();
    /**
     * Set as the event's caller tag so subscribers can tell this activity's picks from other
     * FinishSelectingContactsEvent posts.
     */
    private static final String TAG_CREATE_GROUP_CHAT = "TAG_CREATE_GROUP_CHAT";

    @Override
    protected void onInitLogic() {
        super.onInitLogic();
        // Held in a local because inside the anonymous listeners "this" would be the listener, not
        // the activity that ContactPickProxy.create needs.
        CommunicateSubActivity activity = this;
        communicateFragment.hiddenTitle();
        TitleX.builder()
                .showOnlyStatusBar(false)
                .setTheme(TitleX.THEME_LIGHT)
                .middleTextStr(ResourceUtils.getString(R.string.im_company_chat))
                .showLeftBackIcon(true)
                .rightIconResID(R.drawable.im_msg_header_group)
                .rightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Capacity 1 because the list holds one entry: the current user's
                        // encrypted id, made a String by appending "".
                        ArrayList<String> excludeEncryptCustIds = new ArrayList<>(1);
                        excludeEncryptCustIds.add(UserProxy.getInstance().getUserProvider().getUserInfo().getEncryId() + "");
                        ContactPickProxy.Companion.create(activity)
                                .mode(1)
                                .excludeEncryptCustId(excludeEncryptCustIds) //排除自己
                                .title(getString(R.string.im_create_group_pick_title))
                                .onResult((result) -> {
                                    // With no picked list nothing is posted, but an empty list
                                    // still posts an event with no contacts.
                                    if (result.getPicked() != null) {
                                        //选择了人员,通知创建讨论组
                                        List<Contact> contactList = new ArrayList<>();
                                        // Each picked entry is wrapped in a Contact in picker
                                        // order.
                                        for (int i = 0; i < result.getPicked().size(); i++) {
                                            contactList.add(new Contact(result.getPicked().get(i)));
                                        }
                                        FinishSelectingContactsEvent evt = new FinishSelectingContactsEvent(contactList);
                                        // The tag must be set before post, since subscribers read
                                        // it when they receive the event.
                                        evt.setCallerTag(TAG_CREATE_GROUP_CHAT);
                                        EventBus.getDefault().post(evt);
                                    }
                                })
                                .goPick();
                    }
                })
                .rightSecondIconResID(R.drawable.im_msg_header_contact)
                .rightSecondClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No onResult is set here, so this picker's selection is not handled by
                        // this activity.
                        ContactPickProxy.Companion.create(activity)
                                .mode(1)
                                .purpose(1)
                                .excludeEncryptCustId(UserProxy.getInstance().getUserProvider().getUserInfo().getEncryId()) //排除自己
                                .title("通讯录")
                                .goPick();
                    }
                })
                .leftClick(backFinishListener)
                .build(this)
                .injectOrUpdate();
        fm.beginTransaction().replace(R.id.svp_content, communicateFragment).commit();
    }

    @Override
    protected int layoutResourceID() {
        return R.layout.activity_communicate;
    }

    @Override
    public boolean isMessageNotifyEnable(String conversationId) {
        return false;
    }
}
