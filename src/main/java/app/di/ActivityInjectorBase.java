package app.di;

import app.receiver.IncomingCallReceiverComponent;
import cytalin.ChatReadReceiverInjector;
import cytalin.ChatReplyReceiverInjector;
import cytalin.GroupReadReceiverInjector;
import cytalin.GroupReplyReceiverInjector;
import cytalin.OngoingCallReceiverInjector;
import cytalin.RoomRequestReceiverInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import uk.co.prilano.horizon.HorizonApp;

/**
 * What Hilt's managers look up on the application's component: the builders of the retained
 * (activity) and service components and the fragment context flag. The receivers, which have no
 * component of their own, are injected from here too.
 */
public abstract class ActivityInjectorBase implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        ChatReadReceiverInjector, ChatReplyReceiverInjector, GroupReadReceiverInjector,
        GroupReplyReceiverInjector, OngoingCallReceiverInjector, RoomRequestReceiverInjector,
        IncomingCallReceiverComponent {

    public abstract void injectHorizonApp(HorizonApp app);
}
