package com.velretia.android.wordsearch;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

/**
 * The static fields are filled in onCreate through initAlarms and stay null until this service has
 * been created in the process.
 */
public class ServiceNotification extends Service {

	public static AlarmManager alarmManager;
	public static PendingIntent alarmIntent;
	public static PendingIntent secondAlarmIntent;
	public static NotificationManager notificationManager;
	
	private static GameStore gameStore;
	GameRecord firstRecord = new GameRecord();
	GameRecord secondRecord = new GameRecord();
	
	/**
	 * This is a wall-clock alarm that wakes the device; the record dates are compared against
	 * System.currentTimeMillis().
	 */
	int alarmType = AlarmManager.RTC_WAKEUP;
	
	private Looper looper; 	
	private NotificationHandler handler; 	

	// Vrai si le service a été lancé depuis une notification
	private boolean launchedFromNotification = false;
	
	/**
	 * La classe qui gère les messages (et donc le début du service)
	 */
	private final class NotificationHandler extends Handler {
		public NotificationHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			//Que faire si un message est envoyé par le Broadcaster
			// arg2 carries this start's own launchedFromNotification, which a later start may
			// already have overwritten.
			if (msg.arg2 == 0) {
				//On désactive les rappels
				ServiceNotification.alarmManager.cancel(alarmIntent);
				// Both alarms are cancelled before being set again, so each pass leaves at most
				// one pending alarm per record.
				ServiceNotification.alarmManager.cancel(secondAlarmIntent);
				
				//On efface les notifications
				ServiceNotification.notificationManager.cancelAll();							
				
				//On relance les rappels avec les dates enregistrées
				firstRecord = gameStore.getPuzzle(1);
				
				secondRecord = gameStore.getPuzzle(2);
				
				// A date of 0 or less means no reminder. onStartCommand writes 0 when a
				// notification's intent reaches this service.
				if (firstRecord.getCreatedTime() > 0) {
					//Si la date prévue est passée, alors on donne l'alarme immédiatement
					if (firstRecord.getCreatedTime() < System.currentTimeMillis()) {
						ServiceNotification.alarmManager.set(alarmType, System.currentTimeMillis(), alarmIntent);
						
					} else {
						ServiceNotification.alarmManager.set(alarmType, firstRecord.getCreatedTime(), alarmIntent);
					}
				}
								
				if (secondRecord.getCreatedTime() > 0) {
					//Si la date prévue est passée, alors on donne l'alarme dans deux jours
					if (secondRecord.getCreatedTime() < System.currentTimeMillis()) {
						// 172800000 ms = 2 × 24 × 3600 × 1000, which is 48 hours from now.
						ServiceNotification.alarmManager.set(alarmType, System.currentTimeMillis() + 172800000L, secondAlarmIntent);
					} else {
						ServiceNotification.alarmManager.set(alarmType, secondRecord.getCreatedTime(), secondAlarmIntent);
					}
				}
		
			}
			
		}
	};

	@Override
	public void onCreate() {
		gameStore = new GameStore(this);
		gameStore.open();
		gameStore.initDefaults();
		initAlarms();
		
		// Store reads and alarm scheduling in handleMessage run on this background thread, not on
		// the main thread.
		HandlerThread thread = new HandlerThread("ThreadNotification", Process.THREAD_PRIORITY_BACKGROUND); 		
		thread.start();
		
		// On récupère le Looper du thread. 		
		looper = thread.getLooper(); 		
		// On initialise le gestionnaire de message. 		
		handler = new NotificationHandler(looper); 		
	}
			
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// This is reset on every start. A sticky restart arrives with a null intent and leaves it
		// false.
		launchedFromNotification = false;
		
		//Si la notification a été appelée :
		if (intent != null && intent.getExtras() != null && intent.getExtras().get("numero_notification") != null) {
			
			// Only 1, 2 and 3 mark the start as coming from a notification; other values leave the
			// flag false.
			int numero = intent.getIntExtra("numero_notification", 0);
			//Vérification que c'est bien notre alarme et pas une autre
				
				if (numero == 1) {
					launchedFromNotification = true;
					//On supprime la date pour ne pas relancer l'alarme
					
					GameRecord record = gameStore.getPuzzle(1);
					record.setCreatedTime(0L);
					gameStore.updatePuzzle(record.getId(), record);
				}
				
				if (numero == 2) {
					launchedFromNotification = true;
					//On supprime la date pour ne pas relancer l'alarme
					
					GameRecord record = gameStore.getPuzzle(2);
					record.setCreatedTime(0L);
					gameStore.updatePuzzle(record.getId(), record);
				}
				
				if (numero == 3) {
					launchedFromNotification = true;
					//On supprime la date pour ne pas relancer l'alarme
					
					GameRecord record = gameStore.getPuzzle(3);
					record.setCreatedTime(0L);
					gameStore.updatePuzzle(record.getId(), record);
				}
				
		}
		
		// On transmet l'identifiant de la requête (startId) au gestionnaire de messages.
		// Il part une fois launchedFromNotification fixé pour ce démarrage.
		Message msg = handler.obtainMessage();
		msg.arg1 = startId;
		msg.arg2 = launchedFromNotification ? 1 : 0;
		handler.sendMessage(msg);
		
		// On tente de redémarrer le service s'il est arrêter par le système. Les
		// données de l'Intent ne sont pas conservées entre deux démarrages.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// This service is only started, never bound.
		return null;
	}

	@Override
	public void onDestroy() {
		looper.quit();
	}

	private void initAlarms() {
		
		//Init alarms pour programme en arrière-plan
		ServiceNotification.alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		
		Intent intent = new Intent("com.example.android.wordsearch.AFFICHER_NOTIFICATION");
		Intent intent2 = new Intent("com.example.android.wordsearch.AFFICHER_NOTIFICATION_2");
		// From Android 8 an action alone reaches no receiver declared in the manifest; the package does.
		intent.setPackage(getPackageName());
		intent2.setPackage(getPackageName());
		
		// The request codes 1 and 2, together with the action strings, identify these
		// PendingIntents. Ones rebuilt in a later onCreate therefore still match alarms set
		// earlier, and cancel() removes them.
		ServiceNotification.alarmIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		ServiceNotification.secondAlarmIntent = PendingIntent.getBroadcast(this, 2, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

		
		ServiceNotification.notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
	}

}
