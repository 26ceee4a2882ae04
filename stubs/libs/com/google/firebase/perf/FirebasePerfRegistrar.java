// Stand-in for com.google.firebase.perf.FirebasePerfRegistrar (Firebase Performance Monitoring; not
// served here): its component creator.
package com.google.firebase.perf;

import com.google.firebase.components.ComponentContainer;

public class FirebasePerfRegistrar {
    public static FirebasePerformance a(ComponentContainer container) {
        return FirebasePerformance.getInstance();
    }
}
