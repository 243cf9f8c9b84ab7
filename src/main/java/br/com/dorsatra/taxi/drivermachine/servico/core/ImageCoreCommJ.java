/*
 * Fetches binary content by GET through the CoreCommJ base and replaces its response handling with
 * a loopj binary handler. startComm marks the call running and installs the handler. The handler's
 * success and failure paths both convert the bytes through the subclass's prepareToReceive(Object)
 * and pass the result, along with any error text, to the callback. startComm then sends the
 * prepareToSend parameters through doGet.
 */
package br.com.dorsatra.taxi.drivermachine.servico.core;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;

import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;

public abstract class ImageCoreCommJ extends CoreCommJ {

	public ImageCoreCommJ(Context ctx, ICallback callback, String url_service) {
		super(ctx, callback, url_service, true);
	}

	@Override
	protected void startComm() {
		running = true;
		// loopj calls onStart before the request and onFinish after success or failure, so the
		// progress dialog is opened and closed around every fetch.
		responseHandler = new BinaryHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
				decodeResult(binaryData, null);
				running = false;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
				decodeResult(binaryData, error);
				running = false;
			}

			private void decodeResult(byte[] binaryData, Throwable error) {
				hideProgress();
				Serializable sValue = prepareToReceive(binaryData);
				String sError = error != null ? error.getLocalizedMessage() : null;
				// A throwable whose localized message is the literal text null is treated as
				// having no error.
				if ("null".equalsIgnoreCase(sError)){
					sError = null;
				}
				try {
					if (callback != null) {
						callback.callback(sError, sValue);
					}
				} catch (Exception e) {
					CrashUtil.logException(e);
				}
			}

			@Override
			public void onStart() {
				progress();
			}

			@Override
			public void onFinish() {
				hideProgress();
				running = false;
			}

		};
		parametrosEntrada = prepareToSend();
		doGet();
	}

	/**
	 * Reports zero retries for binary fetches.
	 */
	@Override
	protected int getRetryCounter() {
		return 0;
	}

	protected abstract Serializable prepareToReceive(Object binaryData);

	@Override
	protected Serializable prepareToReceive(String saida) {
		return null;
	}

}
