// Stand-in for the consent SDK: the holder of the application's consent information object.
package w2;

public final class u0_2 {

    // informations de consentement de l'application
    private final t0_2 informations;

    u0_2(t0_2 informations) {
        this.informations = informations;
    }

    // renvoie l'objet des informations de consentement (un w2.t0_2)
    public Object zzb() {
        return this.informations;
    }
}
