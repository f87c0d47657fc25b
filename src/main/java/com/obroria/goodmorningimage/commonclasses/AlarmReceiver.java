/*
 * Posts a reminder notification when an alarm broadcast arrives, unless PhotoEditorApplication's
 * saved date equals today's day of the month. The notification shows one of five messages picked
 * at random and opens Splash when tapped.
 */
package com.obroria.goodmorningimage.commonclasses;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obroria.goodmorningimage.R;
import com.obroria.goodmorningimage.Splash;
import com.obroria.goodmorningimage.app.PhotoEditorApplication;

import java.util.Calendar;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
	int notificationId = 1;

@Override
public void onReceive(Context context, Intent intent) {
DebugLog.log(">>>>>>>....alarm received ");
// Calendar.DATE is the day of the month, 1 to 31, so only that number is compared with the saved
// value.
int currentdate = Calendar.getInstance().get(Calendar.DATE);
DebugLog.log(">>>>>>>....today ddate - = currentdate" +currentdate);
if(PhotoEditorApplication.getSavedDate() == currentdate){ // noti play hoi to no show 
DebugLog.log(">>>>  noti ny ave...");
}else{
	DebugLog.log(">>>>  noti avse ...");
	String[] noti = {"Say Good Morning to your friends!","Make your day Happy with share good morning images!","Write Text On Good Morning Images!", "Add New Good Morning Images!", "Happy Good Morning Images!"};
	Random rand = new Random();
	// nextInt(noti.length) yields 0 to 4, always a valid index into noti.
	int notiRand = rand.nextInt(noti.length);
	long when = System.currentTimeMillis();
	NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	Intent myIntent = new Intent(context, Splash.class);
	// CLEAR_TOP closes any activities above an existing Splash in the task instead of stacking
	// them over it.
	myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	// FLAG_UPDATE_CURRENT reuses a matching pending intent with request code 0 but replaces its
	// extras with this intent's.
	PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

	Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icons);
	BitmapFactory.decodeResource(context.getResources(), R.drawable.icons);
	DebugLog.log(">>>>>>>....alarm received 2222222");	
	String appName = context.getResources().getString(R.string.app_name);
	// The vibrate pattern waits 500 ms, vibrates 200 ms, pauses 500 ms and vibrates 200 ms again;
	// auto-cancel removes the notification once it is tapped.
	NotificationCompat.Builder builder =  new NotificationCompat.Builder(context)
	.setSmallIcon(R.drawable.notiicon)
	.setContentTitle(appName)
	.setContentText(noti[notiRand])
	.setSound(soundUri)
	.setAutoCancel(true)
	.setWhen(when)
	.setVibrate(new long[]{500, 200, 500, 200});
	// large icon and content intent
	builder.setLargeIcon(bitmap);
	builder.setContentIntent(pendingIntent);

	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
		builder.setLargeIcon(bitmap);
		builder.setSmallIcon(R.drawable.notiicon);

	}

	Notification notification = builder.getNotification();
	DebugLog.log(">>>>>>>....alarm received 3333 " );
	// Posting with an id that is already shown replaces that notification instead of adding
	// another; the id increments afterwards on this receiver instance.
	notificationManager.notify(notificationId, notification);
	notificationId++; 
}
	}
}
