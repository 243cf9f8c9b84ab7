/*
 * Settings screen built from an XML preference resource that also listens for shared-preference
 * changes. onPostCreate loads the preferences and fills the map-route list according to which
 * navigation apps are installed. Where the environment allows switching, it also adds a testing
 * category. Enabling the floating alert or the floating widget without overlay permission sets
 * requestingOverlayPermission and opens the permission request. When the screen resumes, a check
 * 500 ms later warns the user and unchecks both options if permission is still missing. The
 * listener registered in onPostCreate is removed in onDestroy.
 */
package br.com.dorsatra.taxi.drivermachine.taxista;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import br.com.dorsatra.taxi.drivermachine.ControllerActivity;
import br.com.dorsatra.taxi.drivermachine.FloatingWidgetService;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.PreferencesObj;
import br.com.dorsatra.taxi.drivermachine.util.EnvironmentUtil;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.util.LinkedList;
import java.util.List;

public class ParametrizacaoActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	private Handler handler;
	/**
	 * Set when a permission request is launched from onSharedPreferenceChanged. It is read and
	 * cleared by the delayed check in onResume, so that check only acts on a return from a
	 * request.
	 */
	private boolean requestingOverlayPermission = false;
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_general);
		
		handler = new Handler();
		
		final ListPreference listPreference = (ListPreference) findPreference("pref_default_map_route");
		setListPreferenceData(listPreference);
		// Values map to "2" Google Maps, "1" Waze and "0" Nenhum, and the summary is updated to
		// match. Any other value returns false, which rejects the change so it is not saved.
		listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				int param = Integer.parseInt(((CharSequence) newValue).toString());
				switch (param) {
				case 2:
					listPreference.setSummary("Google maps");
					return true;
				case 1:
					listPreference.setSummary("Waze");
					return true;
				case 0:
					listPreference.setSummary("Nenhum");
					return true;
				default:
					return false;
				}
			}
		});
		
		// Pairs with the unregister in onDestroy; without it, the overlay-permission and
		// widget-stop logic would never run.
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		
		// This category is built in code only in environments that allow switching. Its checkbox
		// defaults to checked and is stored under the key from PreferencesObj.
		if(EnvironmentUtil.permiteAlterarAmbiente(this)) {
			PreferenceScreen root = this.getPreferenceScreen();
	        PreferenceCategory testingCategory = new PreferenceCategory(root.getContext());
	        testingCategory.setTitle("Configurações para Desenv/Homol");
	        testingCategory.setSummary("Disponíveis apenas nos ambientes de desenvolvimento.");
	        root.addPreference(testingCategory);	
	        
	        CheckBoxPreference preventVolumeChange = new CheckBoxPreference(root.getContext());
			preventVolumeChange.setTitle(R.string.pref_title_prevent_volume_change);
			preventVolumeChange.setSummary(R.string.pref_description_prevent_volume_change);
			preventVolumeChange.setKey(PreferencesObj.PREF_PREVENT_VOLUME_CHANGE);
			preventVolumeChange.setDefaultValue(Boolean.TRUE);
			testingCategory.addPreference(preventVolumeChange);
		}
	}
	
	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();
		
		// Titles and summaries are re-read from Util.getDynamicString on every resume.
		PreferenceCategory preferencia = (PreferenceCategory)findPreference("categoryKeyRide");
		preferencia.setTitle(Util.getDynamicString(this, R.string.alertaCorrida));
		
		((CheckBoxPreference) findPreference("pref_max_volume")).setSummary(Util.getDynamicString(this, R.string.pref_description_max_volume));
		((CheckBoxPreference) findPreference("pref_alternate_sound")).setSummary(Util.getDynamicString(this, R.string.pref_description_alternate_sound));
		((CheckBoxPreference) findPreference("pref_freq_sound")).setSummary(Util.getDynamicString(this, R.string.pref_description_freq_sound));
		((CheckBoxPreference) findPreference("pref_alerta_pendencias")).setSummary(Util.getDynamicString(this, R.string.pref_description_alerta_pendencias));
		
		final CheckBoxPreference mFloatingAlertCheckBoxPref = (CheckBoxPreference) findPreference("pref_floating_alert");
		final PreferenceCategory category = (PreferenceCategory) findPreference("categoryKey");
		
		final ConfiguracaoTaxistaSetupObj conf = ConfiguracaoTaxistaSetupObj.carregar(this);
		// Once the option has been removed on an earlier resume, findPreference returns null,
		// which the null checks cover.
		if (!conf.getExibe_botao_panico() && category != null && mFloatingAlertCheckBoxPref != null) {
			//Ocultando a opção de exibir o ícone do botão de pânico
			category.removePreference(mFloatingAlertCheckBoxPref);
		}
		
		// The check is delayed by 500 ms so it runs after returning from the permission screen.
		// Unchecking persists the value and fires onSharedPreferenceChanged again, which stops the
		// floating alert widget.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(requestingOverlayPermission) {
					if(!ManagerUtil.hasSystemOverlayPermission(ParametrizacaoActivity.this)) {
						Util.showMessageAviso(ParametrizacaoActivity.this, "Configuração não habilitada devido a falta de permissão para a sobreposição");
						// The alert option is unchecked only when the panic button is enabled,
						// which is the only case where the option stays on the screen.
						if (conf.getExibe_botao_panico() && mFloatingAlertCheckBoxPref != null) {
							mFloatingAlertCheckBoxPref.setChecked(false);
						}
						
						CheckBoxPreference mFloatingWidgetCheckBoxPref = (CheckBoxPreference) findPreference("pref_floating_widget");
						mFloatingWidgetCheckBoxPref.setChecked(false);
					}
					// Cleared whether or not permission was granted, so later resumes do not warn
					// again.
					requestingOverlayPermission = false;
				}
			}
		}, 500);
	}
	
	@SuppressWarnings("deprecation")
	protected void setListPreferenceData(ListPreference lp) {
	    List<CharSequence> entries = new LinkedList<CharSequence>();
	    List<CharSequence> entryValues = new LinkedList<CharSequence>();
	    Util.isMapsInstalled(this);
	    Util.isWazeInstalled(this);
	    
	    boolean atualizarDefault = false;
	    
	    // Starts at 1 to count "Nenhum" and grows by one for each installed app, so the arrays
	    // match the lists exactly. With both apps installed, the entries are Google Maps, Waze,
	    // Nenhum with values 2, 1, 0.
	    int i = 1;
	    if(Util.isMapsInstalled(this)) {
	    	entries.add("Google Maps");
	        entryValues.add("2");	
	        i++;
	    }
	    if(Util.isWazeInstalled(this)) {
	    	entries.add("Waze");
	        entryValues.add("1");
	        i++;
	    }
        entries.add("Nenhum");
        entryValues.add("0");
	       
	    CharSequence[] entriesChar = new CharSequence[i];
	    CharSequence[] entryValuesChar = new CharSequence[i];
	    entries.toArray(entriesChar);
	    entryValues.toArray(entryValuesChar);

	    lp.setEntries(entriesChar);
	    lp.setEntryValues(entryValuesChar);
	    
	    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	    // With nothing stored, the fallback is the first available value: "2" if Maps is
	    // installed, otherwise "1" if Waze is, otherwise "0".
	    String map = pref.getString("pref_default_map_route", entryValues.get(0).toString());
	    
	    // A stored choice whose app is no longer installed sets atualizarDefault instead of a
	    // summary.
	    if("2".equals(map)) {
	    	if(Util.isMapsInstalled(this)) {
	    		lp.setDefaultValue("2");
	    		lp.setSummary("Google Maps");
	    	}
	    	else {
	    		atualizarDefault = true;
	    	}
	    }
	    else if("1".equals(map)) {
	    	if(Util.isWazeInstalled(this)) {
	    		lp.setDefaultValue("1");
	    		lp.setSummary("Waze");
	    	}
	    	else {
	    		atualizarDefault = true;	    		
	    	}
	    }
	    else {
	    	lp.setDefaultValue(entryValues.get(0));
	    	lp.setSummary("Nenhum");
	    }	
	    
	    // Stores "0" and makes the last entry the default; that entry is always "0", Nenhum,
	    // because it is added unconditionally. commit writes synchronously.
	    if(atualizarDefault) {
	    	SharedPreferences.Editor edit = pref.edit();
	    	edit.putString("pref_default_map_route", "0");
	    	lp.setDefaultValue(entryValues.get(entryValues.size()-1));
	    	lp.setSummary("Nenhum");
	    	edit.commit();
	    }
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String chave) {
		if("pref_floating_alert".equals(chave)) {
			// Enabling the alert requests overlay permission only when it is missing. Disabling it
			// stops the running widget looked up by the alert widget id, if there is one.
			if (prefs.getBoolean(chave, true)) {
				//Se está habilitado e o usuário não tem permissão, requisita
				if(!ManagerUtil.hasSystemOverlayPermission(this)) {
					requestingOverlayPermission = true;
					ManagerUtil.checkSystemOverlayPermission(this, "Na tela a seguir, habilite a opção \"Permitir sobreposição a outros apps\" para habilitar o botão de pânico", null);
				}
			}
			else {
				//Se está desabilitado sempre fecha o widget
				FloatingWidgetService.FloatingWidget floatingWidget = FloatingWidgetService.getInstanceFromId(ControllerActivity.FLOATING_ALERT_WIDGET_ID);
				if (floatingWidget != null) {
					floatingWidget.doStop();
				}
			}
		}
		else if("pref_floating_widget".equals(chave)) {
			// Only enabling is handled here; disabling the floating widget takes no action in this
			// listener.
			if(prefs.getBoolean(chave, true)) {
				//Se está habilitado e o usuário não tem permissão, requisita
				if(!ManagerUtil.hasSystemOverlayPermission(this)) {
					requestingOverlayPermission = true;
					ManagerUtil.checkSystemOverlayPermission(this, "Na tela a seguir, habilite a opção \"Permitir sobreposição a outros apps\" para habilitar o ícone flutuante fora do aplicativo", null);
				}
			}
		}
	}
}
