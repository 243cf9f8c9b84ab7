/*
 * Represents one message with short public fields and orders messages by the numeric value of sq;
 * both date getters pass the dt string to Util.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.util.Date;

public class MensagemJson implements Comparable<MensagemJson> {

	public String sq;
	public String tx;
	public String tu;
	public String dt;
	public boolean eu;
	public String au;

	public String getDataStr() {
		return Util.getDataExtenso(dt);
	}

	public Date getData() {

		String format = "yyyy-MM-dd HH:mm:ss";

		return Util.getDateFromString(dt, format);

	}

	/**
	 * Newest first, with sq compared as numbers. A null sq throws.
	 */
	@Override
	public int compareTo(MensagemJson another) {

		int retorno = Long.valueOf(sq).compareTo(Long.valueOf(another.sq));

		// Example: sq "10" against "9" gives 1, negated to -1, so "10" sorts first; a non-numeric
		// sq throws NumberFormatException.
		return retorno * -1;// trocar ordem
	}

}
