/*
 * Handles a push message delivered through Google Cloud Messaging on the IntentService worker
 * thread. For a regular message it adds any positive "coin" and "ticket" amounts to the pending
 * totals held by ReinforceMasterApp and commits them at once. It shows a notification only when
 * the app's own process is not in the foreground, picking the Korean text on a Korean-language
 * device. Send-error and deleted-message types just post their extras as a notification. Every
 * path ends by releasing the wake lock, so the intent must arrive through YukiBroadcastReceiver.
 */
package com.welmevex.ReinforceMaster;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.welmevex.rmtc_r_free.R;

import java.util.List;
import java.util.Locale;

public class GCMIntentService extends IntentService {

	private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;

    /**
     * IntentService needs a no-argument constructor; the name labels its worker thread.
     */
    public GCMIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// The game is in front when its own process runs at foreground importance.
		boolean bGameInFront = false;
		// getRunningAppProcesses may return null, in which case the app counts as not in front and
		// the notification is shown.
		List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
		if(procs != null)
			for(ActivityManager.RunningAppProcessInfo proc : procs)
				if(proc.pid == android.os.Process.myPid() && proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
					bGameInFront = true;
        
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // An intent with no extras skips all handling but still releases the wake lock below.
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type and ignore any
             * message types that are not handled here.
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // It's an error.
                sendNotification("Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                // Deleted messages on the server.
                sendNotification("Deleted messages on server: " +
                        extras.toString());
            // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

            	// Each amount is parsed in its own try block, so an absent or non-numeric "coin"
            	// value (for example "abc" throwing NumberFormatException) is dropped without
            	// stopping the ticket from being saved.
            	try
            	{
                	String strcoin = extras.getString("coin");
                	if(strcoin != null)
                	{
	                	int coin = Integer.parseInt(strcoin);
	                	// Zero or negative amounts are ignored; only a positive value such as "50"
	                	// reaches saveCoin.
	                	if(coin > 0)
	                		saveCoin(coin);
                	}
            	}catch(Exception e){}
            	try
            	{
                	String strticket = extras.getString("ticket");
                	if(strticket != null)
                	{
	                	int ticket = Integer.parseInt(strticket);
	                	if(ticket > 0)
	                		saveTicket(ticket);
                	}
            	}catch(Exception e){}
            	
            	
            	//현재 게임이 구동되고 있지 않으면 푸시 표시
            	if(!bGameInFront)
            	{
            		String krmsg = extras.getString("msgkr");
            		String msg = extras.getString("msg");
            		String locale = Locale.getDefault().getLanguage();
            		// Korean text is used only when it is non-empty and the default language
            		// starts with "ko"; an English device given both extras shows "msg".
            		if(krmsg != null && krmsg.length() > 0 && locale.startsWith(Locale.KOREAN.toString()))
            			sendNotification(krmsg);
            		else
            			sendNotification(msg);
            	}
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        YukiBroadcastReceiver.completeWakefulIntent(intent);
	}

    /**
     * Adds to the pending coin count while holding the application object's monitor, the same lock
     * the synchronized getReceivedCoin and savePref use, so the game's read-and-reset cannot
     * interleave; savePrefForce then commits both counts right away.
     */
    private void saveCoin(int coin)
    {
    	ReinforceMasterApp app = (ReinforceMasterApp)getApplicationContext();
    	if(app != null)
    	{
	    	synchronized(app) {
	    		app.m_nReceivedCoin += coin;
	    		app.savePrefForce();
	    	}
    	}else
    	{
    		// Increments the stored value directly in the preferences file: a stored 30 plus a
    		// coin of 20 commits 50.
    		SharedPreferences settings;
    		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) 
    			settings = getSharedPreferences(ReinforceMasterApp.pref_name, Context.MODE_MULTI_PROCESS);
    		else
    			settings = getSharedPreferences(ReinforceMasterApp.pref_name, Context.MODE_PRIVATE);
            if(settings != null)
            {
            	int preRcvedCoin = settings.getInt(ReinforceMasterApp.pref_id_receivedCoin, 0);
    	        SharedPreferences.Editor prefEditor = settings.edit();
                prefEditor.putInt(ReinforceMasterApp.pref_id_receivedCoin, preRcvedCoin + coin );
                prefEditor.commit();
                
                settings.getInt(ReinforceMasterApp.pref_id_receivedCoin, 0);
            }
    	}
            
    }
    
    /**
     * Same locked add and immediate commit as saveCoin, for the ticket count.
     */
    private void saveTicket(int ticket)
    {
    	ReinforceMasterApp app = (ReinforceMasterApp)getApplicationContext();
    	if(app != null)
    	{
	    	synchronized(app) {
	    		app.m_nReceivedTicket += ticket;
	    		app.savePrefForce();
	    	}
    	}else
    	{
    		SharedPreferences settings;
    		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) 
    			settings = getSharedPreferences(ReinforceMasterApp.pref_name, Context.MODE_MULTI_PROCESS);
    		else
    			settings = getSharedPreferences(ReinforceMasterApp.pref_name, Context.MODE_PRIVATE);
            if(settings != null)
            {
            	// Same read, add and commit as for coins: a stored 2 plus a ticket of 3 commits 5.
            	int preRcvedTicket = settings.getInt(ReinforceMasterApp.pref_id_receivedTicket, 0);
    	        SharedPreferences.Editor prefEditor = settings.edit();
                prefEditor.putInt(ReinforceMasterApp.pref_id_receivedTicket, preRcvedTicket + ticket );
                prefEditor.commit();
                
                settings.getInt(ReinforceMasterApp.pref_id_receivedTicket, 0);
            }
    	}
            
    }
    
    
    /**
     * Tapping the notification opens ReinforceMasterActivity; BigTextStyle lets long text expand
     * beyond the single content line.
     */
    private void sendNotification(String msg) {
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, ReinforceMasterActivity.class), 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
        .setSmallIcon(R.drawable.icon)
        .setContentTitle(getString(R.string.app_name))
        .setStyle(new NotificationCompat.BigTextStyle()
        .bigText(msg))
        .setContentText(msg);

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(ReinforceMasterApp.game_Notification_Id, mBuilder.build());
    }
}
