package br.com.dorsatra.taxi.drivermachine.obj.GCM;

/**
 * Single callback reporting connectivity as a boxed Boolean, which may be null.
 */
public interface INetworkStatusChangeReceiver {

	void networkStatusChangeCallback(Boolean connected);
	
}
