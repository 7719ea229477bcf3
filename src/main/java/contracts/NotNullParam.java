package contracts;

/**
 * Marks a parameter that must not be null.
 */
public @interface NotNullParam {
}
