/*
 * Broadcasts intents to LocalNotificationReceiver and reads back the notification it posts,
 * checking title, text, icon, vibration, sound defaults, stacking of messages of one type, and the
 * content and delete intents. Every case goes through send, which runs the broadcast on the main
 * looper and fetches the notification by the numeric type used as its id. The second test also
 * shows how unknown names and non-JSON input fall back.
 */
package com.cytador.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cytador.snapimals.R;
import com.cytador.snapimals.SnapimalsActivity;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationReceiverTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    private static String message(String title, String item)
    {
        // StackTitle keeps the {0} placeholder so the receiver can fill in the stacked count.
        return "{\"Title\": \"" + title + "\", \"Message\": \"Your " + item + " is upgraded!\", \"StackTitle\": \"{0} Buildings Upgraded\", \"ItemName\": \"" + item + "\", \"Id\": \"7\"}";
    }

    private Notification send(String type, String message, String sound, String icon)
    {
        app.sendBroadcast(new Intent(app, LocalNotificationReceiver.class)
                .putExtra(LocalNotificationReceiver.TYPE, type)
                .putExtra(LocalNotificationReceiver.MESSAGE_KEY, message)
                .putExtra(LocalNotificationReceiver.SOUND_NAME, sound)
                .putExtra(LocalNotificationReceiver.ICON_NAME, icon)
                .putExtra(LocalNotificationReceiver.VIBRATION, true));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The type doubles as the notification id, so it must parse as an int; posting again under
        // the same id replaces the earlier notification.
        return shadowOf(manager).getNotification(Integer.parseInt(type));
    }

    @Test
    public void showsStacksOpensAndDismisses() throws Exception
    {
        Notification first = send("7", message("Snapimals", "Museum"), "", "ic_icon_sil");
        assertEquals("Snapimals", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your Museum is upgraded!", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_icon_sil, first.getSmallIcon().getResId());
        assertTrue(Arrays.equals(new long[]{250, 500, 250, 500}, first.vibrate));

        // A second message of type 7 is stacked with the stored Museum one, so the title is
        // StackTitle with {0} as 2 and the item names are joined by a comma and a space.
        Notification stacked = send("7", message("Snapimals", "TicketBooth"), "", "");
        assertEquals("2 Buildings Upgraded", stacked.extras.getString(Notification.EXTRA_TITLE));
        String text = stacked.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The names are compared as sets, so their order is not asserted.
        assertEquals(new HashSet<>(Arrays.asList("Museum", "TicketBooth")), new HashSet<>(Arrays.asList(text.split(", "))));
        assertEquals(2, stacked.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
        assertEquals(2, stacked.number);

        // The content intent opens SnapimalsActivity with the type as an int ID_KEY.
        stacked.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SnapimalsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra(LocalNotificationReceiver.ID_KEY, -1));

        // The delete intent runs NotificationDismissedReceiver, which is idled through before Zoo
        // is sent, so Zoo shows with its own title and number 1.
        stacked.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification alone = send("7", message("Snapimals", "Zoo"), "", "");
        assertEquals("Snapimals", alone.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, alone.number);
    }

    @Test
    public void soundIconAndBadEntries()
    {
        Notification silent = send("1", message("Silent", "A"), LocalNotificationReceiver.SOUND_SILENT, "no_such_icon");
        assertEquals(Notification.DEFAULT_LIGHTS, silent.defaults);
        assertNull(silent.sound);
        // An icon name with no matching drawable falls back to this resource.
        assertEquals(com.ogury.R.drawable.abc_ab_share_pack_mtrl_alpha, silent.getSmallIcon().getResId());

        Notification unknown = send("2", message("Loud", "B"), "no_such_sound", null);
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS, unknown.defaults);
        assertEquals(R.drawable.ic_icon_sil, unknown.getSmallIcon().getResId());

        // A non-JSON message to type 2 after B still gives a count of 1 and keeps the text B, so
        // the bad entry is not added to the stack.
        Notification counted = send("2", "not json", "no_such_sound", null);
        assertEquals("1 Buildings Upgraded", counted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("B", counted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, counted.number);
    }
}
