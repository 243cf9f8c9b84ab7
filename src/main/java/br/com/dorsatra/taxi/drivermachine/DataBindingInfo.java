/*
 * Empty class with only a public no-argument constructor.
 */
package br.com.dorsatra.taxi.drivermachine;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
}
