package oracle.retail.apps.framework.uishell.navigation.utils;

/**
 * Helpers of the UI shell navigation.
 */
public final class NavigationUtils {

    private NavigationUtils() {
    }

    /**
     * Removes an extension from the end of a path: "a/b.xml" and "a/b" both give "a/b" for ".xml".
     * @param path the path
     * @param extension the extension, with its dot
     * @return the path without the extension; null for a null path
     */
    public static String stripPathExtension(String path, String extension) {
        if (path != null && path.endsWith(extension)) {
            return path.substring(0, path.length() - extension.length());
        }
        return path;
    }
}
