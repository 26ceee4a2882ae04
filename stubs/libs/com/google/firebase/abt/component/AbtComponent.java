// Stand-in for com.google.firebase.abt.component.AbtComponent (Firebase A/B Testing; not served
// here): what AbtRegistrar creates; the app reads nothing from it.
package com.google.firebase.abt.component;

import android.content.Context;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;

public class AbtComponent {
    final Context appContext;
    final Provider<AnalyticsConnector> analyticsConnector;

    AbtComponent(Context appContext, Provider<AnalyticsConnector> analyticsConnector) {
        this.appContext = appContext;
        this.analyticsConnector = analyticsConnector;
    }
}
