package annotation;

/**
 * Marks a parameter that must not be null.
 */
public @interface NonNullParam {
}
