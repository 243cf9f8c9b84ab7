/*
 * Callback that receives a GPSDataObj for each measurement taken; implementations must be
 * Serializable.
 */
package br.com.dorsatra.taxi.drivermachine.gps;

import java.io.Serializable;

public interface ICallbackLocalization extends Serializable {
    void measurementTaken(GPSDataObj gpsDataObj);
}
