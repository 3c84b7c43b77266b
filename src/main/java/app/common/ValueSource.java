package app.common;

/**
 * A value offered in a picker; value() is the text it shows.
 */
public interface ValueSource {
    String value();
}
