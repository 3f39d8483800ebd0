/*
 * Static event-recording calls whose bodies are empty, so any arguments, including null, have no
 * effect.
 */
package app.util;

public class EventRecorder {
    public static void recordEvent(String type, String build_type) {
    }

    public static void recordEventValue(String type, String id) {
    }
}
