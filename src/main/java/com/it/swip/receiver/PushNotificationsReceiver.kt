/*
 * Turns each incoming push message into a system notification that opens the main money screen
 * when tapped. It returns early unless a settings flag allows it and the message has a
 * notification title, then builds the notification, registers its channel and posts it.
 */
package com.it.swip.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import app.db.AppSettings
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.it.swip.R
import com.it.swip.ui.activity.main_activity.MoneyActivity

class PushNotificationsReceiver : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // When this settings flag is off, every message is dropped before any notification is
        // built.
        if (!AppSettings.soundEnabled) return
        val notification = remoteMessage.notification
        // Messages with no notification payload, or with one that lacks a title, produce nothing.
        if ( null == notification?.title) return
        val intent = Intent(this, MoneyActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets the tap intent fire only once, and Android 12 and later require a
        // mutability flag, here immutable.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val pushNotification = NotificationCompat.Builder(this, "Default")
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setContentText(notification.body)
            .setContentTitle(notification.title)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notification.body))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(pendingIntent)

        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The channel id must match the one given to the builder, and re-creating an existing
        // channel on each message does not duplicate it.
        nm.createNotificationChannel(
            NotificationChannel(
                "Default",
                "Default channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )
        // Because the id is fixed at 0, each new message replaces the previous notification
        // instead of stacking.
        nm.notify(0, pushNotification.build())
    }
}
