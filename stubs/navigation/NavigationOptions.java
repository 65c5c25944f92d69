// Stand-in for the map SDK's location-component activation options as seen under the package
// "navigation"; builder() is inherited and builds the location.NavigationOptions it extends.
package navigation;

public class NavigationOptions extends location.NavigationOptions {}
