// Stand-in for RongCloud IMKit's RouteUtils (IM cloud): opens the stand-in conversation screen.
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.rong.imkit.conversation.RongConversationActivity;
import io.rong.imlib.model.Conversation;

public class RouteUtils {
    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId) {
        routeToConversationActivity(context, type, targetId, null);
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId, String title) {
        // The conversation type is dropped here, since only private chats exist in this stub;
        // IMKit passes the type on to the conversation screen.
        Intent intent = new Intent(context, RongConversationActivity.class)
                .putExtra("targetId", targetId).putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
