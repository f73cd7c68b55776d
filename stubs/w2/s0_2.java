// Stand-in for the consent SDK: the listener told that a consent information update failed.
package w2;

public interface s0_2 {

    // appelé sur le fil principal avec le code et le message de l'erreur
    void a(int code, String message);
}
