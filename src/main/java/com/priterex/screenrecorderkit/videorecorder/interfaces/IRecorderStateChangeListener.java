/*
 * One callback per recorder state; the tests hear Record again after resume.
 */
package com.priterex.screenrecorderkit.videorecorder.interfaces;

public interface IRecorderStateChangeListener {

    void OnInvalid();

    void OnPrepare();

    void OnRecord();

    void OnPause();

    void OnStop();
}
