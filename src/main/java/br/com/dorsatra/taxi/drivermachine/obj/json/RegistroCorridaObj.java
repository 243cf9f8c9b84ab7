/*
 * Holds a ride event code with its display name in three language variants, and can copy itself.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import java.io.Serializable;

public class RegistroCorridaObj implements Serializable, Cloneable {
    private static final long serialVersionUID = -5084546022225789524L;
    private String registro,
            nome, nome_en, nome_es;

    public RegistroCorridaObj() {
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNome_en() {
        return nome_en;
    }

    public void setNome_en(String nome_en) {
        this.nome_en = nome_en;
    }

    public String getNome_es() {
        return nome_es;
    }

    public void setNome_es(String nome_es) {
        this.nome_es = nome_es;
    }

    /**
     * Uses Object.clone through Cloneable, which makes a shallow field-by-field copy. That is
     * enough here because every field is an immutable String. On any exception it prints the stack
     * trace and returns null, so callers must handle null.
     */
    public RegistroCorridaObj copy() {
        try {
            return (RegistroCorridaObj) this.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
