// Stand-in for the Audience Network SDK's AdAction: what an fbad:// URL asks for, here opening a link.
package com.facebook.ads.internal.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.ads.internal.events.AdEvent;

public final class AdAction {

    private final Context context;
    private final AdEvent.ActionType actionType;
    private final Uri link;

    AdAction(Context context, AdEvent.ActionType actionType, Uri link) {
        this.context = context;
        this.actionType = actionType;
        this.link = link;
    }

    public AdEvent.ActionType getActionType() {
        return actionType;
    }

    public void execute() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
