// Stand-in for the consent SDK: the listener told that the consent information is up to date.
package w2;

public interface r0_2 {

    // appelé sur le fil principal une fois les informations de consentement mises à jour
    void a();
}
