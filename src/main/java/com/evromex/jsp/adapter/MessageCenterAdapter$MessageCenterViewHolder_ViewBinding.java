/*
 * Wires the title, content, time, picture and red dot views of a message center row into a
 * MessageCenterAdapter.MessageCenterViewHolder by their ids. On unbind it sets all five fields
 * back to null so the holder keeps no view references.
 */
package com.evromex.jsp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class MessageCenterAdapter$MessageCenterViewHolder_ViewBinding implements Unbinder {
    private MessageCenterAdapter.MessageCenterViewHolder target;

    public MessageCenterAdapter$MessageCenterViewHolder_ViewBinding(
            MessageCenterAdapter.MessageCenterViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The msgContent field takes the view whose id is content; the quoted string names the
        // field and is used in the error if the lookup fails.
        target.msgContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'msgContent'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
        // Both pic and redDot are looked up with ImageView as the required type.
        target.redDot = Utils.findRequiredViewAsType(source, R.id.red_dot, "field 'redDot'", ImageView.class);
    }

    @Override
    public void unbind() {
        MessageCenterAdapter.MessageCenterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.msgContent = null;
        target.time = null;
        target.pic = null;
        target.redDot = null;
    }
}
