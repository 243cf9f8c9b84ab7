/*
 * Marker subtype of IMessageReceiver that adds no methods of its own.
 */
package br.com.dorsatra.taxi.drivermachine.obj.GCM;

public interface IChatReceiver extends IMessageReceiver {

}
