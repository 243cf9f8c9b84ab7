package br.com.dorsatra.taxi.drivermachine.obj.GCM;

/**
 * Single callback taking an untyped object and returning a boolean.
 */
public interface IMessageReceiver {
	
	boolean notificationCallback(final Object obj);
}
