// Stand-in for the consent SDK: its entry point, one per application.
package w2;

import android.content.Context;

public final class d_2 {

    // point d'entrée de l'application en cours
    private static d_2 instance;

    // contexte de l'application
    private final Context context;

    // détenteur des informations de consentement de l'application
    public final u0_2 h;

    private d_2(Context context) {
        this.context = context;
        this.h = new u0_2(new t0_2());
    }

    // renvoie le point d'entrée de l'application du contexte donné
    public static synchronized d_2 a(Context context) {
        Context application = context.getApplicationContext();
        if(instance == null || instance.context != application) {
            instance = new d_2(application);
        }
        return instance;
    }
}
