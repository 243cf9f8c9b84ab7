/*
 * Holds the photo-registration screen's state as LiveData: a subtitle, the chosen photo drawable
 * and a capturing flag, plus click listeners handed in from outside. The chosen photo drives two
 * derived values built in the constructor. One is the add or edit icon, the other the "Adicionar
 * foto" or "Editar foto" text, and each is recomputed whenever setFotoEscolhida stores a new
 * drawable. exibirFotoUsuario reads the same photo on demand to pick a visibility.
 */
package br.com.dorsatra.taxi.drivermachine.viewmodels.cadastrofotoviewmodel;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.viewmodels.CadastroBaseViewModel;

public class CadastroFotoViewModel extends CadastroBaseViewModel {
    private final MutableLiveData<String> mutableStringSubtitulo = new MutableLiveData<>();

    /**
     * Starts as false rather than null, so observers get a definite value before
     * setIsCapturingProfile is called.
     */
    private final MutableLiveData<Boolean> isCapturingProfile = new MutableLiveData<>(false);

    public MutableLiveData<Drawable> mutableDrawableFotoEscolhida = new MutableLiveData<>();

    public LiveData<String> stringSubtitulo = mutableStringSubtitulo;
    public LiveData<String> stringEnviarFoto;
    public LiveData<Drawable> drawableFotoEscolhida = mutableDrawableFotoEscolhida;
    public MutableLiveData<Boolean> getExibirFotoUsuario = new MutableLiveData<>();
    public LiveData<Drawable> addIcon;

    private View.OnClickListener onClickEnviarFoto;
    private View.OnClickListener onClickFoto;

    public CadastroFotoViewModel(@NonNull Application application) {
        super(application);

        // The map runs on each change of the chosen photo while addIcon has an active observer: a
        // non-null photo gives ic_edit, null gives ic_add.
        addIcon = Transformations.map(mutableDrawableFotoEscolhida, input -> {
            int idIcone = (mutableDrawableFotoEscolhida
                    .getValue() != null) ? R.drawable.ic_edit : R.drawable.ic_add;
            return AppCompatResources.getDrawable(getApplication().
                    getApplicationContext(), idIcone);
        });

        // Same rule as addIcon: a photo present gives "Editar foto", no photo (null) gives
        // "Adicionar foto".
        stringEnviarFoto = Transformations.map(mutableDrawableFotoEscolhida, input -> {
            if (mutableDrawableFotoEscolhida
                    .getValue() != null)
                return "Editar foto";
            else
                return "Adicionar foto";
        });
    }

    /*
    Dados
     */

    public void setSubtitulo(String subtitulo) {
        // LiveData.setValue must be called on the main thread; use postValue from background
        // threads.
        mutableStringSubtitulo.setValue(subtitulo);
    }

    public void setFotoEscolhida(Drawable foto) {
        // Every value set here, including null, re-runs both the addIcon and stringEnviarFoto
        // maps.
        mutableDrawableFotoEscolhida.setValue(foto);
    }

    public void setTextoEnviarFoto(String texto) {

    }

    public LiveData<Boolean> getIsCapturingProfile() {
        return isCapturingProfile;
    }

    public void setIsCapturingProfile(Boolean value) {
        isCapturingProfile.setValue(value);
    }

    public View.OnClickListener getOnClickEnviarFoto() {
        return onClickEnviarFoto;
    }

    public void setOnClickEnviarFoto(View.OnClickListener onClickEnviarFoto) {
        this.onClickEnviarFoto = onClickEnviarFoto;
    }

    public View.OnClickListener getOnClickFoto() {
        return onClickFoto;
    }

    public void setOnClickFoto(View.OnClickListener onClickFoto) {
        this.onClickFoto = onClickFoto;
    }

    /**
     * Not observable: the result reflects the photo at the moment of the call, GONE for null and
     * VISIBLE otherwise.
     */
    public int exibirFotoUsuario() {
        return (mutableDrawableFotoEscolhida
                .getValue() == null) ? View.GONE : View.VISIBLE;
    }

    public MutableLiveData<Boolean> getGetExibirFotoUsuario() {
        return getExibirFotoUsuario;
    }
}
