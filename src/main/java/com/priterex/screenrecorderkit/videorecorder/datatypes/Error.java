/*
 * String constants rather than an enum; each value spells its own field name, and callers receive
 * one as the errorCode argument of every failure callback.
 */
package com.priterex.screenrecorderkit.videorecorder.datatypes;

/** Error codes that the recorder hands to its listeners. */
public class Error {

    public static final String PERMISSION_UNAVAILABLE = "PERMISSION_UNAVAILABLE";
    public static final String ACTIVE_RECORDING_UNAVAILABLE = "ACTIVE_RECORDING_UNAVAILABLE";
    public static final String UNKNOWN = "UNKNOWN";
    public static final String API_UNAVAILABLE = "API_UNAVAILABLE";
    public static final String RECORDING_IN_PROGRESS = "RECORDING_IN_PROGRESS";
}
