// Stand-in for the consent SDK: the parameters of a consent information update request.
package e3;

public final class f_2 {

    // true si l'utilisateur est signalé comme n'ayant pas l'âge du consentement
    public boolean a;

    // identifiant de l'application auprès du service de consentement (null : celui du manifeste)
    public String b;

    // réglages de débogage du service (null : aucun)
    public Object c;
}
