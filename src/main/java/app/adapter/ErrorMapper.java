/*
 * Turns any Throwable into a fixed-length list for error replies, with the stack trace text
 * rendered by Android's Log helper.
 */
package app.adapter;

import java.util.ArrayList;

import android.util.Log;

public class ErrorMapper {
    // The error as Dart reads it: [toString, simple class name, stack trace].
    public static ArrayList<Object> wrapError(Throwable error) {
        ArrayList<Object> list = new ArrayList<>(3);
        list.add(error.toString());
        list.add(error.getClass().getSimpleName());
        list.add(Log.getStackTraceString(error));
        return list;
    }
}
