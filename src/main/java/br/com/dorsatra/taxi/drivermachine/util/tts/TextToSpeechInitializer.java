/*
 * Creates the TextToSpeech in the constructor. The engine's asynchronous init callback then checks
 * whether the locale is available and tells the listener about failure, missing data, an
 * unsupported language or success. The engine is shut down on missing data or an unsupported
 * language and passed on only on success. installLanguageData opens the system screen for
 * installing voice data.
 */
package br.com.dorsatra.taxi.drivermachine.util.tts;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Initializes a TextToSpeech object and reports the outcome to a TextToSpeechStartupListener.
 *
 */
public class TextToSpeechInitializer {
	private Handler handler = null;
	private TextToSpeech tts;
	private TextToSpeechStartupListener callback;
	private Context context;

	public TextToSpeechInitializer(Context context, final Locale locale, String engine, TextToSpeechStartupListener callback) {
		this.callback = callback;
		this.context = context;
		createTextToSpeech(locale, engine);
	}

	private void createTextToSpeech(final Locale locale, String engine) {
		
		// Android API level >= 14 allows specifying TTS engine, though it might not be available.
		if(Build.VERSION.SDK_INT >= 14 && engine != null) {
			tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if(status == TextToSpeech.SUCCESS) {
						setTextToSpeechSettings(locale);
					} else {

						callback.onFailedToInit();
					}
				}
			}, engine);
		} else {
			tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if(status == TextToSpeech.SUCCESS) {
						setTextToSpeechSettings(locale);
					} else {
						callback.onFailedToInit();
					}
				}
			});
		}
		
	}

	private void setTextToSpeechSettings(Locale locale) {
		// A null locale falls back to the device default.
		if(locale == null) {
			locale = Locale.getDefault();
		}
		int result = tts.isLanguageAvailable(locale);
		// The switch has no default branch, so any other result calls no listener method.
		switch(result) {
		case TextToSpeech.LANG_MISSING_DATA:
			// The engine is not passed on here, so it is shut down.
			tts.shutdown();
			callback.onRequireLanguageData();
			break;
		case TextToSpeech.LANG_NOT_SUPPORTED:
			tts.shutdown();
			callback.onLanguageNotSupported();
			break;
		case TextToSpeech.LANG_AVAILABLE:
		case TextToSpeech.LANG_COUNTRY_AVAILABLE:
		case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
			tts.setLanguage(locale);
			callback.onSuccessfulInit(tts);
			break;
		}
	}

	public void setOnUtteranceCompleted(TextToSpeech.OnUtteranceCompletedListener listener) {
		tts.setOnUtteranceCompletedListener(listener);
	}


	public void installLanguageData() {
		Intent intent = new Intent();
		intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
		context.startActivity(intent);
	}
}
