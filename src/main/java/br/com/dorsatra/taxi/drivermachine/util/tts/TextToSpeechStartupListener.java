/*
 * Outcomes reported by TextToSpeechInitializer; only onSuccessfulInit receives a usable engine.
 */
package br.com.dorsatra.taxi.drivermachine.util.tts;

import android.speech.tts.TextToSpeech;

public interface TextToSpeechStartupListener {
	public void onFailedToInit();
	public void onSuccessfulInit(TextToSpeech tts);
	public void onRequireLanguageData();
	public void onLanguageNotSupported();
}
