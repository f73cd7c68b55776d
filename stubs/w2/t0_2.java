// Stand-in for the consent SDK: the consent information object. No consent service is reachable
// from here, so an update request answers that no consent form is needed.
package w2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class t0_2 {

    // statuts du consentement, comme les nomme le SDK
    public static final int STATUT_INCONNU = 0;
    public static final int STATUT_NON_REQUIS = 1;
    public static final int STATUT_REQUIS = 2;

    // statut du consentement, inconnu tant qu'aucune mise à jour n'a répondu
    private int statut = STATUT_INCONNU;

    t0_2() {
    }

    // demande la mise à jour des informations de consentement ; la réponse arrive sur le fil principal
    public void b(Activity activity, e3.f_2 parametres, final r0_2 succes, s0_2 echec) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // aucun service de consentement : aucun formulaire n'est nécessaire
                statut = STATUT_NON_REQUIS;
                succes.a();
            }
        });
    }

    // renvoie le statut du consentement
    public int a() {
        return this.statut;
    }
}
