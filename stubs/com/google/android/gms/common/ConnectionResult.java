// Stand-in for the Play services connection result handed to onConnectionFailed; the game only
// passes it on to BaseGameUtils.
package com.google.android.gms.common;

public class ConnectionResult {
}
