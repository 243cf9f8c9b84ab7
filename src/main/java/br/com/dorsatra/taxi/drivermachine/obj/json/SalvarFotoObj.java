package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

/**
 * A registration photo to upload: the JPEG bytes and their type (FotoTypeEnum for the face, the
 * document's type for a document). The reply is the plain envelope.
 */
public class SalvarFotoObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient String user_id;
	private transient byte[] foto;
	private transient String tipo_foto;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public byte[] getFoto() {
		return foto;
	}

	public void setFoto(byte[] foto) {
		this.foto = foto;
	}

	public String getTipo_foto() {
		return tipo_foto;
	}

	public void setTipo_foto(String tipo_foto) {
		this.tipo_foto = tipo_foto;
	}
}
