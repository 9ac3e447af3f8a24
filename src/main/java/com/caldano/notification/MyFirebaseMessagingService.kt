/*
 * Receives Firebase Cloud Messaging push messages and turns each one into a system notification.
 * onMessageReceived copies the notification payload's title, body and image URL into fields, then
 * calls showNotification, which reads those fields to build the notification. When an image URL is
 * present, the image is downloaded and shown in a big-picture style; otherwise the body is shown
 * as expanding text. On Android O and later, the channel is created before the notification is
 * posted.
 */
package com.caldano.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import com.FenroTro.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import java.net.URL

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * These fields are written by onMessageReceived and read by showNotification; a message
     * without a notification payload leaves the previous values in place.
     */
    private var title: String? = null
    private var body: String? = null
    private var imageUrl: String? = null
    private var bitmap: Bitmap? = null
    private val gson = Gson()

    override fun onNewToken(token: String) {
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        // Registration with a backend is not implemented.
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The data payload is serialized but not otherwise used.
        remoteMessage.data.isNotEmpty()
        gson.toJson(remoteMessage.data)

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            title = it.title
            body = it.body
            imageUrl = it.imageUrl.toString()
        }
        showNotification()
    }

    private fun showNotification() {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets the tap intent be sent only once, and FLAG_IMMUTABLE keeps whoever
        // sends it from changing it.
        val pendingIntent = PendingIntent.getActivity(
            this, 0 /* Request code */, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val channelId = getString(
            R.string.default_notification_channel_id
        )
        val notificationBuilder =
            NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // No image is used if the notification carries no image url ("null" when absent).
        if (!imageUrl.isNullOrEmpty() && imageUrl != "null") {
            // The image is downloaded and decoded synchronously; use closes the stream, and
            // decodeStream returns null for data it cannot decode.
            bitmap = URL(imageUrl).openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            bigPictureStyle.bigPicture(bitmap)
            // Clearing the large icon for the expanded view keeps the picture from appearing twice
            // when the notification is expanded.
            bigPictureStyle.bigLargeIcon(null as Bitmap?)
            notificationBuilder.setStyle(bigPictureStyle)
            notificationBuilder.setContentText(body)
            notificationBuilder.setLargeIcon(bitmap)
        } else {
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(body)
            notificationBuilder.setStyle(bigTextStyle)
        }

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }
        // Because the ID is fixed, each new notification replaces the one still shown from an
        // earlier message.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

    companion object
}
