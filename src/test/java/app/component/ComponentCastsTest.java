package app.component;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import org.junit.Test;

public class ComponentCastsTest {
  interface Component extends GeneratedComponent {}

  @Test
  public void holdersAreUnwrappedToTheirComponent() {
    Component component = new Component() {};
    GeneratedComponentManager<Object> inner = () -> component;
    GeneratedComponentManager<Object> outer = () -> inner;
    assertSame(component, ComponentCasts.castComponent(outer, Component.class));
    try {
      ComponentCasts.castComponent("not a component", Component.class);
      fail();
    } catch (IllegalStateException expected) {
    }
  }
}
