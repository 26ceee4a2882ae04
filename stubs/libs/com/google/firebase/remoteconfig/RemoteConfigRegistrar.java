// Stand-in for com.google.firebase.remoteconfig.RemoteConfigRegistrar (Firebase Remote Config; not
// served here): its component creator, giving the Remote Config of the container's app.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;

public class RemoteConfigRegistrar {
    public static FirebaseRemoteConfig a(ComponentContainer container) {
        return FirebaseRemoteConfig.getInstance(container.get(FirebaseApp.class));
    }
}
