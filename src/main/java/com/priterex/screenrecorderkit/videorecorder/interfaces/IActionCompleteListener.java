/*
 * Ends one requested action: success, or an error code with message.
 */
package com.priterex.screenrecorderkit.videorecorder.interfaces;

public interface IActionCompleteListener {

    void OnSuccess();

    void OnFailure(String errorCode, String errorMessage);
}
