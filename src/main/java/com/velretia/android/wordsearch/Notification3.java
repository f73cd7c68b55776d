/*
 * Builds and posts a reminder notification from puzzle record 3 of the game store when a broadcast
 * arrives, as long as the "notification" preference is not false. onReceive prepares the store,
 * reads the record, sends a tracking event with its type and sets the text for types 1 to 6.
 * Tapping or pressing play opens ActiviteJeu, and dismissing starts ServiceNotification; each
 * intent carries numero_notification 3. getNotificationColor turns the "couleur" preference into
 * the accent and LED colour, and the notification goes out under id 1 on channel "1".
 */
package com.velretia.android.wordsearch;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.analytics.i;

public class Notification3 extends BroadcastReceiver {
	
	private i tracker;	
	/**
	 * getNotificationColor depends on this being set, and onReceive assigns it before the builder
	 * asks for a colour; getNotificationColor never checks for null.
	 */
	private SharedPreferences preferences;
	GameStore store;

	/**
	 * Matches the file name behind PreferenceManager's default shared preferences, so the
	 * "notification" and "couleur" values come from the app's settings.
	 */
	private static String getPreferencesName(Context context) {
		return context.getPackageName() + "_preferences";
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		store = new GameStore(context);
		// store.open() and store.initDefaults() run before store.getPuzzle(3) reads the record below.
		store.open();
		store.initDefaults();
		
		// Throws ClassCastException unless the application object is a WordSearch.
		tracker = ((WordSearch) context.getApplicationContext()).getTracker(WordSearch.TrackerName.APP_TRACKER);
		tracker.c(true);
		tracker.a(true);
		
		preferences = context.getSharedPreferences(getPreferencesName(context), Context.MODE_PRIVATE);
		
		// The default true means a fresh install, with no saved setting, still gets the reminder.
		if (preferences.getBoolean("notification", true)) {
			        
	        // On récupère l'enregistrement
	        GameRecord record = store.getPuzzle(3);
	        
	        //Suivi de notification
			tracker.a(new com.google.android.gms.analytics.f.b()
				.a("Notification")
				.b("Affichage Notification 3")
				.c("Type " + record.getType())
				.b(true)
				.a());
			
	        // This default text stays if record.getType() is outside 1 to 6, and in that case no
	        // expanded style is set either.
	        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "1")
			        	.setSmallIcon(R.drawable.ic_notification)
			        	.addAction(R.drawable.ic_action_play, context.getString(R.string.jouer), buildGameIntent(context))
						.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icone_grand))
						.setWhen(System.currentTimeMillis())
						.setContentTitle(context.getString(R.string.jeu_activite_nom))
						.setContentText(context.getString(R.string.notification_texte_pourcentage_reussite));
							
			// Condition 1
			if (record.getType() == 1) {
																
				//Texte affiché :
				notification.setContentText(context.getString(R.string.notification_texte_pourcentage_reussite));
				
				//Texte affiché si agrandissement :
				notification.setStyle(new NotificationCompat.BigTextStyle()
									.bigText(context.getString(R.string.notification_texte_pourcentage_reussite)));
			}
			
			// Condition 2
			else if (record.getType() == 2) {
				
				// Type 2 treats number as a row and column as a column, with the row taking
				// precedence when both are positive. Example: number 0, column 5 skips the row
				// branch and gives mot_cache_1 + word + mot_cache_colonne + " 5 " + mot_cache_2.
				int metaReussiLigne = record.getNumber();
				int metaReussiColonne = record.getColumn();
				
				String reussiLigne = String.valueOf(metaReussiLigne);
				String reussiColonne = String.valueOf(metaReussiColonne);
				// Remains "" if neither number nor column is positive, and that empty string
				// becomes both the short and the expanded text.
				String texte = "";
				// Java string concatenation turns a null text into the word "null" in the message.
				String mot = record.getText();
				
				if (metaReussiLigne > 0) {
					
					texte = context.getString(R.string.notification_texte_mot_cache_1) 
							+ mot + context.getString(R.string.notification_texte_mot_cache_ligne) 
							+ " " 
							+ reussiLigne 
							+ " " 
							+ context.getString(R.string.notification_texte_mot_cache_2);
					
				} else if (metaReussiColonne > 0) {
					
					texte = context.getString(R.string.notification_texte_mot_cache_1) 
								+ mot + context.getString(R.string.notification_texte_mot_cache_colonne) 
								+ " " 
								+ reussiColonne 
								+ " " 
								+ context.getString(R.string.notification_texte_mot_cache_2);
				
					}
				
				//Texte affiché :
				notification.setContentText(texte);
				//Texte affiché si agrandissement :
				notification.setStyle(new NotificationCompat.BigTextStyle()
									.bigText(texte));
			}
			
			// Condition 3
			else if (record.getType() == 3) {
								
				//Texte affiché :
				notification.setContentText(context.getString(R.string.notification_texte_premiere_lettre_mot_secret_1) 
									+ record.getText() +
								context.getString(R.string.notification_texte_premiere_lettre_mot_secret_2));
				
				//Texte affiché si agrandissement :
				notification.setStyle(new NotificationCompat.BigTextStyle()
									.bigText(context.getString(R.string.notification_texte_premiere_lettre_mot_secret_1) 
											+ record.getText() +
										context.getString(R.string.notification_texte_premiere_lettre_mot_secret_2)));
			}
			
			// Condition 4
			else if (record.getType() == 4) {
																	
				String texte;

				// Only the value 1 uses the singular string; 0, negatives and anything above 1 use
				// the plural form, so 3 gives pluriel_1 + " 3 " + pluriel_2.
				if (record.getNumber() == 1) {
					texte = context.getString(R.string.notification_texte_quelques_mots_singulier);
				} else {
					String metaMots = String.valueOf(record.getNumber());
					texte = context.getString(R.string.notification_texte_quelques_mots_pluriel_1) 
							+ " " 
							+ metaMots 
							+ " " 
							+ context.getString(R.string.notification_texte_quelques_mots_pluriel_2);	
					}
				
				//Texte affiché :
				notification.setContentText(texte);
				//Texte affiché si agrandissement :
				notification.setStyle(new NotificationCompat.BigTextStyle()
									.bigText(texte));				
			}
			
			// Condition 5
			else if (record.getType() == 5) {
																					
				//Texte affiché :
				notification.setContentText(context.getString(R.string.notification_texte_battre_meilleur_temps));
				
				//Texte affiché si agrandissement :
				notification.setStyle(new NotificationCompat.BigTextStyle()
									.bigText(context.getString(R.string.notification_texte_battre_meilleur_temps)));
			}
			
			// Condition 6
			else if (record.getType() == 6) {
								
				//Texte affiché :
				notification.setContentText(context.getString(R.string.notification_texte_pourcentage_mots_secrets));
				
				//Texte affiché si agrandissement :
				notification.setStyle(new NotificationCompat.BigTextStyle()
									.bigText(context.getString(R.string.notification_texte_pourcentage_mots_secrets)));
			}
			
			//Intent vers le jeu
	        notification.setContentIntent(buildGameIntent(context));
	        
	        //Suppression de données enregistrées avec l'enregistrement
			notification.setDeleteIntent(buildServiceIntent(context));
			
			// On définit la couleur
			notification.setColor(getNotificationColor(context));
			
			// On définit la couleur de led
			notification.setLights(getNotificationColor(context), 1000, 5000);
			
			//Son et vibreur
						
			Uri son = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.horloge);
			// From API 26 the channel controls sound, vibration and lights, so this sound, the
			// pattern below and setLights only apply before that.
			notification.setSound(son);
			
			// The array alternates off and on in milliseconds: start at once, vibrate 600, rest
			// 700, then three 200 ms pulses with 200 ms gaps.
			final long[] pattern = new long[] {0, 600, 700, 200, 200, 200, 200, 200};
			notification.setVibrate(pattern);
			
			// On autorise la suppression de la notification au clic sur celle-ci
			notification.setAutoCancel(true);

			notification.build();

			// The manager comes from the context, so the reminder is posted even when the process
			// was started by this alarm alone. From API 26 it goes to channel "1".
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (notificationManager != null) {
				// The version check keeps NotificationChannel off older systems. Channel "1" must
				// match the builder's id, and creating it again when it exists leaves user changes
				// in place.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					notificationManager.createNotificationChannel(new NotificationChannel("1", context.getString(R.string.jeu_activite_nom), NotificationManager.IMPORTANCE_DEFAULT));
				}
				// Id 1 is shared with Notification2, so whichever posts later replaces the other's
				// notification.
				notificationManager.notify(1, notification.build());
			}
		}
	}
	
	/**
	 * Builds the target for both the tap and the play action. Request code 3 separates it from
	 * Notification2's PendingIntent, since matching ignores extras, and flags 0 leave a matching
	 * PendingIntent's earlier extras unchanged.
	 */
	private PendingIntent buildGameIntent(Context context) {
	    Intent i = new Intent(context, ActiviteJeu.class);
	    i.putExtra("notification", true);
	    
	    //Permet de savoir quelle notification a été effacée
	    i.putExtra("numero_notification", 3);
		
		// If ActiviteJeu already runs in the task, the activities above it are closed and that
		// instance gets this intent through onNewIntent, with no second instance created.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
	    return PendingIntent.getActivity(context, 3, i, 0);
	}
	
	/**
	 * Used as the delete intent. ServiceNotification reads numero_notification 3, clears puzzle
	 * 3's created time to 0 and treats this start as from a notification, so it skips
	 * rescheduling.
	 */
	private PendingIntent buildServiceIntent(Context context) {
	    
		Intent i_cancel = new Intent(context, ServiceNotification.class);
		i_cancel.putExtra("numero_notification", 3);
		return PendingIntent.getService(context, 3, i_cancel, 0);
	}
	
	
	/**
	 * Turns the "couleur" string id into a colour. The ids from "1" to "10" each match one
	 * separate if; the default "7" and any unmatched value give bleu_700, so "8" yields violet_700
	 * and "0" yields bleu_700. It is called twice per notification, reading the preference each
	 * time.
	 */
	private int getNotificationColor(Context context) {

		// Code couleur 
//		1 bleu_gris_700	
//		2 gris_700
//		3 orange_700
//		4 vert_700
//		5 sarcelle_700
//		6 cyan_700
//		7 bleu_700
//		8 violet_700
//		9 rose_700
//		10 rouge_700

		int couleur;
		String couleurIdentifiant;

		couleur = ContextCompat.getColor(context, R.color.bleu_700);

		couleurIdentifiant = preferences.getString("couleur", "7");

		if (couleurIdentifiant.equals("1")) {
			couleur = ContextCompat.getColor(context, R.color.bleu_gris_700);
		}
		if (couleurIdentifiant.equals("2")) {
			couleur = ContextCompat.getColor(context, R.color.gris_700);
		}
		if (couleurIdentifiant.equals("3")) {
			couleur = ContextCompat.getColor(context, R.color.orange_700);
		}
		if (couleurIdentifiant.equals("4")) {
			couleur = ContextCompat.getColor(context, R.color.vert_700);
		}
		if (couleurIdentifiant.equals("5")) {
			couleur = ContextCompat.getColor(context, R.color.sarcelle_700);
		}
		if (couleurIdentifiant.equals("6")) {
			couleur = ContextCompat.getColor(context, R.color.cyan_700);
		}
		if (couleurIdentifiant.equals("7")) {
			couleur = ContextCompat.getColor(context, R.color.bleu_700);
		}
		if (couleurIdentifiant.equals("8")) {
			couleur = ContextCompat.getColor(context, R.color.violet_700);
		}
		if (couleurIdentifiant.equals("9")) {
			couleur = ContextCompat.getColor(context, R.color.rose_700);
		}
		if (couleurIdentifiant.equals("10")) {
			couleur = ContextCompat.getColor(context, R.color.rouge_700);
		}
		return couleur;

	}
}
