/*
 * Holds one shared nine-byte array: its reference is constant, but its contents stay writable.
 */
package calendar;

public interface CalendarConstants {

    byte[] buffer = new byte[9];
}
