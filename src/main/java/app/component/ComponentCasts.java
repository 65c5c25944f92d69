package app.component;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * App component casts.
 */
public abstract class ComponentCasts {

    /**
     * Casts a component, or the component of a holder, to the given class.
     *
     * @param componentOrComponentHolder a component, or a holder of one
     * @param t component class
     * @return the component cast to {@code t}
     * @throws IllegalStateException if the object is neither a component nor a holder
     */
    public static Object castComponent(Object componentOrComponentHolder,
                                                          Class t) {
        // A component is cast directly; t.cast throws ClassCastException when it is not an
        // instance of t.
        if (componentOrComponentHolder instanceof GeneratedComponent) {
            return t.cast(componentOrComponentHolder);
        } else if (componentOrComponentHolder instanceof GeneratedComponentManager) {
            // Holders are unwrapped recursively, so a holder of a holder still resolves to its
            // innermost component.
            Object component = ((GeneratedComponentManager) componentOrComponentHolder).generatedComponent();
            return castComponent(component, t);
        } else {
            throw new IllegalStateException(String.format(
                    "Given component holder %s does not implement %s or %s",
                    componentOrComponentHolder.getClass(), GeneratedComponent.class, GeneratedComponentManager.class));
        }
    }
}
