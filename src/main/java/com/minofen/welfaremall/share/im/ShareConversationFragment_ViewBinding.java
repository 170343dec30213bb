/*
 * Binds the share fragment's group header after the parent binding has bound the inherited views,
 * and clears it again on unbind.
 */
package com.minofen.welfaremall.share.im;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.minofen.welfaremall.R;
import com.minofen.welfaremall.im.ConversationFragment_ViewBinding;

public class ShareConversationFragment_ViewBinding extends ConversationFragment_ViewBinding {
    private ShareConversationFragment target;

    public ShareConversationFragment_ViewBinding(ShareConversationFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mGroupHeader = Utils.findRequiredViewAsType(source, R.id.group_header, "field 'mGroupHeader'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ShareConversationFragment target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroupHeader = null;

        // This class's own field is cleared before the parent clears the inherited ones.
        super.unbind();
    }
}
