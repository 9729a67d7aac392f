/*
 * Clears, on a notification's delete intent, the preferences entry LocalNotificationReceiver keeps
 * for that type, so the next message of the type starts a new stack.
 */
package com.cytador.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class NotificationDismissedReceiver extends BroadcastReceiver
{
    /**
     * Forgets the stored messages of the dismissed type, so that its next message shows alone.
     */
    @Override
    public void onReceive( Context context, Intent intent )
    {
        // Throws NullPointerException when the intent has no extras, and the type must have been
        // put as a String.
        String type = intent.getExtras().getString("NOTIFICATION_ID");

        SharedPreferences preferences = context.getSharedPreferences(LocalNotificationReceiver.NOTIFICATIONS_META, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(LocalNotificationReceiver.NOTIFICATIONS_META_PREFIX + type);
        editor.commit();
    }
}
