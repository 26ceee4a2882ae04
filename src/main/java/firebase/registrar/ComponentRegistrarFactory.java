/*
 * Implements Firebase's ComponentFactory by index. Each of five shared instances builds one
 * registrar's component from the container that the framework passes to create(). The constants at
 * the bottom fix the index each instance holds, and that index selects the branch in create().
 */
package firebase.registrar;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

public final class ComponentRegistrarFactory implements ComponentFactory {
    public final int index;

    public ComponentRegistrarFactory(int i) {
        this.index = i;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        int i = this.index;

        // The chain checks indices 0 to 3 in order; the final else handles everything else.
        if (i == 0) {
            return AbtRegistrar.a(componentContainer);
        } else if (i == 1) {
            return FirebaseMessagingRegistrar.a(componentContainer);
        } else {
            if (i == 2) {
                return FirebasePerfRegistrar.a(componentContainer);
            } else if (i == 3) {
                return DefaultUserAgentPublisher.a(componentContainer);
            } else {
                // Index 4 and any value outside 0 to 3 fall through to the remote config
                // registrar.
                return RemoteConfigRegistrar.a(componentContainer);
            }
        }
    }

    /**
     * Shared instances, one per branch; a new instance needs a matching branch added ahead of the
     * final else.
     */
    public static final ComponentRegistrarFactory ABT = new ComponentRegistrarFactory(0);
    public static final ComponentRegistrarFactory MESSAGING = new ComponentRegistrarFactory(1);
    public static final ComponentRegistrarFactory PERFORMANCE = new ComponentRegistrarFactory(2);
    public static final ComponentRegistrarFactory USER_AGENT = new ComponentRegistrarFactory(3);
    public static final ComponentRegistrarFactory REMOTE_CONFIG = new ComponentRegistrarFactory(4);
}
