// Stand-in for Firebase Instance ID's result (Google's push-token service): the device's push token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
