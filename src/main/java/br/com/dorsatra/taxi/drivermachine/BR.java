/*
 * Holds a fixed table of int identifiers, one per field name, numbered consecutively from 0 to 18
 * with no gaps or repeats; nothing here computes anything.
 */
package br.com.dorsatra.taxi.drivermachine;

public class BR {
  /**
   * Zero belongs to _all, so every other identifier in the table is positive.
   */
  public static final int _all = 0;

  public static final int cidade = 1;

  public static final int estado = 2;

  public static final int ano = 3;

  public static final int endereco = 4;

  public static final int numero = 5;

  public static final int bairro = 6;

  public static final int cor = 7;

  public static final int nome = 8;

  public static final int modelo = 9;

  public static final int telefoneContato = 10;

  public static final int cep = 11;

  public static final int placaTextWatcher = 12;

  public static final int genero = 13;

  public static final int cpf = 14;

  public static final int model = 15;

  public static final int cnh = 16;

  public static final int email = 17;

  public static final int placa = 18;
}
