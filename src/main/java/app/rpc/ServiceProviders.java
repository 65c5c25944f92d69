package app.rpc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

/**
 * Convenience class for finding service providers for manually specified services using Java's
 * {@link ServiceLoader} mechanism.
 */
abstract class ServiceProviders {

  /**
   * A filter for providers -- the exact details are up to the implementation.
   */
  public interface ProviderFilter {
    boolean isAvailable(Object provider);

    int priority(Object provider);
  }

  /**
   * Creates a new instance of the given class, wrapping the checked exceptions into a
   * {@link ServiceConfigurationError}.
   */
  static Object newProvider(Class spiClass, Class providerClass) {
    try {
      // Requires a public no-argument constructor; any failure, including errors, becomes a
      // ServiceConfigurationError.
      return providerClass.asSubclass(spiClass).getConstructor().newInstance();
    } catch (Throwable t) {
      throw new ServiceConfigurationError(
          String.format("Provider %s could not be instantiated %s", providerClass.getName(), t), t);
    }
  }

  /**
   * Eagerly instantiate all providers, fail if any provider cannot be instantiated
   *
   * @return a list of the instantiated providers.
   */
  static Iterable instantiateAll(Class spiClass, Iterable providerClasses) {
    List result = new ArrayList<>();
    // Fails on the first provider that cannot be created; no partial list is returned.
    for (Class providerClass : (Iterable<Class>) providerClasses) {
      result.add(newProvider(spiClass, providerClass));
    }
    return result;
  }

  /**
   * Load the given service and its providers.
   */
  public static Iterable load(Class klass, ClassLoader cl) {
    Iterable i = ServiceLoader.load(klass, cl);
    // Falls back to the thread context class loader when cl finds no provider.
    if (!i.iterator().hasNext()) {
      i = ServiceLoader.load(klass);
    }
    return i;
  }

  /**
   * Whether the Android application class can be loaded by the given class loader.
   */
  static boolean isAndroid(ClassLoader cl) {
    try {
      // Loads without initializing, only to test whether the class exists.
      Class.forName("android.app.Application", false, cl);
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  /**
   * Lookup a providers using {@code classLoader}, filter it with given {@code filter}, and return
   * the highest priority result.
   */
  public static Object first(
      Class spiClass, Iterable providerClasses, ClassLoader classLoader, ProviderFilter filter) {
    List all = loadFiltered(spiClass, providerClasses, classLoader, filter);
    // Null when no provider passes the filter.
    if (all.isEmpty()) {
      return null;
    }
    return all.get(0);
  }

  /**
   * Lookup a providers using {@code classLoader}, filter it with given {@code filter}, and return
   * the results ordered by priority from highest to lowest.
   */
  public static List loadFiltered(
      Class spiClass, Iterable providerClasses, ClassLoader classLoader, final ProviderFilter filter) {
    Iterable candidates;
    // On Android the given provider classes are instantiated directly instead of using
    // ServiceLoader.
    if (isAndroid(classLoader)) {
      candidates = instantiateAll(spiClass, providerClasses);
    } else {
      candidates = load(spiClass, classLoader);
    }
    List list = new ArrayList();
    for (Object current : candidates) {
      if (!filter.isAvailable(current)) {
        continue;
      }
      list.add(current);
    }
    // Reversed, so the highest priority comes first; ties fall back to class name, also reversed.
    Collections.sort(
        list,
        Collections.reverseOrder(
            new Comparator() {
              @Override
              public int compare(Object o1, Object o2) {
                int result = filter.priority(o1) - filter.priority(o2);
                if (result != 0) {
                  return result;
                }
                // Provide consistent orderings independent of iterable order
                return o1.getClass().getName().compareTo(o2.getClass().getName());
              }
            }));
    // The result cannot be modified by callers.
    return Collections.unmodifiableList(list);
  }
}
