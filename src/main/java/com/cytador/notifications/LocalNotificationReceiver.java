/*
 * Turns a scheduled broadcast into a stacked system notification. onReceive first adds the
 * incoming message to a per-type string set in the NOTIFICATIONS_META preferences, then
 * BuildNotification reads that whole set back, so the notification covers every stored message of
 * that type, not just the new one. The numeric type string is reused as the notification id and as
 * the pending-intent request codes, so a later broadcast of the same type replaces the earlier
 * notification. Stored messages are parsed as JSON objects with Title, Message, StackTitle,
 * ItemName and Id fields.
 */
package com.cytador.notifications;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.cytador.snapimals.SnapimalsActivity;
import com.ogury.R;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalNotificationReceiver extends BroadcastReceiver
{
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String MESSAGE_KEY = "MESSAGE_KEY";
    public static final String ID_KEY = "ID_KEY";
    public static final String VIBRATION = "VIBRATION";
    public static final String SOUND_NAME = "SOUND_NAME";
    public static final String ICON_NAME = "ICON_NAME";
    public static final String SOUND_SILENT = "SOUND_SILENT";

    /**
     * A type's message set is stored under this prefix plus the type string, e.g. type "3" gives
     * key NOTIFICATIONS_3.
     */
    public static final String NOTIFICATIONS_META_PREFIX = "NOTIFICATIONS_";
    /**
     * Name of the private SharedPreferences file that holds every type's message set.
     */
    public static final String NOTIFICATIONS_META = "NOTIFICATIONS_META";
    public static final String TYPE = "TYPE";

    private NotificationManager mNotificationManager;

    @Override
    @SuppressLint("NewApi")
    public void onReceive( Context context, Intent intent )
    {
        Context appContext = context.getApplicationContext();
        // The intent must carry extras with SOUND_NAME and a numeric TYPE string: a missing sound
        // throws at sound.equals, and a non-numeric type throws NumberFormatException at
        // Integer.parseInt.
        Bundle bundle = intent.getExtras();
        String message = bundle.getString(MESSAGE_KEY);
        int id = bundle.getInt(ID_KEY);
        String icon = bundle.getString(ICON_NAME);
        String sound = bundle.getString(SOUND_NAME);
        boolean vibration = bundle.getBoolean(VIBRATION);
        String type = bundle.getString(TYPE);
        Log.d("AndroidNative", "Notification received " + id + " - " + message + " - " + icon);

        // Must run before BuildNotification, which reads the set back; commit writes
        // synchronously, so the new message is already in it.
        SaveNotificationMetaData(context, type, message);

        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping opens SnapimalsActivity with the type as an int extra under ID_KEY;
        // FLAG_UPDATE_CURRENT makes the pending intent for this request code carry the latest
        // extras.
        Intent mIntent = new Intent(context, SnapimalsActivity.class);
        mIntent.putExtra(ID_KEY, Integer.parseInt(type));
        PendingIntent pendIntent = PendingIntent.getActivity(context, Integer.parseInt(type), mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Resources res = appContext.getResources();

        // Notification
        NotificationCompat.Builder mBuilder = BuildNotification(context, appContext, type, icon);

        // SOUND_SILENT gives lights only and no sound.
        if (sound.equals(SOUND_SILENT))
        {
            mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        }
        else
        {
            // getIdentifier returns 0 when no raw resource has that name, which falls back to the
            // system default sound.
            int soundId = res.getIdentifier(sound, "raw", appContext.getPackageName());
            if (soundId != 0)
            {
                Uri uri = Uri.parse("android.resource://" + appContext.getPackageName() + "/" + soundId);
                mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
                mBuilder.setSound(uri);
            }
            else
            {
                mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
            }
        }

        if (vibration)
        {
            // Pattern means wait 250 ms, vibrate 500, pause 250, vibrate 500; the empty array
            // below sets no vibration.
            mBuilder.setVibrate(new long[]{250, 500, 250, 500});
        }
        else
        {
            mBuilder.setVibrate(new long[]{});
        }

        mBuilder.setContentIntent(pendIntent)
                        .setAutoCancel(true);

        // Same id per type, so the stacked notification replaces the previous one of that type
        // instead of adding another.
        mNotificationManager.notify(Integer.parseInt(type), mBuilder.build());
    }

    /**
     * Puts _message first in a new LinkedHashSet and then copies the stored entries after it; an
     * identical string already stored is kept only once, so the count does not grow for a
     * duplicate.
     */
    private void SaveNotificationMetaData(Context context, String type, String _message)
    {
        // Store message in notifications meta
        String key = NOTIFICATIONS_META_PREFIX + type;

        SharedPreferences preferences = context.getSharedPreferences(NOTIFICATIONS_META, Context.MODE_PRIVATE);

        Set<String> messages = preferences.getStringSet(key, new LinkedHashSet<String>());
        LinkedHashSet<String> additionalMessages = new LinkedHashSet<String>();

        additionalMessages.add(_message);

        for (String m : messages)
        {
            // Adding all concurrently already sent or received messages
            additionalMessages.add(m);
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(key, additionalMessages);
        editor.commit();
    }

    /**
     * With one stored message it uses that message's Title and Message; with more it uses
     * StackTitle, joins ItemNames with commas as content text and lists each Message as an inbox
     * line. Example: stored Museum and TicketBooth entries with StackTitle "{0} Buildings
     * Upgraded" give the title "2 Buildings Upgraded" and text such as "Museum, TicketBooth", in
     * set iteration order.
     */
    private NotificationCompat.Builder BuildNotification(Context context, Context appContext, String type, String icon)
    {
        SharedPreferences preferences = context.getSharedPreferences(NOTIFICATIONS_META, Context.MODE_PRIVATE);

        Set<String> messages = preferences.getStringSet(NOTIFICATIONS_META_PREFIX + type, new LinkedHashSet<String>());
        int numberOfNotifications = messages.size();

        Iterator<String> iterateMessages = messages.iterator();

        NotificationCompat.InboxStyle inboxStyle = null;
        String title = "";
        String message = "";
        int itemCount = 0;

        // Chosen on the raw stored count, so two entries of which one fails to parse still get
        // inbox style with itemCount 1.
        if (numberOfNotifications > 1)
        {
            inboxStyle = new NotificationCompat.InboxStyle();
        }

        while (iterateMessages.hasNext())
        {
            try
            {
                // All five fields must be present; a missing one throws JSONException and skips
                // the whole entry.
                String m = iterateMessages.next();
                JSONObject messageObject = new JSONObject(m);

                String messageTitle = messageObject.getString("Title");
                String messageText = messageObject.getString("Message");
                String messageStackTitle = messageObject.getString("StackTitle");
                String messageItemName = messageObject.getString("ItemName");
                String messageId = messageObject.getString("Id");

                if (numberOfNotifications > 1)
                {
                    // Each parsed entry overwrites the title, so the last one iterated decides it.
                    title = messageStackTitle;
                    message = message + (itemCount > 0 ? ", " + messageItemName : messageItemName);
                    inboxStyle.addLine(messageText);
                }
                else
                {
                    title = messageTitle;
                    message = messageText;
                }
                // Only parsed messages are counted in {0} and setNumber.
                itemCount++;
            }
            catch (JSONException e)
            {
                Log.e("AndroidNative", "Skipped a stored notification message: " + e.getMessage());
            }
        }

        // If no entry parses, title and message stay empty strings and itemCount is 0.
        title = title.replace("{0}", Integer.toString(itemCount));

        // Icon lookup falls back twice: a missing name becomes ic_icon_sil, and a name with no
        // drawable resource keeps the library drawable below.
        if (icon == null || icon.isEmpty())
        {
            icon = "ic_icon_sil";
        }

        // The default icon
        int notificationIcon = R.drawable.abc_ab_share_pack_mtrl_alpha;

        Resources res = appContext.getResources();
        int customIcon = res.getIdentifier(icon, "drawable", appContext.getPackageName());

        if (customIcon != 0)
        {
            notificationIcon = customIcon;
        }

        Log.d("AndroidNative", "Notification received: Custom Icon / icon " + customIcon + " - " + notificationIcon);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(notificationIcon)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setNumber(itemCount);

        // Replaces the BigTextStyle set above, so with several messages the expanded view shows
        // the inbox lines under the same title.
        if (inboxStyle != null)
        {
            inboxStyle.setBigContentTitle(title);
            mBuilder.setStyle(inboxStyle);
        }

        // Dismissing sends the type string as NOTIFICATION_ID to NotificationDismissedReceiver,
        // with the numeric type as request code.
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra("NOTIFICATION_ID", type);

        PendingIntent notiDeletedIntent = PendingIntent.getBroadcast(appContext, Integer.parseInt(type), intent, 0);
        mBuilder.setDeleteIntent(notiDeletedIntent);

        return mBuilder;
    }

    // Persists sample notification meta data
    private void GenerateNotifications(Context context)
    {
        // Both samples use type 0, so after both saves the set under NOTIFICATIONS_0 holds two
        // entries and the next build shows the stacked form titled "2 Buildings Upgraded".
        String Id = "0";
        String message = "{\"Title\": \"Snapimals\", \"Message\": \"Your Museum is upgraded!\", \"StackTitle\": \"{0} Buildings Upgraded\", \"ItemName\": \"Museum\", \"Id\": \"" + Id + "\"}";
        SaveNotificationMetaData(context, Id, message);

        Id = "0";
        message = "{\"Title\": \"Snapimals\", \"Message\": \"Your TicketBooth is upgraded!\", \"StackTitle\": \"{0} Buildings Upgraded\", \"ItemName\": \"TicketBooth\", \"Id\": \"" + Id + "\"}";
        SaveNotificationMetaData(context, Id, message);
    }
}
