/*
 * Empty type handed to listener.ResultListener.onStatus along with a status code.
 */
package hms;

public class ResultData {
}
