package com.velretia.android.wordsearch;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

// récepteur gérant la création d'une notification invitant le joueur à reprendre sa partie
public class NotificationReceiver extends BroadcastReceiver {

    
    // méthode permettant de réagir dès la réception du message
    @Override
    public final void onReceive(Context context, Intent intent) {

        // chaîne de caractères contenant le titre de la notification
        String titreNotification;

        // chaîne de caractères contenant le message de la notification en cours
        String textNotification;
        
        // image de la notification en cour
        Bitmap imageNotification;
        
        // toute erreur empêche simplement l'affichage de la notification
        try {

            // on initialise l'accès à la base de données de l'application
            DatabaseManager.initialize(context);
            
            // on récupère l'accès à la base de données
            DatabaseManager preferences = DatabaseManagerHolder.instance;
            
            // on initialise l'état du jeu à partir de la base de données
            GameState.initialize(preferences.readGameState());
            // A receiver can run with no activity alive, so the database and game state are loaded
            // here. Any exception from this point on is caught below and only means no
            // notification is shown. That includes charAt(0) on an empty secret word.
            GameState jeu = GameStateHolder.instance;
            
            // objet permettant d'ajouter une notification
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            
            // si le manager est construit et que les notifications sont autorisées pour l'application
            if((notificationManager != null) && (notificationManager.areNotificationsEnabled() == true)) {
            
                // on définit le titre et le texte par défaut affichés dans la notification
                titreNotification = context.getResources().getString(R.string.Une_petite_partie_de_Mots_meles);
                // The title never changes; only the text is chosen. The defaults remain for any
                // gameType other than 1 or 2. They also remain for type 1 when the count is 0 and
                // secret words are off. Example for type 1: a count of 3 against 10 grid words
                // gives 3 < 5.0 and picks an encouraging text. A count of 5 against 10 picks the
                // percentage text. If the count query fails the total is 0, and since 0 < 0 is
                // false the percentage text is used. An elapsed time of 40 gives 40 × 1.5 = 60,
                // below a best time of 90, which selects the "beat the best time" text.
                textNotification = context.getResources().getString(R.string.notification_texte_pourcentage_reussite);

                // on alloue une image d'un objet Bitmap a partir d'un id drawable
                imageNotification = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_notification);

                // si le type de jeu actuel vaut 2
                if(jeu.gameType == 2) {

                    // si le jeu actuel gère les mots secrets et qu'un de ces mots est toujours à trouver
                    if((jeu.secretWordsEnabled == true) && (preferences.getFoundSecretWordCount(jeu.grid) < preferences.getSecretWordCount(jeu.grid))) {

                        // on définit le texte de la notification pour le joueur
                        textNotification = context.getResources().getString(R.string.notification_texte_pourcentage_mots_secrets);
                    }
                }

                // sinon si le type de jeu actuel vaut 1
                else if(jeu.gameType == 1) {

                    // on enregistre le nombre de mots
                    int nombreMotTrouve = preferences.getWordCount();

                    // si ce nombre est positif
                    if(nombreMotTrouve > 0) {

                        // nombre total de mots de la grille, vaut 0 si la requête échoue
                        int nombreMotTotal;

                        // on compte les mots associés au plateau de jeu actuel
                        try (Cursor cursor = preferences.database.rawQuery("SELECT COUNT (*) FROM mot_grille", null)) {

                            // on place le curseur sur le résultat
                            cursor.moveToFirst();

                            // on enregistre le nombre total de mots
                            nombreMotTotal = cursor.getInt(0);
                        }
                        catch(Exception e) {

                            // en cas d'erreur, on considère qu'il n'y a aucun mot
                            nombreMotTotal = 0;
                        }

                        // si le nombre de mots est inférieur à la moitié du nombre total de mots de la grille
                        if(nombreMotTrouve < nombreMotTotal * 0.5) {

                            // si le temps actuel augmenté de 50% reste inférieur au meilleur temps sur ce mode de difficulté sur cette grille
                            if(jeu.elapsedTime * 1.5 < preferences.getRecord(jeu.grid, jeu.difficulty).bestTime) {

                                // on définit le texte de la notification pour le joueur
                                textNotification = context.getResources().getString(R.string.notification_texte_battre_meilleur_temps);
                            }

                            // sinon, on détermine le texte de la notification suivant le nombre de mots
                            else if(nombreMotTrouve == 1) {

                                // on définit le texte de la notification pour le joueur
                                textNotification = context.getResources().getString(R.string.notification_texte_quelques_mots_singulier);
                            }
                            else {

                                // on définit le texte de la notification pour le joueur
                                textNotification = context.getResources().getString(R.string.notification_texte_quelques_mots_pluriel_1) + " " + nombreMotTrouve + " " + context.getResources().getString(R.string.notification_texte_quelques_mots_pluriel_2);
                            }
                        }
                        else {

                            // on définit le texte de la notification pour le joueur
                            textNotification = context.getResources().getString(R.string.notification_texte_pourcentage_reussite);
                        }
                    }

                    // sinon si le jeu actuel gère les mots secrets
                    else if(jeu.secretWordsEnabled == true) {

                        // on définit le texte de la notification pour le joueur
                        textNotification = context.getResources().getString(R.string.notification_texte_premiere_lettre_mot_secret_1) + jeu.secretWord.charAt(0) + context.getResources().getString(R.string.notification_texte_premiere_lettre_mot_secret_2);
                    }
                }

                // si une image correspondant à la notification a bien été allouée
                if(imageNotification != null) {

                    // on crée le canal de notification
                    CharSequence name = context.getResources().getString(R.string.jeu_activite_nom);
                    // Nothing is posted when the image could not be decoded. The channel is
                    // registered on every broadcast. Registering an id that already exists does
                    // not reset an importance the user has changed.
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    // Channel id "1" must match the id passed to Notification.Builder below, since
                    // that is the channel the notification is posted to. notify also uses the
                    // fixed id 1, so a new notification replaces the previous one instead of
                    // stacking.
                    NotificationChannel mChannel = new NotificationChannel("1", name, importance);
                    // The value is ARGB with a fully opaque alpha byte. The same value colours the
                    // small icon below, so change both together.
                    mChannel.setLightColor(0xFF42A5F5);
                    // This only has an effect on devices with a notification light. Like the light
                    // colour, it is fixed once the channel has first been created.
                    mChannel.enableLights(true);

                    // on enregistre le canal de notification
                    notificationManager.createNotificationChannel(mChannel);

                    // on indique à l'object "Notification.Builder" que nous ajouterons une notification
                    Notification.Builder notificationBuilder = new Notification.Builder(context, "1")

                            // on ajoute l'entête
                            .setContentTitle(titreNotification)

                            // on ajoute la donnée textuelle à la notification
                            .setContentText(textNotification)

                            // on définit la petite icon que l'on va afficher à gauche de la notification
                            .setSmallIcon(R.drawable.ic_notification);

                    // on s'occupe de créer l'intent pour la notification
                    Intent notificationIntent = new Intent(context, ActiviteJeu.class);

                    // objet qui construit la pile d'activités à partir de l'intent
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

                    // on ajoute l'intent pour la construction de sa tache
                    stackBuilder.addNextIntentWithParentStack(notificationIntent);

                    // on enregistre la requête
                    PendingIntent notificationPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                    // on indique l'intent à lancer lors de l'appui sur la notification
                    notificationBuilder.setContentIntent(notificationPendingIntent);

                    // on définit la couleur de la petite icon de la notification
                    notificationBuilder.setColor(0xFF42A5F5);

                    // on définit que la notification s'en va imédiatement après l'appuis dessus
                    notificationBuilder.setAutoCancel(true);

                    // on ajoute l'image correspondante à la notification à l'objet de construction
                    notificationBuilder.setLargeIcon(imageNotification);

                    // BigTextStyle permet d'afficher un texte autrement assez grand sur plusieurs lignes
                    notificationBuilder.setStyle(new Notification.BigTextStyle().bigText(textNotification));

                    // on construit la notification
                    Notification notification = notificationBuilder.build();

                    // on ajoute une nouvelle notification
                    notificationManager.notify(1, notification);
                }
            }
        }
        catch(Exception e) {
            
            // on ignore cette exception
        }
    }
}
