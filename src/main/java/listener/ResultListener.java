/*
 * Callback taking a status code together with a ResultData value.
 */
package listener;

import hms.ResultData;

public interface ResultListener {
    void onStatus(int status, ResultData data);
}
