/*
 * Receives recorder errors as an error code and a readable message.
 */
package com.priterex.screenrecorderkit.videorecorder.interfaces;

public interface IRecorderErrorListener {

    void OnError(String errorCode, String errorMessage);
}
