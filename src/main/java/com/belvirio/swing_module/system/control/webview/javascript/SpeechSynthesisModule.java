/*
 * Exposes text-to-speech to web-page JavaScript: speak lazily creates one engine on its first
 * call, and cancel stops playback only once that engine exists.
 */
package com.belvirio.swing_module.system.control.webview.javascript;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.webkit.JavascriptInterface;

public class SpeechSynthesisModule {

    private Context webViewContext;
    private TextToSpeech textToSpeech;

    public SpeechSynthesisModule(Context context) {
        webViewContext = context;
    }

    @JavascriptInterface
    public void speak(final String message) {
        if (textToSpeech == null) {
            // Engine setup is asynchronous, so the first message is spoken from the init listener,
            // and only if initialization reports success.
            textToSpeech = new TextToSpeech(webViewContext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null, null);
                    }
                }
            });
        } else {
            // QUEUE_FLUSH drops any utterance still playing or queued, so each call replaces
            // earlier speech.
            textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    @JavascriptInterface
    public void cancel() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }
}
