/*
 * Serializable callback that receives a Location each time a measurement is taken.
 */
package br.com.dorsatra.taxi.drivermachine.util.location;

import android.location.Location;

import java.io.Serializable;

public interface ICallbackLocation extends Serializable {
    void measurementTaken(Location location);
}
