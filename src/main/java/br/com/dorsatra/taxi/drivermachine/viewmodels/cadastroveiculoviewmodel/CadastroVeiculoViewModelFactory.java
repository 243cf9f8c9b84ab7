/*
 * Lets ViewModelProvider build a CadastroVeiculoViewModel that needs constructor arguments, the
 * application and the plate masks, which the default factory cannot supply.
 */
package br.com.dorsatra.taxi.drivermachine.viewmodels.cadastroveiculoviewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class CadastroVeiculoViewModelFactory implements ViewModelProvider.Factory {
    private final String[] placaMasks;
    private final Application application;

    public CadastroVeiculoViewModelFactory(Application application, String[] placaMasks) {
        this.application = application;
        this.placaMasks = placaMasks;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not consulted: whatever class is requested, a CadastroVeiculoViewModel is
        // returned, so this factory suits only that class.
        return (T) new CadastroVeiculoViewModel(application, placaMasks);
    }
}
