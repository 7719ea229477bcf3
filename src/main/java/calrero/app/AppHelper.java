/*
 * An empty class that declares no fields or methods.
 */
package calrero.app;

public class AppHelper {
}
