/*
 * emit hands the whole CueList to the sink in a single accept call.
 */
package util;

import captions.ParseOptions;
import mediautil.Sink;
import webvtt.CueList;

public final class CueEmitter {
    public static void emit(CueList cues, ParseOptions options, Sink sink) {
        sink.accept(cues);
    }
}
