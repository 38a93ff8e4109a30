/** Stand-in for AndroidX Lifecycle (androidx.lifecycle.LifecycleRegistry): the lifecycle that an owner moves by events. */
package androidx.lifecycle;

public class LifecycleRegistry extends Lifecycle {
    private State mState = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
    }

    @Override
    public State getCurrentState() {
        return mState;
    }

    public void handleLifecycleEvent(Event event) {
        mState = event.getTargetState();
    }
}
