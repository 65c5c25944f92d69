/*
 * Returns SearchViewModel's fully qualified class name as a fixed string constant.
 */
package app.di2;

public abstract class SearchViewModelNames {
	public static String getClassName() {
		return "io.ixrefen.app.ui.navigation.SearchViewModel";
	}
}
